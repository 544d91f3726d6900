/*
 * Lets the user pick a pickup or delivery day for an order and submits it as the order's second
 * step. init runs from onActivityCreated: it reads the arguments, wires the QR, Continue and
 * day-click listeners, sets the titles, then fetches the store's available dates and marks them on
 * the calendar. A tapped day is kept in selectedDate, and Continue runs validateSelection, which
 * posts it and opens the payment screen. Both requests go into compositeDisposable and share one
 * progress bar, and their callbacks check for a view before touching the UI.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.CollectionCenterDate
import com.rennonex.android.reportit.model.CollectionCenterDateListRS
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import kotlinx.android.synthetic.main.fragment_order_collection_date_selection.*
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.Calendar

class CollectionDateFragment2 : BaseFragment() {

    /**
     * Read from the arguments in init, passed on unchanged to the payment screen, and supplies the
     * order id for step 2.
     */
    private var orderItem: OrderItem? = null
    /**
     * Set by the day-click listener, and submitted only by validateSelection.
     */
    private var selectedDate: DateTime? = null
    /**
     * Replaced by the response records on each load, and used only to build the calendar markers.
     */
    private var collectionCenterDates: List<CollectionCenterDate>? = ArrayList()

    /**
     * Defaults to true, so the pickup wording shows when no "isPickup" argument is given.
     */
    private var isPickup : Boolean? = true

    /**
     * Shows a prompt and returns if no day is chosen. The calendar's selection and the
     * selectedDate field are checked separately. A chosen day is sent as step 2 of the order, and
     * on success the payment screen (#110) opens with the order.
     */
    private fun validateSelection() {
        val calendarView = requireView().findViewById<CalendarView>(R.id.calendarView)
        // selectedDates is empty until a day is picked (selectedDate would throw then).
        if (calendarView.selectedDates.isEmpty()) {
            activity?.showDialog("Select Pickup / Delivery Date",
                getString(R.string.ok), PickupDateErrorDismissListener)
            return
        }
        if (selectedDate == null) {
            activity?.showDialog("Select Valid Available Date",
                getString(R.string.ok), DeliveryDateErrorDismissListener)
            return
        }
        showProgress()
        // The order id is sent as a string, or as empty when no order was passed, and the day is
        // sent as yyyy-MM-dd.
        compositeDisposable.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java)
            .addOrderStep2("bf-order-submit-step-2", orderItem?.sPOrderId?.toString() ?: "", selectedDate!!.toString("yyyy-MM-dd"),
                authToken = customerInfo?.token ?: "", deviceToken = Utils.getDeviceToken(activity!!))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ rs ->
                if (view == null) return@subscribe
                // Runs only after the view check, because hideProgress calls requireView, which
                // throws once the view is gone.
                hideProgress()
                // Only status true moves on, and a null response or false status shows the server
                // message, or empty text.
                if (rs?.status == true) {
                    val bundle = Bundle()
                    // Stored under the same class-name key that init reads, so the payment screen
                    // can read it the same way.
                    bundle.putParcelable(OrderItem::class.java.simpleName, orderItem)
                    (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ORDER_PAYMENT)
                } else activity?.showDialog(rs?.message ?: "", getString(R.string.ok), DeliveryDateErrorDismissListener)
            }, {
                // On a network or parse failure, the error message is shown with the same
                // dismiss-only handler.
                it.printStackTrace()
                if (view != null) {
                    hideProgress()
                    activity?.showDialog(it.message ?: "", getString(R.string.ok), DeliveryDateErrorDismissListener)
                }
            }))
    }

    private fun init() {
        setupToolbar()

        // isPickup is overwritten only when the key is present, and otherwise keeps its default.
        if (arguments != null && arguments!!.containsKey("isPickup")) {
            val args = arguments
            isPickup = args?.getBoolean("isPickup")
        }

        // Without this argument, orderItem stays null, the order number label is not set and the
        // QR tap does nothing.
        if (arguments != null && arguments!!.containsKey(OrderItem::class.java.simpleName)) {
            val args = arguments
            orderItem = args?.getParcelable(OrderItem::class.java.simpleName)
            val tvOrderNumber = requireView().findViewById<AppCompatTextView>(R.id.tvOrderNumber)
            tvOrderNumber.text = "#" + orderItem?.referenceCode
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivQrCode).setOnClickListener {
            orderItem?.let {
                Logger.generateQRAsDialog(
                    activity,
                    it.referenceCode
                )
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvContinue).setOnClickListener {
            validateSelection()
        }

        // Days before today cannot be picked.
        calendarView?.setMinimumDate(Calendar.getInstance())
        calendarView.setOnDayClickListener(object : com.applandeo.materialcalendarview.listeners.OnDayClickListener { override fun onDayClick(eventDay: EventDay) {
            // Starts from now and replaces only the date, so the time of day is kept.
            // Calendar.MONTH counts from 0, so +1 maps January's 0 to Joda's 1.
            val date = DateTime()
                .withDate(eventDay.calendar?.get(Calendar.YEAR)!!,
                    eventDay.calendar?.get(Calendar.MONTH)!! + 1,
                    eventDay.calendar?.get(Calendar.DATE)!!)

            // Any clickable day is stored, whether or not it carries an availability marker.
            selectedDate = date

            // Shown as dd/MM/yyyy, although it is submitted as yyyy-MM-dd.
            tvSelectedDate.text = selectedDate?.toString("dd/MM/yyyy")
        } })

        // A null isPickup takes the delivery branch.
        if (isPickup == true) {
            tvOrderType.text = "Select Pickup Date:"
            txtScreenTitle.text = "Select Pickup Date:"
        } else {
            tvOrderType.text = "Select Delivery Date:"
            txtScreenTitle.text = "Select Delivery Date:"
        }
       

        // Called last, after the listeners and labels are in place.
        loadCollectionCenterDates()

    }

    private fun setupToolbar() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_order_collection_date_selection,
            container,
            false
        )
    }


    /**
     * Asks for the dates of storeItem's profile id, or an empty id when storeItem is null.
     */
    private fun loadCollectionCenterDates() {
        showProgress()
        compositeDisposable.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java)
            .getCollectionCenterDateList("bf-store-epd-date-list", storeItem?.profileId ?: "")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<CollectionCenterDateListRS> { result ->
                if (view == null || !isVisible) return@Consumer
                // Skipped when the fragment is hidden or has no view, which leaves the progress
                // bar showing.
                hideProgress()

                if (result != null) {
                    // Mark every available date from the response on the calendar
                    val events = ArrayList<EventDay>()
                    val formatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd")
                    // With null records the loop does nothing, and setEvents gets an empty list,
                    // which clears the markers.
                    collectionCenterDates = result.records
                    collectionCenterDates?.forEach {
                        val date = formatter.parseDateTime(it.EPDDate)
                        val calendar = Calendar.getInstance()
                        // Joda months run from 1 to 12, and Calendar's from 0, so month 3 becomes
                        // 2. The time fields keep their current values.
                        calendar.set(date.year, date.monthOfYear - 1, date.dayOfMonth)
                        events.add(EventDay(calendar, R.drawable.event_indicator))
                    }

                    calendarView.setEvents(events)
                    calendarView?.invalidate()
                }

            }, io.reactivex.functions.Consumer<Throwable> {
                // On failure it only logs and hides the progress bar, and the calendar keeps
                // whatever markers it had.
                it.printStackTrace()
                hideProgress()
            })
        )
    }

    /**
     * Looks the bar up on each call, and requireView throws if the view is not there.
     */
    fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress).visible()
    }


    fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress).gone()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Fetches the dates again for the current storeItem and redraws the markers.
     */
    fun onCollectionCenterItemSelected(item: CollectionCenterItem?) {
        loadCollectionCenterDates()

    }


}
