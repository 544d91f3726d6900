/*
 * Supplies a ViewPager with one Activity_CompanyList_instance fragment per entry of the static
 * Activity_CompanyList_Tabs.companyCategory array, each built from its category name and the
 * shared Bundle. Tab titles come from the same array, indexed by position. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager treat every page's position as
 * changed. setPrimaryItem records the page on screen for getCurrentFragment.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rennonex.android.fragments.Activity_CompanyList_Tabs;
import com.rennonex.android.fragments.Activity_CompanyList_instance;
import com.rennonex.android.model.NewParserGlobal;

import java.util.List;

public class CompanyListAdapter_Tabs extends FragmentPagerAdapter{

    public Activity_CompanyList_instance fragment;
    private Fragment mCurrentFragment;
    private Context mCon;
    private int mCount;
    private Bundle mBundle;

    public CompanyListAdapter_Tabs(FragmentManager fm, Bundle bundle) {
        super(fm);
        // The page count is read once here from the array length; after that only setCount changes
        // it.
        mCount = Activity_CompanyList_Tabs.companyCategory.length;
        mBundle = bundle;
        mCon = mCon;

        // The fragment for the first category is built here; getItem returns it for position 0
        // and builds a new fragment for each other position.
        fragment = Activity_CompanyList_instance.newInstance(Activity_CompanyList_Tabs.companyCategory[0], bundle);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return fragment;
        }
        return Activity_CompanyList_instance.newInstance(Activity_CompanyList_Tabs.companyCategory[position], mBundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The title array is the same one the fragments are built from, so tab i shows the
        // category its fragment was created with.
        return new Activity_CompanyList_Tabs().companyCategory[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Set the number of pages that should be in this adapter.
     */
    public void setCount(int count) {
        // Only counts from 1 to 10 are accepted. Any other value, e.g. 0 or 12, leaves the count
        // as it was and sends no change notice.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stores the page the pager reports as primary, then lets FragmentPagerAdapter do its own
        // primary-item handling.
        if (getCurrentFragment() != object) {
            mCurrentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {

        // Returning POSITION_NONE for every object means no page is kept at its old position after
        // a data change.
        return POSITION_NONE;
    }

    public void UpdateAdapter(List<NewParserGlobal> listglobal){
        // The list argument is not read; the method only triggers a refresh, which with
        // POSITION_NONE re-evaluates every page.
        notifyDataSetChanged();
    }
}
