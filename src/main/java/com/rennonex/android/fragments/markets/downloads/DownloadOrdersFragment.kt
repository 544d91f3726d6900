/*
 * Runs the offline order download as one chain: a single order-history request, then a
 * one-at-a-time image queue, then one database insert, then back navigation. loadOrders passes the
 * response to handleOrders, which fills `orders`. advanceDownloadQueue then walks that list by
 * downloadIndex and points currentOrder at the order in progress. downloadCollectionImage and
 * downloadCustomerImage each call download, whose completion callback starts the next step, so
 * only one image request is added at a time. The adapter reads currentOrder to place its spinner
 * and to find the row to drop. The image paths set on each order during the queue are stored by
 * the final insert.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.invisible
import com.rennonex.android.reportit.kotlinutils.Constants
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.OrderListRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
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

/**
 * "Order Update" of the offline screen: fetches all of the customer's orders (no paging), keeps
 * their nested records as JSON text in the order table's columns, downloads each order's
 * collection-centre and customer images (the file names OrderDetailFragment uses), saves the
 * orders in the database and goes back, where OfflineDownloadFragment shows the download time.
 * Draft orders are not stored, as OrderDetailFragment never offers them.
 */
class DownloadOrdersFragment : BaseFragment() {

    /**
     * The filtered list of orders; saveOrdersToDatabase inserts this same list, so the image paths
     * written onto its items during the queue are stored too.
     */
    private var orders: List<OrderItem> = ArrayList()
    /**
     * The order whose images are being fetched; the adapter reads it to place the spinner and to
     * locate the row to remove.
     */
    private var currentOrder: OrderItem? = null
    /**
     * Index into orders of the order being processed; only the customer-image callback advances
     * it, so two orders never download at once.
     */
    private var downloadIndex = 0
    private var adapter: DownloadProgressAdapter? = null
    /**
     * Created per view in onActivityCreated, then released and cleared in onDestroyView.
     */
    private var downloadManager: ThinDownloadManager? = null

