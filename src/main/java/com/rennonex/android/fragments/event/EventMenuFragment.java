/*
 * Requests all events of the menu with empty date bounds, then groups them by the date part of
 * their start time and shows one Row per day with its event count. A LinkedHashMap keeps the days
 * in the order they first appear in the reply. A tap rebuilds the menu arguments and sets FromDate
 * and ToDate both to the tapped day, so the next screen asks for that single day. day() derives
 * every grouping key.
 */
package com.rennonex.android.fragments.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu.Row;
import com.rennonex.android.model.DateEvent;
import com.rennonex.android.model.SubmenuEventDatesListing;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * #60: the event days of an events menu (SectionType 10/11, m-events-list by MenuId), one row per
 * start date with its number of events. A tap opens #61 with that day as FromDate/ToDate.
 */
public class EventMenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_event_menu, container, false);
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // The "title" argument is reused as the header here and passed on unchanged to the day
        // screen.
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView, args.getString("title"));
        final String menuId = args.getString("MenuId", args.getString("act", ""));
        final String sectionType = args.getString("SectionType", "11");
        final ListView list = rootView.findViewById(R.id.list_content);
        final List<Row> rows = new ArrayList<>();
        Activity_PhotoVideoAlbum_Menu.load(this,
                CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(menuId, sectionType, args.getString("CategoryId", ""), "", ""),
                SubmenuEventDatesListing.class, model -> {
                    // Insertion order is kept: two events on one day followed by one on an earlier
                    // day give two rows, counts 2 and 1, the shared day first, with no sorting.
                    Map<String, Integer> days = new LinkedHashMap<>();
                    if (model != null && model.getRecords() != null) {
                        for (DateEvent event : model.getRecords()) {
                            String day = day(event.getStartDate());
                            // Counts each day: the first event of a day stores 1 and each further
                            // one adds 1.
                            days.put(day, days.containsKey(day) ? days.get(day) + 1 : 1);
                        }
                    }
                    for (Map.Entry<String, Integer> e : days.entrySet()) {
                        // The row's title and data are both the day string, its subtitle the
                        // count; the click listener reads the data back as the date range.
                        rows.add(new Row(e.getKey(), String.valueOf(e.getValue()), null, e.getKey()));
                    }
                    Activity_PhotoVideoAlbum_Menu.showRows(rootView, list, rows);
                });
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle b = new Bundle();
            b.putString("title", args.getString("title"));
            b.putString("MenuId", menuId);
            // The id is written under both MenuId and act, since the next screen reads MenuId and
            // falls back to act.
            b.putString("act", menuId);
            b.putString("SectionType", sectionType);
            b.putString("FromDate", (String) rows.get(position).data);
            b.putString("ToDate", (String) rows.get(position).data);
            ((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_EVENT_MENU_DATES);
        });
        return rootView;
    }

    /** "2026-01-21 10:00:00" → "2026-01-21". */
    static String day(String dateTime) {
        // Events without a start time all fall under the "" day.
        if (dateTime == null) {
            return "";
        }
        // Keeps the first 10 characters, the date part of a "yyyy-MM-dd HH:mm:ss" value; a shorter
        // string stays whole.
        return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
    }
}
