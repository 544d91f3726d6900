/*
 * Shows the full detail of one order passed in through the fragment arguments: products, savings
 * against a competitor, payment, collection centre or delivery address, customer and pickup
 * contact. Every nested record on the order can arrive either as an object or only as a JSON
 * string, so setupData parses each missing object from its string before it fills that section. An
 * optional offline download saves the order for offline use. That download fetches the collection
 * centre image, then the customer image, and then serialises every record back into its string
 * field and inserts the order into the local database. The action buttons either open other
 * screens in the hosting SlidingContent with the order as a parcelable, or call the server to
 * cancel or delete the order.
 */
package com.rennonex.android.fragments.orders

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.gson.Gson
import com.rennonex.android.MyApplication
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.orderdetail.products.ProductAdapter
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.AndroidPaymentGatewayItem
import com.rennonex.android.reportit.model.CancelOrderRS
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.model.CompetitorRecord
import com.rennonex.android.reportit.model.CustomerRecord
import com.rennonex.android.reportit.model.DeliveryLocationRecord
import com.rennonex.android.reportit.model.EPDRecord
import com.rennonex.android.reportit.model.OrderCurrency
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.PickupDeliveryContactItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.StatusRecord
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.loadRoundImage
import com.rennonex.android.reportit.getShowDate
import com.rennonex.android.reportit.getShowDate2
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1
import com.thin.downloadmanager.ThinDownloadManager
import kotlinx.android.synthetic.main.fragment_order_detail.*
import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.Callable
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * All methods read and write the same selectedOrder instance, so parsing in setupData, image paths
 * set by the download chain and serialisation in saveOrderOffline all change the object that the
 * navigation buttons pass on.
 */
class OrderDetailFragment : BaseFragment() {

    /**
     * Comes from the arguments in init or from setOrder. setupData fills its object fields from
     * their JSON strings, the download chain writes local image paths into it, and
     * saveOrderOffline writes the strings back before storing it.
     */
    private var selectedOrder: OrderItem? = null
    private var productAdapter: ProductAdapter? = null
    /**
     * Created in init and released and set to null in onDestroyView. Requests are added with ?.,
     * so once the view is gone no new download is queued.
     */
    private var downloadManager: ThinDownloadManager? = null
    /**
     * Stays false unless the arguments hold an "Admin" entry, and it is only tested with == true.
     */
    private var isAdmin: Boolean? = false
    /**
     * Products stored offline. They are used only to copy imageFileLocal onto the order's products
     * by matching productId.
     */
    private var products: List<Product> = ArrayList()

