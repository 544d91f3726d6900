/*
 * Loads the exco members for a store from the "m-excos-list" request and shows them in a
 * RecyclerView, with a progress row and a no-data text. onViewCreated calls init, which reads the
 * "MenuId" and "title" arguments, sets up the back button and the adapter, and then starts the
 * request. A successful response refills records, passes them to the adapter and switches between
 * the list and the empty text. A failed response or an error only hides the progress row. Tapping
 * a row puts that item in a Bundle and hands it to SlidingContent.OpenCompanyListing. The
 * subscription goes into compositeDisposable from BaseFragment.
 */
package com.rennonex.android.eafro.presentation.screens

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
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.api.ApiService
import com.rennonex.android.store.ExcosItem
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadRoundImage
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Lists the exco members of the current store.
 * Tapping a row opens it through SlidingContent.OpenCompanyListing.
 */
class ExcosListingFragment : BaseFragment() {

    /**
     * Holds the items of the last successful response; each success clears and refills it, and
     * replaceItems then copies the items into the adapter's own list.
     */
    private var records = mutableListOf<ExcosItem>()
    private var adapter: StoreAdapter? = null
    /**
     * Starts as an empty string and stays that way unless the "MenuId" argument is present; a null
     * from getString is turned into "" again in loadStoreList.
     */
    private var menuId: String? = ""

    private fun setupAdapter() {
        // Starts with an empty list, so updateEmptyState sees no items until data arrives; the
        // select callback does nothing, and its view is hidden in the holder anyway.
        adapter = StoreAdapter(arrayListOf(), {
            val bundle = Bundle().apply {
                // The tapped item is stored under the simple class name of ExcosItem as its key.
                putParcelable(ExcosItem::class.java.simpleName, it)
            }
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_EXCOS_DETAIL)
        }, {})
        val recyclerView: RecyclerView = requireView().findViewById(ViewIds.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
    }

