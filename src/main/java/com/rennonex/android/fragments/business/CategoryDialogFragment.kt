/*
 * Shows a dialog that fetches business service categories from the API and lists them, passes the
 * tapped category to the constructor callback and then closes. onViewCreated calls init, which
 * builds the adapter before it starts the request, so a response can fill it. The request runs on
 * the io scheduler, and its result is delivered on the main thread. Its subscription is held in a
 * CompositeDisposable that onDestroy disposes. The progress bar is shown before the call and
 * hidden on an error, or when a non-null response reaches a live view.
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
import com.rennonex.android.fragments.business.model.BusinessServiceCategory
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The callback is a nullable constructor argument that defaults to null, so only an instance built
 * in code carries it; onCreate checks for the null case.
 */
class CategoryDialogFragment(
        val onCategorySelected: ((BusinessServiceCategory) -> Unit)? = null
) : DialogFragment() {
    /**
     * The fragment's own copy of the loaded records: loadCategories refills it, and updateAdapter
     * copies its elements into the adapter's separate list.
     */
    private var categories = mutableListOf<BusinessServiceCategory>()

    /*---------------------------- private properties -----------------------*/
    private val disposables = CompositeDisposable()
    /**
     * Null until setupRecyclerView runs; updateAdapter's safe call makes it do nothing before
     * then.
     */
    private var adapter: CategoryAdapter? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * which the progress helpers catch and print.
     */
    private lateinit var rootView: View
    /*---------------------------- override lifecycle methods ---------------*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog, so closing is left to the cancel
        // icon and to picking a row.
        isCancelable = false
        // Recreated by the system (a rotation, a restored process), it has no caller to pass a
        // category to, so it closes.
        if (onCategorySelected == null) dismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_city_list, container, false)
        return rootView
    }

    override fun onDestroy() {
        // Disposing stops delivery of a response still in flight once the fragment is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here because every step of it looks up views in rootView, which onCreateView
        // has just set.
        init()

    }

    /*-----------------------------private methods ----------------------*/

    private fun init() {
        setupRecyclerView()
        // Called after setupRecyclerView so the adapter already exists when the response arrives.
        loadCategories()
        rootView.findViewById<AppCompatImageView>(ViewIds.ivCancel).setOnClickListener {
            dismiss()
        }
    }
    private fun setupRecyclerView() {
        // The adapter starts on its own empty list; a tap forwards the category to the callback,
        // if any, and then dismisses.
        adapter = CategoryAdapter(mutableListOf(), onItemClick = {
            onCategorySelected?.invoke(it)
            dismiss()
        })
        (rootView.findViewById<RecyclerView>(ViewIds.recyclerView)).apply {
            adapter = this@CategoryDialogFragment.adapter
            // requireActivity throws if the fragment is detached; the decoration draws a line
            // between rows.
            addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
        }
    }
    private fun updateAdapter() {
        adapter?.replaceItems(categories)
    }

    private class CategoryAdapter(
            val categories: MutableList<BusinessServiceCategory>,
            val onItemClick: (BusinessServiceCategory) -> Unit,
    ): RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
        override fun getItemCount(): Int = categories.size

        fun replaceItems(categoryList: List<BusinessServiceCategory>) {
            categories.run {
                // Read before clear, because afterwards size is zero and the removal notice would
                // cover no rows.
                val originSize = size
                clear()
                notifyItemRangeRemoved(0, originSize)
                addAll(categoryList)
                // With 5 old rows and 3 new ones, this reports removed(0, 5) and then inserted(0,
                // 3); size here counts only the new items.
                notifyItemRangeInserted(0, size)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
                CategoryViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.cell_title_item, parent, false)
                )

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = categories[position]
            // A null title is shown as empty text rather than the string "null".
            holder.titleView.text = category.title ?: ""
        }

        inner class CategoryViewHolder(view: View): RecyclerView.ViewHolder(view) {
            init {
                itemView.setOnClickListener {
                    // adapterPosition is read at tap time, so the row's current index in the
                    // adapter list picks the category.
                    onItemClick(categories[adapterPosition])
                }
            }
            val titleView: TextView = itemView.findViewById(ViewIds.txtTitle)
        }
    }

    private fun showProgress() {
        try {
            // Any exception from the view lookup or the extension call is printed and ignored, so
            // a call made too early or too late does not crash.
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

    private fun loadCategories(){
        val currentActivity = activity
        // Without an activity, or with one that is finishing, no request is made and the progress
        // bar is left as it is.
        if (currentActivity != null && !currentActivity.isFinishing) {
            showProgress()
            ApiClient.getClient(currentActivity).create(ApiService::class.java)
                    .getBusinessServiceCategoryList("m-bns-categories-list")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ rs ->
                        view ?: return@subscribe
                        // The view check above skips a response that arrives after onDestroyView
                        // but before onDestroy; a null response is skipped as well, and in both
                        // cases the progress bar stays visible.
                        rs ?: return@subscribe
                        hideProgress()
                        // On success the list is replaced as a whole, and null records become an
                        // empty list; on failure the previous rows stay on screen.
                        if (rs.isSuccess) {
                            categories.clear()
                            categories.addAll(rs.records ?: listOf())
                            updateAdapter()
                        }else{
                            hideProgress()
                        }
                    }, { err ->
                        err.printStackTrace()
                        // On a network or parsing error, the progress bar is hidden and the list
                        // is left unchanged.
                        hideProgress()
                    }).let { disposables.add(it) }

        }}
}
