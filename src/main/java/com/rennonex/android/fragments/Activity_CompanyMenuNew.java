/*
 * Reads the company map from the arguments and requests its menu with the profile id plus the
 * customer and device tokens. The reply fills a row list, and two fixed rows are appended at the
 * end. Each row's data decides what a tap does: an Integer is a SlidingContent fragment code,
 * opened with the same company map. Any other data is a menu record, passed to
 * SampleListFragment.manageHomeClick.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu.Row;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.MenuListing;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * #2: the menu of one company / profile ("CompanyHashmap": ProfileId, Title), from m-menu-list
 * with that ProfileId. A tap opens the section as the home grid does (SampleListFragment's
 * manageHomeClick).
 */
public class Activity_CompanyMenuNew extends Fragment {

    /**
     * The cast from Serializable to HashMap<String, String> cannot be checked at run time; the
     * instanceof test only confirms that the value is a HashMap.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_companymenunew, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Serializable s = args.getSerializable("CompanyHashmap");
        // A missing or wrongly typed entry gives an empty map, so the later get calls return null
        // instead of throwing.
        final HashMap<String, String> company = s instanceof HashMap ? (HashMap<String, String>) s : new HashMap<>();
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView,
                company.get("Title") != null ? company.get("Title") : args.getString("title"));
        CustomerInfo customer = ((BaseActivity) getActivity()).getCustomerInfo();
        // When the map lacks ProfileId, an empty id is sent with the request.
        String profileId = company.get("ProfileId") != null ? company.get("ProfileId") : "";
        final ListView list = rootView.findViewById(R.id.list_content);
        final List<Row> rows = new ArrayList<>();
        Activity_PhotoVideoAlbum_Menu.load(this, CustomRequestBodyBuilder.getRequestBody_MenuListing(profileId,
                        customer != null ? customer.getToken() : "", Utils.getDeviceToken(getActivity())),
                MenuListing.class, model -> {
                    if (model != null && model.getRecords() != null) {
                        for (Records menu : model.getRecords()) {
                            rows.add(new Row(menu.getTitle(), null, menu.getFileName(), menu));
                        }
                    }
                    // The profile's own pages, opened with its CompanyHashmap: week schedule (#67), report (#10).
                    rows.add(new Row(getString(R.string.company_week_schedule), null, null, SlidingContent.FRAGMENT_MARKET_CLC_SCHEDULE));
                    // Both fixed rows are appended after the records even when the reply is null,
                    // so they always take the last two positions.
                    rows.add(new Row(getString(R.string.company_report_profile), null, null, SlidingContent.FRAGMENT_CODE_REPORT_PROFILE));
                    Activity_PhotoVideoAlbum_Menu.showRows(rootView, list, rows);
                });
        list.setOnItemClickListener((parent, view, position, id) -> {
            Object data = rows.get(position).data;
            // Integer data marks the fixed rows added in the load callback; the value is the
            // fragment code to open.
            if (data instanceof Integer) {
                Bundle b = new Bundle();
                b.putSerializable("CompanyHashmap", company);
                b.putString("title", company.get("Title"));
                ((SlidingContent) getActivity()).OpenCompanyListing(b, (Integer) data);
            } else {
                // A new SampleListFragment instance is created to reuse its home-grid click
                // handling for this record.
                SampleListFragment.newInstance().manageHomeClick((Records) data, ((Records) data).getTitle());
            }
        });
        return rootView;
    }
}
