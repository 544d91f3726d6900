/*
 * Shows a list of stores, either for the saved country or, in bookmark mode, the user's bookmarks,
 * fetched from the API with RxJava. Once the view exists, init reads the mode, sets the title and
 * menu, loads the saved country and builds the adapter. It then either waits for one GPS fix or
 * loads at once. Each successful response replaces storeList, which updateDistanceAndList tags
 * with distances from lastLocation and copies into StoreAdapter before it updates the empty-data
 * text. Tapping a row opens the store detail screen, and the select button saves the item and
 * restarts the main activity.
 */
package com.rennonex.android.eafro.presentation.screens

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

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.rennonex.android.AppHelper
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.api.ApiService
import com.rennonex.android.eafro.presentation.SelectCountryActivity
import com.rennonex.android.eafro.presentation.SelectionOfeAfroActivity
import com.rennonex.android.model.ParseSearchCountry
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.store.StoreItem
import com.rennonex.android.store.StoreListResponse
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import location.tracking.LocationListener
import location.tracking.LocationTracker

class StoreListFragment : BaseFragment() {

    /**
     * Created in setupRecyclerView and nullable, so updateDistanceAndList and updateEmptyState
     * skip it if they run before that point.
     */
    private var storeAdapter: StoreAdapter? = null
    private var loading: Boolean = false

    private var locationClient: LocationTracker? = null
    /**
     * Set by the first fix from the tracker. It stays null when GPS is off, and then
     * updateDistanceAndList leaves each item's distance as it came.
     */
    private var lastLocation: Location? = null
    private lateinit var rootView: View
    /**
     * Decoded from the "pref_country_current" preference. Its countryId filters the non-bookmark
     * request and is sent as an empty string while this is null.
     */
    private var selectedCountry: ParseSearchCountry? = null
    /**
     * Read from the "isBookmark" argument in init and false when that is absent. It picks the
     * title and the endpoint, and decides whether a missing country opens the picker.
     */
    private var bookmarkMode: Boolean = false
    /**
     * Compared in onActivityResult to decide whether checkLocationAndLoad runs again.
     */
    private val requestCode = 100
    /**
     * Holds the latest response records. The adapter keeps its own list, filled from this one in
     * updateItems, so both lists refer to the same StoreItem objects.
     */
    private var storeList: MutableList<StoreItem> = ArrayList()

