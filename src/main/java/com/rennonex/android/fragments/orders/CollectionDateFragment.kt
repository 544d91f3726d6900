/*
 * Lets the user pick a collection center and a pickup date, then passes both to the host
 * SlidingContent activity. setCollectionCenter stores the center, shows its title and fetches that
 * center's dates in the background, marking each one on the calendar and keeping the list in
 * availableDates. A calendar tap sets selectedDate, and the continue button runs
 * validateAndProceed. That method checks the center, the calendar selection, the tapped date and a
 * match in availableDates before sending them on in a Bundle. The view must exist before
 * setCollectionCenter is called, because it uses requireView.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.CollectionCenterDate
import com.rennonex.android.reportit.model.CollectionCenterDateListRS
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.util.Calendar

class CollectionDateFragment : BaseFragment() {

    /**
     * Null until setCollectionCenter runs; while null, validateAndProceed stops at its first
     * check.
     */
    private var collectionCenter: CollectionCenterItem? = null
    /**
     * Set only by a calendar day click, and later formatted as yyyy-MM-dd to match EPDDate values.
     */
    private var selectedDate: DateTime? = null
    /**
     * Replaced by the records of each successful fetch, so it becomes null when a response has no
     * records.
     */
    private var availableDates: List<CollectionCenterDate>? = arrayListOf()

    /**
     * Looks the progress bar up in the current view each time; requireView throws once the view is
     * gone.
     */
    fun showProgress() {
        val progressBar: ProgressBar = requireView().findViewById(ViewIds.progress)
        progressBar.visible()
    }

    fun hideProgress() {
        val progressBar: ProgressBar = requireView().findViewById(ViewIds.progress)
        progressBar.gone()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_admin_collection_date_selection, container, false)
    }

    /**
     * Activity created call
     *
     * @param savedInstanceState Bundle
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Besides storing the center, this triggers a new date fetch each time; a null center is
     * fetched with an empty profile id.
     */
    fun setCollectionCenter(collectionCenter: CollectionCenterItem?) {
        this.collectionCenter = collectionCenter
        val tvCollectionCenter: TextView = requireView().findViewById<AppCompatTextView>(ViewIds.tvCollectionCenter)
        tvCollectionCenter.text = collectionCenter?.getTitle()

        fetchCollectionDates()
    }

    /**
     * Runs the request on the io scheduler and handles its result on the main thread; the
     * subscription goes into compositeDisposable from BaseFragment.
     */
    private fun fetchCollectionDates() {
        showProgress()

        val client = ApiClient.getClient(activity!!).create(MarketApiService::class.java)
        // A missing profile id or token is sent as an empty string rather than skipping the
        // request.
        compositeDisposable.add(
            client.getAdminCollectionCenterDateList(
                "sp_order-pickup-date-list-adv",
                collectionCenter?.getProfileId() ?: "",
                customerInfo?.token ?: "",
                Utils.getAndroidID(activity)
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<CollectionCenterDateListRS> {

                @Throws(Exception::class)
                override fun accept(rs: CollectionCenterDateListRS?) {
                    // Drops the response when the view is gone or the fragment is hidden, so the
                    // requireView calls below do not throw.
                    if(view == null || !isVisible) {
                        return
                    }

                    hideProgress()
                    rs?.let {
                        val events: MutableList<EventDay> = arrayListOf()
                        // Each EPDDate must be in yyyy-MM-dd form; parseDateTime throws on any
                        // other text.
                        val formatter = DateTimeFormat.forPattern("yyyy-MM-dd")
                        availableDates = rs.records
                        rs.records?.forEach {
                            val startDate = formatter.parseDateTime(it.EPDDate)
                            val calendar = Calendar.getInstance()
                            // Joda months run 1 to 12 and Calendar months run 0 to 11, so a record
                            // in month 3 becomes Calendar month 2; the time of day stays as now.
                            calendar.set(startDate.year, startDate.monthOfYear - 1, startDate.dayOfMonth)

                            events.add(EventDay(calendar, R.drawable.event_indicator))
                        }
                        // setEvents replaces every marker from an earlier fetch with this
                        // response's dates.
                        requireView().findViewById<CalendarView>(ViewIds.calendarView).setEvents(events)

                        requireView().findViewById<CalendarView>(ViewIds.calendarView)?.invalidate()
                    }
                }
            }, object : Consumer<Throwable?> {

                @Throws(Exception::class)
                override fun accept(e: Throwable?) {
                    // On failure the calendar and availableDates keep whatever the previous fetch
                    // left.
                    e?.printStackTrace()
                    hideProgress()
                }
            }))
    }

    /**
     * Checks run in a fixed order, and each failure shows its own dialog and stops: center,
     * calendar selection, tapped date, then a match in the fetched dates.
     */
    private fun validateAndProceed() {
        if (collectionCenter == null) {
            activity?.let {
                it.showDialog("Select Collection Center")
            }
            return
        }

        // Only the first of the calendar's selected dates is considered.
        val selectedCalendarDate = requireView().findViewById<CalendarView>(ViewIds.calendarView).selectedDates.firstOrNull()
        if (selectedCalendarDate == null) {
            activity?.let {
                it.showDialog("Select Pickup Date",getString(R.string.ok),CenterDismissListener)
            }
            return
        }

        // The calendar can report a selection while selectedDate is still null, because
        // selectedDate is set only in the day-click handler.
        if(selectedDate == null) {
            activity?.let {
                it.showDialog(
                    "Select Valid Available Date",
                    getString(R.string.ok),
                    BookingDateDismissListener
                )
            }
            return
        }

        // The match is an exact string comparison with zero-padded yyyy-MM-dd, so an EPDDate
        // written without leading zeros never matches.
        val availableDate = availableDates?.firstOrNull {
            it.EPDDate?.contentEquals(selectedDate?.toString("yyyy-MM-dd").toString()) == true
        }

        if(availableDate == null) {
            activity?.let {
                it.showDialog(
                    "Select Valid Available Date",
                    getString(R.string.ok),
                    AvailableDateDismissListener
                )
            }
            return
        }

        // The center is stored under its class's simple name and the date under "OrderDate" as
        // yyyy-MM-dd; the cast below throws if the host is not SlidingContent.
        val bundle = Bundle()

        bundle.putParcelable(CollectionCenterItem::class.java.simpleName, collectionCenter)
        bundle.putString("OrderDate", selectedDate?.toString("yyyy-MM-dd").toString())

        (activity as SlidingContent).OpenCompanyListing(
            bundle,
            SlidingContent.FRAGMENT_ADMIN_ORDERS_COLLECTION_CENTER
        )

    }

    /**
     * Wires the center row to open the center list, the continue button to validation, and
     * calendar taps to selectedDate.
     */
    private fun init() {
        setupToolbar()

        requireView().findViewById<RelativeLayout>(ViewIds.rlCollectionCenter).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_COLLECTION_CENTERS)
            }
        })


        requireView().findViewById<AppCompatTextView>(ViewIds.tvContinue).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                validateAndProceed()
            }
        })

        requireView().findViewById<CalendarView>(ViewIds.calendarView).setOnDayClickListener(object :OnDayClickListener {
            override fun onDayClick(eventDay: EventDay) {
                // Set year, month and day together so a day missing from the current month is not rejected
                selectedDate = DateTime()
                    .withDate(
                        eventDay.calendar!![Calendar.YEAR],
                        eventDay.calendar!![Calendar.MONTH] + 1,
                        eventDay.calendar!![Calendar.DAY_OF_MONTH]
                    )

                // Shows the date as dd/MM/yyyy, while validation and the Bundle use yyyy-MM-dd.
                requireView().findViewById<TextView>(ViewIds.tvSelectedDate).text = selectedDate?.toString("dd/MM/yyyy")
            }
        })

    }

    /**
     * Reuses the shared toggle icon as a back button that forwards to the activity's back
     * handling.
     */
    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }
        })
    }
}
