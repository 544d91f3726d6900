/*
 * Lists pickup and delivery contacts fetched from the server and opens the add-contact screen,
 * either empty or with a chosen contact. init wires the back and add buttons, builds an adapter
 * over an empty list, then calls loadContacts. loadContacts runs the request on the io scheduler,
 * handles the result on the main thread, replaces the adapter's items and switches between the
 * list and the no-data text. Tapping a row puts that contact in a bundle under its class simple
 * name and opens the same screen. The request subscription is added to compositeDisposable.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.PickupDeliveryContactItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cell_delivery_pickup_contact_item.view.*
import kotlinx.android.synthetic.main.fragment_delivery_pickup_contact_list.*

class PickupContactListFragment : BaseFragment() {

    // Created in setupRecyclerView, and loadContacts reaches it through a safe call, so results
    // are dropped while it is still null.
    private var adapter: PickupContactAdapter? = null

    private fun setupRecyclerView() {

        // The adapter keeps this same list, so setItems later fills it in place.
        val data = ArrayList<PickupDeliveryContactItem>()

        // The cast assumes the host activity is SlidingContent and throws ClassCastException
        // otherwise.
        adapter = PickupContactAdapter(data) { item ->
            val bundle = Bundle()
            bundle.putParcelable(PickupDeliveryContactItem::class.java.simpleName, item)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_DELIVERY_PICKUP_ADD_CONTACT)
        }

        recyclerView.apply {
            // The qualifier is needed because inside apply a bare adapter would resolve to the
            // RecyclerView's own property.
            adapter = this@PickupContactListFragment.adapter
            addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        }

    }

    private fun init() {

        setupToolbar()

        img_btn_icsetting.visible()
        img_btn_icsetting.setImageResource(R.drawable.ic_action_add_rount_white)
        // Opens the add screen with no bundle, unlike a row click, which passes the selected
        // contact.
        img_btn_icsetting.setOnClickListener {

            (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_DELIVERY_PICKUP_ADD_CONTACT)

        }

        // Must run before loadContacts so that the adapter exists when results arrive.
        setupRecyclerView()

        loadContacts()

    }

    private fun setupToolbar() {

        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }

    }

    // The safe call does nothing when the synthetic lookup of progress returns null.
    fun hideProgress() {
        progress?.let {
            it.gone()
        }
    }

    fun showProgress() {
        progress?.let {
            it.visible()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_delivery_pickup_contact_list, container, false)
    }

    fun loadContacts() {

        showProgress()

        // customerInfo comes from BaseFragment, and with no customer the token argument is an
        // empty string; activity!! throws if the fragment is detached.
        compositeDisposable.add(ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .getPickupDeliveryContactList(
                        "sp_delivery_pickup_people-list",
                        customerInfo?.token ?: "",
                        "",
                        Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideProgress()
                    // If the fragment's view was destroyed before the response arrived, this
                    // returns after hiding the progress and touches no views.
                    if (it == null || view == null) {
                        return@subscribe
                    }
                    // A null records list becomes empty, which leads to the no-data state below.
                    adapter?.setItems(it.records ?: emptyList())
                    // For example, an empty records list shows txtNoData and hides the list, while
                    // three records show the list.
                    if (adapter?.items?.isEmpty() == true) {
                        txtNoData.visible()
                        recyclerView.gone()
                    } else {
                        recyclerView.visible()
                        txtNoData.gone()
                    }
                }, {
                    // On failure only the progress is hidden, so the list and the no-data text
                    // keep their earlier visibility.
                    it.printStackTrace()
                    hideProgress()
                }))

    }

    // Works directly on the mutable list it is given, so the caller's list and the adapter stay
    // the same object.
    class PickupContactAdapter(
        val items: MutableList<PickupDeliveryContactItem>,
        val clickListener: (PickupDeliveryContactItem) -> Unit
    ) : RecyclerView.Adapter<PickupContactAdapter.ContactViewHolder>() {

        override fun getItemCount() = items.size

        /**
         * The old size is captured before clear, because items.size would be 0 afterwards; e.g. 3
         * old and 5 new items notify the removal of 0..2 and then the insertion of 0..4.
         */
        fun setItems(itemsToSet: List<PickupDeliveryContactItem>) {
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size)
            items.addAll(itemsToSet)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {

            return ContactViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_delivery_pickup_contact_item, parent, false))
        }

        /**
         * As in the profile screen, a null first or last name is shown as "null".
         */
        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {

            val item = items[position]

            holder.ivImage.loadImage(item.photoThumbFileName ?: "")
            holder.tvTitle.text = "${item.firstName} ${item.lastName}"

            holder.tvMobile.text = item.phone

            holder.tvAddress.text = item.fullAddress
        }

        /**
         * It is inner so the click listener can read the adapter's items and clickListener.
         */
        inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val ivImage: CircleImageView = view.ivImage
            val tvTitle: AppCompatTextView = view.tvTitle
            val tvMobile: AppCompatTextView = view.tvMobile
            val tvAddress: AppCompatTextView = view.tvAddress

            init {
                // adapterPosition is NO_POSITION while a change is pending, and the guard keeps
                // items from being read at -1.
                view.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) clickListener(items[adapterPosition]) }
            }

        }
    }

}