    private fun showProgress() {
        // requireView throws once the view is gone, so the exception is caught and printed rather
        // than crashing a late call.
        try {
            val pbar: LinearLayout = requireView().findViewById(ViewIds.llProgressPagination)
            pbar.visible()
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun updateEmptyState() {
        try {
            // A null adapter falls to the else branch, which shows the list and hides the no-data
            // text.
            if (adapter != null && adapter!!.items.isEmpty()) {
                val txtNoData: AppCompatTextView = requireView().findViewById(ViewIds.txtNoData)
                txtNoData.visible()
                val recyclerView: RecyclerView = requireView().findViewById(ViewIds.recyclerView)
                recyclerView.gone()
            } else {
                val txtNoData: AppCompatTextView = requireView().findViewById(ViewIds.txtNoData)
                txtNoData.gone()
                val recyclerView: RecyclerView = requireView().findViewById(ViewIds.recyclerView)
                recyclerView.visible()
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun init() {
        // Runs before loadStoreList, which reads storeItem?.profileId.
        getStoreItemForParent()
        if (arguments != null && requireArguments().containsKey("MenuId")) {
            menuId = requireArguments().getString("MenuId")
        }
        if (arguments != null && requireArguments().containsKey("title")) {
            val title = requireArguments().getString("title")
            val tvScreenTitle: TextView = requireView().findViewById(ViewIds.tvScreenTitle)
            tvScreenTitle.text = title
        }
        setupToolbar()
        // The adapter is created before the request starts, because refreshViews only updates a
        // non-null adapter.
        setupAdapter()
        loadStoreList()
    }

    private fun setupToolbar() {
        val ivIcToggle: ImageView = requireView().findViewById(ViewIds.img_btn_ictoggle)
        ivIcToggle.visible()
        ivIcToggle.setImageResource(R.drawable.back_dark)
        ivIcToggle.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_excos_listing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun loadStoreList() {
        // isFinishing != false is also true when activity is null, so the request is skipped
        // unless a live, non-finishing activity exists.
        if (activity == null || activity?.isFinishing != false) return
        showProgress()
        val apiService = ApiClient.getClient(activity!!).create(ApiService::class.java)
        // Every missing value (token, menuId, profileId) is sent as an empty string, not as null.
        val token = customerInfo?.token ?: ""
        val deviceToken = Utils.getDeviceToken(requireActivity())
        val menuId = this.menuId ?: ""
        val profileId = storeItem?.profileId ?: ""
        val disposable = apiService.getExcosItems("m-excos-list", token, deviceToken, menuId, profileId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (view == null || activity == null || activity?.isFinishing == true || response == null) return@subscribe
                // On a non-success response the previous records and list stay unchanged.
                if (response!!.isSuccess) {
                    records.clear()
                    // Null records become an empty list, so the screen then shows the no-data
                    // text.
                    records.addAll(response!!.getRecords() ?: emptyList())
                    refreshViews()
                } else {
                    hideProgress()
                }
            }, { throwable ->
                throwable.printStackTrace()
                hideProgress()
            })
        compositeDisposable.add(disposable)
    }

    private fun hideProgress() {
        try {
            val pbar: LinearLayout = requireView().findViewById(ViewIds.llProgressPagination)
            pbar.gone()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * The adapter is updated first because updateEmptyState reads adapter.items to choose between
     * the list and the no-data text.
     */
    private fun refreshViews() {
        adapter?.replaceItems(records)
        hideProgress()
        updateEmptyState()
    }

    private class StoreAdapter(
        val items: MutableList<ExcosItem>,
        val onItemClick: (ExcosItem) -> Unit,
        val onSelectClick: (ExcosItem) -> Unit
    ) : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {

        /**
         * Removes all old rows, then inserts all new ones; for example, 3 old and 5 new items give
         * a removal of range (0, 3) followed by an insertion of range (0, 5).
         */
        fun replaceItems(newItems: List<ExcosItem>) {
            val itemCount = items.size
            items.clear()
            notifyItemRangeRemoved(0, itemCount)
            items.addAll(newItems)
            notifyItemRangeInserted(0, items.size)
        }

        inner class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageView: AppCompatImageView = view.findViewById(ViewIds.ivImage)
            val titleView: AppCompatTextView = view.findViewById(ViewIds.tvTitle)
            val subTitleView: AppCompatTextView = view.findViewById(ViewIds.tvSubTitle)
            private val distanceView: AppCompatTextView = view.findViewById(ViewIds.tvDistance)
            private val selectView: AppCompatTextView = view.findViewById(ViewIds.tvSelect)
            val callIcon: AppCompatImageView = view.findViewById(ViewIds.ivCall)
            private val mapIcon: AppCompatImageView = view.findViewById(ViewIds.ivMap)
            val whatsAppIcon: AppCompatImageView = view.findViewById(ViewIds.ivWhatsApp)

            init {
                // The select text and the map icon are always hidden in this list.
                selectView.gone()
                mapIcon.gone()
                view.setOnClickListener { onItemClick(items[adapterPosition]) }
                selectView.setOnClickListener { onSelectClick(items[adapterPosition]) }
            }
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder =
            StoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_store_list_item, parent, false))

        override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
            val item = items[position]
            // A missing photo or name is passed on as an empty string; the call and WhatsApp icons
            // switch to their "off" images when the number is null or empty.
            holder.imageView.loadRoundImage(item.getPhotoThumb() ?: "")
            holder.titleView.text = item.getName() ?: ""
            holder.subTitleView.text = item.getPositionText()
            if (!item.getPhone().isNullOrEmpty()) {
                holder.callIcon.setImageResource(R.drawable.ic_profile_call_on)
            } else {
                holder.callIcon.setImageResource(R.drawable.ic_profile_call_off)
            }
            if (!item.getWhatsApp().isNullOrEmpty()) {
                holder.whatsAppIcon.setImageResource(R.drawable.ic_profile_wp_on)
            } else {
                holder.whatsAppIcon.setImageResource(R.drawable.ic_profile_wp_off)
            }
        }
    }
}
