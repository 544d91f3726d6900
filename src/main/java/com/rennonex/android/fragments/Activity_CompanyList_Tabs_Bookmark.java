/*
 * Sets up the favourites screen with a single tab titled from the title argument, or "Favourites"
 * when it is absent. The title is stored in companyCategory before the adapter is built from the
 * same arguments, and the tab strip is then linked to the pager. A missing login only shows a
 * notice; the pager is still set up.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rennonex.android.adapters.CompanyListAdapter_Tabs_Bookmark;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

/**
 * #8 "Favourites": the user's bookmarked profiles, one Activity_CompanyList_instance page per
 * entry of companyCategory (CompanyListAdapter_Tabs_Bookmark). SlidingContent adds Favourite=yes
 * to the bundle, which makes the page list profile-bookmark-my-list. Bookmarks need a login.
 */
public class Activity_CompanyList_Tabs_Bookmark extends Fragment {

    /** Tab titles, read by CompanyListAdapter_Tabs_Bookmark. */
    public static String[] companyCategory = new String[]{"Favourites"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_companylist_tabs_bookmark, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String title = args.getString("title", "Favourites");
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView, title);
        if (((BaseActivity) getActivity()).getCustomerInfo() == null) {
            Logger.makeText(getActivity(), getString(R.string.strLoginValidation));
        }
        // The static array is replaced so the adapter sees the same title the header shows.
        companyCategory = new String[]{title};
        TabLayout tabs = rootView.findViewById(R.id.tabLayout);
        ViewPager pager = rootView.findViewById(R.id.viewpager);
        pager.setAdapter(new CompanyListAdapter_Tabs_Bookmark(getChildFragmentManager(), args));
        // setupWithViewPager fills the tab strip from the adapter's page titles.
        tabs.setupWithViewPager(pager);
        // Hidden here because companyCategory always holds exactly one title.
        tabs.setVisibility(companyCategory.length > 1 ? View.VISIBLE : View.GONE);
        return rootView;
    }
}
