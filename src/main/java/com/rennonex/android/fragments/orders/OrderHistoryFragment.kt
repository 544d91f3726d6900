/*
 * Shows a customer's order history as four swipeable tabs below a toolbar with a back button. When
 * the activity is created, init reads the collection center and order date from the fragment
 * arguments. It then builds OrderPagerAdapter with the customer's user type. The adapter turns
 * that user type into the tab titles and into the order_status value that each OrderListFragment
 * receives. Every page also gets the same collection center and date.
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
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.telvenor.cambodianess.R

class OrderHistoryFragment : BaseFragment() {
    private var adapter: OrderPagerAdapter? = null
    private var collectionCenterItem: CollectionCenterItem? = null
    /**
     * Starts as an empty string. It is replaced only when the arguments contain an OrderDate key,
     * and the replacement may be null.
     */
    private var orderDate:String?=""

    /**
     * Builds the four tab pages. Here orderStatus holds the user type passed in by setupViewPager,
     * and the value "7" selects the other title set and status set.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
     */
    class OrderPagerAdapter(
        fm: FragmentManager,
        private val collectionCenterItem: CollectionCenterItem?,
        private val orderDate: String?,
        private val orderStatus: String?
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Each field keeps the last page instance that getItem created for its position. A field
         * is assigned only when the pager first asks for that page.
         */
        lateinit var allFragment: OrderListFragment
        lateinit var pendingFragment: OrderListFragment
        lateinit var completedFragment: OrderListFragment
        lateinit var cancelledFragment: OrderListFragment

        /**
         * Fixed at four pages, one for each numbered branch in getItem and getPageTitle.
         */
        override fun getCount(): Int = 4

        /**
         * With user type "7" the tabs read All, Pending, Completed, Cancelled. Any other value,
         * null included, gives All, Pending, MTCC, Completed.
         */
        override fun getPageTitle(position: Int): CharSequence {
            when (orderStatus) {
                "7" -> {
                    return when (position) {
                        0 -> "All"
                        1 -> "Pending"
                        2 -> "Completed"
                        3 -> "Cancelled"
                        else -> {
                            "All"
                        }
                    }
                }

                else -> {
                    return when (position) {
                        0 -> "All"
                        1 -> "Pending"
                        2 -> "MTCC"
                        3 -> "Completed"
                        else -> {
                            "All"
                        }
                    }
                }
            }
        }

        /**
         * Each page gets a new OrderListFragment. Its arguments repeat the collection center and
         * order date and differ only in order_status.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    allFragment = OrderListFragment()
                    val bundle = Bundle()
                    bundle.putParcelable(CollectionCenterItem::class.java.simpleName, collectionCenterItem)
                    bundle.putString("OrderDate", orderDate)
                    // An empty status gives the unfiltered All tab.
                    bundle.putString("order_status", "")
                    allFragment.arguments = bundle
                    allFragment
                }
                1 -> {
                    pendingFragment = OrderListFragment()
                    val bundle = Bundle()
                    bundle.putParcelable(CollectionCenterItem::class.java.simpleName, collectionCenterItem)
                    bundle.putString("OrderDate", orderDate)
                    bundle.putString("order_status", "10") //10 is pending
                    pendingFragment.arguments = bundle
                    pendingFragment
                }
                // Example: user type "7" gives this page the status "1". Any other value, or null,
                // gives "4".
                2 -> {
                    completedFragment = OrderListFragment()
                    val bundle = Bundle()
                    bundle.putParcelable(CollectionCenterItem::class.java.simpleName, collectionCenterItem)
                    bundle.putString("OrderDate", orderDate)
                    if (orderStatus != null) {
                        if (orderStatus.contentEquals("7")) {
                            bundle.putString("order_status", "1")
                        } else {
                            bundle.putString("order_status", "4")
                        }
                    } else {
                        bundle.putString("order_status", "4")
                    }
                    completedFragment.arguments = bundle
                    completedFragment
                }
                // With user type "7" this page asks for "-1". Otherwise it asks for "1", which is
                // the value position 2 uses for "7".
                3 -> {
                    cancelledFragment = OrderListFragment()
                    val bundle = Bundle()
                    bundle.putParcelable(CollectionCenterItem::class.java.simpleName, collectionCenterItem)
                    bundle.putString("OrderDate", orderDate)
                    if (orderStatus != null) {
                        if (orderStatus.contentEquals("7")) {
                            bundle.putString("order_status", "-1")
                        } else {
                            bundle.putString("order_status", "1")
                        }
                    } else {
                        bundle.putString("order_status", "1")
                    }
                    cancelledFragment.arguments = bundle
                    cancelledFragment
                }
                else -> {
                    allFragment
                }
            }
        }

    }

    /**
     * Needs the fragment view, so it runs only from init, after onCreateView has inflated the
     * layout. A missing customerInfo or user type becomes an empty string, which takes the non-"7"
     * branches in the adapter.
     */
    private fun setupViewPager() {
        val collectionCenterItem = collectionCenterItem
        adapter = OrderPagerAdapter(
            childFragmentManager,
            collectionCenterItem,
            orderDate,
            customerInfo?.userType ?: ""
        )
        view!!.findViewById<ViewPager>(ViewIds.viewpager).adapter = adapter

        // Links the tabs to the pager, so the tab labels come from getPageTitle.
        view!!.findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(view!!.findViewById(ViewIds.viewpager) as ViewPager?)

        val viewPager: ViewPager = view!!.findViewById(ViewIds.viewpager)
        // With only four pages, this limit keeps every page in memory once it has been created,
        // instead of destroying it during swipes.
        viewPager.offscreenPageLimit=4
    }

    /**
     * Reads the arguments before building the pager, because the adapter copies the collection
     * center and date when it is constructed. Keys missing from the arguments leave the fields at
     * their initial values.
     */
    private fun init() {
        if (arguments != null) {
            if (arguments?.containsKey(CollectionCenterItem::class.java.simpleName) == true) {
                collectionCenterItem = arguments?.getParcelable(CollectionCenterItem::class.java.simpleName)
            }

        }

        if (arguments != null) {
            if (arguments?.containsKey("OrderDate") == true) {
                orderDate = arguments?.getString("OrderDate")
            }

        }

        setupToolbar()
        setupViewPager()
    }

    /**
     * Turns the shared toggle icon in the layout into a back button that passes the press to the
     * activity.
     */
    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * The view already exists at this point, and the requireView and view!! lookups in init depend
     * on that.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_order_history_base, container, false)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
