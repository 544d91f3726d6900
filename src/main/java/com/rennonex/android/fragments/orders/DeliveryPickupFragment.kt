/*
 * Lets the user choose between pickup and delivery for an order and pick who collects or receives
 * it. It then sends that choice to the server and, on success, opens the collection center and
 * date screen. setupViews runs once the activity is created: it reads the order from the arguments
 * and wires up the checkboxes, QR code, contact selector and continue button. The click handlers,
 * bindPickupContact and the submit request all share isPickup, orderItem and pickupContact. A
 * successful response replaces orderItem with the returned record, which is passed on together
 * with the mode and the contact.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.PickupDeliveryContactItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_delivery_pickup_by.*

class DeliveryPickupFragment : BaseFragment() {

    // Starts as pickup, so "1" is sent unless the delivery box is tapped; only updatePickupViews
    // changes the checkbox display to match.
    private var isPickup = true
    private var orderItem: OrderItem? = null
    // Null means the customer themself; submitOrderStep sends "0" for null and fills in a "0" item
    // before moving on.
    private var pickupContact: PickupDeliveryContactItem? = null


    private fun setupViews() {
        setupToolbar()
        // The argument key is the simple class name; without it, orderItem stays null and the
        // order number label is not set.
        if (arguments?.containsKey(OrderItem::class.java.simpleName) == true) {
            orderItem = arguments?.getParcelable<OrderItem>(OrderItem::class.java.simpleName)
            tvOrderNumber.text = "#${orderItem?.referenceCode}"
        }
        ivQrCode.setOnClickListener {
            // Does nothing until an order has been read from the arguments.
            orderItem?.let { item ->
                Logger.generateQRAsDialog(
                        activity, item.referenceCode
                )
            }
        }

        cbPickup.setOnClickListener {
            isPickup = true
            updatePickupViews()
        }
        cbDelivery.setOnClickListener {
            isPickup = false
            updatePickupViews()
        }

        tvContinue.setOnClickListener { submit() }

        // Defaults the shown name to the logged-in customer, which matches the "0" contact that is
        // sent when none is chosen.
        tvDeliveryOrPickupName.text =
                "${getCustomerInfo()?.firstName} ${getCustomerInfo()?.lastName}"

        // Opens the contact selection screen with no bundle.
        rlSelection.setOnClickListener {
            (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_DELIVERY_PICKUP_BY_SELECTION)
        }
    }

    private fun setupToolbar() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_delivery_pickup_by, container, false)
    }

    private fun submitOrderStep() {
        showProgress()
        // Sends the order id, the mode ("1" for pickup, "2" for delivery), the contact id ("0"
        // when none is chosen), the customer token and the device token; the network call runs on
        // the io scheduler and the result is handled on the main thread.
        compositeDisposable.add(ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .addOrderStep15(
                        "sp_order-submit-step-1_5",
                        orderItem?.sPOrderId.toString(),
                        if (isPickup) "1" else "2",
                        if (pickupContact != null) pickupContact?.dPPeopleId.orEmpty() else "0",
                        getCustomerInfo()?.token.orEmpty(),
                        Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { rs ->
                    hideProgress()
                    // A null response only hides the progress indicator.
                    rs?.let {
                        if (it.isSuccess) {
                            // The server's record replaces the local order, so the next screen
                            // receives the updated data.
                            orderItem = it.record
                            val bundle = Bundle()
                            bundle.putParcelable(OrderItem::class.java.simpleName, orderItem)
                            bundle.putBoolean("isPickup", isPickup)
                            // Contact id "0" stands for the customer themself
                            if (pickupContact == null) {
                                // Ensures the next screen always gets a contact, even when the
                                // user never picked one.
                                pickupContact = PickupDeliveryContactItem("0")
                            }
                            bundle.putParcelable(
                                    PickupDeliveryContactItem::class.java.simpleName,
                                    pickupContact
                            )
                            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COLLECTION_CENTER_AND_DATE)
                        } else {
                            // Shows the server's message in a dialog, but only while the fragment
                            // is still attached to an activity.
                            activity?.let { host ->
                                host.showDialog(
                                        it.message.orEmpty(),
                                        getString(R.string.ok),
                                        DismissDialogListener
                                )
                            }
                        }
                    }
                }, Consumer {
                    // Request errors are printed and the spinner is hidden; the user is shown
                    // nothing.
                    it.printStackTrace()
                    hideProgress()
                })
        )
    }

    private fun submit() {
        submitOrderStep()
    }

    // Keeps the two boxes mutually exclusive and switches the label, for example to "Delivered
    // To:" when isPickup is false.
    private fun updatePickupViews() {
        if (isPickup) {
            cbPickup.isChecked = true
            cbDelivery.isChecked = false
            tvDeliveryOrPickup.text = "Pickup By:"
        } else {
            cbPickup.isChecked = false
            cbDelivery.isChecked = true
            tvDeliveryOrPickup.text = "Delivered To:"
        }
    }

    fun showProgress() {
        // The safe call makes this a no-op when the progress view is not available.
        progress?.visible()
    }

    fun hideProgress() {
        progress?.gone()
    }

    // Stores the contact for the next submit; id "0" shows the customer's own name, any other id,
    // or a null contact, takes the else branch and shows the contact's fields.
    fun bindPickupContact(contact: PickupDeliveryContactItem?) {
        pickupContact = contact
        if (contact?.dPPeopleId == "0") {
            tvDeliveryOrPickupName.text =
                    "${getCustomerInfo()?.firstName} ${getCustomerInfo()?.lastName}"
        } else {
            tvDeliveryOrPickupName.text =
                    "${pickupContact?.firstName} ${pickupContact?.lastName}"
        }
    }
}
