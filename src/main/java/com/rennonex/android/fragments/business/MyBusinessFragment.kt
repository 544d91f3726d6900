/*
 * Shows the signed-in customer's businesses in a list, with a distance to each business once a GPS
 * fix is known. When the view is created, init sets the title and toolbar and runs the provider
 * check, which loads the list from the API and, if GPS is on, starts one-shot tracking. A fix is
 * stored in location and triggers a second load, so the distances are filled in on that pass. Each
 * successful load replaces the fragment's services list, computes distances and hands a copy to
 * the private adapter, whose contents also decide the empty state.
 */
package com.rennonex.android.fragments.business

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.api.ApiService
import com.rennonex.android.fragments.business.model.BusinessItem
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.MyDialogListener
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import location.tracking.LocationListener
import location.tracking.LocationTracker

class MyBusinessFragment : BaseFragment() {

    private var adapter: ServiceAdapter? = null

    /**
     * Last fix from the tracker; null until the first fix, and while null updateDistances leaves
     * every item's distance as the API returned it.
     */
    private var location: Location? = null
    private var locationHelper: LocationTracker? = null

    /**
     * Compared with the request code in onActivityResult; a match re-runs the provider check.
     */
    private val addBusinessRequestCode = 100

    // Model holder
    private var services = mutableListOf<BusinessItem>()

    /**
     * Reacts to the first fix only, because it removes the updates straight away, then reloads so
     * that distances can be computed from this position.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            val msg = String.format("%f,%f", location.latitude, location.longitude)
            Logger.d("Location received : $msg")

            locationHelper?.removeUpdates()
            this@MyBusinessFragment.location = location

            // A fix can arrive after the view is gone, and loading then would touch views that no
            // longer exist.
            if (view != null) {
                loadBusinesses()
            }
        }
    }

    private fun init() {

        getStoreItemForParent()

        // A "title" argument overrides the default services title; no arguments, or arguments
        // without that key, fall back to the string resource.
        if (arguments == null || !arguments!!.containsKey("title")) {
            requireView().findViewById<TextView>(ViewIds.tvScreenTitle).text = getString(R.string.str_bottom_menu_services)
        } else {
            val title = arguments?.getString("title")
            requireView().findViewById<TextView>(ViewIds.tvScreenTitle).text = title
        }

        setupToolbar()
        // This starts the request right away, but the result is posted to the
        // main thread after init returns, so the adapter set up below already exists by the time
        // updateDistances uses it.
        checkLocationProvider()
        setupRecyclerView()
        setupAddButton()
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            visible()
            setImageResource(R.drawable.back_dark)
            setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Both branches load the list at once, so it shows even without GPS; with GPS on, the list is
     * loaded a second time when the first fix arrives, this time with distances.
     */
    private fun checkLocationProvider() {
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (isEnabled) {
            loadBusinesses()
            startLocationUpdates()
        } else {
            loadBusinesses()
        }
    }

