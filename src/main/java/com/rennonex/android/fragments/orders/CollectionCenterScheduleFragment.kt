/*
 * Shows a week schedule for one collection center. Once the activity is created, init reads a
 * company map from the fragment arguments, sets the screen title and profile id, attaches an empty
 * adapter and then requests the schedule records. The request runs on an IO thread and its result
 * comes back on the main thread. There the progress bar is hidden and the adapter's rows are
 * replaced. The adapter keeps the mutable list it was built with, so the fragment changes rows
 * only through replaceItems. Every helper calls requireView, so init can only run after
 * onCreateView has returned the inflated layout.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.ViewIds
import com.rennonex.android.AppHelper
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.CollectionCenterSchedule
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Logger
import com.telvenor.cambodianess.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollectionCenterScheduleFragment : BaseFragment() {
    private var companyParams: HashMap<String, String>? = null
    /**
     * Starts empty and stays empty when there are no arguments; a null value is sent to the
     * service as an empty string.
     */
    private var profileId: String? = ""
    private var adapter: ScheduleAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_market_clc_schedule, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun init() {
        setupToolbar()
        arguments?.let {
            // The map must be stored under this key, and the cast assumes it holds string keys and
            // string values.
            companyParams = it.getSerializable("CompanyHashmap") as HashMap<String, String>
            val title = AppHelper.combineTitles(companyParams?.get("Title"), companyParams?.get("Title2"))
            // The two title entries are combined by AppHelper, and the fixed suffix " - Week
            // Schedule" is then added to the result.
            requireView().findViewById<AppCompatTextView>(ViewIds.txtScreenTitle).text = "$title - Week Schedule"
            profileId = companyParams?.get("ProfileId")
        }

        // The adapter must exist before loadSchedules runs, so that the response callback has a
        // non-null adapter to fill.
        setupRecyclerView()
        loadSchedules()
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            visible()
            setImageResource(R.drawable.back_dark)
            setOnClickListener { activity?.onBackPressed() }
        }
    }

    private fun setupRecyclerView() {
        val items = mutableListOf<CollectionCenterSchedule>()
        adapter = ScheduleAdapter(items)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
            DividerItemDecoration(
                activity!!,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun loadSchedules() {
        // With no connection, or with airplane mode on, nothing is requested: no progress is shown
        // and the list stays empty.
        if (!Logger.isConnected(activity) || Logger.isAirplaneModeOn(activity)) {
            return
        }

        showProgress()

        // The subscription is added to the inherited compositeDisposable instead of being dropped.
        compositeDisposable.add(
            ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .getVehicleManufacturerList("sp_clc_week_schedule-list", profileId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ schedules ->
                    hideProgress()

                    // A null response leaves the rows unchanged, while a response with null
                    // records clears them by passing an empty list.
                    schedules?.let {
                        adapter?.replaceItems(it.records ?: emptyList())
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    // On failure the stack trace is printed and the progress bar is hidden, and
                    // any rows already shown stay in place.
                    hideProgress()
                })
        )
    }

    private inner class ScheduleAdapter(private val items: MutableList<CollectionCenterSchedule>) :
        RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {

        /**
         * Replaces the contents of the same list the adapter was built with, then reports the new
         * rows as inserted starting at position 0.
         */
        fun replaceItems(newItems: List<CollectionCenterSchedule>) {
            items.clear()
            items.addAll(newItems)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.cell_title_subtitle_item, parent, false)
            return ScheduleViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
            val item = items[position]

            holder.tvTitle.text = item.weekDayTitle ?: ""
            // Builds the subtitle as a range: fromTime and toTime each go through Common's
            // hhmmss-to-hhmm conversion and are joined by " to ".
            holder.tvSubTitle.text = "${Common.convert_date_hhmmss_to_hhmm(item.fromTime)} to ${Common.convert_date_hhmmss_to_hhmm(item.toTime)}"
        }

        inner class ScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTitle = itemView.findViewById<AppCompatTextView>(ViewIds.tvTitle)
            val tvSubTitle = itemView.findViewById<AppCompatTextView>(ViewIds.tvSubTitle)
        }
    }

    /**
     * Both progress helpers look the bar up on every call, so the fragment's view must still exist
     * when the response arrives.
     */
    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }
}
