/*
 * Fetches the profile categories and turns their titles into tabs, storing them in the static
 * companyCategory. It then attaches a one-page CompanyListAdapter_Tabs built from this fragment's
 * arguments. The tab whose PCategoryId matches the argument is preselected. With no categories, a
 * single tab named after the title argument (or the app name) is used, and the tab strip is hidden
 * unless there are at least two titles.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rennonex.android.adapters.CompanyListAdapter_Tabs;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.ParseSearchCategory;
import com.telvenor.cambodianess.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * #1 company list: one tab per profile category (profile-categories-list) above one
 * Activity_CompanyList_instance page (CompanyListAdapter_Tabs builds a single page for the first
 * category). Opened by SampleListFragment (title, MenuId, PCategoryId, forWhat=companylist) and
 * Activity_ContactUs_New_Landing (title, forWhat).
 */
public class Activity_CompanyList_Tabs extends Fragment {

    /** Tab titles, read by CompanyListAdapter_Tabs; the profile categories once loaded. */
    public static String[] companyCategory = new String[]{""};

    /** Reply of profile-categories-list. */
    public static class CategoryListing implements IModel, Serializable {
        /**
         * Records holds one entry per category; the outer class reads it directly, which Java
         * allows for a nested class's private fields.
         */
        private Object Status;
        private ParseSearchCategory[] Records;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_companylist_tabs, container, false);
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView, args.getString("title"));
        final TabLayout tabs = rootView.findViewById(R.id.tabLayout);
        final ViewPager pager = rootView.findViewById(R.id.viewpager);
        Activity_PhotoVideoAlbum_Menu.load(this, CustomRequestBodyBuilder.getRequestBody_GetProfileCategory(),
                CategoryListing.class, model -> {
                    List<String> titles = new ArrayList<>();
                    // Index of the tab to select; it stays 0, the first tab, when no category
                    // matches.
                    int selected = 0;
                    if (model != null && model.Records != null) {
                        for (ParseSearchCategory category : model.Records) {
                            if (category.getPCategoryId() != null && category.getPCategoryId().equals(args.getString("PCategoryId"))) {
                                // Taken before the add, so titles.size() is the index the matching
                                // title is about to get; e.g. the third category gives 2.
                                selected = titles.size();
                            }
                            titles.add(category.getTitle());
                        }
                    }
                    if (titles.isEmpty()) {
                        titles.add(args.getString("title", getString(R.string.app_name)));
                    }
                    // Assigned before the adapter is created, so the adapter sees these titles
                    // rather than the initial one-empty-string array.
                    companyCategory = titles.toArray(new String[0]);
                    for (String title : companyCategory) {
                        tabs.addTab(tabs.newTab().setText(title));
                    }
                    tabs.setVisibility(companyCategory.length > 1 ? View.VISIBLE : View.GONE);
                    TabLayout.Tab tab = tabs.getTabAt(selected);
                    if (tab != null) {
                        tab.select();
                    }
                    CompanyListAdapter_Tabs adapter = new CompanyListAdapter_Tabs(getChildFragmentManager(), args);
                    // The pager gets one page whatever the number of tabs added above.
                    adapter.setCount(1);
                    pager.setAdapter(adapter);
                });
        return rootView;
    }
}
