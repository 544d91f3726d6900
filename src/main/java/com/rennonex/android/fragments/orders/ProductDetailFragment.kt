/*
 * Shows one product's details, read from a Product parcelable in the fragment arguments, and lets
 * the user change how many of it are in the cart. onCreateView inflates the layout, then
 * onActivityCreated runs init, which wires the toolbar and media list before filling the views.
 * MyApplication.isLbs picks between two field sets of Product: nested records or flat fields. Each
 * cart button goes through MyApplication's add or remove calls and then updateCartState, which
 * reads the quantity back and switches the view between the add button and the quantity row.
 * Adding also opens an ActionDialog whose callback steers the host SlidingContent activity.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.MyApplication
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.orderdetail.products.ProductMediaAdapter
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.getShowDate
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductMediaRecord
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.PreferenceConnector
import com.telvenor.cambodianess.R

class ProductDetailFragment : BaseFragment() {

    /**
     * Stays null until init finds the product in the arguments; every click handler checks it, so
     * a tap does nothing without a product.
     */
    private var product: Product? = null
    /**
     * Built in setupRecyclerView, which init runs before setupData; with no adapter, the setItems
     * calls there would be skipped.
     */
    private var mediaAdapter: ProductMediaAdapter? = null
    /**
     * Replaced with a new dialog on each add or increment.
     */
    private var cartDialog: ActionDialog? = null

    /**
     * The quantity comes from MyApplication by the product id as a string, so both views always
     * match the cart rather than a local counter.
     */
    private fun updateCartState() {
        var qty = 0
        // qty starts at 0, so if the lookup throws, the add button is shown instead of the
        // quantity row.
        try {
            qty = MyApplication.getCartQuantity(product?.productId?.toString())
            requireView().findViewById<AppCompatTextView>(R.id.tvQty).text = qty.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // For example, qty 2 shows llCart with "2" and hides tvAddToCart; qty 0 does the reverse.
        if (qty > 0) {
            requireView().findViewById<LinearLayout>(R.id.llCart).visible()
            requireView().findViewById<AppCompatTextView>(R.id.tvAddToCart).gone()
        } else {
            requireView().findViewById<LinearLayout>(R.id.llCart).gone()
            requireView().findViewById<AppCompatTextView>(R.id.tvAddToCart).visible()
        }
    }

    private fun init() {
        setupToolbar()
        setupRecyclerView()
        // The argument key is the simple class name of Product. Without it, product stays null and
        // setupData never runs, so the cart buttons get no listeners.
        if (arguments != null && arguments!!.containsKey(Product::class.java.simpleName)) {
            product = arguments?.getParcelable(Product::class.java.simpleName)
            setupData()
        }
    }

    private fun setupData() {
        val model = product
        if (model != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tvProductTitle).text = model.title
            requireView().findViewById<AppCompatTextView>(R.id.tvPrice).text =
                model.sellingPriceFormatted
            // The reference code is shown with a leading "#".
            requireView().findViewById<AppCompatTextView>(R.id.tvProductNumber).text =
                "#" + model.referenceCode
            requireView().findViewById<AppCompatTextView>(R.id.tvDescription).text =
                model.details

            // The LBS branch reads nested records; the other branch reads the flat fields of
            // Product.
            if (MyApplication.isLbs) {
                // Items are only replaced when records exist; otherwise the adapter keeps the
                // empty list it was created with.
                if (!model.mediaRecords.isNullOrEmpty()) {
                    mediaAdapter?.setItems(model.mediaRecords ?: emptyList())
                }

                // Quantity and unit title are joined with no space, e.g. 5 and "kg" give "5kg"; a
                // null quantity sets null text.
                requireView().findViewById<AppCompatTextView>(R.id.tvLbs).text =
                    model.quantity?.let { "${it}${model.unitRecord?.title ?: ""}" }
                // Category and subcategory are joined with a comma, e.g. "Fruit, Apples". A
                // missing subcategory leaves "Fruit, ", and a missing category sets null text.
                requireView().findViewById<AppCompatTextView>(R.id.tvCategory).text =
                    model.categoryRecord?.title?.let { "$it, ${model.subCategoryRecord?.title ?: ""}" }

                // The savings row is only made visible here and is never hidden in this code, so
                // without a competitor it keeps its layout state.
                model.competitorRecord?.let { competitor ->
                    requireView().findViewById<LinearLayout>(R.id.llSaving).visible()
                    requireView().findViewById<AppCompatTextView>(R.id.tvOtherStoreName).text =
                        competitor.title
                    requireView().findViewById<AppCompatTextView>(R.id.tvOtherStorePrice).text =
                        competitor.sellingPriceFormatted
                    requireView().findViewById<AppCompatTextView>(R.id.tvYouSave).text =
                        competitor.youSavedPriceFormatted
                    // The last_check_on string is filled with the formatted date. A null date is
                    // passed to String.format as is.
                    requireView().findViewById<AppCompatTextView>(R.id.tvLastCheckAt).text =
                        String.format(
                            getString(R.string.last_check_on),
                            competitor.lastUpdateDateTime?.getShowDate()
                        )
                }
            } else {
                // Only the local image is available, shown as a single media item
                val record = ProductMediaRecord(
                    "",
                    "",
                    model.imageFileLocal ?: "",
                    model.imageFileLocal ?: ""
                )
                mediaAdapter?.setItems(arrayListOf(record))
                requireView().findViewById<AppCompatTextView>(R.id.tvLbs).text =
                    model.quantity?.let { "${it}${model.titleUnit ?: ""}" }
                requireView().findViewById<AppCompatTextView>(R.id.tvCategory).text =
                    model.SPCategoryTitle
                // Here the savings row shows only when the competitor title is non-empty, not
                // merely non-null.
                if (model.titleCompetitor?.isNotEmpty() == true) {
                    requireView().findViewById<LinearLayout>(R.id.llSaving).visible()
                    requireView().findViewById<AppCompatTextView>(R.id.tvOtherStoreName).text =
                        model.titleCompetitor
                    requireView().findViewById<AppCompatTextView>(R.id.tvOtherStorePrice).text =
                        model.sellingPriceFormattedCompetitor
                    requireView().findViewById<AppCompatTextView>(R.id.tvYouSave).text =
                        model.youSavedPriceFormattedCompetitor
                    requireView().findViewById<AppCompatTextView>(R.id.tvLastCheckAt).text =
                        String.format(
                            getString(R.string.last_check_on),
                            model.lastUpdateDateTimeCompetitor?.getShowDate()
                        )
                }
            }
            // The cart controls are only refreshed when a product is present.
            updateCartState()
        }

        // The listeners read the product field when tapped, not the local model.
        requireView().findViewById<AppCompatTextView>(R.id.tvAddToCart).setOnClickListener {
            product?.let { addToCart(it) }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivPlus).setOnClickListener {
            product?.let { incrementProduct(it) }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivMinus).setOnClickListener {
            product?.let { decrementProduct(it) }
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(R.id.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(R.id.img_btn_ictoggle)
            .setImageResource(R.drawable.back_dark)
        // The back arrow hands back navigation to the host activity.
        requireView().findViewById<ImageView>(R.id.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_product_detail, container, false)
    }

    /**
     * init runs here because the view already exists, so the requireView lookups in init succeed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * Has the same effect as addToCart: add one, refresh the cart views, then show the dialog.
     */
    fun incrementProduct(product: Product) {
        MyApplication.addProduct(product)
        updateCartState()
        showCartDialog(true)
    }

    fun addToCart(product: Product) {
        MyApplication.addProduct(product)
        updateCartState()
        showCartDialog(true)
    }

    private fun setupRecyclerView() {
        mediaAdapter = ProductMediaAdapter(mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMedia).adapter =
            mediaAdapter
    }

    /**
     * Shows the dialog after a product has been added to the cart.
     */
    private fun showCartDialog(showOptions: Boolean) {
        if (activity != null) {
            // Each choice first refreshes the cart badge on the host, then routes on the returned
            // key. "more_product" does nothing beyond the badge update.
            cartDialog = ActionDialog(requireActivity(), showOptions) {
                (activity as SlidingContent).updateCartBadge()
                when (it) {
                    "continue_shopping" -> {
                        // The stored "shopping_View_option" defaults to true, which opens the
                        // bottom-menu product list; false opens the company listing with the
                        // product-list fragment.
                        if (PreferenceConnector.readBoolean(
                                activity,
                                "shopping_View_option",
                                true
                            )
                        ) {
                            (activity as SlidingContent).open_bottom_menu_products()
                        } else {
                            (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_PRODUCT_LIST)
                        }
                    }
                    "checkout" -> {
                        (activity as SlidingContent).open_bottom_menu_cart()
                    }
                    "more_product" -> {
                    }
                }
            }
            cartDialog?.show()
        }
    }

    /**
     * Removing does not open the cart dialog; it only refreshes the quantity views, which go back
     * to the add button when the count reaches 0.
     */
    fun decrementProduct(product: Product) {
        MyApplication.removeProduct(product)
        updateCartState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