    /**
     * Asks for confirmation before opening SelectionOfeAfroActivity from the toolbar menu; cancel
     * only dismisses the dialog.
     */
    private fun changeStoreDialog() {
        context?.showDialog(
            message = getString(R.string.change_store_ques),
            positiveButton = getString(R.string.yes),
            onPositiveButtonClick = { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(requireContext(), SelectionOfeAfroActivity::class.java)
                startActivity(intent)
            },
            negativeButton = getString(R.string.cancel),
            onNegativeButtonClick = { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        )
    }

    private fun setupRecyclerView() {
        // A row tap passes the item as a Parcelable, keyed by the simple name of the StoreItem
        // class, to the store detail fragment of SlidingContent. The cast requires the host
        // activity to be SlidingContent.
        storeAdapter = StoreAdapter(mutableListOf(), onItemClick = { storeItem ->
            val bundle = Bundle()
            bundle.putParcelable(StoreItem::class.java.simpleName, storeItem)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_STORE_DETAIL)
        }, onCallClick = { storeItem ->
            val json = Gson().toJson(storeItem)
            PreferenceConnector.writeString(requireContext(), "pref_store", json)
            MyApplication.selectedTab = 0
            val intent = Intent(requireContext(), SlidingContent::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(intent)
        })

        // Uses requireView, so this must run after onViewCreated, as init ensures.
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.adapter = storeAdapter

        recyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    /**
     * Handles the response the same way as the country request, but asks for the user's bookmarks
     * with the customer token (empty when there is no customer) and the device token.
     */
    private fun getBookmarkList() {
        showProgress()
        val apiService = ApiClient.getClient(activity!!).create(ApiService::class.java)
        compositeDisposable.add(
            apiService.getListing(
                "profile-bookmark-my-list",
                customerInfoM?.token ?: "",
                deviceToken = Utils.getDeviceToken(requireActivity())
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: StoreListResponse? ->
                        hideProgress()
                        loading = false
                        if (response == null) {
                        } else if (!response.isSuccess) {
                            hideProgress()
                        } else {
                            // The list is replaced rather than appended to, so a repeated load
                            // after onActivityResult does not duplicate rows.
                            storeList.clear()
                            storeList.addAll(response.records ?: listOf())
                            updateDistanceAndList()
                        }
                    },
                    { throwable: Throwable ->
                        hideProgress()
                        throwable.printStackTrace()
                        loading = false
                    }
                ))
    }

    /**
     * The try block matters because requireView throws IllegalStateException when a response
     * arrives after the fragment's view is gone.
     */
    private fun showProgress() {
        try {
            val llProgressPagination = requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination)
            llProgressPagination.visible()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * txtNoData shows only when the adapter exists and holds no items. Otherwise the list stays
     * visible, including before the adapter is built.
     */
    private fun updateEmptyState() {
        try {
            val list = storeAdapter?.items
            val txtNoData = requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData)
            val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)

            if (list != null && list.isEmpty()) {
                txtNoData.visible()
                recyclerView.gone()
            } else {
                txtNoData.gone()
                recyclerView.visible()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters: bookmarkMode must be read before setupToolbar and loadSavedCountry use it,
     * and the adapter must exist before checkLocationAndLoad can deliver results into it.
     */
    private fun init() {
        if (arguments != null && requireArguments().containsKey("isBookmark")) {
            bookmarkMode = requireArguments().getBoolean("isBookmark")
        }

        setupToolbar()
        loadSavedCountry()
        setupRecyclerView()
        checkLocationAndLoad()
    }

    /**
     * The title depends on bookmarkMode. The menu icon is made visible and opens
     * changeStoreDialog.
     */
    private fun setupToolbar() {
        val title = requireView().findViewById<TextView>(ViewIds.tvScreenTitle)
        if (bookmarkMode) {
            title.text = getString(R.string.my_school_bookmarks)
        } else {
            title.text = getString(R.string.schools)
        }
        val ivMenu = requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting)
        ivMenu.visible()
        ivMenu.setImageResource(R.drawable.ic_bottom_more_black)
        ivMenu.setOnClickListener {
            changeStoreDialog()
        }
    }

    /**
     * Any result with request code 100 repeats the location check and reload; other codes only
     * reach the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            checkLocationAndLoad()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.rootView = inflater.inflate(R.layout.fragment_store_listing, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    // With GPS on, the list is loaded once a location fix arrives so distances can be shown
    private fun checkLocationAndLoad() {
        // Only the GPS provider is checked. If GPS is off, the list loads at once with no
        // location, even when network location is on.
        val lm = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startLocationUpdates()
        } else {
            loadStoresFromApi()
        }
    }

    private fun loadSavedCountry() {
        val countryStr =
            PreferenceConnector.readString(requireContext(), "pref_country_current", "")
        // No country chosen yet: the country picker, which comes back here with its choice.
        if (countryStr?.isNotEmpty() == true) {
            selectedCountry = Gson().fromJson(countryStr, ParseSearchCountry::class.java)
        } else if (!bookmarkMode) {
            // Bookmark mode needs no country, so the picker is skipped and selectedCountry stays
            // null.
            startActivity(Intent(requireContext(), SelectCountryActivity::class.java))
        }
    }

    /**
     * A one-shot listener: it stops updates on the first fix, so later movement does not reload
     * the list.
     */
    private var locationCallback: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            val msg = String.format(
                "%f,%f", location.latitude, location.longitude
            )
            Logger.d("Location received : $msg")
            locationClient?.removeUpdates()
            lastLocation = location

            // The fix can arrive after the view is destroyed. Loading then would reach requireView
            // in the progress and list code, so it is skipped.
            if (view != null) {
                loadStoresFromApi()
            }
        }
    }

    /**
     * Each call creates a new tracker and replaces locationClient, so a repeat from
     * onActivityResult starts sharing again after the earlier tracker removed its updates.
     */
    private fun startLocationUpdates() {
        locationClient = LocationTracker(activity!!)
        locationClient?.listener = locationCallback
        locationClient?.startSharing()
    }

    private fun loadStoresFromApi() {
        // Nothing is requested while the fragment is detached or the activity is finishing.
        activity?.also {
            if (!it.isFinishing) {
                showProgress()

                if (bookmarkMode) {
                    getBookmarkList()
                } else {
                    val apiService = ApiClient.getClient(it).create(ApiService::class.java)
                    // Only the country is sent; distances are computed on the device
                    // in updateDistanceAndList.
                    compositeDisposable.add(
                        apiService.getStoreList(
                            act = "profile-list",
                            countryId = selectedCountry?.countryId ?: ""
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { response: StoreListResponse? ->
                                    loading = false
                                    if (response == null) {
                                    } else if (!response.isSuccess) {
                                        hideProgress()
                                    } else {
                                        storeList.clear()
                                        storeList.addAll(response.records ?: listOf())
                                        updateDistanceAndList()
                                    }
                                },
                                { throwable: Throwable ->
                                    throwable.printStackTrace()
                                    hideProgress()
                                    loading = false
                                }
                            ))
                }
            }
        }
    }


