/*
 * Loads a listing of bookmarked items from the API through RxJava, copies its non-null records
 * into bookmarks and shows them in a RecyclerView, swapping to a no-data text when the adapter is
 * empty. After the view is created, init builds the toolbar and adapter before starting the first
 * fetch, so the adapter already exists when the response arrives. A local broadcast receiver,
 * registered between onStart and onStop, triggers reloads without the progress loader. Tapping a
 * row hands the whole bookmarks list and the tapped index to the hosting SlidingContent activity,
 * which opens a detail page.
 */
package com.rennonex.android.eafro.presentation.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.AppHelper
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.api.ApiService
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.fragments.Activity_CompanySubMenuNew
import com.rennonex.android.model.NewParserGlobal
import com.rennonex.android.model.SubmenuCatDDListing
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookmarkListFragment : BaseFragment() {

    private lateinit var rootView: View
    /**
     * Created in setupRecyclerView around its own list, separate from bookmarks; calls go through
     * ?. so nothing happens while it is null.
     */
    private var adapter: BookmarkAdapter? = null
    /**
     * Source for click lookups and for the list sent to the detail page; the adapter receives
     * copies of its entries through setItems rather than this list itself.
     */
    private val bookmarks = ArrayList<NewParserGlobal>()


    /**
     * Any local broadcast of "action.bookmark.update" reloads the list without the progress
     * loader. The receiver is registered in onStart and unregistered in onStop.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            fetchBookmarks(false)
        }
    }

    private fun setupRecyclerView() {
        val list: MutableList<NewParserGlobal> = ArrayList()
        // The tapped item is looked up in bookmarks, not in the adapter list; after setItems both
        // hold the same items in the same order, so tapping the third row gives index 2, which is
        // stored in the static grid_click_postion before it goes into the bundle.
        adapter = BookmarkAdapter(list) { item ->
            Activity_CompanySubMenuNew.grid_click_postion = bookmarks.indexOf(item)
            val position = Activity_CompanySubMenuNew.grid_click_postion
            val bundle = Bundle()
            bundle.putString("catdd", "no")
            bundle.putString("gridclick", position.toString())
            // The full list travels with the index, so the detail screen gets every bookmark and
            // knows which one was tapped.
            bundle.putSerializable("list", bookmarks)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE)
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
            DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        )
    }

    private fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(updateReceiver)
    }

    private fun updateEmptyState() {
        // requireView throws IllegalStateException once the view is gone, as when showListing runs
        // after the view is destroyed; the catch prints it and leaves visibility unchanged.
        try {
            // A null adapter makes this false, so the list stays visible and the no-data text
            // hidden.
            if (adapter?.items?.isEmpty() == true) {
                requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).visible()
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).gone()
            } else {
                requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData).gone()
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visible()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters: the adapter must exist before fetchBookmarks, because showListing only fills
     * it through adapter?.
     */
    private fun init() {
        setupToolbar()
        setupRecyclerView()
        fetchBookmarks(true)
    }

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvScreenTitle).text =
            getString(R.string.my_school_bookmarks)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setOnClickListener {
                activity?.onBackPressed()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_store_listing, container, false)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver()
    }

    override fun onStart() {
        super.onStart()
        registerReceiver()
    }

    override fun onStop() {
        unregisterReceiver()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun showListing(res: SubmenuCatDDListing) {
        // Without a live view or a running activity the response is dropped; only the empty-state
        // update runs, guarded by its own catch.
        if (view == null || activity == null || activity!!.isFinishing) {
            updateEmptyState()
            return
        }
        (activity as BaseActivity).hideProgressBase()
        // A null or empty records list clears the adapter rows, which makes updateEmptyState show
        // the no-data text.
        if (res.records == null || res.records.size == 0) adapter?.clearItems()
        else {
            bookmarks.clear()
            // Null entries are skipped, so records of [A, null, B] give two rows, and row
            // positions match bookmarks indexes.
            res.records.forEach {
                if (it != null) {
                    bookmarks.add(it)
                }
            }
            // setItems clears the adapter first, so a reload replaces rows instead of appending.
            adapter?.setItems(bookmarks)
        }
        updateEmptyState()
    }


    private fun fetchBookmarks(isShowLoader: Boolean) {
        // Only the first load from init shows the blocking loader; broadcast reloads pass false.
        if (isShowLoader)
            (activity as BaseActivity).showProgressBase()
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // showListing can touch views; a missing customer token is sent as an empty string, and
        // the subscription is kept in compositeDisposable.
        compositeDisposable.add(ApiClient.getClient(requireContext()).create(ApiService::class.java)
            .getSubmenuCatDDListing(
                "m-articles-bookmark-my-list",
                customerInfo?.token ?: "",
                Utils.getAndroidID(requireContext())
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                (activity as BaseActivity).hideProgressBase()
                showListing(res)
            }, {
                // On failure the error is only printed and the loader hidden; the list keeps
                // whatever it showed before.
                it.printStackTrace()
                (activity as BaseActivity).hideProgressBase()
            })
        )
    }


    /**
     * The filter action must match the string other screens broadcast, or updateReceiver never
     * fires.
     */
    private fun registerReceiver() {
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            updateReceiver, IntentFilter("action.bookmark.update")
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Owns its item list and mutates it in place; row clicks call back with the item itself, not
     * its position.
     */
    private class BookmarkAdapter(
        val items: MutableList<NewParserGlobal>,
        val onItemClick: (item: NewParserGlobal) -> Unit
    ) : RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>() {

        inner class BookmarkViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val ivImage: AppCompatImageView = itemView.findViewById(ViewIds.ivImage)
            val tvTitle: AppCompatTextView = itemView.findViewById(ViewIds.tvTitle)
            val tvSubTitle: AppCompatTextView = itemView.findViewById(ViewIds.tvSubTitle)

            init {
                view.setOnClickListener {
                    val position = adapterPosition
                    // adapterPosition can be NO_POSITION during layout changes, and the size check
                    // stops a stale position from reading past a list shrunk by clearItems.
                    if (position != RecyclerView.NO_POSITION && position < items.size) {
                        onItemClick(items[position])
                    }
                }
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_article_item, parent, false)
            return BookmarkViewHolder(view)
        }

        override fun getItemCount() = items.size

        /**
         * Replaces all rows by sending a removal for the old range and an insertion for the new
         * one, e.g. 3 old and 5 new items give remove(0, 3) then insert(0, 5).
         */
        fun setItems(items: List<NewParserGlobal>) {
            clearItems()
            this.items.addAll(items)
            notifyItemRangeInserted(0, this.items.size)
        }

        fun clearItems() {
            // The size is captured before clear, because afterwards it would be 0 and no rows
            // would be reported removed.
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size)
        }


        override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
            val item = items[position]
            // Only the first photo's thumbnail is shown; items with no photos show the launcher
            // icon instead.
            val photosOneArr = item.photos ?: emptyArray()
            if (photosOneArr.isNotEmpty()) {
                holder.ivImage.loadImage(photosOneArr[0].thumbFileName ?: "")
            } else {
                holder.ivImage.loadImage(R.mipmap.ic_launcher)
            }
            // Null title and content parts are passed as empty strings so fromHtml never receives
            // null.
            holder.tvTitle.text =
                AppHelper.fromHtml(item.title ?: "", item.title2 ?: "")
            holder.tvSubTitle.text =
                AppHelper.fromHtml(item.content ?: "", item.content2 ?: "")
        }

    }
}
