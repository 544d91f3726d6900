/*
 * Lets the user pick a delivery date on a calendar that marks the dates fetched from the server,
 * then opens the order-history screen for that date. After the activity is created, init wires the
 * back button, the collection-center row, the continue button and the day-click listener, then
 * calls loadDeliveryDates. That call fetches the date list on an IO thread, stores it in
 * collectionDates and marks each date on the calendar on the main thread. Tapping a day sets
 * selectedDate. Continue accepts the date only if its yyyy-MM-dd form matches a fetched record.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.CollectionCenterDate
import com.rennonex.android.reportit.model.CollectionCenterDateListRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.Calendar

class DeliveryDateSelectionFragment : BaseFragment() {
    /**
     * Records from the last successful fetch. Until a response arrives the list is empty, so
     * validateAndProceed refuses every date.
     */
    private var collectionDates : List<CollectionCenterDate>? = mutableListOf()

    /**
     * Set only by the day-click listener, so it stays null until the user taps a day.
     */
    private var selectedDate : DateTime? = null

    /**
     * Dismiss-only handler for the dialog shown when the calendar reports no selected day.
     */
    private object NoPickupDateDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Dismiss-only handler for the dialog shown when no day has been tapped yet.
     */
    private object NoValidDateDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Dismiss-only handler for the dialog shown when the tapped day is not among the fetched
     * dates.
     */
    private object NoAvailableDateDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.telvenor.cambodianess.R.layout.fragment_deliveryboy_order_date_selection, container, false)
        return view
    }

    /**
     * init runs here because its lookups go through view, which exists once onCreateView has
     * returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun setupToolbar() {
        //Toggle Listener
        view?.findViewById<ImageView>(ViewIds.img_btn_ictoggle)!!.visible()
        view?.findViewById<ImageView>(ViewIds.img_btn_ictoggle)!!.setImageResource(com.telvenor.cambodianess.R.drawable.back_dark)
        view?.findViewById<ImageView>(ViewIds.img_btn_ictoggle)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }

        })
    }

    private fun loadDeliveryDates() {
        showProgress()
        // A service is built from the shared client on each call, and the city id and token fall
        // back to empty strings when customerInfo is null.
        val apiService = ApiClient.getClient(activity!!).create(MarketApiService::class.java)
        compositeDisposable.add(
                apiService.getDeliveryBoyDateList(
                        "sp_order-delivery-date-list-adv",
                        customerInfo?.cityId ?: "",
                        customerInfo?.token ?: "",
                        Utils.getAndroidID(activity!!)
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<CollectionCenterDateListRS?> {
                            override fun accept(rs: CollectionCenterDateListRS?) {
                                // The response can land after the fragment is destroyed or hidden,
                                // and the !! lookups below would then throw. Returning first also
                                // leaves the progress bar untouched.
                                if (view == null || !isVisible) return
                                hideProgress()
                                if (rs != null) {
                                    val sdf: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
                                    val events : MutableList<EventDay> = mutableListOf()
                                    // Stored even when records is null, in which case every later
                                    // date check fails.
                                    collectionDates = rs.records
                                    rs.records?.forEach {
                                        // Each EPDDate must be in yyyy-MM-dd form, because
                                        // parseDateTime throws on anything else.
                                        val dateTime = sdf.parseDateTime(it.EPDDate)
                                        val calendar = Calendar.getInstance()
                                        // Calendar months are zero-based while Joda's monthOfYear
                                        // runs 1-12. A record dated yyyy-03-05 therefore becomes
                                        // month index 2.
                                        calendar.set(dateTime.year, dateTime.monthOfYear - 1, dateTime.dayOfMonth)
                                        events.add(EventDay(calendar, R.drawable.event_indicator))
                                    }
                                    view?.findViewById<CalendarView>(ViewIds.calendarView)!!.setEvents(events)
                                    view?.findViewById<CalendarView>(ViewIds.calendarView)?.invalidate()
                                }
                            }
                        }, object : Consumer<Throwable?> {
                            // On failure the calendar gets no events and collectionDates keeps
                            // whatever it held before.
                            override fun accept(throwable: Throwable?) {
                                throwable?.printStackTrace()
                                hideProgress()
                            }
                        })
        )
    }

    private fun validateAndProceed() {
        // Reads the calendar's own selection, which is kept apart from the selectedDate field set
        // by the click listener.
        val selectedDates = view?.findViewById<CalendarView>(ViewIds.calendarView)!!.selectedDates.firstOrNull()
        if (selectedDates == null) {
            activity?.showDialog("Select Pickup Date", getString(R.string.ok), NoPickupDateDialogListener)
            return
        }

        if(selectedDate == null) {
            activity?.showDialog("Select Valid Available Date", getString(R.string.ok), NoValidDateDialogListener)
            return
        }

        // Formatted the same way as EPDDate so the two strings can be compared directly.
        val formattedDate = selectedDate?.toString("yyyy-MM-dd").toString()
        // If no fetched record has exactly this date string, the run block shows a dialog and
        // returns from validateAndProceed.
        collectionDates?.firstOrNull { it.EPDDate?.contentEquals(formattedDate) == true } ?: run {
            activity?.showDialog("Select Valid Available Date", getString(R.string.ok), NoAvailableDateDialogListener)
            return
        }

        val args : Bundle = Bundle()
        // The next screen receives the date under the key "OrderDate" in yyyy-MM-dd form.
        args.putString("OrderDate", selectedDate?.toString("yyyy-MM-dd").toString())
        (activity as SlidingContent).OpenCompanyListing(args, SlidingContent.FRAGMENT_DELIVERY_BOY_ORDER_HISTORY)
    }

    private fun init() {
        setupToolbar()
        view?.findViewById<RelativeLayout>(ViewIds.rlCollectionCenter)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_COLLECTION_CENTERS)
            }

        })
        view?.findViewById<AppCompatTextView>(ViewIds.tvContinue)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                validateAndProceed()
            }

        })

        view?.findViewById<CalendarView>(ViewIds.calendarView)!!.setOnDayClickListener(object : OnDayClickListener {
            override fun onDayClick(eventDay: EventDay) {
                // The Calendar month is zero-based and withDate expects 1-12, hence the +1.
                // withDate keeps the current time of day, which the yyyy-MM-dd comparison ignores.
                eventDay!!.calendar!!.let {
                    val currentDate = DateTime().withDate(it.get(Calendar.YEAR),
                            it.get(Calendar.MONTH) + 1,
                            it.get(Calendar.DAY_OF_MONTH))

                    selectedDate = currentDate
                    // Shown to the user as dd/MM/yyyy, while validation uses yyyy-MM-dd.
                    view?.findViewById<AppCompatTextView>(ViewIds.tvSelectedDate)!!.setText(selectedDate?.toString("dd/MM/yyyy"))
                }
            }
        })

        customerInfo?.let {
            view?.findViewById<AppCompatTextView>(ViewIds.tvCollectionCenter)!!.setText(it.city ?:"")
        }

        // The fetch runs last, after every listener is in place.
        loadDeliveryDates()
    }

    /**
     * Both progress helpers use !!, so calling them once the view is gone throws.
     */
    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)!!.visible()
    }

    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)!!.gone()
    }


}
