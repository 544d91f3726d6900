/*
 * Shows the product categories kept for offline use, each with its product count and last download
 * time. It also lets the user switch the app-wide online flag and open the order or product
 * download screens. After the view exists, init wires the toolbar, toggle and list, then
 * loadCategories reads categories from the API when the device is connected and the online flag is
 * set, or from the Room database otherwise. Both paths end in loadDownloadedProducts, which hands
 * stored products to checkForCategoryWiseDownload to fill in counts and push the list into
 * CategoryAdapter. On the online path, startCategoryDownloadIfNeeded starts
 * CategorySubCategoryDownloadService unless today's date is already stored, while the footer
 * separately shows the last order download time.
 */
package com.rennonex.android.fragments.markets.downloads

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.MyApplication
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductCategory
import com.rennonex.android.reportit.model.ProductCategoryRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.telvenor.cambodianess.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_offline_download.*
import org.joda.time.DateTime

import java.util.concurrent.Callable

class OfflineDownloadFragment : BaseFragment() {

    /**
     * Filled on the IO thread by showLastDownloadTime and read back on the main thread to pick the
     * latest order; it stays an empty list until then.
     */
    private var orders: List<OrderItem>? = ArrayList()
    /**
     * Full category list from the last non-empty API response; it is set only on the online path
     * and is sent whole to the download service.
     */
    private var allCategories: List<ProductCategory>? = ArrayList()
    /**
     * Categories the adapter shows, taken from the API or the database;
     * checkForCategoryWiseDownload writes ProductCount and LastDownloaded into these same objects
     * before each adapter update.
     */
    private var displayedCategories: List<ProductCategory>? = ArrayList()
    /**
     * Downloaded products from the database, matched against categories by category id to derive
     * the counts.
     */
    private var products: List<Product>? = ArrayList()

    /**
     * Created in setupCategoryList, so it is null only before init runs; callers reach it through
     * ?. for that reason.
     */
    private var adapter: CategoryAdapter? = null

    /**
     * Becomes true 5000 ms after init through a posted Handler callback.
     */
    private var autoRefreshPending = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_offline_download, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    // -----------------------------------------------------------------------
    //  init
    // -----------------------------------------------------------------------
    private fun init() {
        // setupCategoryList must run before loadCategories, because the load callbacks update the
        // list through adapter?. and would otherwise do nothing.
        setupToolbar()
        updateOnlineToggle()
        setupCategoryList()

        /* Online / offline toggle */
        tvOnline.setOnClickListener {
            // Switching only changes the shared flag and the highlight; the list is not reloaded
            // here, so the new mode takes effect on the next loadCategories call.
            MyApplication.isOnline = true
            updateOnlineToggle()
            Logger.makeText(activity, getString(R.string.online_enabled))
        }
        tvOffline.setOnClickListener {
            MyApplication.isOnline = false
            updateOnlineToggle()
            Logger.makeText(activity, getString(R.string.offline_enabled))
        }

        /* Order Update */
        tvOrderUpdate.setOnClickListener {
            (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_DOWNLOAD_ORDERS)
        }

        Logger.d("Offline", "Normal Api Called")
        // Starts the category load; the footer query below runs on its own, so either one can
        // finish first.
        loadCategories()

        // Handler() binds to the current thread's looper, here the main thread, so the flag flips
        // on the UI thread after 5000 ms.
        Handler().postDelayed({
            autoRefreshPending = true
        }, 5000)
        showLastDownloadTime()
    }

