/*
 * Shows a paged order list. onActivityCreated reads the arguments, sets up the adapter and the
 * scroll listener, and loads page 1. fetchOrders gets each page through the overridable orders()
 * and either replaces or appends rows depending on pageNumber. The scroll listener asks for the
 * next page only when no request is running and the last page was full. isLoading, hasMore and
 * pageNumber are shared between the listener and fetchOrders.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.kotlinutils.Constants
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.OrderListRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_order_history.*

/**
 * One tab of the admin order list (OrderHistoryFragment): the orders of one collection centre and
 * pickup date (the "OrderDate" picked on #112, sent as PickupDate) with one status code. A row opens the order detail as admin.
 * DeliveryBoyOrderHistoryFragment is the same list with the driver's request.
 */
open class OrderListFragment : BaseFragment() {

    private var adapter: OrderHistoryFragment3.OrderAdapter? = null
    private var collectionCenterItem: CollectionCenterItem? = null
    // Protected so a subclass's orders() can send it.
    protected var orderDate = ""
    private var orderStatus = ""
    private var isLoading = false
    // Starts false, so scrolling requests no page before the first response arrives.
    private var hasMore = false
    // One-based; page 1 replaces the list and any later page appends.
    private var pageNumber = 1

    protected open val layoutId = R.layout.fragment_order_history

    /** Whether a row opens the order detail as admin. */
    protected open val asAdmin = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            collectionCenterItem = it.getParcelable(CollectionCenterItem::class.java.simpleName)
            orderDate = it.getString("OrderDate") ?: ""
            orderStatus = it.getString("order_status") ?: ""
        }
        adapter = OrderHistoryFragment3.OrderAdapter(mutableListOf()) { item ->
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, item)
            // When asAdmin is false the key is left out rather than set to false.
            if (asAdmin) bundle.putBoolean("Admin", true)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ORDER_DETAIL)
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : EndlessPaginationScrollListener() {
            override fun requestNewPage() {
                super.requestNewPage()
                // After a full first page, hasMore is true and pageNumber goes from 1 to 2.
                if (isLoading || !hasMore) return
                pageNumber++
                fetchOrders()
            }
        })
        // Reset to 1 because fields outlive the view, so a recreated view replaces the list
        // instead of appending.
        pageNumber = 1
        fetchOrders()
    }

    private fun fetchOrders() {
        // Returns before setting isLoading, so an early return never blocks later paging.
        if (activity == null || activity?.isFinishing == true) return
        isLoading = true
        visible(llProgressPagination)
        compositeDisposable.add(
            orders(ApiClient.getClient(activity!!).create(MarketApiService::class.java), pageNumber.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: OrderListRS? ->
                    isLoading = false
                    if (view == null) return@subscribe
                    gone(llProgressPagination)
                    if (rs?.status == true) {
                        // A full page of 10 means more may follow: 10 rows allow another request,
                        // 7 stop paging. If the last page holds exactly 10, one extra request
                        // returns fewer rows and stops paging.
                        hasMore = (rs.record?.size ?: 0) >= 10
                        // A false status leaves the rows and hasMore unchanged.
                        if (pageNumber == 1) adapter?.replaceItems(rs.record ?: emptyList())
                        else adapter?.appendItems(rs.record ?: emptyList())
                    }
                    showEmptyState()
                }, {
                    it.printStackTrace()
                    isLoading = false
                    // Rolls back the page number so the next scroll retries the same page.
                    if (pageNumber > 1) pageNumber--
                    if (view != null) {
                        gone(llProgressPagination)
                        showEmptyState()
                    }
                })
        )
    }

    // Default admin request; its page size "10" must stay in step with the check in fetchOrders.
    protected open fun orders(api: MarketApiService, page: String): Observable<OrderListRS> =
        api.getAdminCollectionCenterOrderList(
            Constants.API_24Market_AdminCollectionCenterOrderList,
            page, "10", orderStatus,
            customerInfo?.token ?: "", Utils.getDeviceToken(activity),
            collectionCenterItem?.profileId ?: "", "", orderDate
        )

    private fun showEmptyState() {
        // Decided from the adapter's rows, so an error keeps showing rows that were already
        // loaded.
        if (adapter?.items.isNullOrEmpty()) {
            visible(txtNoData)
            gone(recyclerView)
        } else {
            gone(txtNoData)
            visible(recyclerView)
        }
    }
}
