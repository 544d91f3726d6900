/*
 * Shows businesses of one service category passed in the arguments, optionally narrowed to a city
 * picked in a dialog, with a distance to each from the device's location when a fix is known. Once
 * the view exists, init reads the arguments, sets the title and back button, checks GPS, builds
 * the list and wires the city picker. loadBusinesses fetches on an IO thread, keeps only records
 * whose category id matches, stores them in items and hands off to calculateDistances.
 * calculateDistances fills in distances, copies the list into the adapter and switches the
 * empty-state view. A first location fix and each city pick start a fresh load.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.api.ApiService
import com.rennonex.android.fragments.business.model.BusinessItem
import com.rennonex.android.fragments.business.model.BusinessServiceCategory
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.CityItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import location.tracking.LocationListener
import location.tracking.LocationTracker

class BusinessListingFragment : BaseFragment() {

    /**
     * Read from the arguments under the class's simple name; while null, the filter compares
     * against an empty id, so only records with an empty category id match.
     */
    private var category: BusinessServiceCategory? = null
    private var adapter: CategoryAdapter? = null
    /**
     * While null, the request sends an empty city string.
     */
    private var selectedCity: CityItem? = null
    /**
     * Records kept by the last successful load; calculateDistances writes their distance and then
     * copies them into the adapter's separate list.
     */
    private val items: MutableList<BusinessItem> = ArrayList()

    /**
     * When onActivityResult gets a result with this code, it runs checkGps again.
     */
    private val requestCode = 100
    private var locationProvider: LocationTracker? = null
    /**
     * Stays null until the listener's first fix; while null, calculateDistances leaves every
     * distance unset.
     */
    private var currentLocation: Location? = null
    /**
     * Acts as a one-shot fix: updates stop after the first location, and the list is loaded again
     * then so distances can be filled in.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            val lat = location.latitude
            val lang = location.longitude
            val latlang = String.format("%f,%f", lat, lang)
            Logger.d("Location received : $latlang")
            locationProvider?.removeUpdates()

            currentLocation =location
            // After onDestroyView the view is null, and loadBusinesses with its callbacks depends
            // on requireView, so a late fix is ignored.
            if (view != null)
                loadBusinesses()
        }
    }

    /**
     * checkGps starts a load before setupRecyclerView creates the adapter, and this works because
     * observeOn(mainThread) posts the result, so it can only arrive after init returns.
     */
    private fun init() {
        getStoreItemForParent()
        if (arguments != null &&
            requireArguments().containsKey(BusinessServiceCategory::class.java.simpleName)
        )
            category = arguments?.getParcelable(
                BusinessServiceCategory::class.java.simpleName
            )
        // A "title" argument replaces the default services title.
        if (arguments != null && requireArguments().containsKey("title")) {
            val stitle = arguments?.getString("title")
            requireView().findViewById<TextView>(ViewIds.tvScreenTitle).text = stitle
        }else{
            requireView().findViewById<TextView>(ViewIds.tvScreenTitle).text = getString(R.string.str_bottom_menu_services)

        }
        setupToolbar()

        checkGps()
        setupRecyclerView()

        setupCityPicker()


    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A matching code reloads the list and, if GPS is now on, starts tracking.
        if (requestCode==this.requestCode)
            checkGps()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_business_listing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.init()
    }

    /**
     * The list loads at once. With GPS on, it loads again on the first location so distances can
     * be filled in. With GPS off, distances stay unset.
     */
    private fun checkGps() {
        // Runs only while attached, because the cast of a null activity would throw.
        val manager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Both branches load at once; only the GPS-on branch also starts tracking.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            loadBusinesses()
            requestLocation()
        } else {
            loadBusinesses()
        }
    }

    /**
     * Each call adds another subscription to compositeDisposable. A finishing activity skips the
     * request, and the progress bar shows until the result is handled.
     */
    private fun loadBusinesses() {
        activity?.let {
            if (it.isFinishing)
                return
            showProgress()
            compositeDisposable.add(
                ApiClient.getClient(requireActivity())!!.create(ApiService::class.java)
                    .getBusinessList("m-business-list", selectedCity?.city ?: "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The response can arrive after the view or activity is gone, so it is
                            // dropped then.
                            if (view != null && activity != null && !requireActivity().isFinishing) {
                                it?.let {

                                    // A response that is not a success only hides progress, and
                                    // the previous items and adapter contents stay on screen.
                                    if (it.isSuccess) {
                                        val items = run {
                                            // Null or empty records become an empty list, so
                                            // calculateDistances ends by showing the no-data view.
                                            if (it.records.isNullOrEmpty()) {
                                                emptyList()
                                            } else {

                                                it.records
                                            }
                                        }
                                        // The id must match exactly: with category id "5", a
                                        // record with id "5" is kept, "50" is dropped, and a
                                        // record with no categoryRecord is dropped.
                                        val filtered = items.filter {
                                            it.categoryRecord != null &&
                                                it.categoryRecord?.mBCategoryId != null &&
                                                it.categoryRecord?.mBCategoryId!!.contentEquals(category?.mBCategoryId ?: "")
                                        }
                                        // Here this.items is the fragment's field, shadowed by the
                                        // local items above; it is replaced, not appended to.
                                        this.items.clear()
                                        this.items.addAll(filtered)

                                        calculateDistances()
                                    } else hideProgress()


                                }
                            }
                        },
                        {
                            // On an error the progress bar hides and the list keeps its earlier
                            // contents.
                            it.printStackTrace()
                            hideProgress()
                        }
                    )
            )
        }
    }

    private fun requestLocation() {
        // An earlier tracker is stopped before it is replaced, so only one listener stays
        // registered.
        locationProvider?.removeUpdates()
        locationProvider = LocationTracker(requireActivity()).apply {
            listener = locationListener
        }

        locationProvider?.startSharing()
    }

    override fun onDestroyView() {
        // Updates are stopped when the view goes away, so no fix arrives for a destroyed view.
        locationProvider?.removeUpdates()
        super.onDestroyView()
    }

    private fun showProgress() {
        // requireView throws when there is no view, and the catch turns that into a logged no-op.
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

    private fun setupRecyclerView() {
        // Tapping a row passes that item, parceled under BusinessItem's simple name, to the host
        // activity, which must be a SlidingContent.
        adapter = CategoryAdapter(
            mutableListOf()
        ) {
            val bundle = Bundle().apply {
                putParcelable(BusinessItem::class.java.simpleName, it)
            }
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_BUSINESS_DETAIL)

        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    /**
     * Holds its own list, separate from the fragment's items; setItems copies entries into it.
     */
    private class CategoryAdapter(
        val items: MutableList<BusinessItem>,
        val onItemClick: (item: BusinessItem) -> Unit
    ) :
        RecyclerView.Adapter<CategoryAdapter.ServiceViewHolder>() {

        inner class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivImage = itemView.findViewById<CircleImageView>(ViewIds.ivImage)
            val tvTitle = itemView.findViewById<AppCompatTextView>(ViewIds.tvTitle)
            val tvSubTitle = itemView.findViewById<AppCompatTextView>(ViewIds.tvSubTitle)
            val tvDistance = itemView.findViewById<AppCompatTextView>(ViewIds.tvDistance)

            init {
                itemView.setOnClickListener {
                    val position = adapterPosition
                    // adapterPosition can be -1 or stale while the list changes, so such clicks
                    // are dropped.
                    if (position in items.indices) onItemClick(items[position])
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Clears everything and inserts everything without diffing; with 3 old and 5 new rows it
         * notifies removal of 0..3 and then insertion of 0..5. The argument must not be this
         * adapter's own items, because clear() would empty it before addAll.
         */
        fun setItems(list: List<BusinessItem>) {
            val oldCount = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldCount)
            items.addAll(list)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_business_service_item, parent, false)
            return ServiceViewHolder(v)
        }

        override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
            val t = items[position]
            // Null fields show as empty text or an empty image path.
            holder.ivImage.loadImage(t.thumbFileName ?: "")
            holder.tvTitle.text = t.businessName ?: ""
            holder.tvSubTitle.text = t.details ?: ""
            // Stays empty until calculateDistances has set a distance for the record.
            holder.tvDistance.text = t.distance ?: ""
        }
    }


    private fun updateEmptyState() {
        try {
            // True only for an existing adapter with an empty list: the no-data text then replaces
            // the list, and in any other case the list shows.
            if (adapter != null && adapter?.items != null&&adapter?.items?.isEmpty()==true) {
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

    private fun setupCityPicker() {
        requireView().findViewById<RelativeLayout>(ViewIds.rlCity).setOnClickListener {
            // The chosen city is stored, shown, and used as the filter for a fresh load.
            CityDialogFragment { item ->
                selectedCity = item
                requireView().findViewById<AppCompatTextView>(ViewIds.tvCity).text =
                    selectedCity?.city ?: ""
                loadBusinesses()
            }.apply {
                show(this@BusinessListingFragment.childFragmentManager, tag)
            }
        }
    }

    /**
     * Runs after each successful load, so records get a distance only when a fix already exists.
     */
    private fun calculateDistances() {

        if (currentLocation!=null) {
            items.forEach {
                // Records missing either coordinate are skipped and keep their earlier distance
                // value.
                if (currentLocation!=null && it.latitude != null && !it.latitude.isNullOrEmpty() && it.longitude != null && !it.longitude.isNullOrEmpty())
                    // Formatted to two decimals with a " KM" suffix; a result of 3.14159 becomes
                    // "3.14 KM".
                    it.distance = "${String.format(
                        "%.2f",
                        Utils.distance(
                            currentLocation!!.latitude,
                            currentLocation!!.longitude,
                            it.latitude?.toDouble() ?: 0.0,
                            it.longitude?.toDouble() ?: 0.0,
                            ""
                        )
                    )} KM"
            }
        }
        // Runs whether or not a location is known, so the list always appears after a successful
        // load.
        adapter?.setItems(items)
        hideProgress()
        updateEmptyState()
    }
}
