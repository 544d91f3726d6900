/*
 * Shows order history as four tabs, each an OrderHistoryFragment3 given an "order_status"
 * argument. When the activity is created, init first sets up the back toolbar and then the pager.
 * The pager uses OrderPagerAdapter on the child fragment manager and is linked to the TabLayout,
 * so tab titles come from getPageTitle. getItem and getPageTitle must keep the same position order
 * so each title sits over the matching status filter.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.telvenor.cambodianess.R

class OrderHistoryFragment2 : BaseFragment() {

    /**
     * Replaced with a new adapter each time setupViewPager runs.
     */
    private var pagerAdapter: OrderPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_history_base, container, false)
    }

    /**
     * Activity created call
     *
     * @param savedInstanceState Bundle
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViewPager() {
        // Uses childFragmentManager so the page fragments belong to this fragment rather than the
        // activity.
        pagerAdapter = OrderPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(ViewIds.viewpager).adapter = pagerAdapter
        requireView().findViewById<TabLayout>(ViewIds.tabLayout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.viewpager))

        // With four pages, a limit of 4 keeps every visited page alive instead of rebuilding it on
        // swipe.
        requireView().findViewById<ViewPager>(ViewIds.viewpager).offscreenPageLimit = 4
    }

    private fun init() {
        setupToolbar()
        setupViewPager()
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }
        })
    }

    /**
     * Only the current page is resumed, and each getItem call builds a new page. The four fields
     * hold the page last built for each position.
     */
    open class OrderPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        lateinit var allFragment: OrderHistoryFragment3
        lateinit var pendingFragment: OrderHistoryFragment3
        lateinit var completedFragment: OrderHistoryFragment3
        lateinit var cancelledFragment: OrderHistoryFragment3
        override fun getItem(position: Int): Fragment {
            // Position order pairs with the tab titles: "" for All, "10" for Pending, "1" for
            // Completed and "-1" for Cancelled.
            when (position) {
                0 -> {
                    allFragment = OrderHistoryFragment3()

                    var bundle = Bundle()
                    bundle.putString("order_status" ,"")
                    allFragment.arguments = bundle

                    return allFragment
                }
                1 -> {
                    pendingFragment = OrderHistoryFragment3()
                    var bundle = Bundle()
                    bundle.putString("order_status" ,"10")
                    pendingFragment.arguments = bundle
                    return pendingFragment
                }
                2 -> {
                    completedFragment = OrderHistoryFragment3()

                    var bundle = Bundle()
                    bundle.putString("order_status" ,"1")
                    completedFragment.arguments = bundle
                    return completedFragment
                }
                3 -> {
                    cancelledFragment = OrderHistoryFragment3()
                    var bundle = Bundle()
                    bundle.putString("order_status" ,"-1")
                    cancelledFragment.arguments = bundle
                    return cancelledFragment
                }
            }
            // Any position outside 0 to 3 returns the position-0 page; if that page was never
            // built, reading the lateinit field throws.
            return allFragment
        }

        /**
         * Must equal the number of getItem branches; a larger count would reach the fallback
         * return.
         */
        override fun getCount(): Int {
            return 4
        }

        /**
         * Position 0 and any unmatched position both get the title "All".
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                1 -> return "Pending"
                2 -> return "Completed"
                3 -> return "Cancelled"
            }
            return "All"
        }
    }
}
