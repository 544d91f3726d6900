/*
 * Looks up one order by the reference code the user types and routes to the next screen by that
 * order's status. The Continue tap and the keyboard's search action both lead into findOrder.
 * findOrder cleans the text, calls the order-detail endpoint off the main thread and handles the
 * reply on the main thread. A found order is passed on as a Parcelable keyed by OrderItem's simple
 * class name, and the status string picks which screen opens. The request is held in
 * compositeDisposable from BaseFragment.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.kotlinutils.Constants
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.OrderItemRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_pay_existing_order.*

/**
 * Finds an order by its reference code (one's own or someone else's) to pay it. An order that
 * waits for payment (status 13) goes to the currency choice (#146) and then to payment; any other
 * order opens its detail (#107), which shows its state.
 */
class PayExistingOrderFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_existing_order, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }
        tvContinue.setOnClickListener { findOrder() }
        // Only the search action is reported as consumed by returning true; every other action
        // returns false, so the keyboard keeps its default handling.
        edtReferenceCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                findOrder()
                true
            } else false
        }
    }

    private fun findOrder() {
        // The text is trimmed and one leading "#" is removed, so "  #A12 " becomes "A12". A null
        // text becomes an empty string.
        val code = edtReferenceCode.text?.toString()?.trim()?.removePrefix("#") ?: ""
        // An empty code sends no request and puts an error on the field instead.
        if (code.isEmpty()) {
            edtReferenceCode.error = "Enter the order reference"
            return
        }
        progress.visible()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getOrderDetail(Constants.API_24Market_OrderDetail, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: OrderItemRS? ->
                    if (view == null) return@subscribe
                    // The reply can arrive after the view is destroyed, so the synthetic views are
                    // touched only past the view check above.
                    progress.gone()
                    val order = rs?.record
                    // Both a true status and a non-null record are needed; a true status without a
                    // record falls through to the dialog.
                    if (rs?.status == true && order != null) {
                        val bundle = Bundle()
                        bundle.putParcelable(OrderItem::class.java.simpleName, order)
                        // The status is compared as the string "13", so any other value, including
                        // a null status record, opens the order detail.
                        val next = if (order.statusRecord?.orderStatus == "13") SlidingContent.FRAGMENT_SELECT_CURRENCY else SlidingContent.FRAGMENT_ORDER_DETAIL
                        (activity as SlidingContent).OpenCompanyListing(bundle, next)
                    } else {
                        // A failed lookup shows the server's message, or an empty text when the
                        // reply or its message is null.
                        activity?.showDialog(rs?.message ?: "")
                    }
                }, {
                    it.printStackTrace()
                    if (view != null) {
                        progress.gone()
                        // A network or parsing error shows the throwable's message, or the fixed
                        // fallback text when it has none.
                        activity?.showDialog(it.message ?: "Could not load the order. Please try again.")
                    }
                })
        )
    }
}
