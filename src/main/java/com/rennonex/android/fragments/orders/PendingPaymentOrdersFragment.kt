/*
 * Lists the customer's orders that still have an amount to pay, lets the user tick some, and turns
 * the ticked ones into one pending payment. onActivityCreated builds PendingOrderAdapter and
 * starts loadOrders. The adapter holds both the loaded orders and the set of ticked sPOrderId
 * values, and every replaceItems ticks all the orders again. submitSelected reads those two to
 * build a JSON body of the ticked ids and posts it with the customer and device tokens. On success
 * it passes the returned PendingPaymentOrderItem to its detail screen. Every reply is handled on
 * the main thread and ignored once the view is gone.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.kotlinutils.Constants
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.PendingPaymentOrderItem
import com.rennonex.android.reportit.model.PendingPaymentOrderItemRS
import com.rennonex.android.reportit.model.PendingPaymentOrderListRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_pending_payment_orders.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * The customer's orders that still have an amount to pay, with the total pending amount. The
 * ticked orders are gathered into one pending payment (step 2, SPOrderJson), whose detail (#123)
 * then leads to the payment gateways.
 */
class PendingPaymentOrdersFragment : BaseFragment() {

    /**
     * Created in onActivityCreated; the load and submit paths read its items and selectedIds.
     */
    private var adapter: PendingOrderAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pending_payment_orders, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }

        // A row tap, outside the checkbox, opens that order's detail with the OrderItem under its
        // simple class name.
        adapter = PendingOrderAdapter(mutableListOf()) { order ->
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, order)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ORDER_DETAIL)
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
        recyclerView.adapter = adapter
        tvContinue.setOnClickListener { submitSelected() }
        loadOrders()
    }

    /**
     * The "1" argument and both tokens are sent as given; a missing customer token goes as an
     * empty string.
     */
    private fun loadOrders() {
        progress.visible()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getPendingPaymentOrderList(
                    Constants.API_24Market_PendingPaymentOrders, "1",
                    customerInfo?.token ?: "", Utils.getDeviceToken(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: PendingPaymentOrderListRS? ->
                    if (view == null) return@subscribe
                    progress.gone()
                    // On a false status the list and the total keep whatever they showed before.
                    if (rs?.status == true) {
                        tvTotalPendingAmount.text = rs.pendingAmountRecord?.TotalPendingAmountFormatted ?: ""
                        adapter?.replaceItems(rs.record)
                    }
                    // The empty state is decided from the adapter, not the reply. So a failed
                    // first load shows the no-data text and hides Continue, while a failed later
                    // load keeps the older list.
                    if (adapter?.items.isNullOrEmpty()) {
                        visible(txtNoData)
                        gone(tvContinue)
                    } else {
                        gone(txtNoData)
                        visible(tvContinue)
                    }
                }, {
                    it.printStackTrace()
                    // An error only hides the spinner; the no-data text and Continue keep their
                    // current visibility.
                    if (view != null) progress.gone()
                })
        )
    }

    private fun submitSelected() {
        // The result keeps the adapter's order. For example, items with ids 5, 7 and 9 and
        // selectedIds {9, 5} give the orders 5 then 9.
        val selected = adapter?.items?.filter { adapter?.selectedIds?.contains(it.sPOrderId) == true }.orEmpty()
        if (selected.isEmpty()) {
            activity?.showDialog("Please choose the orders to pay")
            return
        }
        // For the ids 5 and 9, the body becomes {"Records":[{"SPOrderId":5},{"SPOrderId":9}]}.
        val records = JSONArray()
        for (order in selected) {
            records.put(JSONObject().put("SPOrderId", order.sPOrderId))
        }
        val json = JSONObject().put("Records", records).toString()
        progress.visible()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .generatePendingPaymentOrderStep2(
                    Constants.API_24Market_PendingOrderSubmitStep2, json,
                    customerInfo?.token ?: "", Utils.getDeviceToken(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: PendingPaymentOrderItemRS? ->
                    if (view == null) return@subscribe
                    progress.gone()
                    // Only a reply with a true status and a record opens the detail; anything else
                    // shows the server message.
                    if (rs?.status == true && rs.record != null) {
                        val bundle = Bundle()
                        bundle.putParcelable(PendingPaymentOrderItem::class.java.simpleName, rs.record)
                        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PENDING_PAYMENT_ORDER_DETAIL)
                    } else {
                        activity?.showDialog(rs?.message ?: "")
                    }
                }, {
                    it.printStackTrace()
                    if (view != null) progress.gone()
                })
        )
    }

    /** Orders with their pending amount; the checkbox chooses them for payment, a row tap opens it. */
    private class PendingOrderAdapter(
        val items: MutableList<OrderItem>,
        val onItemClick: (OrderItem) -> Unit
    ) : RecyclerView.Adapter<PendingOrderAdapter.ViewHolder>() {

        /**
         * Ticked order ids are kept apart from the rows, so a tick survives when a recycled holder
         * is rebound to another position.
         */
        val selectedIds = mutableSetOf<Int>()

        /**
         * Clearing selectedIds first drops ticks from an earlier list, so an id that is no longer
         * listed can't be submitted.
         */
        fun replaceItems(list: List<OrderItem>) {
            items.clear()
            items.addAll(list)
            // Every order starts ticked, so paying everything is one tap.
            selectedIds.clear()
            // Duplicate ids collapse in the set, so one tick or untick affects every row sharing
            // that id.
            list.forEach { selectedIds.add(it.sPOrderId) }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_pending_payment_order_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.tvOrderNumber.text = "#${item.referenceCode ?: ""}"
            holder.tvOrderStatus.text = item.statusRecord?.title ?: ""
            holder.tvOrderDate.text = Common.convert_REPORTS(item.entryDateTime)
            holder.tvOrderPrice.text = item.totalPriceFormatted ?: ""
            holder.tvPendingAmount.text = item.pendingAmountFormatted ?: ""
            // The tick is always set from the set, because holders are reused; otherwise a
            // recycled row would show the previous order's state.
            holder.checkbox.isChecked = selectedIds.contains(item.sPOrderId)
        }

        /**
         * Declared inner so the listeners can reach items, selectedIds and onItemClick of the
         * adapter.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val checkbox: AppCompatCheckBox = view.findViewById(R.id.checkbox)
            val tvOrderNumber: AppCompatTextView = view.findViewById(R.id.tvOrderNumber)
            val tvOrderStatus: AppCompatTextView = view.findViewById(R.id.tvOrderStatus)
            val tvOrderDate: AppCompatTextView = view.findViewById(R.id.tvOrderDate)
            val tvOrderPrice: AppCompatTextView = view.findViewById(R.id.tvOrderPrice)
            val tvPendingAmount: AppCompatTextView = view.findViewById(R.id.tvPendingAmount)

            init {
                checkbox.setOnClickListener {
                    // adapterPosition is read at click time, so the listener follows whichever
                    // order the holder currently shows.
                    val id = items[adapterPosition].sPOrderId
                    // The checkbox has already toggled when the listener runs, so its new state
                    // decides between adding and removing the id.
                    if (checkbox.isChecked) selectedIds.add(id) else selectedIds.remove(id)
                }
                view.setOnClickListener { onItemClick(items[adapterPosition]) }
            }
        }
    }
}
