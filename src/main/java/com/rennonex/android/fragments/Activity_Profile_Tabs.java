/*
 * Hosts four profile tabs and, through the child fragment manager, swaps a new fragment into
 * profileTabContainer each time a tab is selected. The tab position maps to the fragment: 0 is the
 * main info, 1 the password, 2 the picture and 3 the phone change screen; any other position also
 * gives the phone screen.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.telvenor.cambodianess.R;

/**
 * Edit profile (#19): tabs for the main info (#27), the password (#36), the picture (#37) and the phone.
 */
public class Activity_Profile_Tabs extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_tabs, container, false);
        view.setClickable(true);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Profile"));
        tabLayout.addTab(tabLayout.newTab().setText("Password"));
        tabLayout.addTab(tabLayout.newTab().setText("Picture"));
        tabLayout.addTab(tabLayout.newTab().setText("Phone"));
        // The listener is attached after the tabs are added, and TabLayout selects the first added
        // tab by itself, so that first selection fires no callback; the explicit show(0) below
        // covers it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the shown tab does nothing, so its fragment and any typed input are
            // kept.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // After a restore, the child fragment manager brings back the last shown tab fragment by
        // itself; calling show(0) then would replace it.
        if (savedInstanceState == null) show(0);
        return view;
    }

    private void show(int position) {
        Fragment tab = position == 0 ? new Activity_Profile_Tab_MainInfo()
                : position == 1 ? new Activity_Profile_Tab_Password()
                : position == 2 ? new Activity_Profile_Tab_Image() : new Activity_Profile_Tab_Change_Phone();
        // replace removes the previous tab's fragment, so going back to a tab builds a fresh
        // instance rather than reusing the old one.
        getChildFragmentManager().beginTransaction().replace(R.id.profileTabContainer, tab).commit();
    }
}