    private val TAG = "DownloadOrdersFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_o_download_product_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Built before loadOrders runs, so it exists by the time the image queue adds its first
        // request.
        downloadManager = ThinDownloadManager()
        adapter = DownloadProgressAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        loadOrders()
    }

    override fun onDestroyView() {
        downloadManager?.release()
        downloadManager = null
        super.onDestroyView()
    }

    /**
     * Makes one order-history request with the fixed arguments shown; whatever list comes back is
     * everything this screen stores, as no further request follows.
     */
    private fun loadOrders() {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .orderHistory(
                    Constants.API_24Market_OrderHistory, "", "", "",
                    customerInfo?.token ?: "", Utils.getDeviceToken(activity), "1"
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: OrderListRS? ->
                    if (view == null) return@subscribe
                    // The view check just before this stops a late response from touching views
                    // after the view was destroyed.
                    hideProgress()
                    // A null response or a false status counts as failure: toast, then back, with
                    // nothing stored.
                    if (rs?.status == true) {
                        // A null record list becomes empty, which goes straight to an empty insert
                        // and the completed toast.
                        handleOrders(rs.record.orEmpty())
                    } else {
                        Toast.makeText(activity!!, getString(R.string.download_failed), Toast.LENGTH_SHORT).show()
                        activity?.onBackPressed()
                    }
                }, {
                    // Transport or parse errors are printed, then handled like a false status if
                    // the view still exists.
                    it.printStackTrace()
                    if (view == null) return@subscribe
                    hideProgress()
                    Toast.makeText(activity!!, getString(R.string.download_failed), Toast.LENGTH_SHORT).show()
                    activity?.onBackPressed()
                })
        )
    }

    private fun handleOrders(list: List<OrderItem>) {
        // Each nested record is stored as JSON text in its matching String field; a null record
        // stores an empty string rather than JSON.
        val gson = Gson()
        // One timestamp taken once, so every order from this run gets the same LastDownloaded.
        val now = DateTime.now().millis
        // Exact match on the title "Draft"; an order with a null statusRecord has a null title, so
        // it is kept.
        orders = list.filter { it.statusRecord?.title != "Draft" }
        orders.forEach { order ->
            // The offline lists select by this title ("Pending", "Completed", ...).
            order.OnlyStatus = order.statusRecord?.title ?: ""
            order.statusRecordString = order.statusRecord?.let { gson.toJson(it) } ?: ""
            order.productRecordsString = order.productRecords?.let { gson.toJson(it) } ?: ""
            order.competitorRecordString = order.competitorRecord?.let { gson.toJson(it) } ?: ""
            order.collectionCenterItemString = order.collectionCenterItem?.let { gson.toJson(it) } ?: ""
            order.paymentGatewayRecordString = order.paymentGatewayRecord?.let { gson.toJson(it) } ?: ""
            order.customerRecordString = order.customerRecord?.let { gson.toJson(it) } ?: ""
            order.orderCurrencyString = order.orderCurrency?.let { gson.toJson(it) } ?: ""
            order.deliveryLocationRecordString = order.deliveryLocationRecord?.let { gson.toJson(it) } ?: ""
            order.pickupDeliveryContactItemString = order.pickupDeliveryContactItem?.let { gson.toJson(it) } ?: ""
            order.epdRecordString = order.epdRecord?.let { gson.toJson(it) } ?: ""
            order.LastDownloaded = now
        }
        // The adapter copies these into its own list, so removing rows there leaves `orders`
        // intact for the insert.
        adapter?.setItems(orders)
        // Starts the queue at downloadIndex 0.
        advanceDownloadQueue()
    }

    private fun advanceDownloadQueue() {
        // Once the view is gone the chain stops here, so nothing is saved.
        if (view == null) return
        // With 3 orders the queue handles indices 0, 1 and 2, and at 3 it saves.
        if (downloadIndex >= orders.size) {
            saveOrdersToDatabase()
        } else {
            currentOrder = orders[downloadIndex]
            // Redraws every row so the spinner moves to the new currentOrder.
            adapter?.refresh()
            downloadCollectionImage()
        }
    }

    /** The collection-centre image first, then the customer image, then the next order. */
    private fun downloadCollectionImage() {
        val order = currentOrder ?: return
        // A null profileId gives the name "collectioncenter_.png", which all such orders then
        // share.
        val file = imageFile("collectioncenter_${order.collectionCenterItem?.profileId ?: ""}.png")
        // The path is set even when there is no URL or the download fails, so the order points at
        // whatever file imageFile created.
        order.collectionCenterImage = file.absolutePath
        download(order.collectionCenterItem?.thumbFileName, file) { downloadCustomerImage() }
    }

    /**
     * Second step for the current order; its completion moves the queue on.
     */
    private fun downloadCustomerImage() {
        val order = currentOrder ?: return
        // As with the collection image, a null customerId yields "customer_.png".
        val file = imageFile("customer_${order.customerRecord?.customerId ?: ""}.png")
        order.customerRecordImage = file.absolutePath
        download(order.customerRecord?.photo, file) {
            // Must run before downloadIndex moves on, because the row is found through
            // currentOrder, which advanceDownloadQueue reassigns next.
            adapter?.removeCurrentOrder()
            downloadIndex += 1
            advanceDownloadQueue()
        }
    }

    /** Downloads url into file and then runs onDone, also when it fails or there is no url. */
    private fun download(url: String?, file: File, onDone: () -> Unit) {
        // Skipping still calls onDone, so a missing URL or a destroyed view never leaves the chain
        // waiting.
        if (url.isNullOrEmpty() || view == null) {
            onDone()
            return
        }
        // The destination is the local file path parsed as a Uri, overwriting the empty file
        // imageFile made.
        val request = DownloadRequest(Uri.parse(url))
            .setRetryPolicy(DefaultRetryPolicy())
            .setDestinationURI(Uri.parse(file.absolutePath))
            .setPriority(DownloadRequest.Priority.HIGH)
            .setDownloadContext(this)
            .setStatusListener(object : DownloadStatusListenerV1 {
                // Success and failure both call onDone, so one bad image only gets logged and the
                // queue continues.
                override fun onDownloadComplete(downloadRequest: DownloadRequest?) {
                    onDone()
                }

                override fun onDownloadFailed(downloadRequest: DownloadRequest?, errorCode: Int, errorMessage: String?) {
                    Logger.d(TAG, "Error order image: $errorCode, message: $errorMessage")
                    onDone()
                }

                override fun onProgress(downloadRequest: DownloadRequest?, totalBytes: Long, downloadedBytes: Long, progress: Int) {
                }
            })
        downloadManager?.add(request)
    }

    /**
     * Builds filesDir/<app_name_download>/Images/name, creating the folders and an empty file when
     * missing; an existing file is left as it is.
     */
    private fun imageFile(name: String): File {
        val directory = File(
            activity?.filesDir,
            File.separator + resources.getString(R.string.app_name_download) + File.separator + "Images"
        )
        directory.mkdirs()
        val file = File(directory, name)
        file.createNewFile()
        return file
    }

    /**
     * The insert runs on an io thread and the result comes back on the main thread.
     */
    private fun saveOrdersToDatabase() {
        compositeDisposable.add(
            Single.fromCallable {
                // If appDatabase or its DAO is null the insert is skipped, but the Single still
                // emits true, so the completed toast appears.
                appDatabase?.marketAppDao()?.insertOrderList(orders)
                true
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Toast.makeText(activity!!, getString(R.string.download_completed), Toast.LENGTH_SHORT).show()
                    activity?.onBackPressed()
                }, {
                    // Any exception from the insert leads to the failed toast and going back.
                    it.printStackTrace()
                    Toast.makeText(activity!!, getString(R.string.download_failed), Toast.LENGTH_SHORT).show()
                    activity?.onBackPressed()
                })
        )
    }

    private fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.progress)?.visible()
    }

    private fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progress)?.gone()
    }

    /** One row per order still to download; the one downloading shows a spinner. */
    inner class DownloadProgressAdapter(private val items: MutableList<OrderItem>) :
        RecyclerView.Adapter<DownloadProgressAdapter.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        fun setItems(newItems: List<OrderItem>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        fun removeCurrentOrder() {
            // indexOf relies on OrderItem equality; when nothing matches it returns -1 and no row
            // is removed.
            val pos = items.indexOf(currentOrder)
            if (pos >= 0) {
                items.removeAt(pos)
                notifyItemRemoved(pos)
            }
        }

        fun refresh() {
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_downloading_progress_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val order = items[position]
            holder.tvTitle.text = "#${order.referenceCode ?: ""}"
            // Rows are matched to the current order by sPOrderId, not by object identity.
            if (order.sPOrderId == currentOrder?.sPOrderId) holder.progressBar.visible()
            else holder.progressBar.invisible()
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvTitle: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
            val progressBar: ProgressBar = itemView.findViewById(R.id.progress)
        }
    }
}
