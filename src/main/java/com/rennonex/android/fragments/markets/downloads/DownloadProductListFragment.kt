/*
 * Loads the product list for one category from the market API and shows it in a list. It then
 * downloads each product's first thumbnail into app-private storage, one at a time, and saves
 * every product to the local database before closing the screen. Control runs from
 * onActivityCreated through init, loadProductList and handleProductList into a loop between
 * advanceDownloadQueue and startProductDownload. Each download callback starts the next step. The
 * shared fields products, downloadIndex and currentProduct drive that loop, and the adapter reads
 * currentProduct to choose which row shows a spinner.
 */
package com.rennonex.android.fragments.markets.downloads

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductCategory
import com.rennonex.android.reportit.model.ProductListRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.invisible
import com.rennonex.android.utils.Logger
import com.telvenor.cambodianess.R
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1
import com.thin.downloadmanager.ThinDownloadManager

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

import java.io.File
import java.util.ArrayList

class DownloadProductListFragment : BaseFragment() {

    /**
     * Replaced as a whole by handleProductList; the download loop walks it by downloadIndex.
     */
    private var products: List<Product> = ArrayList()
    private var productCategory: ProductCategory? = null
    private var currentProduct: Product? = null
    /**
     * Position of the next product to handle. It rises by one per product whether its image
     * downloaded, failed or had no media, so the loop always ends when it reaches products.size.
     */
    private var downloadIndex = 0
    private var adapter: DownloadProgressAdapter? = null
    private var downloadManager: ThinDownloadManager? = null

    private val TAG = "DownloadProductListFragment"


    /**
     * The order matters: the adapter must exist before loadProductList, because handleProductList
     * passes the fetched products to it.
     */
    private fun init() {
        arguments?.let { bundle ->
            if (bundle.containsKey(ProductCategory::class.java.simpleName))
                this.productCategory = arguments?.getParcelable(ProductCategory::class.java.simpleName)
        }

        // A new manager is made for each view and released in onDestroyView.
        downloadManager = ThinDownloadManager()

        setupRecyclerView()

        loadProductList()
    }

    /**
     * Runs after onCreateView, so requireView in setupRecyclerView already has a view to search.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_o_download_product_list,
            container,
            false
        )
    }


    private fun startProductDownload() {

        // With no product id the file is named product_.png.
        val id = currentProduct?.productId?.toString() ?: ""
        // The file is created and its path stored on the product before the media check, so
        // products without media also get an imageFileLocal path.
        val toDownload = getProductImageFile(id)
        currentProduct?.imageFileLocal = toDownload?.absolutePath ?: ""

        // Check and download product images
        if (currentProduct?.mediaRecords.isNullOrEmpty()) {
            // Nothing to download for this product, skip to the next one
            downloadIndex += 1
            // A product with no media counts as done: its row leaves the list and the loop moves
            // on without a network call.
            adapter?.removeCurrentProduct()
            advanceDownloadQueue()
            return
        }
        // Only the thumbnail of the first media record is fetched; other records are ignored.
        val mediaRecordURI = currentProduct?.mediaRecords?.get(0)?.mediaFileThumb ?: ""

        val downloadUri = Uri.parse(mediaRecordURI)
        val destinationUri = Uri.parse(toDownload.absolutePath)
        val downloadRequest = DownloadRequest(downloadUri)
        downloadRequest.setRetryPolicy(DefaultRetryPolicy())
        downloadRequest.setDestinationURI(destinationUri)
        downloadRequest.setPriority(DownloadRequest.Priority.HIGH)
        downloadRequest.setDownloadContext(this)

        downloadRequest.setStatusListener(object : DownloadStatusListenerV1 {
            // On failure the index still advances, so the same product is not retried, but its row
            // stays in the list.
            override fun onDownloadFailed(request: DownloadRequest?, errorCode: Int, errorMessage: String?) {
                downloadIndex += 1
                advanceDownloadQueue()
                Logger.d(
                    TAG,
                    "Error  Product :" + errorCode + ", message : " + errorMessage
                )
            }

            override fun onProgress(request: DownloadRequest?, totalBytes: Long, downloadedBytes: Long, progress: Int) {
            }

            // Only a successful download removes the product's row before the next one starts.
            override fun onDownloadComplete(request: DownloadRequest?) {
                Logger.d(
                    TAG,
                    "Download Product category ${currentProduct?.title}"
                )
                adapter?.removeCurrentProduct()

                downloadIndex += 1
                advanceDownloadQueue()
            }
        })

        // Just one request is in flight at a time, since the next is queued only from a callback.
        // Once onDestroyView nulls the manager, later add calls do nothing.
        downloadManager?.add(downloadRequest)

        // Redraws every row so that only the row matching the new currentProduct shows its
        // spinner.
        adapter?.refresh()

        Logger.d(TAG, "Download Product ${currentProduct?.title}")
    }


    /**
     * Example with 3 products: indexes 0, 1 and 2 each start a download, and when the third
     * callback raises the index to 3 the products are saved. An empty list saves at once, since 0
     * equals 0.
     */
    private fun advanceDownloadQueue() {
        if (products.size == downloadIndex) {
            // All downloads are completed here
            saveProductsToDatabase()
        } else {
            currentProduct = products[downloadIndex]
            startProductDownload()
        }
    }


