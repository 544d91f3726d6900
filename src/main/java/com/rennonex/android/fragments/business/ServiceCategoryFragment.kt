/*
 * Fetches business service categories from the API and shows them in a list, where tapping a
 * category opens its business listing. After the view exists, init sets the screen title, wires
 * the back button, builds the adapter, starts the request and hooks up the my-business link. The
 * request runs on the io scheduler and delivers on the main thread into categories, which
 * refreshList copies into the adapter before it toggles the progress and no-data views. The
 * subscription is held in compositeDisposable from BaseFragment.
 */
package com.rennonex.android.fragments.business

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.api.ApiService
import com.rennonex.android.fragments.business.model.BusinessServiceCategory
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.MyDialogListener
import com.telvenor.cambodianess.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ServiceCategoryFragment : BaseFragment() {

    /**
     * Holds the records of the last successful response; updateItems copies them into the
     * adapter's own list, so the two lists are separate objects.
     */
    private val categories: MutableList<BusinessServiceCategory> = mutableListOf()
    /**
     * Created in setupRecyclerView, which init calls before loadCategories, so a response always
     * finds it set.
     */
    private var adapter: CategoryAdapter? = null

    private fun init() {
        getStoreItemForParent()

        // The "title" argument overrides the default heading; the click handler below passes each
        // category's title to the next screen under this same key.
        if (arguments != null && arguments!!.containsKey("title")) {
            val title = arguments?.getString("title")
            requireView().findViewById<TextView>(ViewIds.tvScreenTitle).text = title
        } else {
            requireView().findViewById<TextView>(ViewIds.tvScreenTitle).text = getString(R.string.str_bottom_menu_services)
        }

        setupToolbar()
        setupRecyclerView()
        loadCategories()
        setupMyBusinessClick()
    }

    private fun setupRecyclerView() {
        // The click handler stores the category under its class's simple name and its title, empty
        // when null; the host activity must be a SlidingContent or the cast throws.
        adapter = CategoryAdapter(mutableListOf()) { category ->
            val bundle = Bundle()
            bundle.putParcelable(BusinessServiceCategory::class.java.simpleName, category)
            bundle.putString("title", category.title ?: "")
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_BUSINESS_LIST)
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            adapter = this@ServiceCategoryFragment.adapter
            addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))

        }
    }

    private fun loadCategories() {
        // Returns before showing progress, so a detached or finishing fragment never starts a
        // request.
        if (activity == null || activity?.isFinishing == true) return

        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(ApiService::class.java)
                .getBusinessServiceCategoryList("m-bns-categories-list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The result can arrive after the view is destroyed; this guard stops the
                    // handlers from touching views that no longer exist.
                    if (view == null || activity == null || activity?.isFinishing == true) return@subscribe

                    if (it == null) return@subscribe

                    // On success the records replace the whole list, and null records become an
                    // empty list that shows the no-data text; on failure only the progress bar
                    // hides and the previous list stays.
                    if (it.isSuccess) {
                        categories.clear()
                        categories.addAll(it.records.orEmpty())
                        refreshList()
                    } else {
                        hideProgress()
                    }
                }, {
                    // Network or parse errors are printed and end the progress display.
                    it.printStackTrace()
                    hideProgress()
                })
        )
    }

    private fun refreshList() {
        // The adapter is updated first so that updateEmptyState reads the new item count.
        adapter?.updateItems(categories)
        hideProgress()
        updateEmptyState()
    }

    private fun setupMyBusinessClick() {
        requireView().findViewById<AppCompatTextView>(ViewIds.tvMyBusiness).setOnClickListener {

            // Only a non-empty phone on customerInfo opens the user's own listing; a null or empty
            // phone shows the login prompt.
            if (customerInfo?.phone?.isNotEmpty() == true) {
                (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_MY_BUSINESS_LIST)
            } else {
                Logger.makeText(activity!!, getString(R.string.strLoginValidation), object : MyDialogListener {
                    // OK cancels the Logger dialog and asks the activity to show its login view;
                    // cancel and QR scan do nothing.
                    override fun onOkSelected(msg: String) {
                        try {
                            Logger.dialog?.cancel()
                            (activity as SlidingContent).updateLoginToBottomView()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onCancelSelected(msg: String) {
                    }

                    override fun onQRCodeScanSelected() {

                    }
                })
            }
        }
    }

    private fun showProgress() {
        try{
            // requireView throws IllegalStateException once the view is gone, so the try keeps a
            // late call from crashing.
            val progressPage = requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination)
            progressPage.visible()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun hideProgress() {
        try{
            val progressPage = requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination)
            progressPage.gone()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun updateEmptyState() {
        try{
            // A null adapter makes this check false, so the else branch shows the list.
            if (adapter?.items?.isEmpty() == true) {
                requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).visible()
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).gone()
            } else {
                requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).gone()
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visible()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private class CategoryAdapter(
        val items: MutableList<BusinessServiceCategory>,
        val itemClickListener: (BusinessServiceCategory) -> Unit
    ) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_business_service_category, parent, false))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Clears the list and then reloads it: replacing 3 items with 5 reports a removal of
         * positions 0 to 2, then an insertion of positions 0 to 4.
         */
        fun updateItems(list: List<BusinessServiceCategory>) {
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size)
            items.addAll(list)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, pos: Int) {

            items[pos].apply {
                holder.ivImage.loadImage(this.imageFile.orEmpty())
                holder.tvTitle.text = this.title.orEmpty()
                holder.tvCount.text = this.totalBusiness.orEmpty()
            }
        }

        /**
         * Inner, so that the click listener reads the adapter's current items at whatever position
         * the holder holds when it is tapped.
         */
        inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val ivImage = itemView.findViewById<AppCompatImageView>(ViewIds.ivImage)
            val tvTitle = itemView.findViewById<AppCompatTextView>(ViewIds.tvTitle)
            val tvCount = itemView.findViewById<AppCompatTextView>(ViewIds.tvCount)

            init {
                itemView.setOnClickListener {
                    itemClickListener(items[adapterPosition])
                }

            }

        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_excos_listing, container, false)
    }

    /**
     * init runs here because every lookup in it goes through requireView, which needs the inflated
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
