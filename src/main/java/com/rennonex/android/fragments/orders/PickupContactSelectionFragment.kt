/*
 * Lets the user choose who handles a delivery pickup: one of the contacts fetched from the server,
 * or the user's own profile. After the view is created, init fills in the toolbar, the location
 * line and the profile header, attaches an empty adapter and starts the network request. When the
 * response reaches the main thread, the list contents are replaced. Then either the list or a
 * no-data label is shown. A choice from the list or from the header goes to the host
 * SlidingContent activity, followed by a back press.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.loadRoundImage
import com.rennonex.android.reportit.model.PickupDeliveryContactItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R

class PickupContactSelectionFragment : BaseFragment() {
    private var adapter: ContactAdapter? = null

    /**
     * Shares its item list with whoever created it and changes that list in place. A click reports
     * the item in the tapped row.
     */
    class ContactAdapter(
        val items: MutableList<PickupDeliveryContactItem>,
        val onItemClick: (PickupDeliveryContactItem) -> Unit
    ) : RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_delivery_pickup_by_item, parent, false)
            return ContactViewHolder(view)
        }

        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
            val item = items[position]
            holder.ivImage.loadImage(item.photoThumbFileName.orEmpty())
            holder.tvTitle.text = "${item.firstName} ${item.lastName}"
            holder.tvAddress.text = item.fullAddress
        }

        /**
         * Clears and refills the same list. It reports the removal of all old rows and then the
         * insertion of all new ones. For example, with 3 old items and 5 new ones, the view is
         * told remove(0, 3) and then insert(0, 5).
         */
        fun setItems(list: List<PickupDeliveryContactItem>) {
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size)
            items.addAll(list)
            notifyItemRangeInserted(0, items.size)
        }

        inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivImage: AppCompatImageView = view.findViewById(ViewIds.ivMeImage)
            val tvTitle: AppCompatTextView = view.findViewById(ViewIds.tvDeliveryManName)
            val tvAddress: AppCompatTextView = view.findViewById(ViewIds.tvDeliveryManMembershipId)

            /**
             * The listener reads adapterPosition at click time. It therefore reports the item
             * currently bound to this holder, not the one it was first created for.
             */
            init {
                view.setOnClickListener {
                    onItemClick(items[adapterPosition])
                }
            }
        }
    }

    /**
     * The click handler casts the host to SlidingContent, so it requires that activity type.
     */
    private fun setupRecyclerView() {
        val items = mutableListOf<PickupDeliveryContactItem>()
        adapter = ContactAdapter(items as MutableList<PickupDeliveryContactItem>) { item ->
            (activity as SlidingContent).updateUpdateDeliveryPickup(item)
            activity?.onBackPressed()
        }
        val recyclerView: RecyclerView = requireView().findViewById(ViewIds.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
    }

    private fun init() {
        setupToolbar()
        bindLocation()
        setupRecyclerView()
        loadContacts()
        // The profile header is shown only when customer info exists. A null first name makes the
        // name expression null, which leaves the name line empty.
        customerInfo?.let { user ->
            requireView().findViewById<RelativeLayout>(ViewIds.rlUserProfile).visible()
            requireView().findViewById<AppCompatImageView>(ViewIds.ivUserImage).loadRoundImage(user.photo.orEmpty())
            requireView().findViewById<AppCompatTextView>(ViewIds.tvUserName).text =
                user.firstName?.let { "$it " + user.lastName }
            requireView().findViewById<AppCompatTextView>(ViewIds.tvUserMembershipId).text = "Membership ID: " + user.accountId
        }
        // Choosing the header reports a contact item built from just "0" in place of a fetched
        // contact.
        requireView().findViewById<RelativeLayout>(ViewIds.rlUserProfile).setOnClickListener { 
            (activity as SlidingContent).updateUpdateDeliveryPickup(PickupDeliveryContactItem("0"))
            activity?.onBackPressed()
        }

    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Both methods go through the nullable view, because the network callbacks call them. Once the
     * view is gone they do nothing.
     */
    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }

    /**
     * Reads customerInfo from the activity rather than from the fragment. If it is null, a fixed
     * location text is shown instead.
     */
    fun bindLocation() {
        (activity as SlidingContent).customerInfo?.let {
            requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location).text = it.userLocationFull
        } ?: kotlin.run {
            requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location).text = "Ibadan, Oyo, Nigeria"
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_delivery_pickup_contact_list_selection, container, false)
        return root
    }

    /**
     * A missing token or city id is sent as an empty string. The request runs on the io scheduler
     * and its result arrives on the main thread. The subscription is added to compositeDisposable.
     */
    fun loadContacts() {
        showProgress()
        ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .run {
                    val userToken = customerInfo?.token ?: ""
                    val userCityId = customerInfo?.cityId ?: ""
                    compositeDisposable.add(getPickupDeliveryContactList("sp_delivery_pickup_people-list", userToken, userCityId, Utils.getDeviceToken(activity!!))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe({ rs ->
                                hideProgress()
                                rs?.let {
                                    // The response can arrive after the view has been destroyed.
                                    // Returning here skips the requireView calls below.
                                    if (view == null) return@subscribe
                                    // A null records list is treated as empty, which leads to the
                                    // no-data branch.
                                    adapter?.setItems(rs.records ?: emptyList())
                                    if (adapter?.items?.isEmpty() == true) {
                                        requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).visible()
                                        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).gone()
                                    } else {
                                        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visible()
                                        requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).gone()
                                    }
                                }

                            }, {
                                // On failure the progress bar is hidden and the list stays as it
                                // was.
                                it.printStackTrace()
                                hideProgress()
                            }))
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