    /**
     * Looks up in the database, on the io scheduler, whether this order id has already been
     * stored, using 0 when the order or its id is null. It shows the progress view for the time of
     * the query.
     */
    private fun checkDownloadedOrders() {
        showProgress()
        compositeDisposable.add(
            io.reactivex.Observable.fromCallable(Callable {
                appDatabase?.marketAppDao()
                    ?.getDownloadedOrdersByOrderId(selectedOrder?.sPOrderId ?: 0)
            })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ downloadedProducts: List<OrderItem>? ->
                    hideProgress()
                    // Offer the offline download only when this order has not been stored yet
                    if (downloadedProducts != null && downloadedProducts.isEmpty()) {
                        // A null status title and the title "Draft" both suppress the offer.
                        // Because this runs at the end of init, after setupData, statusRecord may
                        // already have been parsed from statusRecordString here.
                        if (selectedOrder?.statusRecord?.title != null && selectedOrder?.statusRecord?.title != "Draft") {
                            showDownloadDialog()
                        }
                    }
                }, { throwable: Throwable? ->
                    throwable?.printStackTrace()
                    // On a database error the progress view is hidden and no dialog is shown.
                    hideProgress()
                })
        )
    }

    /**
     * Reads every stored product on the io scheduler. A null result becomes an empty list, so
     * products is never null.
     */
    private fun loadDownloadedProducts() {
        compositeDisposable.add(
            io.reactivex.Observable.fromCallable(Callable { appDatabase?.marketAppDao()?.getDownloadedProducts() })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ downloadedProducts: List<Product>? ->
                    products = downloadedProducts ?: emptyList()
                    // find takes the first stored product with the same productId. Order products
                    // with no stored match keep their current imageFileLocal.
                    selectedOrder?.productRecords?.forEach { p ->
                        products.find { it.productId == p.productId }?.let { p.imageFileLocal = it.imageFileLocal }
                    }
                }, { throwable: Throwable? ->
                    throwable?.printStackTrace()
                })
        )
    }

    /**
     * Must run before setupData. setupData fills the list through productAdapter?.replaceItems,
     * which would do nothing while the adapter is null.
     */
    private fun setupRecyclerView() {
        productAdapter = ProductAdapter(ArrayList())
        recyclerView.adapter = productAdapter
        recyclerView.addItemDecoration(
            DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL)
        )
    }

    /**
     * OK dismisses the dialog and starts the download chain (collection centre image, then
     * customer image, then saving). Cancel leaves the dialog to close by itself and does nothing
     * else.
     */
    private fun showDownloadDialog() {
        activity?.let {
            val title = getString(R.string.offline_download)
            val msg = getString(R.string.offline_order_download)
            it.showDialog(title, msg, getString(R.string.ok), DialogInterface.OnClickListener { dialog, id ->
                dialog.dismiss()
                downloadCollectionImage2()
            }, getString(R.string.cancel), DialogInterface.OnClickListener { dialog, id ->
            })
        }
    }

    /**
     * Runs once from onActivityCreated, after onCreateView has inflated the layout, because the
     * synthetic view references it uses need that view.
     */
    private fun init() {
        setupToolbar()
        val currencySymbol =
            if (currency != null) currency?.symbol else getString(R.string.currency)
        downloadManager = ThinDownloadManager()
        // The order is read under the simple class name of OrderItem. Every navigation button
        // below stores it under the same key.
        if (arguments != null && requireArguments().containsKey(OrderItem::class.java.simpleName)) {
            selectedOrder = arguments?.getParcelable(OrderItem::class.java.simpleName)
            if (selectedOrder?.orderCurrency != null)
                selectedOrder?.orderCurrency?.symbol
            if (selectedOrder != null) {
                if (selectedOrder!!.orderCurrencyString != null && selectedOrder?.orderCurrencyString!!.isNotEmpty() && !MyApplication.skipOrderCurrency) {
                    val priceSymbol: String? = Gson().fromJson(selectedOrder?.orderCurrencyString ?: "",
                        OrderCurrency::class.java)?.symbol
                }
            }
        }

        // getBoolean returns false when the value is absent, but the key check means isAdmin
        // changes only when "Admin" was actually passed.
        if (arguments != null && requireArguments().containsKey("Admin")) {
            isAdmin = arguments?.getBoolean("Admin")
        }

        setupRecyclerView()
        // products is filled only when this callback runs, after setupData, so the callback itself
        // copies the local image paths onto the order's products.
        loadDownloadedProducts()
        // Runs synchronously, before the database callbacks above can be delivered on the main
        // thread.
        setupData()
        // Shows the order's reference code as a QR code in a dialog.
        ivQrCode.setOnClickListener {
            selectedOrder?.let { Logger.generateQRAsDialog(activity, it.referenceCode) }
        }
        // After confirmation, cancels on the server with cancelOrderAndAddNew = false, so the
        // result message dialog and the return home follow.
        tvCancelOrder.setOnClickListener {
            activity?.let {
                val title = it.getString(R.string.order_cancel_confirmation)
                it.showDialog(
                    title, it.getString(R.string.ok),
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.dismiss()
                        cancelOrder(false)
                    }, it.getString(R.string.cancel), DialogInterface.OnClickListener { dialog, id ->
                    }
                )
            }
        }
        tvContinue.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, selectedOrder)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_DELIVERY_PICKUP_BY)
        }
        // Despite its label, this control deletes the order on the server after confirmation.
        // deleteOrder then opens the products menu.
        tvAddMoreProduct.setOnClickListener {
            activity?.let {
                val title = it.getString(R.string.order_more_product_confirmation)
                it.showDialog(
                    title, it.getString(R.string.ok),
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.dismiss()
                        deleteOrder()
                    }, it.getString(R.string.cancel), DialogInterface.OnClickListener { dialog, id ->
                    }
                )
            }
        }
        tvUpdateStatus.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, selectedOrder)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ADMIN_ORDER_STATUS_UPDATE)
        }

        rlUserProfile.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, selectedOrder)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_MEMBER_INFO)
        }

        rlDeliveryAt.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, selectedOrder)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_DELIVERY_BOY_STATUS_UPDATE)
        }

        tvUpdateStatusDriver.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, selectedOrder)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ADMIN_ORDER_STATUS_UPDATE)
        }

        tvPayPaymentExistingOrder.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable(OrderItem::class.java.simpleName, selectedOrder)
            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_SELECT_CURRENCY)
        }
        // Called last so that setupData has already parsed statusRecord, which the Draft check
        // reads.
        checkDownloadedOrders()
    }

    /**
     * Entry point of the offline download chain, reached only from the OK button of the download
     * dialog.
     */
    private fun downloadCollectionImage2() {
        downloadCollectionImage()
    }

    @SuppressLint("SetTextI18n")
    private fun setupData() {
        if (selectedOrder != null) {
            val item: OrderItem? = selectedOrder
            val order_no = item?.referenceCode
            // Shown as "#" followed by the reference code, for example "#A12".
            tvOrderNumber.text = "#$order_no"

            val price = item?.productTotalAmountFormatted
            tvTotalPrice.text = price

            if (item?.statusRecord != null) {
                tvOrderStatus.text = item.statusRecord!!.title ?: ""
            } else {
                // When statusRecordString is null the record stays null. The label then falls back
                // to OnlyStatus, which saveOrderOffline fills from the status title.
                item?.statusRecord = Gson().fromJson(item?.statusRecordString, StatusRecord::class.java)
                tvOrderStatus.text = item?.OnlyStatus ?: ""
            }

            val tt: String? = item?.entryDateTime
            // Both dates pass through the same Common converter, with a null date replaced by an
            // empty string first.
            tvOrderOn.text =
                Common.convert_date_to_ddmmyyyy_hhmmssnew(tt ?: "")

            val ttt: String? = item?.lastUpdateDateTime
            tvOrderUpdateOn.text = Common.convert_date_to_ddmmyyyy_hhmmssnew(ttt ?: "")

            // Parsed here so that the card fee line further down can use the order's own currency
            // symbol.
            if (item?.orderCurrency == null) {
                item?.orderCurrency = Gson().fromJson(item?.orderCurrencyString, OrderCurrency::class.java)
            }

            // Records already on the order are used as they are. Otherwise the list is rebuilt
            // from productRecordsString, and nothing is shown when that string is null or empty.
            if (item?.productRecords != null && item.productRecords!!.isNotEmpty()) {
                productAdapter?.replaceItems(item.productRecords ?: emptyList())
            } else {
                val productRecordsString: String? = item?.productRecordsString ?: ""
                if (productRecordsString != null && productRecordsString.isNotEmpty()) {
                    val pr: Array<Product> =
                        Gson().fromJson(productRecordsString, Array<Product>::class.java)
                    val productss: List<Product>? = pr.asList()
                    if (productss != null) {
                        // Reuse locally stored images of already downloaded products
                        for (p in productss) {
                            val filter = p.productId
                            // During the call from init, products is still the empty initial list,
                            // because the loadDownloadedProducts callback is delivered on the main
                            // thread only after init returns. Matches are found only on a later
                            // setOrder call.
                            val dobj = products.find { it.productId == filter }
                            if (dobj != null) {
                                p.imageFileLocal = dobj.imageFileLocal
                            }
                        }
                    }
                    // Stored back so that saveOrderOffline and the loadDownloadedProducts callback
                    // work on the same parsed list.
                    item?.productRecords = productss
                    productAdapter?.replaceItems(item?.productRecords ?: emptyList())
                }
            }

            if (item?.competitorRecord == null) {
                val competitor: CompetitorRecord? =
                    Gson().fromJson(item?.competitorRecordString, CompetitorRecord::class.java)
                if (competitor != null) {
                    selectedOrder?.competitorRecord = competitor
                }
            }

            // The savings panel appears only when a competitor record exists in some form. The ?:
            // return cannot fire here because the null check just above already passed.
            if (item?.competitorRecord != null) {
                val it = item.competitorRecord ?: return

                llSaving.visible()
                tvOtherStoreName.text = it.title
                tvOtherStorePrice.text = it.sellingPriceFormatted
                tvYouSave.text = it.youSavedPriceFormatted
                // Fills the last_check_on format string with the competitor's last update date,
                // formatted by getShowDate.
                tvLastCheckAt.text = String.format(
                    getString(R.string.last_check_on),
                    it.lastUpdateDateTime?.getShowDate()
                )
            }

            // Draft orders can be cancelled, except by user type "8"
            if ((item?.statusRecord?.title == "Draft" || item?.statusRecordString == "Draft") && customerInfo?.userType != "8") {
                // The cancel control and its row are visible only for Draft orders, recognised by
                // the parsed title or the raw status string, and they are hidden again in every
                // other case.
                tvCancelOrder.visible()
                rlOrder.visible()
            } else {
                tvCancelOrder.gone()
                rlOrder.gone()
            }
            if (item?.paymentGatewayRecord == null) {
                item?.paymentGatewayRecord =
                    Gson().fromJson(item?.paymentGatewayRecordString, AndroidPaymentGatewayItem::class.java)
            }
            // The payment block is always shown. Only its second part depends on a payment gateway
            // record being present.
            llPayment.visible()
            if (item?.paymentGatewayRecord != null) {
                val it = item.paymentGatewayRecord ?: return
                llPayment2.visible()

                // For gateway id "3", the payment mode label and the arrow open the payment detail
                // screen. The arrow forwards its tap to the label.
                if (it.paymentGatewayId == "3") {
                    ivArrow.visible()
                    tvPaymentPaymentMode.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putParcelable(OrderItem::class.java.simpleName, selectedOrder)
                        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ORDER_PAYMENT_DETAIL)
                    }
                    ivArrow.setOnClickListener {
                        tvPaymentPaymentMode.performClick()
                    }
                }
            }

            // Elvis binds tighter than >, so this reads (pGFees ?: 0.0) > 0. For example, pGFees
            // 1.5 and cLCFees 0.25 give "1.75", which is shown after the order currency symbol, or
            // after the app currency symbol when the order has none.
            if (selectedOrder?.pGFees ?: 0.0 > 0) {
                val currencysymbol: String? = currency?.symbol ?: ""

                var currencySymbol = currencysymbol
                if (selectedOrder?.orderCurrency != null)
                    currencySymbol = selectedOrder?.orderCurrency?.symbol ?: ""
                val totalPG = DecimalFormat("0.00").format(
                    (selectedOrder?.pGFees ?: 0.0) + (selectedOrder?.cLCFees ?: 0.0)
                )
                tvCardFees.text = currencySymbol + "" + totalPG
            }

            tvPaymentTotalAmount.text = selectedOrder?.totalPriceFormatted
            tvPaymentPaidAmount.text = selectedOrder?.paidAmountFormatted
            tvPaymentPendingAmount.text = selectedOrder?.pendingAmountFormatted
            // Only an explicit true shows "Yes". A null flag shows "No".
            if (selectedOrder?.isFullPaid == true) {
                tvPaymentFullPaid.text = "Yes"
            } else {
                tvPaymentFullPaid.text = "No"
            }
            tvPaymentPaymentMode.text =
                selectedOrder?.paymentGatewayRecord?.displayTitle

            tvPaymentAuthorizationCode.text = selectedOrder?.authorizationCode
            tvPaymentPaymentOption.text = selectedOrder?.paymentOptionTitle

            // When the centre is rebuilt from its string, its thumbnail is replaced by
            // collectionCenterImage. downloadCollectionImage sets that field to the local file
            // path, so a stored order loads its image from the device.
            if (item?.collectionCenterItem == null) {
                val collectionCenterItem: CollectionCenterItem? =
                    Gson().fromJson(item?.collectionCenterItemString ?: "", CollectionCenterItem::class.java)
                collectionCenterItem?.thumbFileName = item?.collectionCenterImage ?: ""
                selectedOrder?.collectionCenterItem = collectionCenterItem
            }

            if (item?.collectionCenterItem != null) {
                val it = item.collectionCenterItem ?: return

                llCollectionCenter.visible()
                ivImageCollectionCenter.loadImage(it.thumbFileName ?: "")
                tvCollectionCenterTitle.text = it.title
                // Joined as "address,city, state, country". Null parts appear as the text "null".
                tvCollectionCenterSubTitle.text =
                    "${it.address},${it.city}, ${it.state}, ${it.country}"
                tvCollectionCenterType.text = it.PCategoryTitle
                tvOrderPickupDate.text = selectedOrder?.pickupDate
                tvOrderPackage.text = selectedOrder?.cLCDailyPackageNo
            }

            // The same rebuild as for the collection centre: the photo comes from
            // customerRecordImage, which downloadCustomerImage sets to the local file path before
            // saving.
            if (item?.customerRecord == null) {
                val customerRecord: CustomerRecord? =
                    Gson().fromJson(item?.customerRecordString, CustomerRecord::class.java)
                customerRecord?.photo = item?.customerRecordImage ?: ""
                item?.customerRecord = customerRecord
            }

            if (item?.customerRecord != null) {
                val it = item.customerRecord ?: return

                rlUserProfile.visible()
                ivUserImage.loadRoundImage(it.photo ?: "")
                // The name is set only when firstName is non-null. Otherwise the let yields null
                // and the text is cleared.
                tvUserName.text = it.firstName?.let { it1 -> it1 + " " + it.lastName }
                tvUserMembershipId.text = "Membership ID: " + it.accountId
            }

            // For admins, user type "8" sees the update-status button only when orderStatus is
            // "4", and every other admin always sees it. For non-admins the button is left as the
            // layout has it.
            if (isAdmin == true) {
                if (customerInfo?.userType == "8") {
                    if (selectedOrder?.statusRecord?.orderStatus == "4") {
                        tvUpdateStatus.visible()
                    } else {
                        tvUpdateStatus.gone()
                    }
                } else {
                    tvUpdateStatus.visible()
                }
            }

            // Shown for status "13". The check at the end of this method hides it again when the
            // signed-in customer owns the order.
            if (selectedOrder?.statusRecord?.orderStatus == "13") {
                tvPayPaymentExistingOrder.visible()
            }

            if (item?.pickupDeliveryContactItem == null) {
                item?.pickupDeliveryContactItem = Gson().fromJson(
                    item?.pickupDeliveryContactItemString,
                    PickupDeliveryContactItem::class.java
                )
            }
            // Set first to the pickup/delivery title. A non-null EPD title replaces it further
            // down.
            tvOrderOption.text = selectedOrder?.pickupOrDeliveryTitle

            if (item?.pickupDeliveryContactItem != null) {
                rlDeliveryPickup.visible()
                ivDPImage.loadImage(item.pickupDeliveryContactItem?.photoThumbFileName ?: "")
                tvDPName.text =
                    (item.pickupDeliveryContactItem?.firstName ?: "") + " " + (item.pickupDeliveryContactItem?.lastName ?: "")

                tvDPUserMembershipId.text = item.pickupDeliveryContactItem?.phone
            }

            if (item?.epdRecord == null) {
                item?.epdRecord = Gson().fromJson(item?.epdRecordString, EPDRecord::class.java)
            }
            // This overwrites the pickup/delivery title set earlier with the EPD title. When
            // epdRecord or its title is null, the earlier title stays.
            selectedOrder?.epdRecord?.title?.let { tvOrderOption.text = it }
            // A pickupOrDelivery value of "2" relabels the date row as the delivery date and shows
            // the delivery fee row.
            if (selectedOrder?.pickupOrDelivery.equals("2")) {
                tvDeliveryOrPickupDate.text = "Delivery Date:"
                rlDeliveryFees.visible()
            }

            if (item?.deliveryLocationRecord == null) {
                item?.deliveryLocationRecord = Gson().fromJson(
                    item?.deliveryLocationRecordString,
                    DeliveryLocationRecord::class.java
                )
            }
            // A delivery location reuses the collection centre block. It hides the package row and
            // overwrites the pickup date set earlier with the delivery date, or clears it when
            // there is no delivery date.
            if (selectedOrder?.deliveryLocationRecord != null) {
                val it = selectedOrder?.deliveryLocationRecord ?: return
                llCollectionCenter.visible()
                rlOrderPackage.gone()
                tvOrderPickupDate.text =
                    if (selectedOrder?.deliveryDate != null) {
                        selectedOrder?.deliveryDate?.getShowDate2()
                    } else {
                        null
                    }

                tvOrderPackage.text = selectedOrder?.cLCDailyPackageNo
                tvDeliveryFees.text = selectedOrder?.deliveryFeesFormatted

                // Compares the title text itself. Any other title leaves the delivery address row
                // hidden.
                if (selectedOrder?.pickupOrDeliveryTitle.toString() == "Delivery") {
                    rlDeliveryAt.visible()
                    clCollectionCenter.gone()
                    tvDeliveryAddress.text = (it.address
                        ?: "").replace("\n", " ") + "" + ", " + selectedOrder?.deliveryLocationRecord?.city + ", " + selectedOrder?.deliveryLocationRecord?.state + ", " + selectedOrder?.deliveryLocationRecord?.country
                    // With no latitude, only the next arrow is shown and no distance is computed.
                    if (selectedOrder?.deliveryLocationRecord?.latitude.isNullOrEmpty()) {
                        ivDeliveryAddressNext.visible()
                    } else {
                        ivDeliveryAddressNext.gone()
                        // A latitude of "0" counts as missing, so the arrow is shown instead of a
                        // distance.
                        if ((selectedOrder?.deliveryLocationRecord?.latitude != null && selectedOrder?.deliveryLocationRecord?.latitude!!.isNotEmpty()) && (selectedOrder?.deliveryLocationRecord?.latitude != null && selectedOrder?.deliveryLocationRecord?.latitude != "0")) {
                            // With no GPS fix, both current coordinates fall back to 0.0 and the
                            // resulting distance is not shown.
                            val gps = (activity as SlidingContent).gps
                            val distance = distance(
                                gps?.latitude ?: 0.0,
                                gps?.longitude ?: 0.0,
                                selectedOrder?.deliveryLocationRecord!!.latitude?.toDouble() ?: 0.0,
                                selectedOrder?.deliveryLocationRecord!!.longitude?.toDouble() ?: 0.0,
                                ""
                            )

                            // A distance is shown only when the activity's GPS has a location
                            // object and the result is not zero.
                            if (gps?.locationObject != null && distance.toString() != "0" && distance != 0.0) {
                                // The digits kept depend on the size of the value. For example,
                                // 1234.5678 becomes "1234.5 km", 123.456 becomes "123.4 km",
                                // 12.3456 becomes "12.3 km" and 1.2345 becomes "1.2 km". Substring
                                // cuts the text, so it truncates rather than rounds.
                                if (distance.toInt() >= 1000) {

                                    tvDeliveryDistance.text =
                                        distance.toString().substring(0, 6) + " km"
                                } else if (distance.toInt() >= 100) {

                                    tvDeliveryDistance.text =
                                        distance.toString().substring(0, 5) + " km"
                                } else if (distance.toInt() >= 10) {

                                    tvDeliveryDistance.text =
                                        distance.toString().substring(0, 4) + " km"
                                } else if (distance.toInt() >= 1) {

                                    tvDeliveryDistance.text =
                                        distance.toString().substring(0, 3) + " km"
                                } else {

                                    // Below 1 km the value is shown in whole metres. For example,
                                    // 0.2537 km gives 253.7, which truncates to "253 m".
                                    tvDeliveryDistance.text =
                                        (distance * 1000).toInt().toString() + " m"
                                }
                            }
                        } else {
                            ivDeliveryAddressNext.visible()
                        }
                    }
                }
            }

            // User type "10" gets the driver update button on every order whose status title is
            // not "Completed".
            if (customerInfo?.userType == "10") {
                if (item?.statusRecord?.title == "Completed") {
                    tvUpdateStatusDriver.gone()
                } else {
                    tvUpdateStatusDriver.visible()
                }
            }

            val customerId = customerInfo?.customerId
            // Runs after the status "13" check, so the signed-in customer never sees the pay
            // button on their own order.
            if (customerId != null && customerId == (selectedOrder?.customerRecord?.customerId ?: "")) {
                tvPayPaymentExistingOrder.gone()
            }
        }
    }

    /**
     * Turns the toggle icon into a back arrow that forwards to the activity's back handling.
     */
    private fun setupToolbar() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener {
            val activity: ComponentActivity? = activity
            activity?.onBackPressed()
        }
    }

    // Haversine distance in kilometres; the unit argument is not used.
    fun distance(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double,
        unit: String,
    ): Double {
        // Worked example: two points one degree of latitude apart on the same meridian give dLat
        // 0.017453 and h 7.615e-5. That gives c 0.017453, and the result is about 111.19 km.
        val dLat = Utils.deg2rad(lat2 - lat1)
        val dLon = Utils.deg2rad(lon2 - lon1)
        val h = sin(dLat / 2) * sin(dLat / 2) +
                cos(Utils.deg2rad(lat1)) * cos(Utils.deg2rad(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(h), sqrt(1 - h))
        // 6371 is the mean Earth radius in kilometres, so the result is in km. setupData relies on
        // this when it appends " km" or multiplies by 1000 to get metres.
        return 6371 * c
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Defines the xml file for the fragment
        return inflater.inflate(R.layout.fragment_order_detail, container, false)
    }

    /**
     * super is called first, and only then does init bind data to the inflated views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * Sends the "sp_order-cancel" action with the order id, the customer token and the device
     * token. The progress view is hidden on both success and error, and a null response leads
     * nowhere.
     */
    private fun cancelOrder(cancelOrderAndAddNew: Boolean) {
        showProgress()
        val service = ApiClient.getClient(activity!!).create(MarketApiService::class.java)
        compositeDisposable.add(
            service.cancelOrder(
                "sp_order-cancel",
                selectedOrder?.sPOrderId.toString() ?: "",
                customerInfo?.token ?: "",
                Utils.getDeviceToken(activity!!)
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ result: CancelOrderRS? ->
                    hideProgress()
                    if (result != null) {
                        // The code shown here always passes false. True would skip the message and
                        // open the products menu directly.
                        if (cancelOrderAndAddNew) {
                            (activity as SlidingContent).open_bottom_menu_products()
                        } else {
                            activity?.let { context ->
                                context.showDialog(
                                    result.message ?: "",
                                    getString(R.string.ok),
                                    DialogInterface.OnClickListener { dialog, id ->
                                        dialog.dismiss()
                                        // Resets the app-wide order state only after the user
                                        // acknowledges the server message, then returns to the
                                        // home menu.
                                        MyApplication.resetOrderState()
                                        (activity as SlidingContent).open_bottom_menu_home()
                                    }
                                )
                            }
                        }
                    }
                }, { throwable: Throwable? ->
                    throwable?.printStackTrace()
                    hideProgress()
                }))
    }

    /**
     * Sends the "sp_order-delete" action with the same parameters as a cancel. Any non-null
     * response opens the products menu, and errors only hide the progress view and print the stack
     * trace.
     */
    private fun deleteOrder() {
        showProgress()
        val service = ApiClient.getClient(activity!!).create(MarketApiService::class.java)
        compositeDisposable.add(
            service.deleteOrder(
                "sp_order-delete",
                selectedOrder?.sPOrderId?.toString() ?: "",
                customerInfo?.token ?: "",
                Utils.getDeviceToken(activity!!)
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ result: CancelOrderRS? ->
                    hideProgress()
                    if (result != null) {
                        (activity as SlidingContent).open_bottom_menu_products()
                    }
                }, { throwable: Throwable? ->
                    throwable?.printStackTrace()
                    hideProgress()
                }))
    }

    /**
     * Builds filesDir/<app_name_download>/Images/customer_<uin>.png. It creates the folders and an
     * empty file if they are missing, and reuses an existing file of that name.
     */
    private fun customerImageFile(uin: String): File {
        val file = File(
            activity?.filesDir,
            File.separator + resources.getString(R.string.app_name_download) + File.separator + "Images"
        )
        file.mkdirs()

        val filefullpath = "customer_$uin.png"

        val cfile = File(file, filefullpath)
        cfile.createNewFile()
        return cfile
    }

    /**
     * Same layout as customerImageFile, with a collectioncenter_ prefix. The same profile id
     * therefore always maps to the same file.
     */
    private fun collectionImageFile(uin: String): File {
        val file = File(
            activity?.filesDir,
            File.separator + resources.getString(R.string.app_name_download) + File.separator + "Images"
        )
        file.mkdirs()

        val filefullpath = "collectioncenter_$uin.png"

        val cfile = File(file, filefullpath)
        cfile.createNewFile()
        return cfile
    }

    /**
     * Second step of the download chain. Every branch here ends in saveOrderOffline, either
     * directly or from a download callback.
     */
    private fun downloadCustomerImage() {
        // Returns when the fragment is detached or has no view. The chain stops there and nothing
        // is saved.
        if (activity == null || view == null) {
            return
        }
        val imageFile =
            customerImageFile(selectedOrder?.customerRecord?.customerId?.toString() ?: "")
        // The local path is recorded before the download starts. The failure callback still saves,
        // so the stored order points at this file whether or not the download succeeded.
        selectedOrder?.customerRecordImage = imageFile.absolutePath ?: ""
        if (!selectedOrder?.customerRecord?.photo.isNullOrEmpty()) {
            val downloadUri: Uri? =
                Uri.parse(selectedOrder?.customerRecord?.photo ?: "")
            val destinationUri: Uri? = Uri.parse(imageFile.absolutePath)
            val request: DownloadRequest = DownloadRequest(downloadUri)
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext(this).setStatusListener(object : DownloadStatusListenerV1 {
                    // Completion and failure both continue to saving, so a failed image never
                    // blocks storing the order.
                    override fun onDownloadComplete(downloadRequest: DownloadRequest?) {
                        Logger.d("OrderDownload", "Download Product category " + selectedOrder?.sPOrderId)
                        saveOrderOffline()
                    }

                    override fun onDownloadFailed(downloadRequest: DownloadRequest?, errorCode: Int, errorMessage: String?) {
                        Logger.d("OrderDownload", "Error  Product :" + errorCode + ", message : " + errorMessage)
                        saveOrderOffline()
                    }

                    override fun onProgress(
                        downloadRequest: DownloadRequest?,
                        totalBytes: Long,
                        downloadedBytes: Long,
                        progress: Int,
                    ) {
                    }
                })
            downloadManager?.add(request)
            Logger.d("OrderDownload", "Download Product " + selectedOrder?.sPOrderId)
        } else {
            // With no photo URL there is nothing to fetch, so the order is saved at once.
            saveOrderOffline()
        }
    }

    /** Ends the chain: stores the order with its image paths as DownloadOrdersFragment does. */
    private fun saveOrderOffline() {
        val order = selectedOrder ?: return
        val gson = Gson()
        // OnlyStatus keeps the bare title, which setupData shows when statusRecord cannot be
        // rebuilt.
        order.OnlyStatus = order.statusRecord?.title ?: ""
        // Each record becomes its JSON string, or an empty string when the object is null. These
        // are the strings that setupData parses back on the next load.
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
        // Download time in epoch milliseconds.
        order.LastDownloaded = System.currentTimeMillis()
        // Runs on the io scheduler without switching back to the main thread, because the
        // callbacks only log.
        compositeDisposable.add(io.reactivex.Completable.fromAction { appDatabase?.marketAppDao()?.insertOrderList(listOf(order)) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({ Logger.d("OrderDownload", "Order stored " + order.sPOrderId) }, { it.printStackTrace() }))
    }

    /**
     * First step of the download chain. Every branch here continues to downloadCustomerImage,
     * including when there is no thumbnail.
     */
    private fun downloadCollectionImage() {
        if (activity == null || view == null) {
            return
        }
        val imageFile =
            collectionImageFile(selectedOrder?.collectionCenterItem?.profileId?.toString() ?: "")
        // Set before downloading, so setupData later swaps this path into the centre's thumbnail
        // whether or not the file was filled.
        selectedOrder?.collectionCenterImage = imageFile.absolutePath ?: ""
        if (selectedOrder?.collectionCenterItem?.thumbFileName != null && selectedOrder?.collectionCenterItem?.thumbFileName!!.isNotEmpty()) {
            val downloadUri: Uri? = Uri.parse(
                selectedOrder?.collectionCenterItem?.thumbFileName ?: ""
            )
            val destinationUri: Uri? = Uri.parse(imageFile.absolutePath)
            val request: DownloadRequest = DownloadRequest(downloadUri)
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext(this).setStatusListener(object : DownloadStatusListenerV1 {
                    // Success and failure both move on to the customer image, which keeps the
                    // chain going to saveOrderOffline.
                    override fun onDownloadComplete(downloadRequest: DownloadRequest?) {
                        downloadCustomerImage()
                        Logger.d("OrderDownload", "Download Order " + selectedOrder?.sPOrderId)
                    }

                    override fun onDownloadFailed(downloadRequest: DownloadRequest?, errorCode: Int, errorMessage: String?) {
                        downloadCustomerImage()
                        Logger.d("OrderDownload", "Error Order :" + errorCode + ", message : " + errorMessage)
                    }

                    override fun onProgress(
                        downloadRequest: DownloadRequest?,
                        totalBytes: Long,
                        downloadedBytes: Long,
                        progress: Int,
                    ) {
                    }
                })
            downloadManager?.add(request)
            Logger.d("OrderDownload", "Download Order " + selectedOrder?.sPOrderId)
        } else {
            downloadCustomerImage()
        }
    }

    /**
     * Replaces the shown order and fills the views again. The view must already exist, because
     * setupData writes straight into it.
     */
    fun setOrder(order: OrderItem) {
        selectedOrder = order
        setupData()
    }

    /**
     * Paired with hideProgress in the success and error paths of every server or database call
     * that shows it.
     */
    fun showProgress() {
        progress.visible()
    }

    fun hideProgress() {
        progress.gone()
    }

    /**
     * Releasing the download manager and nulling it stops later adds through ?. from queuing
     * requests once the view is gone.
     */
    override fun onDestroyView() {
        downloadManager?.release()
        downloadManager = null
        super.onDestroyView()
    }
}
