/*
 * Shows one order's reference code and customer, loads the statuses the order can take from the
 * remote service, lets the user pick exactly one, and submits it. Control starts in
 * onActivityCreated: setupViews reads the order from the arguments, builds the adapter, fills the
 * header and starts loadStatusList. The adapter's click callback stores selectedStatus, and the
 * update button sends it through updateOrderStatus. Both requests run on the io scheduler, deliver
 * on the main thread, are added to compositeDisposable and toggle the shared progress bar. On a
 * successful update, UpdateCallback passes the returned record to the host activity and goes back.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadRoundImage
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.StatusRecord
import com.rennonex.android.reportit.model.UpdateStatusRecordRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.showToast
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OrderStatusFragment : BaseFragment() {

    /**
     * Comes from the arguments. If it is absent, the header stays empty and the status list is
     * never requested. After a successful update it is replaced by the record the server returns.
     */
    private var selectedOrder: OrderItem? = null
    private var adapter: StatusAdapter? = null
    /**
     * Set only by the adapter's click callback. While it is null the update button shows a toast
     * and sends nothing.
     */
    private var selectedStatus: StatusRecord? = null

    private fun setupViews() {
        setupToolbar()
        val extras = arguments
        // The key is the simple class name of OrderItem. The profile click handler uses the same
        // key to pass the order on.
        if (extras != null && extras.containsKey(OrderItem::class.java.simpleName)) {
            selectedOrder = extras.getParcelable(OrderItem::class.java.simpleName) as OrderItem?
        }

        // The adapter must exist before loadStatusList runs, because the response is delivered
        // through adapter?.setItems and would be dropped if the adapter were null.
        setupRecyclerView()

        selectedOrder?.let { model ->

            requireView().findViewById<TextView>(ViewIds.tvOrderNumber).text = "#${model.referenceCode}"

            model.customerRecord?.let { customer ->
                requireView().findViewById<RelativeLayout>(ViewIds.rlUserProfile).visible()

                requireView().findViewById<AppCompatImageView>(ViewIds.ivUserImage)
                        .loadRoundImage(customer.photoThumbFileName ?: "")

                // When firstName is null the text is set to null, so the name view shows nothing.
                requireView().findViewById<TextView>(ViewIds.tvUserName).text = customer.firstName?.let { "$it ${customer.lastName}" }
                requireView().findViewById<TextView>(ViewIds.tvUserMembershipId).text = "Membership ID: ${customer.accountId}"
            }

            loadStatusList()
        }

        requireView().findViewById<TextView>(ViewIds.tvUpdateStatus).setOnClickListener {
            if (selectedStatus == null) {
                activity?.let { it.showToast("Please select order status") }
                return@setOnClickListener
            }
            updateOrderStatus()
        }

        requireView().findViewById<ImageView>(ViewIds.ivQrCode).setOnClickListener {
            selectedOrder?.let { model ->
                Logger.generateQRAsDialog(activity, model.referenceCode)
            }
        }

        // The cast assumes the host activity is SlidingContent. The order is forwarded as it
        // stands, even if it is null.
        requireView().findViewById<RelativeLayout>(ViewIds.rlUserProfile).setOnClickListener {
            val bundle = Bundle().apply {
                putParcelable(OrderItem::class.java.simpleName, selectedOrder)
            }
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_MEMBER_INFO)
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
     * Every view here is found with requireView, so setup has to wait until onCreateView has
     * returned the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_admin_status_update, container, false)

    private fun loadStatusList() {
        showProgress()
        // The request needs an attached activity because of the activity!! calls. It sends the
        // procedure name, the order id as text, the token or an empty string, and the device's
        // Android ID.
        compositeDisposable?.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getOrderStatusList("sp_order-status-list-adv",
                        selectedOrder?.sPOrderId.toString(),customerInfo?.token?:"", Utils.getAndroidID(activity!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            hideProgress()
                            // The rows are replaced only when status is true. A null record list
                            // becomes an empty list and clears the rows. Any other status leaves
                            // the current rows in place.
                            response?.let { model ->
                                if (model.status == true) {
                                    adapter?.setItems(model.record ?: emptyList())
                                }
                            }
                        },
                        { error ->
                            error.printStackTrace()
                            // A failed load is only logged. The list keeps whatever it showed
                            // before.
                            hideProgress()
                        }
                ))
    }

    private fun setupRecyclerView() {
        // The adapter starts empty. This lambda is the only place selectedStatus is assigned.
        adapter = StatusAdapter(arrayListOf()) { status ->
            selectedStatus = status
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
                .addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
    }

    /**
     * Handles the update response. It hides the progress bar through the fragment it was given and
     * then shows the server message in a dialog. A null response only hides the progress bar.
     */
    inner class UpdateCallback <T>(private val fragment: OrderStatusFragment) : Consumer<UpdateStatusRecordRS> {
        override fun accept(updateStatusRecordRS: UpdateStatusRecordRS?) {
            fragment.hideProgress()
            updateStatusRecordRS?.let { model ->
                activity?.let { activity ->
                    activity.showDialog(model.message ?: "",
                            this@OrderStatusFragment.getString(R.string.ok),
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                // Only a true status, confirmed with OK, stores the new record,
                                // notifies the host and leaves the screen. Otherwise the dialog
                                // just closes and the user can pick again.
                                if (model.status == true) {
                                    selectedOrder = model.record
                                    (this@OrderStatusFragment.activity as SlidingContent).updateOrderStatusForOrderDetail(model.record)
                                    this@OrderStatusFragment.activity?.onBackPressed()
                                }
                            })
                }
            }
        }
    }

    /**
     * Sends the chosen row's orderStatus code, or an empty string if it is null. The button
     * handler has already checked that a status is selected.
     */
    private fun updateOrderStatus() {
        showProgress()
        compositeDisposable?.add(ApiClient.getClient(activity!!)
                .create(MarketApiService::class.java)
                .updateOrderStatus("sp_order-status-update-adv",
                        selectedOrder?.sPOrderId.toString(),selectedStatus?.orderStatus?:"",customerInfo?.token?:"",Utils.getAndroidID(activity!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        UpdateCallback<UpdateStatusRecordRS?>(this@OrderStatusFragment),
                        Consumer<Throwable> { throwable ->
                            throwable.printStackTrace()
                            hideProgress()
                            // A network error hides the progress bar and shows a toast, and the
                            // selection is kept.
                            activity?.let { it.showToast("Could not update order status") }
                        }
                ))
    }

    /**
     * The view holders change isChecked directly on the shared items list. The selection therefore
     * lives in the model objects rather than in the views.
     */
    class StatusAdapter(val items: MutableList<StatusRecord>,
                             val onItemClick: (StatusRecord) -> Unit) : RecyclerView.Adapter<StatusAdapter.StatusViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder
                = StatusViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_order_status, parent,
                false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
            items[position].let { model ->
                holder.checkBox.text = model.title
                // A null isChecked is drawn as unchecked.
                holder.checkBox.isChecked = model.isChecked ?: false
            }
        }

        /**
         * Tells the RecyclerView that all old rows were removed before it reports the new ones as
         * inserted. For example, with 3 old and 5 new items it removes range 0 to 3, then inserts
         * range 0 to 5.
         */
        fun setItems(list: List<StatusRecord>) {
            val origSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, origSize)
            items.addAll(list)
            notifyItemRangeInserted(0, items.size)
        }

        inner class StatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val checkBox = view.findViewById<AppCompatCheckBox>(ViewIds.cbChecked)

            init {
                // Single selection: clear all, then check the tapped row
                view.setOnClickListener {
                    // The position is NO_POSITION while the row is being removed or rebound. A tap
                    // at that moment is ignored so items is never indexed with -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    clearChecks()
                    val selectedItem = items[adapterPosition]
                    selectedItem.isChecked = true
                    onItemClick(selectedItem)
                    // A full refresh is needed because the row that was checked before can be
                    // anywhere in the list and must be redrawn unchecked.
                    notifyDataSetChanged()
                }

                // The checkbox takes its own taps. Forwarding them to the row runs the same
                // single-selection logic instead of letting the box toggle on its own.
                checkBox.setOnClickListener {
                    view.performClick()
                }
            }

            private fun clearChecks() {
                items.forEach { it.isChecked = false }
            }
        }
    }

    /**
     * Both network calls use this and hideProgress. They need the fragment's view, so calling them
     * after the view is destroyed would throw.
     */
    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }
}