    private fun loadProductList() {
        showProgress()
        // Without customerInfo the city defaults to "64"; with customerInfo but no cityId an empty
        // string is sent.
        val cityId = if (this.customerInfo != null) this.customerInfo?.cityId ?: "" else "64"
        val currencyId = this.currency?.currencyId ?: ""
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getProductList(
                    "bf-product-list",
                    "",
                    productCategory?.sPCategoryId.toString(),
                    "",
                    cityId,
                    "",
                    currencyId,
                    "1"
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideProgress()
                    // Ignores a reply that arrives after the view is gone; hideProgress above
                    // guards itself the same way.
                    if (this@DownloadProductListFragment.view == null)
                        return@subscribe
                    // A null reply or a status other than true counts as failure: a toast is shown
                    // and the screen is left.
                    if (response?.status != true) {
                        Toast.makeText(activity!!, getString(R.string.download_failed), Toast.LENGTH_SHORT).show()
                        activity?.onBackPressed()
                        return@subscribe
                    }

                    handleProductList(response)
                }, { error ->
                    error.printStackTrace()
                    if (this@DownloadProductListFragment.view == null)
                        return@subscribe

                    hideProgress()
                    Toast.makeText(activity!!, getString(R.string.download_failed), Toast.LENGTH_SHORT).show()
                    activity?.onBackPressed()
                })
        )
    }

    /**
     * Inserts all products on an IO thread, including those whose image failed. Both success and
     * error show a toast and leave the screen.
     */
    private fun saveProductsToDatabase() {
        compositeDisposable.add(
            Single.fromCallable {
                appDatabase?.marketAppDao()?.insertProductList(this.products)
                return@fromCallable true
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Toast.makeText(
                        activity!!,
                        getString(R.string.download_completed),
                        Toast.LENGTH_SHORT
                    ).show()
                    activity?.onBackPressed()
                }, { error ->
                    error.printStackTrace()
                    Toast.makeText(activity!!, getString(R.string.download_failed), Toast.LENGTH_SHORT).show()
                    activity?.onBackPressed()
                })
        )
    }

    /**
     * Copies fields from each product's nested unit, competitor, category and subcategory records
     * into its flat fields. Missing records give null, or an empty string for the category ids and
     * titles. It then starts the download loop.
     */
    private fun handleProductList(response: ProductListRS?) {
        products = response?.records ?: emptyList()
        adapter?.setItems(products)

        products.forEach { product ->
            product.unitRecord.run {
                product.unitId = this?.unitId
                product.titleUnit = this?.title
                product.fullNameUnit = this?.fullName
            }

            product.competitorRecord.run {
                product.competitorId = this?.competitorId
                product.titleCompetitor = this?.title
                product.sellingPriceCompetitor = this?.sellingPrice
                product.sellingPriceFormattedCompetitor = this?.sellingPriceFormatted
                product.youSavedPriceCompetitor = this?.youSavedPrice
                product.youSavedPriceFormattedCompetitor = this?.youSavedPriceFormatted
                product.lastUpdateDateTimeCompetitor = this?.lastUpdateDateTime
            }

            product.categoryRecord.run {
                product.SPCategoryId = this?.sPCategoryId ?: ""
            }

            product.subCategoryRecord.run {
                product.SPSubCategoryId = this?.sPSubCategoryId ?: ""
            }

            product.categoryRecord.run {
                product.SPCategoryTitle = this?.title ?: ""
            }

            product.subCategoryRecord.run {
                product.SPSubCategoryTitle = this?.title ?: ""
            }

            // Each product gets its own call to now(), so the stamps can differ by a few
            // milliseconds.
            product.LastDownloaded = DateTime.now().millis
        }

        advanceDownloadQueue()
    }


    /**
     * Builds filesDir/<app_name_download>/Images/product_<id>.png.
     */
    private fun getProductImageFile(productId: String): File {
        // Path to the downloaded file
        val directory = File(
            activity?.filesDir,
            File.separator + resources.getString(R.string.app_name_download) + File.separator + "Images"
        )
        // mkdirs and createNewFile return false when the directory or file already exists, so an
        // existing file is kept rather than failing.
        directory.mkdirs()
        val outputFile = File(directory, "product_$productId.png")
        outputFile.createNewFile()

        return outputFile
    }


    private fun setupRecyclerView() {

        // Starts empty; handleProductList fills it through setItems.
        adapter = DownloadProgressAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))

    }


    fun showProgress() {
        if (view != null) {
            requireView().findViewById<ProgressBar>(R.id.progress).visible()
        }
    }


    fun hideProgress() {
        if (view != null) {
            requireView().findViewById<ProgressBar>(R.id.progress).gone()
        }
    }


    inner class DownloadProgressAdapter(private val items: MutableList<Product>) : RecyclerView.Adapter<DownloadProgressAdapter.DownloadProgressViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Finds the row by equality with currentProduct, so it must be called before
         * currentProduct moves to the next product.
         */
        fun removeCurrentProduct() {
            val pos = items.indexOf(currentProduct)
            items.removeAt(pos)
            notifyItemRemoved(pos)
        }

        /**
         * Reports the removal of the old rows and then the insertion of the new ones as two
         * separate range changes.
         */
        fun setItems(newItems: List<Product>) {
            val currentLen = items.size
            items.clear()
            notifyItemRangeRemoved(0, currentLen)

            items.addAll(newItems)
            notifyItemRangeInserted(0, items.size)
        }

        fun refresh() {
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(
            holder: DownloadProgressViewHolder,
            position: Int
        ) {

            val product = items[position]
            holder.tvTitle.text = product.title

            // Ids are compared as text, so a product with a null id matches a null currentProduct,
            // since both become "null".
            val currentlyDownloading = (currentProduct?.productId).toString() == (product.productId).toString()

            if (currentlyDownloading) {
                holder.progressBar.visible()
            } else {
                holder.progressBar.invisible()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadProgressViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_downloading_progress_item, parent, false)

            return DownloadProgressViewHolder(view)
        }

        inner class DownloadProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvTitle: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
            val progressBar: ProgressBar = itemView.findViewById(R.id.progress)
        }

    }


    /**
     * Releases the manager before the view goes away and drops the reference, so later download
     * callbacks cannot queue more requests.
     */
    override fun onDestroyView() {
        downloadManager?.release()
        downloadManager = null
        super.onDestroyView()
    }

}
