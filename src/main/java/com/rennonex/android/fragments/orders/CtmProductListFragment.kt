/*
 * Shows a searchable, paged product list filtered by sub-category and city, and forwards product
 * actions to a cart held by MyApplication. init wires the toolbar, RecyclerView, search box and
 * location picker once the view exists, and may start loadCities, which picks the first city and
 * then calls loadProducts. loadProducts requests one page and hands the response to
 * displayProducts, which replaces the adapter contents on page 1 and appends them on later pages.
 * The fields page, hasMore and isLoading are shared between the scroll listener, the search
 * watcher and the request callbacks. selectCity, resetAndReload and a changed query set page back
 * to 1 before reloading.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.orderdetail.products.ProductCompactAdapter
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.CityItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductListRS
import com.rennonex.android.reportit.model.ProductSubCategory
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.EndlessPaginationScrollListener
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R

class CtmProductListFragment : BaseFragment(), ProductActionListener {
    private var subCategory: ProductSubCategory? = null
    private var adapter: ProductCompactAdapter? = null
    private var selectedCity: CityItem? = null
    /**
     * True only when the last successful page held at least 10 records; the scroll listener needs
     * it before it asks for another page.
     */
    private var hasMore  = false
    /**
     * Set while a product request is in flight so the scroll listener cannot start an overlapping
     * request for the next page.
     */
    private var isLoading = false
    /**
     * Replaced by the city API result; whether it is empty decides whether the location label
     * shows the selected city or the user's own location.
     */
    private var cities: ArrayList<CityItem>? = ArrayList()
    private var searchText: String = ""
    /**
     * 1-based page number sent to the API; 1 means the adapter list is replaced, anything higher
     * means it is appended.
     */
    private var page = 1

    private fun init() {
        // Setup toolbar navigation
        setupToolbar()
        
        // Setup RecyclerView
        setupRecyclerView()
        
        // Check if subcategory is passed as an argument
        if (arguments != null && arguments!!.containsKey(ProductSubCategory::class.java.simpleName)) {
            // Products load right away here with no city; if loadCities also runs below,
            // loadProducts runs a second time once the first city is known.
            subCategory = arguments?.getParcelable(ProductSubCategory::class.java.simpleName)
            loadProducts()
        }
        
        // Setup search functionality
        requireView().findViewById<AppCompatEditText>(ViewIds.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every text change sends a new request, including the first keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A changed query restarts at page 1, so displayProducts replaces the list
                // instead of appending to the old results.
                if ((s?.toString() ?: "") != searchText) {
                    page = 1
                }
                // Stored before loadProducts, which sends searchText as the query.
                searchText = s?.toString() ?: ""
                loadProducts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        
        // Load cities for location selection if not in search mode
        if (arguments == null || !arguments!!.containsKey("search")) {
            loadCities()
        }
        
        // Setup location change listener
        requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location).setOnClickListener {
            // Passes the current choice and the full list to the city list screen, keyed the same
            // way this fragment reads them.
            val bundle = Bundle()
            bundle.putParcelable(CityItem::class.java.simpleName, selectedCity)
            bundle.putParcelableArrayList("list", cities)

            (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_CTM_CITY_LIST)
        }
    }

    
    private fun setupToolbar() {
        // Show and configure the back button
        visible(requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle))
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * init needs requireView, so it runs here, after onCreateView has returned the inflated
     * layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_list, container, false)
    }
    
    override fun onResume() {
        super.onResume()

        // Refreshes the location label whenever the fragment comes back to the foreground.
        updateLocationText()
    }

    private fun loadCities() {
        showProgress()
        compositeDisposable.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java)
            .getCityList("sp_product-my-support-city-list-adv", customerInfo?.token ?: "", Utils.getDeviceToken(activity))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ result ->

                if (result != null) {
                    // On success the first city becomes the selection before products are loaded,
                    // so the first product request from this path is already city-filtered.
                    cities = result.records
                    if (!cities.isNullOrEmpty()) {
                        selectedCity = cities?.get(0)
                    }
                    updateLocationText()

                    loadProducts()
                }}, { throwable -> throwable.printStackTrace(); hideProgress() }
            ))
    }

    /**
     * Page 1 uses the full-screen progress bar; later pages use the footer indicator, and both
     * callbacks below hide whichever one was shown.
     */
    private fun loadProducts() {
        if (page > 1) {
            visible(requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination))
        } else showProgress()

        isLoading = true
        compositeDisposable.add(ApiClient.getClient(activity!!).create(MarketApiService::class.java)
            .getProductList("bf-product-list", searchText, "", subCategory?.sPSubCategoryId?.toString() ?: "", selectedCity?.cityId ?: "", page.toString())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                if (page > 1) gone(requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination))
                else hideProgress()

                isLoading = false
                // A full page is taken to mean more may follow: 10 records gives true, 7 gives
                // false, and a null response counts as 0, which gives false.
                hasMore = (it?.records?.size ?: 0) >= 10

                displayProducts(it)
            }, {
                it.printStackTrace();
                if (page > 1) gone(requireView().findViewById<LinearLayout>(ViewIds.llProgressPagination))
                else hideProgress()

                isLoading = false
                // Undoes the scroll listener's increment so the same page is asked for again: a
                // failed page 3 sets page back to 2, and the next scroll asks for 3 again. A
                // failed page 1 stays at 1.
                if (page > 1) page--
            }))
    }
    
    private fun setupRecyclerView() {
        adapter =
            ProductCompactAdapter(mutableListOf(), this)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))

        // requestNewPage is called by EndlessPaginationScrollListener; the page only advances when
        // more data is expected and nothing is loading.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addOnScrollListener(object: EndlessPaginationScrollListener() {
            override fun requestNewPage() {
                super.requestNewPage()
                if (hasMore && !isLoading) {
                    page++
                    loadProducts()
                }
            }
        })
    }
    
    fun updateLocationText() {
        // Nothing changes while the activity has no customer info.
        val customerInfo = (activity as SlidingContent).customerInfo
        if (customerInfo != null) {
            // With a city list the label shows the selected city's name; without one it falls back
            // to the customer's full location.
            if (!cities.isNullOrEmpty()) {
                requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location).text = selectedCity?.city
            } else {
                requireView().findViewById<AppCompatTextView>(ViewIds.txt_profilelanding_location).text = customerInfo.getUserLocationFull()
            }
        }
    }
    
    /**
     * Keeps the current search text and city and reloads from the first page.
     */
    fun resetAndReload() {
        page = 1
        updateLocationText()
        loadProducts()
    }
    
    /**
     * A null city clears the filter, because loadProducts then sends an empty city id.
     */
    fun selectCity(city: CityItem?) {
        selectedCity = city
        page = 1
        updateLocationText()
        loadProducts()
    }
    
    fun showProgress() {
        visible(requireView().findViewById<ProgressBar>(ViewIds.progress))
    }
    
    fun hideProgress() {
        gone(requireView().findViewById<ProgressBar>(ViewIds.progress))
    }
    
    private fun displayProducts(result: ProductListRS?) {
        // Append items for subsequent pages
        if (page > 1) {
            // Both branches turn a null response into an empty list, so a failed parse on page 1
            // empties the adapter.
            adapter?.appendItems((result?.records ?: emptyList()).toMutableList())
        } else {
            // Replace all items for first page
            adapter?.replaceItems(result?.records ?: emptyList())
        }
        
        // The empty-state text and search hint follow the adapter's whole list, not just the
        // latest page.
        if (adapter?.products?.isEmpty() == true) {
            visible(requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData))
            visible(requireView().findViewById<AppCompatTextView>(ViewIds.tvSearchHint))
        } else {
            gone(requireView().findViewById<AppCompatTextView>(ViewIds.txtNoData))
            gone(requireView().findViewById<AppCompatTextView>(ViewIds.tvSearchHint))
        }
    }
    
    // ProductActionListener implementation

    
    override fun onProductSelected(product: Product) {
        // The selected city goes along with the product so the detail screen gets the same
        // location context.
        val bundle = Bundle()
        bundle.putParcelable(CityItem::class.java.simpleName, selectedCity)
        bundle.putParcelable(Product::class.java.simpleName, product)
        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_CTM_PRODUCT_DETAIL)
    }
    
    override fun onProductRemoved(product: Product) {
        // The cart lives in MyApplication; notifySelectedChanged lets the adapter redraw rows
        // whose cart state changed.
        MyApplication.removeProduct(product)
        adapter?.notifySelectedChanged()
    }

    override fun onProductUpdated(product: Product) {
        // Handled the same way as onAddToCart, by adding the product to the MyApplication cart.
        MyApplication.addProduct(product)
        adapter?.notifySelectedChanged()
    }
    
    override fun onAddToCart(product: Product) {
        MyApplication.addProduct(product)
        adapter?.notifySelectedChanged()
    }


}