    /**
     * The adapter gets its own new list rather than services, so later replacements copy items
     * into it instead of sharing the fragment's list.
     */
    private fun setupRecyclerView() {
        val items = mutableListOf<BusinessItem>()
        // A row opens the business to edit.
        adapter = ServiceAdapter(items) { item ->
            (activity as SlidingContent).OpenCompanyListing(
                Bundle().apply { putParcelable(BusinessItem::class.java.simpleName, item) }, SlidingContent.FRAGMENT_ADD_BUSINESS)
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(dividerItemDecoration)
    }

    private fun setupAddButton() {
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAddBusiness).setOnClickListener {
            // Only a customer with a non-empty phone may add a business; others see the login
            // prompt, whose OK button switches the bottom view to login.
            if (customerInfo?.phone?.isNotEmpty() == true) {
                (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_ADD_BUSINESS)
            } else {
                Logger.makeText(activity!!, getString(R.string.strLoginValidation), object : MyDialogListener {
                    override fun onOkSelected(msg: String?) {
                        try {
                            if (Logger.dialog != null) {
                                Logger.dialog.cancel()
                            }
                            (activity as SlidingContent).updateLoginToBottomView()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onCancelSelected(msg: String?) {

                    }

                    override fun onQRCodeScanSelected() {

                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Coming back from the add screen re-runs the provider check, which reloads straight away
        // and again on a new fix when GPS is on.
        if (requestCode == addBusinessRequestCode) {
            checkLocationProvider()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_business_listing_mybusiness, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    // API Response Handling
    fun loadBusinesses() {
        // No request is made while there is no activity or it is closing, because the API client
        // is built from the activity.
        if (activity == null || activity!!.isFinishing) {
            return
        }

        showProgress()

        // The request runs on the IO scheduler and delivers on the main thread; adding it to
        // compositeDisposable ties its lifetime to that container rather than to this call.
        compositeDisposable.add(ApiClient.getClient(activity!!)
            .create(ApiService::class.java)
            .getBusinessList("m-business-list", token = customerInfo?.token ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (view == null || activity == null || activity!!.isFinishing || response == null) {
                    return@subscribe
                }
                // On success the records replace services, and a null record list counts as empty,
                // so the list and the empty state are both cleared.
                if (response.isSuccess) {
                    val items: List<BusinessItem> = response.records ?: emptyList()
                    services.apply {
                        clear()
                        addAll(items)
                    }
                    updateDistances()
                } else {
                    // A failed response only hides the progress, so the previously shown rows stay
                    // on screen.
                    hideProgress()
                }
            }, { error ->
                error.printStackTrace()
                hideProgress()
            }))
    }

    override fun onDestroyView() {
        // Stops tracking so that no fix arrives for a view that has been destroyed.
        locationHelper?.removeUpdates()
        super.onDestroyView()
    }

    private fun updateDistances() {
        // Each item with both coordinates gets a distance string; items missing either coordinate
        // keep whatever distance they already had.
        location?.let { loc ->
            for (item in services) {
                if (item.latitude.isNullOrEmpty() || item.longitude.isNullOrEmpty()) {
                    continue
                }
                val serviceLatitude = item.latitude!!.toDouble()
                val serviceLongitude = item.longitude!!.toDouble()

                // The result is rounded to two decimals and given a unit: for example, 3.456
                // becomes "3.46 KM".
                val format = Utils.distance(loc.latitude, loc.longitude, serviceLatitude, serviceLongitude, "")
                val distance = String.format("%.2f", format)
                item.distance = "$distance KM"
            }
        }
        // Runs whether or not a fix exists, so this is the one place where a successful load
        // reaches the screen and the progress is hidden.
        adapter?.replaceServices(services)
        hideProgress()

        updateEmptyState()
    }

    private fun showProgress() {
        try {
            requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination).visible()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideProgress() {
        try {
            requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination).gone()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateEmptyState() {
        try {
            // The check uses the adapter's list, which holds the same items as services after each
            // replacement.
            if (adapter?.services?.isEmpty() == true) {
                requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).visible()
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).gone()
            } else {
                requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).gone()
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visible()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startLocationUpdates() {
        // Stops any earlier tracker first, so re-running the provider check from onActivityResult
        // does not leave two trackers sending fixes.
        locationHelper?.removeUpdates()
        locationHelper = LocationTracker(activity!!)
        locationHelper?.listener = locationListener
        locationHelper?.startSharing()
    }

    private class ServiceAdapter(
        val services: MutableList<BusinessItem>,
        val onItemClick: (BusinessItem) -> Unit
    ) : RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder>() {

        override fun getItemCount() = services.size

        fun replaceServices(services: MutableList<BusinessItem>) {
            val oldSize = this.services.size
            // Clearing first and then adding works because the argument is a different list; every
            // old row is reported removed and every new row inserted.
            this.services.clear()
            notifyItemRangeRemoved(0, oldSize)
            this.services.addAll(services)
            notifyItemRangeInserted(0, this.services.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_business_service_item, parent, false)
            return ServiceViewHolder(view)
        }

        override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
            val item = services[position]
            holder.ivImage.loadImage(item.thumbFileName ?: "")
            holder.tvTitle.text = item.businessName ?: ""
            holder.tvSubTitle.text = item.details ?: ""
            holder.tvDistance.text = item.distance ?: ""
        }

        inner class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivImage: CircleImageView = itemView.findViewById(ViewIds.ivImage)
            val tvTitle: AppCompatTextView = itemView.findViewById(ViewIds.tvTitle)
            val tvSubTitle: AppCompatTextView = itemView.findViewById(ViewIds.tvSubTitle)
            val tvDistance: AppCompatTextView = itemView.findViewById(ViewIds.tvDistance)

            init {
                view.setOnClickListener {
                    // adapterPosition can be outside the list while the layout is changing, so the
                    // range check skips such clicks.
                    val position = adapterPosition
                    if (position in services.indices) onItemClick(services[position])
                }
            }
        }
    }
}
