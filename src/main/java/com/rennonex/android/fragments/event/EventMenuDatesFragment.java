/*
 * Builds the event list for one menu and date window: the arguments pick the menu, the section
 * type (default "11"), the category and the FromDate/ToDate range, all packed into the request
 * body given to Activity_PhotoVideoAlbum_Menu.load. The callback turns each returned DateEvent
 * into a Row of title, start date and first thumbnail, keeping the event as the row's data, and
 * passes the list to showRows; the click listener reads that same list back by position.
 */
package com.rennonex.android.fragments.event;

import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.List;

/**
 * #61: the events of a menu (m-events-list) between FromDate and ToDate (from #60), or only the
 * event named by banner_object (EventId, from a notification). A tap opens #62
 * (EventMenuDatesDetailFragment) with the DateEvent under "object".
 */
public class EventMenuDatesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_event_menu_dates, container, false);
        // An empty Bundle stands in when there are no arguments, so the getString calls below
        // never run on null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String from = args.getString("FromDate", "");
        // The header shows FromDate, the day picked on #60, and falls back to the "title" argument
        // when no date was passed.
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView,
                TextUtils.isEmpty(from) ? args.getString("title") : from);
        final String eventId = args.getString("banner_object", "");
        // MenuId wins; "act" is the fallback, and "" when neither is present.
        String menuId = args.getString("MenuId", args.getString("act", ""));
        final ListView list = rootView.findViewById(R.id.list_content);
        final List<Row> rows = new ArrayList<>();
        Activity_PhotoVideoAlbum_Menu.load(this,
                CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(menuId, args.getString("SectionType", "11"),
                        args.getString("CategoryId", ""), from, args.getString("ToDate", "")),
                SubmenuEventDatesListing.class, model -> {
                    if (model != null && model.getRecords() != null) {
                        for (DateEvent event : model.getRecords()) {
                            // With a non-empty banner_object, every event whose EventId differs is
                            // skipped; an empty value keeps all events.
                            if (!TextUtils.isEmpty(eventId) && !eventId.equals(event.getEventId())) continue;
                            // Only the first photo's thumbnail is used; an event with a null or
                            // empty photo array gets a null image.
                            String image = event.getPhotos() != null && event.getPhotos().length > 0
                                    ? event.getPhotos()[0].getThumbFileName() : null;
                            rows.add(new Row(event.getTitle(), event.getStartDate(), image, event));
                        }
                    }
                    // Runs even for a null model or no records, so the list is still shown, then
                    // empty.
                    Activity_PhotoVideoAlbum_Menu.showRows(rootView, list, rows);
                });
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle b = new Bundle();
            // position indexes rows directly, the list filled in the load callback and handed to
            // showRows; its data field holds the DateEvent.
            b.putSerializable("object", (DateEvent) rows.get(position).data);
            ((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_EVENT_MENU_DATES_DETAIL);
        });
        return rootView;
    }
}
