/*
 * Lists the chosen store's products page by page, narrowed by a search text, and keeps the cart in
 * step with the row actions. Every load goes through loadProducts, which uses either the server or
 * the downloaded products table, as isOnlineMode decides. The fields page, searchText, hasMore and
 * isLoading are shared by the scroll listener, the text watcher and both loaders. New text resets
 * page to 1. Reaching the end of the list raises page only while another page is expected and no
 * load is running. showProducts appends when page is above 1 and replaces otherwise, and cart
 * actions update MyApplication, the rows and the activity's badge.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennonex.android.MyApplication
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.orderdetail.products.ProductCartAdapter
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.kotlinutils.Constants
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductListRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Logger
import com.telvenor.cambodianess.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_product_list.*
import java.util.concurrent.Callable

/**
 * The customer catalogue of the chosen store: products of the customer's city in the chosen
 * currency, page by page, filtered by the search text. With "search"="yes" it opens as a search
 * (nothing is listed until a text is typed). Offline (MyApplication.isOnline false, or no network)
 * it lists the downloaded products. Rows add to and take from the cart (MyApplication); a row tap
 * opens the product (#105).
 */
class ProductListFragment : BaseFragment(), ProductActionListener {

    private var adapter: ProductCartAdapter? = null
    /**
     * Fixed from the arguments when the activity is created; only the exact string "yes" turns it
     * on.
     */
    private var isSearch = false
    private var searchText = ""
    /**
     * A 1-based page number sent to the server; offline loads always reset it to 1.
     */
    private var page = 1
    /**
     * True only after an online reply with 10 or more records.
     */
    private var hasMore = false
    /**
     * Raised for the length of an online request, so the scroll listener can't start a second one.
     */
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isSearch = arguments?.getString("search") == "yes"

        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }

        adapter = ProductCartAdapter(mutableListOf(), this, false)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : EndlessPaginationScrollListener() {
            override fun requestNewPage() {
                super.requestNewPage()
                // Offline there is no paging, because the offline load returns the whole filtered
                // table at once.
                if (hasMore && !isLoading && isOnlineMode()) {
                    page++
                    loadProducts()
                }
            }
        })

        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()?.trim() ?: ""
                // Trimmed text that is unchanged triggers no reload; adding a trailing space, for
                // example, does nothing.
                if (text == searchText) return
                searchText = text
                // Resetting page makes showProducts replace the list instead of appending to it.
                page = 1
                loadProducts()
            }
        })

        txt_profilelanding_location.setOnClickListener {
            (activity as SlidingContent).uploadFragmentsAfterRegistrationLocationProductList()
        }
        showLocation()

        if (isSearch) {
            edtSearch.requestFocus()
            visible(tvSearchHint)
        } else {
            loadProducts()
        }
    }

    /**
     * All three must hold: a connection, no airplane mode and the app-wide online flag.
     */
    private fun isOnlineMode(): Boolean =
        Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity) && MyApplication.isOnline

    private fun showLocation() {
        txt_profilelanding_location.text = getCustomerInfo()?.getUserLocationFull() ?: ""
    }

    private fun loadProducts() {
        // The watcher and updateLocation may call this while no view exists, so it returns early.
        if (activity == null || view == null) return
        // A search screen with an empty text lists nothing.
        if (isSearch && searchText.isEmpty()) {
            adapter?.replaceItems(emptyList())
            gone(txtNoData)
            visible(tvSearchHint)
            return
        }
        if (isOnlineMode()) loadOnline() else loadOffline()
    }

    private fun loadOnline() {
        // The first page uses the full-screen progress view and later pages use the footer view.
        if (page > 1) visible(llProgressPagination) else visible(progress)
        isLoading = true
        // These copies tag the request, so the reply can be checked against the page and text
        // current when it arrives.
        val requestedPage = page
        val requestedText = searchText
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getProductList(
                    Constants.API_24Market_ProductList, searchText, "", "",
                    getCustomerInfo()?.cityId ?: "", requestedPage.toString(),
                    currency?.currencyId ?: "", "", storeItem?.profileId ?: ""
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: ProductListRS? ->
                    isLoading = false
                    if (view == null) return@subscribe
                    gone(llProgressPagination)
                    gone(progress)
                    // A reply to an older search or page is dropped.
                    if (requestedPage != page || requestedText != searchText) return@subscribe
                    // 10 or more records keep paging on and fewer end it; for example, 10 records
                    // give true and 7 give false.
                    hasMore = (rs?.records?.size ?: 0) >= 10
                    // A false status is shown as an empty page, which on page 1 clears the list.
                    showProducts(if (rs?.status == true) rs.records.orEmpty() else emptyList())
                }, {
                    it.printStackTrace()
                    isLoading = false
                    // A failed current page is stepped back, so the next scroll asks for it again;
                    // if page 3 fails, page becomes 2 and the next scroll requests 3.
                    if (requestedPage > 1 && requestedPage == page && requestedText == searchText) page--
                    if (view == null) return@subscribe
                    gone(llProgressPagination)
                    gone(progress)
                })
        )
    }

    private fun loadOffline() {
        // Lowercasing both the keyword and the titles makes the match case-insensitive.
        val keyword = searchText.lowercase()
        compositeDisposable.add(
            Observable.fromCallable(Callable<List<Product>> {
                // The table is read off the main thread, and a null database, dao or result gives
                // an empty list.
                appDatabase?.marketAppDao()?.getDownloadedProducts().orEmpty()
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    if (view == null) return@subscribe
                    hasMore = false
                    // Forcing page to 1 makes showProducts replace the whole list with the
                    // filtered result.
                    page = 1
                    // The keyword "rice" matches a title "Brown Rice"; a null title never matches,
                    // and an empty keyword keeps every product.
                    showProducts(list.filter { keyword.isEmpty() || it.title?.lowercase()?.contains(keyword) == true })
                }, { it.printStackTrace() })
        )
    }

    private fun showProducts(list: List<Product>) {
        if (page > 1) adapter?.appendItems(list.toMutableList())
        else adapter?.replaceItems(list)
        gone(tvSearchHint)
        // The no-data text follows the adapter, so an empty later page keeps the earlier rows and
        // the text stays hidden.
        if (adapter?.products.isNullOrEmpty()) visible(txtNoData) else gone(txtNoData)
    }

    /** After coming back (SlidingContent.onBackPressed): the cart may have changed. */
    fun refreshAdapter() {
        // Only rebinds the rows already loaded; nothing is fetched again.
        adapter?.notifyDataSetChanged()
    }

    /** After the customer changed location (request 10311): the city decides the prices. */
    fun updateLocation() {
        // The cached customerInfo is refreshed even when no view exists; the screen updates only
        // when it does.
        customerInfo = getCustomerInfo()
        if (view == null) return
        showLocation()
        // A new city restarts at the first page, replacing rows priced for the old city.
        page = 1
        loadProducts()
    }

    /**
     * Both the row states and the activity's cart badge are refreshed after every cart change
     * below.
     */
    private fun cartChanged() {
        adapter?.notifySelectedChanged()
        (activity as? SlidingContent)?.updateCartBadge()
    }

    override fun onProductSelected(product: Product) {
        val bundle = Bundle()
        bundle.putParcelable(Product::class.java.simpleName, product)
        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PRODUCT_DETAIL)
    }

    override fun onProductUpdated(product: Product) {
        // An updated product goes through the same addProduct call as an added one.
        MyApplication.addProduct(product)
        cartChanged()
    }

    override fun onAddToCart(product: Product) {
        MyApplication.addProduct(product)
        cartChanged()
    }

    override fun onProductRemoved(product: Product) {
        MyApplication.removeProduct(product)
        cartChanged()
    }
}
