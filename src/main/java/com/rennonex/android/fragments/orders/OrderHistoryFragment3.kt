/*
 * Shows a paged list of orders, either fetched from the network or read from the local database.
 * The list can be filtered by an order status taken from the fragment arguments. init reads that
 * status and builds the RecyclerView, then loads the first page; onActivityCreated runs it.
 * fetchOrders is the single entry point for loading, and it shares the fields pageNumber,
 * isLoading and hasMore with the scroll listener that asks for more pages. Results go to
 * OrderAdapter, which replaces the list on page 1 and appends to it on later pages; a tap on a row
 * opens the order detail screen.
 */
package com.rennonex.android.fragments.orders

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.OrderListRS
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_order_history.*

import java.util.concurrent.Callable

class OrderHistoryFragment3 : BaseFragment() {

    companion object OrderHistoryCompanion

    /**
     * Stays null until setupRecyclerView runs, so the callbacks reach it with safe calls.
     */
    private var adapter: OrderAdapter? = null
    /**
     * Set while a request is in flight so the scroll listener does not start a second one.
     */
    private var isLoading = false
    /**
     * Starts false and is only set by a successful online response, so pagination waits for the
     * first page.
     */
    private var hasMore = false
    private var pageNumber = 1
    private var orderStatus = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_history, container, false)
    }

    @SuppressLint("CheckResult")
    private fun init() {
        arguments?.let {
            if (it.containsKey("order_status")) {
                // A missing or null value leaves an empty string; offline, that falls through to
                // the branch that loads every downloaded order.
                orderStatus = it.getString("order_status") ?: ""
            }
        }
        // Resetting to 1 makes the first fetch replace the adapter contents rather than append to
        // them.
        pageNumber = 1
        setupRecyclerView()
        fetchOrders()
    }

    private fun setupRecyclerView() {
        // The click handler passes the tapped order to the host activity inside a Bundle, keyed by
        // the OrderItem class's simple name.
        adapter = OrderAdapter(mutableListOf()) { item ->
            val bundle = Bundle()
            bundle.putParcelable(
                OrderItem::class.java.simpleName,
                item
            )
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ORDER_DETAIL)
        }
        recyclerView.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
        recyclerView.adapter = adapter

        // The listener is attached only if the device is online when the view is set up, so an
        // offline list is loaded once with no further pages.
        if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity) && MyApplication.isOnline) {
            recyclerView.addOnScrollListener(object : EndlessPaginationScrollListener() {
                override fun requestNewPage() {
                    super.requestNewPage()

                    if (isLoading || !hasMore) return
                    else {
                        // fetchOrders reads pageNumber, so it is raised before the call; the error
                        // handler lowers it again if the request fails.
                        pageNumber++
                        fetchOrders()
                    }
                }
            })
        }
    }

    private fun showPaginationProgress() {
        visible(llProgressPagination)
    }

    private fun hidePaginationProgress() {
        gone(llProgressPagination)
    }

    private fun updateEmptyState() {
        // If adapter is null, the comparison with true is false and the list is shown, not the
        // empty-state text.
        if (adapter?.items?.isEmpty() == true) {
            visible(txtNoData)
            gone(recyclerView)
        } else {
            gone(txtNoData)
            visible(recyclerView)
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchOrders() {
        // The online branch uses activity!!, so loading stops here once the activity is gone or
        // finishing.
        if (activity == null || activity?.isFinishing == true) return
        if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity) && MyApplication.isOnline) {
            isLoading = true
            showPaginationProgress()
            val service = ApiClient.getClient(activity!!).create(
                MarketApiService::class.java
            )
            // The request's page size is the string "10" and the page number is sent as text,
            // along with the status filter, the customer token and the device token.
            compositeDisposable.add(
                service.orderHistory(
                    "bf-order-history", pageNumber.toString(),
                    "10", orderStatus,
                    customerInfo?.token.toString(), Utils.getDeviceToken(activity)
                )
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<OrderListRS> {
                        override fun accept(rs: OrderListRS?) {
                            // A response that arrives after the fragment's view is destroyed is
                            // dropped, because the synthetic view references would be null.
                            if (view == null) return
                            hidePaginationProgress()
                            // A null response changes nothing but the progress bar and the loading
                            // flag; a response whose status is not true leaves the list as it was
                            // but still refreshes the empty state.
                            if (rs != null) {
                                if (rs.status == true) {
                                    // A page with 9 or more records counts as possibly having a
                                    // next page; for example, 10 or 9 keep paging, while 8 stops
                                    // it.
                                    hasMore = (rs.record?.size ?: 0) >= 9
                                    if (pageNumber == 1) {
                                        adapter?.replaceItems(rs.record ?: emptyList())
                                    } else {
                                        adapter?.appendItems(rs.record ?: emptyList())
                                    }
                                }
                                updateEmptyState()
                            }
                            isLoading = false
                        }
                    },
                        object : Consumer<Throwable> {
                            override fun accept(e: Throwable) {
                                e.printStackTrace()
                                // Moving back to the previous page lets the next scroll request
                                // the page that failed.
                                if (pageNumber > 1) pageNumber--
                                hidePaginationProgress()
                                isLoading = false
                            }
                        })
            )
        } else {
            // Without a connection, orders come from the local database on the IO thread. The
            // status codes "10", "1" and "-1" select the stored statuses "Pending", "Completed"
            // and "Cancelled"; any other value loads every downloaded order.
            compositeDisposable.add(
                io.reactivex.Observable.fromCallable(object :
                    Callable<List<OrderItem>?> {
                    override fun call(): List<OrderItem>? {
                        return when {
                            orderStatus == "10" -> {
                                appDatabase?.marketAppDao()?.getDownloadedOrdersByStatus("Pending")
                            }
                            orderStatus == "1" -> {
                                appDatabase?.marketAppDao()
                                    ?.getDownloadedOrdersByStatus("Completed")
                            }
                            orderStatus == "-1" -> {
                                appDatabase?.marketAppDao()
                                    ?.getDownloadedOrdersByStatus("Cancelled")
                            }
                            else -> {
                                appDatabase?.marketAppDao()?.getDownloadedOrders()
                            }
                        }
                    }
                })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<List<OrderItem>?> {
                        override fun accept(list: List<OrderItem>?) {
                            if (view == null) return
                            hidePaginationProgress()
                            // A null result, for example when appDatabase is null, leaves the list
                            // untouched and skips the empty-state update.
                            if (list != null) {
                                if (pageNumber == 1) {
                                    adapter?.replaceItems(list)
                                } else {
                                    adapter?.appendItems(list)
                                }
                                updateEmptyState()
                            }
                            isLoading = false
                        }
                    },
                        object : Consumer<Throwable> {
                            // Unlike the online error path, this one does not change pageNumber.
                            override fun accept(e: Throwable) {
                                e.printStackTrace()
                                hidePaginationProgress()
                                isLoading = false
                            }
                        })
            )

        }
    }

    /**
     * Owns the list it displays. The fragment changes it only through appendItems and
     * replaceItems, so each change is paired with a matching range notification.
     */
    class OrderAdapter(
        val items: MutableList<OrderItem>,
        val onItemClick: (OrderItem) -> Unit
    ) :
        RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

        override fun getItemCount() = items.size

        fun appendItems(list: List<OrderItem>) {
            // The old size is captured before adding, so the insert starts at the old end; 10
            // existing items plus 10 new ones notify an insert at position 10 with a count of 10.
            val size = items.size
            items.addAll(list)
            notifyItemRangeInserted(size, list.size)
        }

        /**
         * Removal is reported before insertion so the view never sees indexes from the old list
         * against the new one; an empty old list reports a removal of zero items.
         */
        fun replaceItems(list: List<OrderItem>) {
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size)
            items.addAll(list)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.cell_orders_item, parent, false)
            return OrderViewHolder(view)
        }

        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
            val item = items[position]
            // A null referenceCode shows just "#".
            holder.getOrderNumberView().text = "#${item.referenceCode ?: ""}"
            // The title of statusRecord is preferred; OnlyStatus is used only when statusRecord is
            // null.
            if (item.statusRecord != null) {
                holder.getStatusView().text = item.statusRecord?.title ?: ""
            } else {
                holder.getStatusView().text = item.OnlyStatus ?: ""
            }
            holder.getPriceView().text = item.totalPriceFormatted ?: ""
            // Online items carry parsed productRecords, while offline items hold products as JSON
            // in productRecordsString. An empty string shows 0 Products.
            if (item.productRecords != null) {
                holder.getProductsView().text = "${item.productRecords?.size} Products"
            } else {
                val str = item.productRecordsString ?: ""
                if (str.length > 0) {
                    // The JSON is parsed into an array of Product and only its element count is
                    // shown.
                    val productRecords: List<Product> =
                        Gson().fromJson(str, Array<Product>::class.java).asList()
                    holder.getProductsView().text = "${productRecords.size} Products"
                } else {
                    holder.getProductsView().text = "0 Products"
                }
            }
            holder.getDateView().text = Common.convert_REPORTS(item.entryDateTime)
        }

        /**
         * Declared inner so that the click listener can read the adapter's items and onItemClick.
         */
        inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val orderNumberView: AppCompatTextView =
                view.findViewById(ViewIds.tvOrderNumber)
            private val statusView: AppCompatTextView =
                view.findViewById(ViewIds.tvOrderStatus)
            private val priceView: AppCompatTextView =
                view.findViewById(ViewIds.tvOrderPrice)
            private val productsView: AppCompatTextView =
                view.findViewById(ViewIds.tvOrderProducts)
            private val dateView: AppCompatTextView =
                view.findViewById(ViewIds.tvOrderDate)

            init {
                view.setOnClickListener {
                    // adapterPosition resolves the row at click time, so the order passed on
                    // matches the current list even after earlier inserts or removals.
                    onItemClick(items[adapterPosition])
                }
            }

            fun getOrderNumberView() = orderNumberView
            fun getStatusView() = statusView
            fun getPriceView() = priceView
            fun getProductsView() = productsView
            fun getDateView() = dateView
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