    // -----------------------------------------------------------------------
    //  Toolbar
    // -----------------------------------------------------------------------
    private fun setupToolbar() {
        // Reuses the toolbar toggle button as a back arrow that forwards to the activity's back
        // handling.
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }
    }

    // -----------------------------------------------------------------------
    //  Online / offline toggle
    // -----------------------------------------------------------------------
    private fun updateOnlineToggle() {
        // Exactly one of the two labels is selected, mirroring MyApplication.isOnline.
        if (MyApplication.isOnline) {
            tvOnline.isSelected = true
            tvOffline.isSelected = false
        } else {
            tvOnline.isSelected = false
            tvOffline.isSelected = true
        }
    }

    // -----------------------------------------------------------------------
    //  Category RecyclerView setup
    // -----------------------------------------------------------------------
    private fun setupCategoryList() {
        // The click lambda runs from each row's update label; it parcels the category under the
        // simple class name key and opens the product download screen, which must read that same
        // key.
        adapter = CategoryAdapter(ArrayList()) { category ->
            val bundle = Bundle()
            bundle.putParcelable(ProductCategory::class.java.simpleName, category)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_DOWNLOAD_PRODUCTS)
        }
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
    }

    /**
     * Called once the categories were loaded online.
     * Unless the stored timestamp is from the same day, writes the current
     * timestamp and starts [CategorySubCategoryDownloadService] with the list
     * of all categories so that each one can be iterated for downloading.
     */
    private fun startCategoryDownloadIfNeeded() {
        // A missing key reads as 0, which DateTime turns into a moment around the start of 1970,
        // so a first visit never matches today and the download starts.
        val lastCat = PreferenceConnector.readLong(activity!!, "last_cat_downaload", 0)
        // Example: a stored time of 09:00 today with the current time 17:00 gives equal day, month
        // and year, so nothing starts; 23:59 yesterday differs in the day and starts the service.
        val date = DateTime(lastCat)
        // All comparisons with the current time must match for the download to be skipped.
        if (date.dayOfMonth == DateTime().dayOfMonth &&
            date.monthOfYear == DateTime().monthOfYear &&
            date.year == DateTime().year
        ) {
            Logger.d("Offline", "Already Downloaded today itself")
        } else {
            Logger.d("Offline", "Downloaded Other day")
            // The timestamp is written before the service starts, so any later load on the same
            // day takes the skip branch.
            PreferenceConnector.writeLong(activity!!, "last_cat_downaload", DateTime.now().millis)

            //Send all categories to the service for download.
            val cats = ArrayList<ProductCategory>()
            // Copies allCategories into an ArrayList because putParcelableArrayList needs one; a
            // null list becomes empty, so the service can receive zero categories.
            cats.addAll(allCategories ?: emptyList())
            val bundle = Bundle()
            bundle.putParcelableArrayList(CategorySubCategoryDownloadService.KEY_CATEGORY_LIST, cats)
            val intent = Intent(activity!!, CategorySubCategoryDownloadService::class.java)
            intent.putExtras(bundle)
            // The fragment gets no result back from the service; the dialog text points the user
            // to notifications for progress.
            activity?.startService(intent)

            // The dialog uses the shared DismissListener, so its single button only closes it.
            activity?.showDialog(
                "We are downloading the category and subcategory for you! Check the notifications for more details.",
                getString(R.string.ok),
                DismissListener
            )
        }
    }

    // -----------------------------------------------------------------------
    //  Load categories from API (online) or Room (offline)
    // -----------------------------------------------------------------------
    fun loadCategories() {
        // Public entry point; with no view or a fragment that is not visible it returns before
        // showing progress or starting any query.
        if (view==null || !isVisible) {
            Logger.d("Offline", "View Null called for backpressed")
            return
        }

        // Progress stays visible until checkForCategoryWiseDownload or an error handler hides it.
        showProgress()
        // The API is used only when all three hold: network connected, airplane mode off, and the
        // user's online flag set; if any one fails, the load goes to the database branch.
        if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity) && MyApplication.isOnline) {
            activity?.let {
                val apiService = ApiClient.getClient(activity!!)
                    .create<MarketApiService>(MarketApiService::class.java)
                compositeDisposable.add(
                    apiService
                        .getProductCategory("bf-category-list", getStoreItem()?.profileId ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<ProductCategoryRS> { response ->
                            if (view == null || response == null) return@Consumer
                            // Null or empty records leave allCategories, displayedCategories and
                            // the service untouched, so the previous categories are shown again.
                            val categories = response.records
                            if (categories != null && categories.isNotEmpty()) {
                                val first = response.records
                                // Marks the first category as selected on the response objects
                                // before they are stored in both lists.
                                first?.get(0)?.isSelected = true
                                allCategories = response.records ?: emptyList()
                                displayedCategories = response.records ?: emptyList()
                                // Runs only after allCategories is set, because the service
                                // receives that list.
                                startCategoryDownloadIfNeeded()
                            }
                            // Called even for an empty response, so counts are refreshed and the
                            // progress indicator is hidden at the end.
                            loadDownloadedProducts()

                        }) { throwable ->
                            throwable.printStackTrace()
                            // On API failure only the spinner is cleared; the list keeps what it
                            // showed before, and the database branch is not tried.
                            hideProgress()
                        }
                )
            }
        } else {
        /* Offline mode: read categories from Room */
            compositeDisposable.add(
                Observable
                    .fromCallable<List<ProductCategory>>(Callable<List<ProductCategory>> {
                        // Builds the list on the IO thread: each stored category gets its
                        // subcategories attached, which costs one extra DAO query per category.
                        val itemList = ArrayList<ProductCategory>()
                        try {
                            Logger.d("Offline", "AppDb : ${appDatabase?.toString() ?: ""}")
                            val mmm = appDatabase?.marketAppDao()?.getDownloadedProducts()
                            Logger.d("Offline", "mmm list : ${mmm?.size}")
                            val catList =
                                appDatabase?.marketAppDao()?.getAllProductCategories()
                            // If appDatabase or its DAO is null, catList is null and the result is
                            // an empty list rather than an error.
                            catList?.forEach { cat ->
                                val subList = appDatabase
                                    ?.marketAppDao()
                                    ?.getAllProductSubCategories(cat.sPCategoryId.toString())
                                Logger.d("Offline", "SubCategory list : ${subList?.size}")
                                // Subcategories are looked up with the category id as a string,
                                // and a null result is stored as it is.
                                cat.subCategoryRecords = subList
                                itemList.add(cat)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger.d("Offline", "Exception : ${e.message}")
                            // Rethrowing hands the failure to the subscriber's error callback
                            // below, which hides progress and shows the toast.
                            throw e
                        }
                        Logger.d("Offline", "Category list : ${itemList.size}")
                        itemList
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<List<ProductCategory>> { unitList ->
                        hideProgress()
                        // An empty result still replaces displayedCategories, so the adapter ends
                        // up with an empty list.
                        if (unitList != null && unitList.isNotEmpty()) {
                            unitList[0].isSelected = true
                        }
                        displayedCategories = unitList ?: emptyList()

                        /* Load product lookup for counts and last-downloaded time */
                        loadDownloadedProducts()
                    }) { throwable ->
                        throwable.printStackTrace()
                        hideProgress()
                        Logger.makeText(activity, "Could not load offline categories.")
                    }
            )
        }
    }

    /**
     * Loads all downloaded products from Room and then refreshes the
     * per-category product count and last-downloaded time.
     */
    private fun loadDownloadedProducts() {
        compositeDisposable.add(
            Observable
                .fromCallable<List<Product>?>(Callable<List<Product>?> {
                    // In RxJava 2 a null return from fromCallable is delivered as an error, so a
                    // missing database ends in the error consumer, which only hides progress.
                    appDatabase?.marketAppDao()?.getDownloadedProducts()
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<Product>?> { list ->
                    products = list
                    Logger.d("Offline", "offlineProductList list : ${products?.size}")
                    // Runs on the main thread, so the adapter updates in
                    // checkForCategoryWiseDownload happen on the UI thread.
                    checkForCategoryWiseDownload()
                }, Consumer<Throwable> { throwable ->
                    throwable.printStackTrace()
                    hideProgress()
                })
        )
    }

    // -----------------------------------------------------------------------
    //  Per category stats: product count + last downloaded time
    // -----------------------------------------------------------------------
    private fun checkForCategoryWiseDownload() {
        Logger.d("Offline", "checkForCategoryWiseDownload")
        // With no stored products, categories keep whatever ProductCount and LastDownloaded they
        // already had; the adapter update is the same in both branches.
        if (products != null && !products!!.isEmpty()) {
        for (cat in displayedCategories ?: emptyList()) {
                // Ids are compared as strings, so category id 12 matches a product whose
                // SPCategoryId prints as 12, whatever the numeric type on each side.
                val catProducts = products?.filter { product ->
                cat.sPCategoryId.toString().contentEquals(product.SPCategoryId.toString())
            }
                /* Use the first matching product's lastDownloaded for display */
                if (!catProducts.isNullOrEmpty()) cat.LastDownloaded = catProducts[0].LastDownloaded ?: 0L
                // Example: three products with this category id give ProductCount 3 and the first
                // one's LastDownloaded; no match gives a count of 0 and leaves LastDownloaded as
                // it was.
                cat.ProductCount = catProducts?.size ?: 0
        }
        Logger.d("Offline", "if case  : ${displayedCategories?.size}")
            // Replaces the whole adapter list, so every row is rebound on each call.
            adapter?.updateCategories(displayedCategories ?: emptyList())
        } else {
            Logger.d("Offline", "else case")
            adapter?.updateCategories(displayedCategories ?: emptyList())
        }
        // This is the normal point where the progress shown by loadCategories is hidden.
        hideProgress()
    }

    // -----------------------------------------------------------------------
    //  Progress helpers
    // -----------------------------------------------------------------------
    fun hideProgress() {
        // The null check keeps callbacks that arrive after the view is destroyed from looking up
        // the synthetic progress view on a missing root.
        if (view != null) progress.gone()
    }

    fun showProgress() {
        if (view != null) progress.visible()
    }

    // -----------------------------------------------------------------------
    //  Footer: last download time
    // -----------------------------------------------------------------------
    fun showLastDownloadTime() {
        compositeDisposable.add(
            Observable
                .fromCallable<List<OrderItem>?>(Callable<List<OrderItem>?> {
                    // The list is assigned to orders on the IO thread and later read from the
                    // field, not from the emitted value; a null DAO result reaches ErrorLogger as
                    // an RxJava 2 error.
                    orders = appDatabase?.marketAppDao()?.getDownloadedOrders()
                    orders
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<OrderItem>?> { list ->
                    if (orders != null && !orders!!.isEmpty()) {
                        // Picks the order with the largest sPOrderId, not the largest timestamp;
                        // for example, ids 4, 9 and 2 show order 9's LastDownloaded.
                        val latest = orders!!.maxByOrNull { it.sPOrderId }
                        latest?.let {
                            // The pattern gives day/month/year, the literal word at, and a 12-hour
                            // time with an AM/PM marker.
                            tvLastDownload.text = "Last Downloaded on: " +
                                DateTime(it.LastDownloaded)
                                    .toString("dd/MM/yyyy 'at' hh:mm a")
                        }
                    }
                }, ErrorLogger)
        )
    }

    // -----------------------------------------------------------------------
    //  Adapter
    // -----------------------------------------------------------------------
    private inner class CategoryAdapter(
        val categories: MutableList<ProductCategory>,
        val onItemClick: (ProductCategory) -> Unit
    ) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun getItemCount() = categories.size

        fun updateCategories(newList: List<ProductCategory>) {
            // The old size is captured before clear, because notifyItemRangeRemoved needs the old
            // count; for example, 3 shown rows and 5 new ones announce removal of positions 0–2
            // and then insertion of 0–4.
            val size = categories.size
            categories.clear()
            notifyItemRangeRemoved(0, size)
            categories.addAll(newList)
            notifyItemRangeInserted(0, categories.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_offline_category_item, parent, false)
            return CategoryViewHolder(v)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val cat = categories[position]
            holder.tvTitle.text = cat.title
            // A null image name is passed to loadImage as an empty string.
            holder.ivImage.loadImage(cat.imageFile ?: "")
            holder.tvProductCount.text = "${cat.ProductCount} Products"
            // A null, zero or negative LastDownloaded shows Not Downloaded yet!; otherwise the row
            // uses the same date pattern as the footer.
            holder.tvLastDownload.text = if ((cat.LastDownloaded ?: 0L) > 0L)
                "Last Downloaded on: " +
                        DateTime(cat.LastDownloaded).toString("dd/MM/yyyy 'at' hh:mm a")
            else
                "Not Downloaded yet!"
        }

        inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivImage: AppCompatImageView = view.findViewById(R.id.ivImage)
            val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
            /**
             * Only the update label is clickable; tapping elsewhere in the row does nothing here.
             */
            private val tvUpdate: AppCompatTextView = view.findViewById(R.id.tvUpdate)
            val tvProductCount: AppCompatTextView = view.findViewById(R.id.tvProductCount)
            val tvLastDownload: AppCompatTextView = view.findViewById(R.id.tvLastDownload)
            init {
                tvUpdate.setOnClickListener {
                    // adapterPosition is NO_POSITION while a row is being removed or laid out, and
                    // indexing categories with it would throw.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    onItemClick(categories[adapterPosition])
                }
            }
        }
    }
}
