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
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.OrderListRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_deliveryboy_order_history.*

/**
 * The delivery driver's orders to deliver on the date picked in DeliveryDateSelectionFragment
 * ("OrderDate"). A row opens the order detail, where the driver updates position and status.
 */
class DeliveryBoyOrderHistoryFragment : BaseFragment() {

    private var adapter: OrderHistoryFragment3.OrderAdapter? = null
    private var orderDate = ""
    private var isLoading = false
    private var hasMore = false
    private var pageNumber = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_deliveryboy_order_history, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }
        orderDate = arguments?.getString("OrderDate") ?: ""
        adapter = OrderHistoryFragment3.OrderAdapter(mutableListOf()) { item ->
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, item)
            (activity as SlidingContent).OpenCompanyListing(bundle, 107)
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : EndlessPaginationScrollListener() {
            override fun requestNewPage() {
                super.requestNewPage()
                if (isLoading || !hasMore) return
                pageNumber++
                fetchOrders()
            }
        })
        fetchOrders()
    }

    private fun fetchOrders() {
        if (activity == null || activity?.isFinishing == true) return
        isLoading = true
        visible(llProgressPagination)
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getDeliveryBoyOrderList(
                    Constants.API_24Market_AdminCollectionCenterOrderList,
                    pageNumber.toString(), "10", "",
                    customerInfo?.token ?: "", Utils.getDeviceToken(activity),
                    orderDate, "2"
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: OrderListRS? ->
                    isLoading = false
                    if (view == null) return@subscribe
                    gone(llProgressPagination)
                    if (rs?.status == true) {
                        hasMore = (rs.record?.size ?: 0) >= 10
                        if (pageNumber == 1) adapter?.replaceItems(rs.record ?: emptyList())
                        else adapter?.appendItems(rs.record ?: emptyList())
                    }
                    showEmptyState()
                }, {
                    it.printStackTrace()
                    isLoading = false
                    if (view != null) {
                        gone(llProgressPagination)
                        showEmptyState()
                    }
                })
        )
    }

    private fun showEmptyState() {
        if (adapter?.items.isNullOrEmpty()) {
            visible(txtNoData)
            gone(recyclerView)
        } else {
            gone(txtNoData)
            visible(recyclerView)
        }
    }
}
