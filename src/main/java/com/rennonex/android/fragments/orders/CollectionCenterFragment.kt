/*
 * Lets the user pick a pickup point from two server lists: collection centers and organisation
 * delivery points. The two lists appear as tabs over one RecyclerView. Setup builds one
 * CollectionCenterAdapter per list, loads the first list and, once it arrives, the second, using
 * the same request that differs only in its last argument. The tab flag decides which adapter the
 * RecyclerView holds and which list drives the no-data label. Tapping a row stores the item on the
 * host SlidingContent activity and goes back; on the organisation tab a configured notice may have
 * to be confirmed first.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.AppManager
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.model.CommonMessage
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollectionCenterFragment : BaseFragment() {
    /**
     * Both adapters start empty and are filled in place by replaceItems, so a load needs no
     * adapter swap; only tab changes reassign the RecyclerView's adapter.
     */
    private var collectionCenterAdapter: CollectionCenterAdapter? = null
    private var organisationDeliveryAdapter: CollectionCenterAdapter? = null
    /**
     * True shows the collection center tab and false the organisation delivery tab; it starts on
     * collection centers and only the two tab clicks change it.
     */
    private var showCollectionCenter = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_collection_center_list, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Init runs here because every step looks views up with requireView, which needs the
        // inflated layout.
        init()
    }

    private fun init() {
        setupToolbar()
        initCollectionCenterAdapter()
        initOrganisationDeliveryAdapter()
        // The adapters must exist before the load starts, because the response handlers fill them
        // through nullable calls and would drop the data otherwise.
        loadCollectionCenters()

        // Opens the location screen through the host activity; the cast assumes the host is
        // SlidingContent and throws otherwise.
        requireView().findViewById<AppCompatTextView>(R.id.txt_profilelanding_location).setOnClickListener {
            (activity as SlidingContent).uploadFragmentsAfterRegistrationLocationProductList()
        }

        // Switching tabs only swaps the adapter and label, with no reload, so each tab shows
        // whatever its last load left.
        requireView().findViewById<AppCompatTextView>(R.id.tvCollectionCenter).setOnClickListener {
            showCollectionCenter = true
            updateTabSelection()
            updateNoDataLabel()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvOrganisationDelivery).setOnClickListener {
            showCollectionCenter = false
            updateTabSelection()
            updateNoDataLabel()
        }

        // Attaches the adapter of the initial tab, which the RecyclerView lacks until this call.
        updateTabSelection()
    }

    private fun updateTabSelection() {
        if (showCollectionCenter) {
            requireView().findViewById<AppCompatTextView>(R.id.tvCollectionCenter).isSelected = true
            requireView().findViewById<AppCompatTextView>(R.id.tvOrganisationDelivery).isSelected = false
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = collectionCenterAdapter
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvCollectionCenter).isSelected = false
            requireView().findViewById<AppCompatTextView>(R.id.tvOrganisationDelivery).isSelected = true
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = organisationDeliveryAdapter
        }
    }

    /**
     * Shows the no-data label when the shown tab's adapter is missing or empty, for example after
     * a failed or unfinished load.
     */
    private fun updateNoDataLabel() {
        val shownAdapter = if (showCollectionCenter) collectionCenterAdapter else organisationDeliveryAdapter
        if (shownAdapter?.items?.isNotEmpty() == true) {
            requireView().findViewById<AppCompatTextView>(R.id.txtNoData).gone()
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.txtNoData).visible()
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(R.id.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(R.id.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(R.id.img_btn_ictoggle).setOnClickListener { activity?.onBackPressed() }
    }

    fun showProgress() {
        // Uses the nullable view so a late response after the view is gone does nothing. Both
        // requests share this one bar: the first success hides it and the follow-up load shows it
        // again.
        val progress = view?.findViewById<ProgressBar>(R.id.progress)
        progress?.visible()
    }

    fun hideProgress() {
        val progress = view?.findViewById<ProgressBar>(R.id.progress)
        progress?.gone()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the location text on each resume, so a change made on the location screen
        // shows on return.
        updateLocation()
    }

    fun updateLocation() {
        val customerInfo = (activity as SlidingContent).customerInfo

        // With no customer info the previous text stays.
        customerInfo?.let {
            requireView().findViewById<AppCompatTextView>(R.id.txt_profilelanding_location).text = it.userLocationFull
        }
    }

    private fun initCollectionCenterAdapter() {
        collectionCenterAdapter = CollectionCenterAdapter(
            items = mutableListOf(),
            showCollectionCenterType = true
        ) {
            (activity as SlidingContent).collectionCenterItem = it
            // Going back right after storing the item hands the choice to the previous screen
            // through the activity.
            activity?.onBackPressed()
        }
    }

    private fun initOrganisationDeliveryAdapter() {
        organisationDeliveryAdapter = CollectionCenterAdapter(
            items = mutableListOf(),
            showCollectionCenterType = false
        ) {
            val commonMessage: CommonMessage = AppManager.getCommonMessage()
            // A missing record or message falls back to an empty text, which skips the dialog and
            // selects at once.
            val alertMessage = commonMessage.productSettingsRecord?.OrganisationDeliveryAlertMessage ?: ""

            // Selection is confirmed through a notice dialog when one is configured
            if (alertMessage.isNotEmpty()) {
                // With no activity attached no dialog opens and nothing is selected; Cancel only
                // dismisses, leaving the stored item unchanged.
                activity?.let { context ->
                    context.showDialog(
                        getString(R.string.important_notice),
                        alertMessage,
                        getString(R.string.ok),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            (activity as SlidingContent).collectionCenterItem = it
                            activity?.onBackPressed()
                        },
                        getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                    )
                }
            } else {
                (activity as SlidingContent).collectionCenterItem = it
                activity?.onBackPressed()
            }
        }
    }

    // Loads the collection centers, then the organisation delivery points
    fun loadCollectionCenters() {
        showProgress()

        // The request asks for type "1" here and "2" in loadOrganisationDelivery, with the city id
        // from customerInfo or an empty string when there is none. activity!! requires the
        // fragment to be attached when this runs.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getCollectionCenterList("sp_order-clc-list", customerInfo?.cityId ?: "", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.let {
                            // If the view is gone when the response arrives, this whole block is
                            // skipped, including the follow-up load.
                            hideProgress()

                            // A null response keeps the old items, while a null records list
                            // clears them.
                            response?.let { collectionCenterAdapter?.replaceItems(it.records ?: emptyList()) }

                            // Set from the collection center list whatever tab is shown at that
                            // moment.
                            if (collectionCenterAdapter?.items?.isNotEmpty() == true) {
                                requireView().findViewById<AppCompatTextView>(R.id.txtNoData).gone()
                            } else {
                                requireView().findViewById<AppCompatTextView>(R.id.txtNoData).visible()
                            }

                            // The organisation delivery request starts only after the collection
                            // center response arrives while the view exists. If the first request
                            // fails, the second is never made and that list stays empty. The
                            // no-data label is then set again from the list on the shown tab.
                            loadOrganisationDelivery()
                        }
                    },
                    { throwable ->
                        throwable.printStackTrace()
                        // On error only the progress bar is hidden; the list and the label keep
                        // their previous state.
                        hideProgress()
                    }
                )
        )
    }

    fun loadOrganisationDelivery() {
        // Mirrors loadCollectionCenters with type "2" and is started from that method's success
        // handler.
        showProgress()

        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getCollectionCenterList("sp_order-clc-list", customerInfo?.cityId ?: "", "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.let {
                            hideProgress()

                            response?.let { organisationDeliveryAdapter?.replaceItems(it.records ?: emptyList()) }

                            // Unlike the first load, this sets the label from whichever tab is
                            // shown.
                            updateNoDataLabel()
                        }
                    },
                    { throwable ->
                        throwable.printStackTrace()
                        // A failure leaves the organisation list as it was, which is empty on the
                        // first pass.
                        hideProgress()
                    }
                )
        )
    }

    /**
     * Inner so the view holder and click callback reach the fragment's state; items stays visible
     * so the fragment can check emptiness. The flag only chooses the type label on each row.
     */
    private inner class CollectionCenterAdapter(
        val items: MutableList<CollectionCenterItem>,
        private val showCollectionCenterType: Boolean,
        val onItemClick: (item: CollectionCenterItem) -> Unit
    ) : RecyclerView.Adapter<CollectionCenterAdapter.ItemViewHolder>() {
        override fun getItemCount(): Int = items.size

        fun replaceItems(newItems: List<CollectionCenterItem>) {
            // The old size is read before clearing because the removal notice needs it; with 3 old
            // and 5 new items this reports removal of rows 0 to 2, then insertion of rows 0 to 4.
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
            items.addAll(newItems)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_collection_center_list_item, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.tvTitle.text = item.title
            holder.tvSubTitle.text = "${item.address},${item.city}, ${item.state}, ${item.country}"

            // A null file name is passed on as an empty string.
            holder.ivImage.loadImage(item.fileName ?: "")

            if (showCollectionCenterType) {
                holder.tvType.text = holder.itemView.context?.getString(R.string.collection_center)
            } else {
                holder.tvType.text = holder.itemView.context?.getString(R.string.organisation_delivery)
            }
        }

        inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivImage: AppCompatImageView = itemView.findViewById(R.id.ivImage)
            val tvTitle: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
            val tvSubTitle: AppCompatTextView = itemView.findViewById(R.id.tvSubTitle)
            val tvType: AppCompatTextView = itemView.findViewById(R.id.tvType)

            init {
                itemView.setOnClickListener {
                    // adapterPosition is NO_POSITION while the row's position is unresolved, such
                    // as during a pending layout after a removal, so the click is ignored then.
                    val position = adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = items[position]
                    onItemClick.invoke(item)

                    // Rebinds every row after the callback, which by then may have started going
                    // back or opened the notice dialog.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