    private fun hideProgress() {
        try {
            val llProgressPagination = requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination)
            llProgressPagination.gone()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateDistanceAndList() {
        lastLocation?.also {
            storeList.forEach { item: StoreItem ->
                if (it != null && !item.latitude.isNullOrEmpty() && !item.longitude.isNullOrEmpty()
                ) {
                    val distance = Utils.distance(
                        it.latitude,
                        it.longitude,
                        item.latitude!!.toDouble(),
                        item.longitude!!.toDouble(),
                        ""
                    )
                    val distanceString = String.format("%.2f", distance) + " KM"
                    Logger.d("Name : ${item.title} , Distance : ${distance}")
                    item.distance = distanceString
                }
            }

        }
        // Runs whether or not there is a location, so the list always refreshes. The spinner is
        // then hidden and the empty state is checked again.
        storeAdapter?.updateItems(storeList)
        hideProgress()
        updateEmptyState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds its own items list, replaced whole through updateItems. The two callbacks get the item
     * at the tapped row's adapter position.
     */
    private class StoreAdapter(
        val items: MutableList<StoreItem>,
        val onItemClick: (StoreItem) -> Unit,
        val onCallClick: (StoreItem) -> Unit
    ) :
        RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {

        /**
         * Reports the removal of all old rows and then the insertion of all new ones. For example,
         * 5 old and 3 new items give remove(0, 5) then insert(0, 3). There is no per-item diffing,
         * so every row binds again.
         */
        fun updateItems(data: List<StoreItem>) {
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)

            items.addAll(data)
            notifyItemRangeInserted(0, items.size)
        }

        inner class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivImage: AppCompatImageView = itemView.findViewById(ViewIds.ivImage)
            val tvTitle: AppCompatTextView = itemView.findViewById(ViewIds.tvTitle)
            val tvSubTitle: AppCompatTextView = itemView.findViewById(ViewIds.tvSubTitle)
            val tvDistance: AppCompatTextView = itemView.findViewById(ViewIds.tvDistance)
            private val tvSelect: AppCompatTextView = itemView.findViewById(ViewIds.tvSelect)
            val ivCall: AppCompatImageView = itemView.findViewById(ViewIds.ivCall)
            val ivMap: AppCompatImageView = itemView.findViewById(ViewIds.ivMap)
            val ivWhatsApp: AppCompatImageView = itemView.findViewById(ViewIds.ivWhatsApp)

            /**
             * Listeners are set once per holder and look up the item at tap time, so they stay
             * correct after the holder is bound to another row.
             */
            init {
                itemView.setOnClickListener {
                    onItemClick(items[adapterPosition])
                }

                tvSelect.setOnClickListener {
                    onCallClick(items[adapterPosition])
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {

            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.cell_store_list_item, parent, false
            )
            return StoreViewHolder(view)
        }

        /**
         * Null text fields show as empty, and a null photoThumb passes an empty URL to loadImage.
         */
        override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {

            val item = items[position]
            holder.ivImage.loadImage(item.photoThumb ?: "")
            holder.tvTitle.text = item.title ?: ""
            holder.tvSubTitle.text = item.address ?: ""
            holder.tvDistance.text = item.distance ?: ""

            // Each check sets an icon in both branches, because a recycled holder would otherwise
            // keep the previous row's on/off state.
            if (!item.phone.isNullOrEmpty()) {
                holder.ivCall.setImageResource(R.drawable.ic_profile_call_on)
            } else {
                holder.ivCall.setImageResource(R.drawable.ic_profile_call_off)
            }
            if (!item.latitude.isNullOrEmpty() && !item.longitude.isNullOrEmpty()) {
                holder.ivMap.setImageResource(R.drawable.ic_profile_map_on)
            } else {
                holder.ivMap.setImageResource(R.drawable.ic_profile_map_off)
            }
            if (!item.whatsApp.isNullOrEmpty()) {
                holder.ivWhatsApp.setImageResource(R.drawable.ic_profile_wp_on)
            } else {
                holder.ivWhatsApp.setImageResource(R.drawable.ic_profile_wp_off)
            }
        }

        override fun getItemCount() = items.size
    }
}
