/*
 * Shows the cart split into three tabs: eat-in, pick-up and delivery. Each tab is a `CartFragment`
 * built with the code "E", "P" or "D". `CartPagerAdapter` keeps a reference to each page it
 * creates, so `refreshTabs` can tell each page to reload. `updateTabCounts` counts the items in
 * `MyApplication.cartProducts` for each code, labels the tabs with those counts, and switches to
 * the first tab that has items.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.telvenor.cambodianess.R

class MyCartFragment : BaseFragment() {

    private var pagerAdapter: CartPagerAdapter?=null

    class CartPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
       var eatInFragment : CartFragment?=null
           private set
       var pickUpFragment : CartFragment?=null
           private set
       var deliveryFragment : CartFragment?=null
           private set

        /**
         * `FragmentPagerAdapter` calls this only when no fragment exists yet for the position. A
         * field is therefore set only for pages this adapter created, and stays null otherwise.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    eatInFragment = CartFragment("E")
                    return eatInFragment!!
                }
                1 -> {
                    pickUpFragment = CartFragment("P")
                    return pickUpFragment!!
                }
                else -> {
                    deliveryFragment = CartFragment("D")
                    return deliveryFragment!!
                }
            }
        }

        override fun getCount(): Int = 3 // Number of tabs
    }

    private fun setupViewPager() {
        pagerAdapter = CartPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(ViewIds.viewpager).apply {
            adapter = pagerAdapter
            // The tabs are built from the adapter here, so this must happen before
            // `updateTabCounts` writes the tab labels.
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(this)
            // With only three pages, a limit of 3 keeps every page alive. All three fragments are
            // created up front and the adapter's fields get filled.
            offscreenPageLimit = 3
        }
        updateTabCounts()
    }

    private fun updateTabCounts() {
        var totalEatInCount = 0
        var totalPickUpCount = 0
        var totalDeliveryCount = 0
        try {
            // The match uses `contains`, not equality, so a code such as "EP" is counted under
            // both eat-in and pick-up. A null cart gives a count of 0.
            totalEatInCount = MyApplication.cartProducts?.count { item ->
                item?.epdRecord?.code?.contains("E") == true
            } ?: 0
            totalPickUpCount = MyApplication.cartProducts?.count { item ->
                item?.epdRecord?.code?.contains("P") == true
            } ?: 0
            totalDeliveryCount = MyApplication.cartProducts?.count { item ->
                item?.epdRecord?.code?.contains("D") == true
            } ?: 0
        } catch (e: Exception) {
            // If counting throws, the totals already computed are kept and the rest stay 0.
            e.printStackTrace()
        }

        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tabLayout)
        tabLayout.getTabAt(0)?.text = "Eat In ($totalEatInCount)"
        tabLayout.getTabAt(1)?.text = "Pick Up ($totalPickUpCount)"
        tabLayout.getTabAt(2)?.text = "Delivery ($totalDeliveryCount)"
        val pager = requireView().findViewById<ViewPager>(ViewIds.viewpager)
        // The first tab that has items wins, and delivery is chosen even when every count is 0.
        // For example, counts (0, 2, 1) select tab 1.
        if(totalEatInCount>0){
            pager.setCurrentItem(0,true)
        }else if(totalPickUpCount>0){
            pager.setCurrentItem(1,true)
        }else{
            pager.setCurrentItem(2,true)
        }
    }

    private fun init() {
        setupViewPager()
    }

    /**
     * The pages are reloaded before the counts are redone, and redoing the counts can also switch
     * the selected tab. Pages the adapter never created are skipped.
     */
    fun refreshTabs(){
        pagerAdapter?.let {
            it.eatInFragment?.loadProducts()
            it.pickUpFragment?.loadProducts()
            it.deliveryFragment?.loadProducts()
        }
        updateTabCounts()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_mycart_base, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
