/*
 * Reuses OrderListFragment's list, paging and empty state, and changes only the layout, the admin
 * flag and the request. The request sends the page number with page size "10", the orderDate the
 * base class reads from its arguments, and the fixed values shown.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.kotlinutils.Constants
import com.rennonex.android.reportit.model.OrderListRS
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_deliveryboy_order_history.*

/**
 * The delivery driver's orders to deliver on the date picked in DeliveryDateSelectionFragment
 * ("OrderDate"). A row opens the order detail, where the driver updates position and status.
 */
class DeliveryBoyOrderHistoryFragment : OrderListFragment() {

    override val layoutId = R.layout.fragment_deliveryboy_order_history
    // False means rows open the order detail without the "Admin" flag in the bundle.
    override val asAdmin = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }
    }

    // The page size "10" must match the 10 the base class uses to decide whether more pages exist.
    override fun orders(api: MarketApiService, page: String): Observable<OrderListRS> =
        api.getDeliveryBoyOrderList(
            Constants.API_24Market_AdminCollectionCenterOrderList,
            page, "10", "",
            customerInfo?.token ?: "", Utils.getDeviceToken(activity),
            orderDate, "2"
        )
}
