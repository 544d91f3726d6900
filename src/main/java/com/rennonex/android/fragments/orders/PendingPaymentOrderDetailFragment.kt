/*
 * Shows one pending payment passed in the fragment arguments and offers to pay or cancel it.
 * onActivityCreated reads the PendingPaymentOrderItem and fills the header texts. It then lists
 * the item's product order records through RecordAdapter and wires the two buttons. Pay hands the
 * same item on to the gateway screen. Cancel asks for confirmation first and then calls
 * cancelOrder, which posts the payment id with the customer and device tokens and goes back after
 * a successful reply. pendingOrder is the state shared by the buttons and the cancel call.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.kotlinutils.Constants
import com.rennonex.android.reportit.model.CancelOrderRS
import com.rennonex.android.reportit.model.PendingPaymentOrderItem
import com.rennonex.android.reportit.model.ProductOrderRecord
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_pending_payment_order_detail.*

/**
 * One pending payment (PendingPaymentOrderItem): its reference, status, amounts and the orders it
 * pays. "Pay now" opens the gateway screen (#124); "Cancel" cancels it. Also opened from home after
 * a gateway payment (SlidingContent.open_bottom_menu_home_afterPayment_pending).
 */
class PendingPaymentOrderDetailFragment : BaseFragment() {

    // Set once from the arguments under the class's simple name; stays null when the caller passed
    // nothing.
    private var pendingOrder: PendingPaymentOrderItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pending_payment_order_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        pendingOrder = arguments?.getParcelable(PendingPaymentOrderItem::class.java.simpleName)

        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }

        // Without an order only the back button is wired, so the texts stay as laid out and
        // neither Pay nor Cancel gets a listener.
        val order = pendingOrder ?: return
        // A null reference shows just "#".
        tvOrderNumber.text = "#${order.referenceCode ?: ""}"
        tvOrderStatus.text = order.statusRecord?.title ?: ""
        tvOrderDate.text = Common.convert_REPORTS(order.entryDateTime)
        tvOrdersTotal.text = order.pOrderTotalAmountFormatted ?: ""
        tvPGFees.text = order.pGFeesFormatted ?: ""
        tvTotalAmount.text = order.totalAmountFormatted ?: ""
        // The QR dialog is built from the same reference code that is shown in the header.
        ivQrCode.setOnClickListener { Logger.generateQRAsDialog(activity, order.referenceCode) }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
        // RecordAdapter gets a fixed list and has no update method; a null record list shows an
        // empty list.
        recyclerView.adapter = RecordAdapter(order.productOrderRecords.orEmpty())

        // A cancelled (-1) or completed (1) payment can no longer be paid or cancelled.
        val status = order.statusRecord?.orderStatus
        // Any other status, including null, leaves both buttons visible and active.
        if (status == "-1" || status == "1") {
            gone(tvContinue)
            gone(tvCancelOrder)
        }
        // The item is passed on unchanged under the same key it arrived with.
        tvContinue.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(PendingPaymentOrderItem::class.java.simpleName, pendingOrder)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PENDING_PAYMENT_PAYMENT_GATEWAY)
        }
        // Only the OK choice of the confirmation dialog starts the request, and it dismisses the
        // dialog before doing so.
        tvCancelOrder.setOnClickListener {
            activity?.showDialog(
                getString(R.string.app_name), "Cancel this payment?",
                getString(R.string.ok), { dialog, _ ->
                    dialog.dismiss()
                    cancelOrder()
                },
                getString(R.string.cancel), { dialog, _ -> dialog.dismiss() })
        }
    }

    // Cancels the payment held in pendingOrder. A missing id or token is sent as an empty string
    // rather than stopping the call.
    private fun cancelOrder() {
        progress.visible()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .pendingPaymentcancelOrder(
                    Constants.API_24Market_PendingOrderCancel,
                    pendingOrder?.sPPndPayOrderId ?: "",
                    customerInfo?.token ?: "", Utils.getDeviceToken(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: CancelOrderRS? ->
                    if (view == null) return@subscribe
                    // The result dialog shows the server's message in both cases.
                    progress.gone()
                    activity?.showDialog(rs?.message ?: "", getString(R.string.ok)) { dialog, _ ->
                        dialog.dismiss()
                        // The screen is left only when the status was true, so a refused cancel
                        // keeps the user on this detail.
                        if (rs?.status == true) activity?.onBackPressed()
                    }
                }, {
                    it.printStackTrace()
                    // An error only hides the spinner; no message is shown.
                    if (view != null) progress.gone()
                })
        )
    }

    /** The orders this payment covers: reference and total, then paid and pending amounts. */
    private class RecordAdapter(val items: List<ProductOrderRecord>) :
        RecyclerView.Adapter<RecordAdapter.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_title_subtitle_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // For reference "A1" and total "500.00", the title reads "#A1  500.00"; null parts
            // become empty text.
            holder.tvTitle.text = "#${item.referenceCode ?: ""}  ${item.totalPriceFormatted ?: ""}"
            // For paid "200.00" and pending "300.00", this reads "Paid 200.00, pending 300.00".
            holder.tvSubTitle.text = "Paid ${item.paidAmountFormatted ?: ""}, pending ${item.pendingAmountFormatted ?: ""}"
        }

        /**
         * The two text views are looked up once per inflated cell and reused on every bind.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvTitle: TextView = view.findViewById(R.id.tvTitle)
            val tvSubTitle: TextView = view.findViewById(R.id.tvSubTitle)
        }
    }
}
