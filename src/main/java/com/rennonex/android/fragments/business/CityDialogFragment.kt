/*
 * Shows a dialog that loads a city list from the API and hands the tapped city to the constructor
 * callback before closing. Setup runs from onViewCreated: the adapter is created first, then the
 * request is sent on the io scheduler and observed on the main thread. A successful response
 * refills the fragment's cities list, which is then copied into the adapter's own list. The
 * subscription sits in a CompositeDisposable that onDestroy disposes.
 */
package com.rennonex.android.fragments.business

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.fragments.api.ApiService
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.CityItem
import com.rennonex.android.reportit.visible
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The nullable callback can only come from code that constructs the dialog; its default of null is
 * the case onCreate checks.
 */
class CityDialogFragment(
        val onCitySelected: ((CityItem) -> Unit)? = null
) : DialogFragment() {
    /**
     * Holds the last successful result; updateAdapter copies it into the adapter, whose list is a
     * separate object.
     */
    private var cities = mutableListOf<CityItem>()

    /*---------------------------- private properties -----------------------*/
    private val disposables = CompositeDisposable()
    /**
     * Stays null until setupRecyclerView runs, and updateAdapter tolerates that through a safe
     * call.
     */
    private var adapter: CityAdapter? = null
    /**
     * Set in onCreateView; every view lookup in this class goes through it.
     */
    private lateinit var rootView: View

    /*---------------------------- override lifecycle methods ---------------*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog cannot be cancelled by a back press or an outside tap; it closes through the
        // cancel icon or a selection.
        isCancelable = false
        // Recreated by the system (a rotation, a restored process), it has no caller to pass a
        // city to, so it closes.
        if (onCitySelected == null) dismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_city_list, container, false)
        return rootView
    }

    override fun onDestroy() {
        // Disposing here prevents a late response from running after the fragment is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so rootView is assigned for the lookups in init.
        init()

    }

    /*-----------------------------private methods ----------------------*/

    private fun init() {
        setupRecyclerView()
        // The adapter is created just before this, so the response callback has somewhere to put
        // the rows.
        loadCities()
        rootView.findViewById<AppCompatImageView>(ViewIds.ivCancel).setOnClickListener {
            dismiss()
        }
    }
    private fun setupRecyclerView() {
        // The click lambda calls the callback if one was passed, then dismisses; the adapter
        // begins with an empty list of its own.
        adapter = CityAdapter(mutableListOf(), onItemClick = {
            onCitySelected?.invoke(it)
            dismiss()
        })
        (rootView.findViewById<RecyclerView>(ViewIds.recyclerView)).apply {
            adapter = this@CityDialogFragment.adapter
            // requireActivity throws when the fragment is detached; it supplies the context for
            // the row divider.
            addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
        }
    }
    private fun updateAdapter() {
        adapter?.replaceItems(cities)
    }

    private class CityAdapter(
        val cities: MutableList<CityItem>,
        val onItemClick: (CityItem) -> Unit,
    ): RecyclerView.Adapter<CityAdapter.CityViewHolder>() {
        override fun getItemCount(): Int = cities.size

        fun replaceItems(cityList: List<CityItem>) {
            cities.run {
                // Captured before clear so that the removal notice covers all of the old rows.
                val originSize = size
                clear()
                notifyItemRangeRemoved(0, originSize)
                addAll(cityList)
                // For 4 old rows and 7 new ones, this sends removed(0, 4) and then inserted(0, 7).
                notifyItemRangeInserted(0, size)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder =
                CityViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.cell_title_item, parent, false)
                )

        override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
            val city = cities[position]
            // A null city name is shown as an empty string.
            holder.titleView.text = city.city ?: ""
        }

        inner class CityViewHolder(view: View): RecyclerView.ViewHolder(view) {
            init {
                itemView.setOnClickListener {
                    // The tapped row's current adapter position selects the city from the
                    // adapter's list.
                    onItemClick(cities[adapterPosition])
                }
            }
            val titleView: TextView = itemView.findViewById(ViewIds.txtTitle)
        }
    }

    private fun showProgress() {
        try {
            // Exceptions from the lookup or the extension call are printed and swallowed.
            rootView.findViewById<ProgressBar>(ViewIds.progressBar).visible()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun hideProgress() {
        try {
            rootView.findViewById<ProgressBar>(ViewIds.progressBar).gone()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun loadCities(){
        val currentActivity = activity
        // When the activity is missing or finishing, nothing is loaded and the progress bar is not
        // touched.
        if (currentActivity != null && !currentActivity.isFinishing) {
            showProgress()
            ApiClient.getClient(currentActivity).create(ApiService::class.java)
                    .getCityList("loc-city-list", "36")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ rs ->
                        view ?: return@subscribe
                        // A response that arrives after the view is gone, or a null response,
                        // returns early and leaves the progress bar as it was.
                        rs ?: return@subscribe
                        hideProgress()
                        // Only a successful response replaces the cities, and null records give an
                        // empty list; otherwise the old rows stay.
                        if (rs.isSuccess) {
                            cities.clear()
                            cities.addAll(rs.records ?: listOf())
                            updateAdapter()
                        }else{
                            hideProgress()
                        }
                    }, { err ->
                        err.printStackTrace()
                        // On an error the progress bar is hidden and the list is left unchanged.
                        hideProgress()
                    }).let { disposables.add(it) }

        }}
}
