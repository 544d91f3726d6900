/*
 * Lets the user send the current GPS position for an order to the server and shows the order's
 * number and delivery address. init runs from onActivityCreated: it reads the order from the
 * arguments, wires the QR and submit clicks, fills in the order fields and takes any position the
 * hosting SlidingContent already has. Submitting reads that position again and refuses when both
 * coordinates are still 0.0; otherwise it calls updateGeoLocation on an IO thread and handles the
 * reply on the main thread. The reply's message is shown in a dialog, and on success, tapping OK
 * hands the returned record to the activity and goes back. The host activity must be a
 * SlidingContent, because the code casts it without a check.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.UpdateStatusRecordRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeliveryStatusFragment : BaseFragment() {

    private var orderItem: OrderItem? = null
    /**
     * Starting at 0.0 lets the zero check in checkLocationAndSubmit treat "never set" the same as
     * "no fix".
     */
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0

    /**
     * Button handler that only closes the dialog, used by the "turn on GPS" prompt.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

    /**
     * Gate for the submit button: only a non-zero position reaches submitLocation. For example,
     * with gps null and both fields still 0.0, only the dialog is shown and no request is sent.
     */
    private fun checkLocationAndSubmit() {
        // A fix that came after the screen opened is read again here, and shown.
        (activity as SlidingContent).gps?.let {
            latitude = it.latitude
            longitude = it.longitude
            requireView().findViewById<AppCompatTextView>(ViewIds.tvLocation).text = "${it.latitude}, ${it.longitude}"
        }
        // Both coordinates still at 0.0 means no GPS fix was obtained
        if (latitude == 0.0 && longitude == 0.0) {
            activity?.let {
                it.showDialog(getString(R.string.app_name), "Please turn on GPS to get the location details!", getString(R.string.ok), DismissListener)
            }
        } else {
            submitLocation()
        }
    }

    private fun submitLocation() {
        showProgress()
        // The request runs on Schedulers.io() and its callbacks run on the main thread, so
        // hideProgress and the dialogs touch views on the UI thread. On error the spinner is
        // hidden and the stack trace is printed, and the user sees no message.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .updateGeoLocation("sp_order-geo-location-update-adv",
                    orderItem?.sPOrderId.toString(), latitude?.toString().orEmpty(), longitude?.toString().orEmpty(),
                    customerInfo?.token.orEmpty(),
                    Utils.getDeviceToken(activity!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { rs: UpdateStatusRecordRS? ->
                        hideProgress()
                        // A null response only hides the spinner, with no dialog.
                        rs?.let {
                            // If the fragment is no longer attached to an activity, no dialog is
                            // shown.
                            activity?.let { activity ->
                                activity.showDialog(getString(R.string.app_name), it.message.orEmpty(), getString(R.string.ok), DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                    // Only a successful reply updates the activity's order detail
                                    // and closes this screen; a failure shows the message and
                                    // stays here.
                                    if (it.isSuccess) {
                                        (this@DeliveryStatusFragment.activity as SlidingContent).updateOrderStatusForOrderDetail(it.record)
                                        this@DeliveryStatusFragment.activity?.onBackPressed()
                                    }
                                })
                            }
                        }
                    }, { t: Throwable? -> hideProgress(); t?.printStackTrace() }
                )
        )
    }

    /**
     * Calls requireView, so it must run after onCreateView has returned the layout; that is why
     * onActivityCreated calls it.
     */
    private fun init() {
        setupToolbar()

        // The order is stored under the simple class name of OrderItem, so the caller must put it
        // under the same key.
        if (arguments != null && arguments!!.containsKey(OrderItem::class.java.simpleName)) {
            orderItem = arguments?.getParcelable(OrderItem::class.java.simpleName)

        }

        // Until an order has been loaded, tapping the QR image does nothing.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivQrCode).setOnClickListener {
            orderItem?.let {
                Logger.generateQRAsDialog(activity, it.referenceCode)
            }
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvSubmit).setOnClickListener { checkLocationAndSubmit() }

        // Must come after orderItem is read, or the order fields stay as the layout left them.
        setupData()

        (activity as SlidingContent).gps?.let {
            // If the activity has no fix yet, the fields stay at 0.0 and tvLocation keeps its
            // layout text.
            latitude = it.latitude
            longitude = it.longitude
            requireView().findViewById<AppCompatTextView>(ViewIds.tvLocation).text = "${it.latitude}, ${it.longitude}"
        }
    }

    private fun setupData() {
        orderItem?.let {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderNumber).text = "#${it.referenceCode}"
            // Newlines in the street address become spaces so the address shows on one line.
            val deliveryAddress = orderItem?.deliveryLocationRecord?.address.orEmpty().replace("\n", " ") + orderItem?.deliveryLocationRecord?.city + ", " + orderItem?.deliveryLocationRecord?.state + ", " + orderItem?.deliveryLocationRecord?.country
            requireView().findViewById<AppCompatTextView>(ViewIds.tvDeliveryAddress).text = deliveryAddress
        }
    }

    /**
     * The shared toolbar toggle is shown and reused as a back button for this screen.
     */
    private fun setupToolbar() {
        val toggle = requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
        toggle.visible()
        toggle.setImageResource(R.drawable.back_dark)
        toggle.setOnClickListener { activity?.onBackPressed() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_delivery_boy_order_status_update, container, false)
    }

    /**
     * view? makes these calls do nothing once the view is gone, for example when a reply arrives
     * after the screen is closed.
     */
    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
