/*
 * Supplies a ViewPager with one Activity_CompanyList_instance fragment per entry of the static
 * Activity_CompanyList_Tabs_Bookmark.companyCategory array, each built from its category name and
 * the shared Bundle. Titles come from the same array. getItemPosition returns POSITION_NONE, so
 * every notifyDataSetChanged re-evaluates all pages. setPrimaryItem tracks the page on screen for
 * getCurrentFragment.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rennonex.android.fragments.Activity_CompanyList_Tabs_Bookmark;
import com.rennonex.android.fragments.Activity_CompanyList_instance;
import com.rennonex.android.model.NewParserGlobal;

import java.util.List;

public class CompanyListAdapter_Tabs_Bookmark extends FragmentPagerAdapter{

    private Fragment mCurrentFragment;
    private Context mCon;
    /**
     * Set from the array length when the adapter is created; only setCount changes it afterwards.
     */
    private int mCount = Activity_CompanyList_Tabs_Bookmark.companyCategory.length;
    private Bundle mBundle;

    public CompanyListAdapter_Tabs_Bookmark(FragmentManager fm, Bundle bundle) {
        super(fm);
        mBundle = bundle;
        mCon = mCon;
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
        // Builds a new fragment on each call. FragmentPagerAdapter calls getItem only when the
        // FragmentManager holds no fragment for that position.
        return Activity_CompanyList_instance.newInstance(Activity_CompanyList_Tabs_Bookmark.companyCategory[position], mBundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return new Activity_CompanyList_Tabs_Bookmark().companyCategory[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Set the number of pages that should be in this adapter.
     */
    public void setCount(int count) {
        // Counts outside 1 to 10 are ignored and trigger no refresh.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the page the pager reports as primary before the base class handles it.
        if (getCurrentFragment() != object) {
            mCurrentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE for every object marks all pages as changed on each refresh.
        return POSITION_NONE;
    }

    public void UpdateAdapter(List<NewParserGlobal> listglobal){
        // Ignores the list it is given and only triggers a refresh of all pages.
        notifyDataSetChanged();
    }
}
