/*
 * Shows a screen where staff search for members and open a member's details. Pressing the
 * keyboard's search action sends the typed text to the server's member search on an IO thread. The
 * reply is handled on the main thread: it either replaces the list in `CustomerAdapter` or shows
 * the server's message in a dialog. Tapping a row passes that record in a `Bundle` to the hosting
 * `SlidingContent` activity. `init` must run after the view exists, because every step looks views
 * up through `requireView()`.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.CustomerRecord
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MemberSearchFragment : BaseFragment() {
    private var adapter: CustomerAdapter? = null

    /**
     * Displays and modifies the very list it is given: `updateRecords` clears and refills
     * `customerRecords` in place, so the caller's list changes too.
     */
    class CustomerAdapter(
        val customerRecords: MutableList<CustomerRecord>,
        val onItemClick: (CustomerRecord) -> Unit
    ) :
        RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder>() {

        inner class CustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val profileImage: CircleImageView = itemView.findViewById(ViewIds.iv_profile)
            val nameText: TextView = itemView.findViewById(ViewIds.txt_profile_name)
            val membershipText: TextView = itemView.findViewById(ViewIds.txt_membership_id)
            val emailText: TextView = itemView.findViewById(ViewIds.txt_profile_email)
            val phoneText: TextView = itemView.findViewById(ViewIds.txt_profile_phone)
            private val container: ConstraintLayout = itemView.findViewById(ViewIds.clParent)

            /**
             * The listener is set once per holder, and the record is looked up at click time, so a
             * recycled holder always reports the row it currently shows.
             */
            init {
                container.setOnClickListener {
                    val position = adapterPosition
                    // A click can arrive while the row is being removed or before layout. Then
                    // `adapterPosition` is `NO_POSITION` (-1), and indexing the list with it would
                    // throw.
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(customerRecords[position])
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CustomerViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.cell_member_customer_item,
                    parent,
                    false
                )
            return CustomerViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: CustomerViewHolder,
            position: Int
        ) {
            val record = customerRecords[position]
            // A null thumbnail is passed to `loadImage` as an empty string rather than null.
            val thumbnail = record.photoThumbFileName ?: ""
            holder.profileImage.loadImage(thumbnail)
            // With firstName "Ana" and lastName "Li" this shows "Ana Li". When firstName is null,
            // the text is set to null and the field shows blank.
            holder.nameText.text = record.firstName?.let { "${it} ${record.lastName}" }
            // A null accountId still leaves the label, as "Membership ID: ".
            holder.membershipText.text = "Membership ID: ${record.accountId ?: ""}"
            holder.phoneText.text = record.phone
            holder.emailText.text = record.email
        }

        override fun getItemCount(): Int = customerRecords.size

        /**
         * Every old row is dropped and every new row inserted, so nothing is animated as a move or
         * a change. For example, 5 old records and 3 new ones send a removal of range (0, 5), then
         * an insertion of range (0, 3). Removal must be signalled before the new items are added,
         * while the adapter's size still matches what the RecyclerView expects.
         */
        fun updateRecords(newRecords: List<CustomerRecord>) {
            val oldSize = customerRecords.size
            customerRecords.clear()
            notifyItemRangeRemoved(0, oldSize)

            customerRecords.addAll(newRecords)
            notifyItemRangeInserted(0, customerRecords.size)
        }
    }

    private fun setupRecyclerView() {
        val records: MutableList<CustomerRecord> = mutableListOf()
        adapter =
            CustomerAdapter(customerRecords = records, onItemClick = { customerRecord ->
                val data = Bundle()
                data.putParcelable(CustomerRecord::class.java.simpleName, customerRecord )
                (activity as SlidingContent).OpenCompanyListing(data, SlidingContent.FRAGMENT_MEMBER_INFO)
            })
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            adapter = this@MemberSearchFragment.adapter
        }
    }

    private fun init() {
        setupToolbar()
        // The adapter must exist before a search runs. `performSearch` calls it with `?.`, so
        // results arriving earlier would be silently dropped.
        setupRecyclerView()

        requireView().findViewById<AppCompatEditText>(ViewIds.edtSearch)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val query =
                        requireView().findViewById<AppCompatEditText>(ViewIds.edtSearch).text.toString()
                    performSearch(query)
                }
                // Returning false leaves the editor action unconsumed, so the editor's default
                // handling still runs after the search starts.
                false
            }
    }

    private fun setupToolbar() {
        val backButton = requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
        backButton.visible()
        backButton.setImageResource(R.drawable.back_dark)
        backButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    fun showProgress(){
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after `onCreateView` has returned, so `requireView()` in `init` has a view to
        // return.
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_member_search, container, false)
    }

    private fun performSearch(query: String) {
        showProgress()
        // This throws if the fragment is no longer attached to an activity when the search starts.
        val context = activity!!
        val client = ApiClient.getClient(context).create(MarketApiService::class.java)
        compositeDisposable.add(
            client.memberSearch("customer-search", query, (customerInfo?.token ?: ""), Utils.getDeviceToken(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        hideProgress()
                        // The list changes only when status is true. Otherwise earlier results
                        // stay and the server's refusal (e.g. an empty phone) is shown.
                        if (response != null && (response?.status == true)) {
                            adapter?.updateRecords(response?.records ?: listOf())
                        } else {
                            activity?.showDialog(response?.message)
                        }
                    },
                    { error ->
                        error.printStackTrace()
                        // The spinner is hidden on failure as well, so it never stays visible
                        // after an error.
                        hideProgress()
                        activity?.showDialog(error.message)
                    }
                )
        )
    }

    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
