/*
 * Shows the cart products whose record code contains the fragment's EPD code, keeps their total
 * price on screen and submits them as one order. The layout is inflated in onCreateView and wired
 * in onActivityCreated, which calls setupViews and then loadProducts. The product list lives in
 * MyApplication.cartProducts and is shared; the adapter is only a filtered copy. Adapter callbacks
 * change that shared list through MyApplication and then refresh the view. A checkout passes
 * through several checks and a confirmation dialog, sends the adapter's products as JSON, stores
 * the response and shows its message, which can lead on to the order detail screen.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.MyApplication
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.orderdetail.products.ProductCartAdapter
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.model.AddOrderItemRS
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.gone
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R

import org.json.JSONArray
import org.json.JSONObject

/**
 * The EPD code passed to the constructor decides which cart items this screen shows and which
 * status value goes with the order.
 */
class CartFragment(private val epdCode: String) : BaseFragment(), ProductActionListener {

    /**
     * Replaced by every loadProducts call, so other methods must read it again after a reload
     * rather than keep a reference to it.
     */
    private var productAdapter: ProductCartAdapter? = null
    /**
     * Set only by a successful submit, and read later by showResultDialog when the user taps the
     * dialog button.
     */
    private var orderResponse: AddOrderItemRS? = null


    /**
     * Needs the inflated view, because each lookup goes through requireView, which throws if there
     * is no view yet.
     */
    private fun setupViews() {
        val rec = requireView().findViewById<RecyclerView>(R.id.recyclerView)

        // Adds a decoration on each call, so calling setupViews twice on the same view would draw
        // two dividers.
        rec.addItemDecoration(DividerItemDecoration(activity!!, RecyclerView.VERTICAL))

        loadProducts()

        requireView().findViewById<AppCompatTextView>(R.id.tvCheckout).setOnClickListener {
            // Checkout is tried only when the device is connected and airplane mode is off; any
            // other case shows the same warning as the offline branch below.
            if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity)) {
                // Without customerInfo, the user sees the login validation message and no order is
                // sent.
                if (customerInfo != null) {
                    activity?.let { activity ->
                        // User types 7, 9 and 8 get the login validation message instead of checking out
                        customerInfo?.userType?.let {
                            if (it.contentEquals("7") || it.contentEquals("9") || it.contentEquals("8")) {
                                Logger.makeText(this.activity!!, activity.getString(R.string.strLoginValidation))
                                return@setOnClickListener
                            }
                        }

                        // MyApplication.isOnline is checked after the device checks; if it is
                        // false, the user sees a warning dialog whose two buttons only close it.
                        if (MyApplication.isOnline) {
                            val strMsg = activity.getString(R.string.order_confirmation)
                            showDialog(
                                activity,
                                strMsg,
                                activity.getString(R.string.ok),
                                { dialog, _ ->
                                    dialog.dismiss()
                                    // The dialog is closed before submitOrder runs, so the
                                    // progress bar shown next is not covered by it.
                                    submitOrder()
                                },
                                activity.getString(R.string.cancel),
                                { dialog, _ -> dialog.dismiss() }
                            )
                        } else {
                            this.activity?.let { act ->
                                val strTitle = activity.getString(R.string.online_warning_title)
                                val strMsg = activity.getString(R.string.online_warning_msg)
                                showDialog(
                                    act,
                                    strTitle,
                                    strMsg,
                                    activity.getString(R.string.ok),
                                    { dialog, _ -> dialog.dismiss() },
                                    activity.getString(R.string.cancel),
                                    { dialog, _ -> dialog.dismiss() }
                                )
                            }
                        }
                    }
                } else {
                    Logger.makeText(activity!!, getString(R.string.strLoginValidation))
                }
            } else {
                activity?.let {
                    val strTitle = getString(R.string.online_warning_title)
                    val strMsg = getString(R.string.online_warning_msg)
                    showDialog(
                        it,
                        strTitle,
                        strMsg,
                        getString(R.string.ok),
                        { dialog, _ -> dialog.dismiss() },
                        getString(R.string.cancel),
                        { dialog, _ -> dialog.dismiss() }
                    )
                }
            }
        }

        // Assumes the host activity is a SlidingContent; any other host makes this cast throw.
        requireView().findViewById<AppCompatTextView>(R.id.tvContinueShopping).setOnClickListener {
            (activity as SlidingContent).open_bottom_menu_products()
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // At this point onCreateView has already returned the layout, so the lookups inside
        // setupViews succeed.
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_market_cart, container, false)
    }

    fun loadProducts() {
        val products = MyApplication.cartProducts ?: emptyList()
        // Matches by substring, so a code only has to contain epdCode, not equal it; products with
        // a null record or code are left out.
        val filteredProducts = products.filter { it?.epdRecord?.code?.contains(epdCode) == true }
        // The adapter is rebuilt from the shared list on every load, so it always reflects
        // MyApplication.cartProducts.
        productAdapter = ProductCartAdapter(filteredProducts.toMutableList(), this, true)
        val rec = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rec.adapter = productAdapter

        // With at least one product, the list and the price block are shown; with none, only the
        // empty-state text is shown.
        if ((productAdapter?.products?.size ?: 0) > 0) {
            requireView().findViewById<NestedScrollView>(R.id.scrollView).visible()
            requireView().findViewById<LinearLayout>(R.id.llPrices).visible()
            requireView().findViewById<AppCompatTextView>(R.id.txtNoData).gone()
        } else {
            requireView().findViewById<LinearLayout>(R.id.llPrices).gone()
            requireView().findViewById<NestedScrollView>(R.id.scrollView).gone()
            requireView().findViewById<AppCompatTextView>(R.id.txtNoData).visible()
        }

        // The total is recalculated on every reload, so removing an item also updates the price
        // labels.
        updateTotalPrice()
    }

    override fun onProductSelected(product: Product) {
        val bundle = Bundle()
        bundle.putParcelable(Product::class.java.simpleName, product)
        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PRODUCT_DETAIL)
    }

    /**
     * Removing an item changes the item set, so the whole adapter is rebuilt instead of only
     * refreshed.
     */
    override fun onProductRemoved(product: Product) {
        MyApplication.removeProduct(product)
        loadProducts()
    }

    override fun onAddToCart(product: Product) {
        // Adding to the cart or updating keeps the item set, so refreshing the selection and
        // total is enough.
        MyApplication.addProduct(product)
        productAdapter?.notifySelectedChanged()
        updateTotalPrice()
    }

    /**
     * Handled the same way as onAddToCart: the shared cart is updated and only the selection and
     * the total are refreshed.
     */
    override fun onProductUpdated(product: Product) {
        MyApplication.addProduct(product)
        productAdapter?.notifySelectedChanged()
        updateTotalPrice()
    }

    /**
     * Each product adds sellingPrice times batch when batch is above zero, and sellingPrice alone
     * when it is not. A product with no price or a zero price adds nothing. For example, prices of
     * 2.5 with batch 4 and 3.0 with batch 0 add up to 13.0. A priced product must have a non-null
     * batch, because batch is force-unwrapped.
     */
    private fun updateTotalPrice() {
        val totalPrice = productAdapter?.products?.sumOf { product ->
            val selling = product.sellingPrice ?: 0.0
            if (selling > 0) {
                val batch = product.batch!!
                if (batch > 0)
                    product.sellingPrice!! * batch
                else
                    product.sellingPrice!!
            } else
                0.0
        } ?: 0.0

        // Rounds to two decimals using the default locale, so 13.0 becomes "13.00". The decimal
        // separator can vary by locale.
        val strTotalPrice = String.format("%.2f", totalPrice)
        // The symbol is placed before the number; if storeItem or its symbol is null, both labels
        // get null text.
        val strTotalPriceWithSymbol = storeItem?.currencySymbol?.let { it + strTotalPrice }
        requireView().findViewById<TextView>(R.id.tvTotalPrice).text = strTotalPriceWithSymbol
        requireView().findViewById<TextView>(R.id.tvTotalPrice2).text = strTotalPriceWithSymbol
    }

    private fun submitOrder() {
        val selectedProducts = productAdapter?.products
        // Does nothing when the adapter is missing or empty, so no request is sent and no progress
        // is shown.
        if (selectedProducts?.isNotEmpty() == true) {
            val strProductJson = buildProductJson(selectedProducts)
            Logger.d("Product", "Product json : $strProductJson")

            // Value sent with the order for the cart's EPD code
            val status = when (epdCode) {
                "D" -> "3"
                "E" -> "1"
                "P" -> "2"
                else -> "4"
            }
            // The progress bar is shown before the request and hidden in both the success and the
            // error callbacks.
            showProgress()
            // The request runs on the IO scheduler and its result is handled on the main thread.
            // Adding it to compositeDisposable ties its subscription to that container. Missing
            // values for the token, the currency or the profile are sent as empty strings.
            compositeDisposable.add(
                ApiClient.getClient(activity!!)
                    .create(MarketApiService::class.java)
                    .addOrder(
                        "bf-order-submit-step-1",
                        "",
                        strProductJson,
                        customerInfo?.token ?: "",
                        Utils.getDeviceToken(activity!!),
                        currency?.currencyId ?: "",
                        storeItem?.profileId ?: "",
                        status
                    )
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            if (it != null) {
                                // The response is stored before the dialog opens, because the
                                // dialog's button handler reads orderResponse.
                                orderResponse = it
                                hideProgress()
                                showResultDialog()
                            }
                        },
                        {
                            // On failure the stack trace is printed and the progress bar is
                            // hidden, but the user sees no message.
                            it.printStackTrace()
                            hideProgress()
                        })
            )
        }

    }

    private fun showResultDialog() {
        activity?.let { activity ->
            val strMsg = orderResponse?.message ?: ""
            showDialog(
                activity,
                strMsg,
                activity.getString(R.string.strContinue),
                { dialog, _ ->
                    dialog.dismiss()
                    // The button always closes the dialog, but it opens the order detail only when
                    // the response status is true, passing the response record under OrderItem's
                    // simple class name.
                    if (orderResponse?.status == true) {
                        val bundle = Bundle()
                        bundle.putParcelable(
                            OrderItem::class.java.simpleName,
                            orderResponse?.record
                        )
                        (this.activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ORDER_DETAIL)
                    }
                })
        }
    }

    /**
     * Builds a single object whose Records array holds one entry per product, with its product id
     * and batch, in list order. An empty list gives an empty Records array, but submitOrder never
     * calls this with one.
     */
    private fun buildProductJson(products: List<Product>): String {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()

        for (product in products) {
            val productJson = JSONObject()
            productJson.put("BFProductId", product.productId)
            productJson.put("Batch", product.batch)
            jsonArray.put(productJson)
        }

        jsonObject.put("Records", jsonArray)
        return jsonObject.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses requireView, so it must run while the view exists, just like hideProgress below.
     */
    fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress).visible()
    }

    fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress).gone()
    }

    companion object
}
