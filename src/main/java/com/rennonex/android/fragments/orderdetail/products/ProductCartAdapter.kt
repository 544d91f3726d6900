/*
 * Binds products into cell_product_item rows for browsing and cart editing, choosing which product
 * fields fill each row from MyApplication.isOnline at bind time. Each row shows either an
 * add-to-cart button or a quantity stepper, depending on MyApplication.getCartQuantity. Taps on
 * the row, add, plus and minus each pass the tapped product to the ProductActionListener and store
 * its position in selectedPosition. notifySelectedChanged then rebinds that one row, so a cart
 * change made by the listener becomes visible. The product list is the caller's MutableList, grown
 * by appendItems and swapped by replaceItems.
 */
package com.rennonex.android.fragments.orderdetail.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.fragments.orders.ProductActionListener
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.visible
import com.telvenor.cambodianess.R

/**
 * Only a cartMode of true adds the " X batch" part to the quantity line; false and null both show
 * quantity and unit alone.
 */
class ProductCartAdapter(
    val products: MutableList<Product>,
    val listener: ProductActionListener,
    private var cartMode: Boolean? = false
) : RecyclerView.Adapter<ProductCartAdapter.ProductCartViewHolder>() {

    /**
     * Adapter position of the row last tapped through any of its four click listeners; NO_POSITION
     * until the first tap.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Rebinds only the last tapped row instead of the whole list, so its quantity and button state
     * are read again from MyApplication.
     */
    fun notifySelectedChanged() {
        notifyItemChanged(selectedPosition)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * New rows start at the old size: with 10 items, appending 5 sends inserted(10, 5).
     */
    fun appendItems(list: MutableList<Product>) {
        val cnt = products.size
        products.addAll(list)
        notifyItemRangeInserted(cnt, list.size)
    }

    /**
     * Same remove-then-insert sequence as elsewhere; the old count is taken before clear() empties
     * the list.
     */
    fun replaceItems(list: List<Product>){
        val cnt = products.size
        products.clear()
        notifyItemRangeRemoved(0, cnt)
        products.addAll(list)
        notifyItemRangeInserted(0, products.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCartViewHolder {
        return ProductCartViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.cell_product_item,
            parent,
            false))
    }

    override fun onBindViewHolder(holder: ProductCartViewHolder, position: Int) {

        val product = products[position]
        var cartQuantity = 0

        // Online rows read category, unit and image from the nested records; offline rows use only
        // the SP-prefixed titles, titleUnit and imageFileLocal.
        if (MyApplication.isOnline) {
            // Category "Fruit" with subcategory "Apples" gives "Fruit > Apples"; a null
            // subcategory title leaves "Fruit > ", and a null category title sets the text to
            // null.
            holder.tvCategory.text = product.categoryRecord?.title?.let {
                StringBuilder().apply {
                    append(it)
                    append(" > ")
                    append(product.subCategoryRecord?.title ?: "")
                }.toString()
            }

            // The first media record's remote file is used when there is at least one; with none,
            // the locally stored image path is loaded instead.
            if(product.mediaRecords.isNullOrEmpty().not() && MyApplication.isOnline){
                val mediaFile = product.mediaRecords?.get(0)?.mediaFile
                holder.ivImage.loadImage(mediaFile ?: "")
            }else {
                holder.ivImage.loadImage(product.imageFileLocal ?: "")
            }

            // Inside this block it is the quantity; when it is null every branch below writes an
            // empty string.
            product.quantity.also {
                with(holder.tvLbs) {
                    if (cartMode == true) {
                        // In cart mode the unit record's title is used and titleUnit is the
                        // fallback only when the record itself is null: quantity 3, titleUnit
                        // "box" and batch 12 give "3box X 12".
                        product.unitRecord?.let {unitRec->
                            text = StringBuilder().apply {
                                it?.let {
                                    append(it)
                                    append(unitRec.title ?: "")
                                    append(" X ")
                                    append(product.batch)
                                }
                            }.toString()
                        } ?:kotlin.run {
                            text = StringBuilder().apply {
                                it?.let {
                                    append(it)
                                    append(product.titleUnit ?: "")
                                    append(" X ")
                                    append(product.batch)
                                }
                            }.toString()
                        }
                    } else {
                        // Outside cart mode the batch is left out, so 3 with unit "kg" shows just
                        // "3kg".
                        text = StringBuilder().apply {
                            it?.let {
                                append(it)
                                append(product.unitRecord?.title ?: product.titleUnit ?: "")
                            }
                        }.toString()
                    }
                }

            }
        } else {
            holder.tvCategory.text = product.SPCategoryTitle?.let {
                StringBuilder().apply {
                    append(it)
                    append(" > ")
                    append(product.SPSubCategoryTitle ?: "")
                }.toString()
            }


            holder.ivImage.loadImage(product.imageFileLocal ?: "")

            product.quantity.also {
                with(holder.tvLbs) {
                    if (cartMode == true) {
                        text = StringBuilder().apply {
                            it?.let {
                                append(it)
                                append(product.titleUnit ?: "")
                                append(" X ")
                                append(product.batch)
                            }
                        }.toString()
                    } else {
                        text = StringBuilder().apply {
                            it?.let {
                                append(it)
                                append(product.titleUnit ?: "")
                            }
                        }.toString()
                    }
                }
            }

        }

        holder.tvTitle.text = product.title
        holder.tvPrice.text = product.sellingPriceFormatted
        holder.tvProductNumber.text = StringBuilder().apply {
            append("#")
            append(product.referenceCode)
        }.toString()


        holder.tvDeliveryType.text = product.epdRecord?.display?:""
        // If getCartQuantity throws, the stack trace is printed and cartQuantity stays 0, so the
        // row falls through to showing the add-to-cart button.
        try{
            cartQuantity = MyApplication.getCartQuantity(product.productId.toString())
            holder.tvQty.text = "$cartQuantity"
        }catch (e: Exception){
            e.printStackTrace()
        }
        // Both views are set in each branch because holders are reused; otherwise a stepper shown
        // for a product in the cart would stay visible when the holder is bound to one that is
        // not.
        if(cartQuantity > 0) {
            holder.llCart.visible()
            holder.tvAddToCart.gone()
        }else{
            holder.llCart.gone()
            holder.tvAddToCart.visible()
        }
    }

    inner class ProductCartViewHolder(view: View): RecyclerView.ViewHolder(view){
        val clParent: ConstraintLayout = itemView.findViewById(ViewIds.clParent)
        val ivImage: AppCompatImageView = itemView.findViewById(ViewIds.ivImage)
        val tvTitle: AppCompatTextView = itemView.findViewById(ViewIds.tvTitle)
        val tvPrice: AppCompatTextView = itemView.findViewById(ViewIds.tvPrice)
        val tvLbs: AppCompatTextView = itemView.findViewById(ViewIds.tvLbs)
        val tvCategory: AppCompatTextView = itemView.findViewById(ViewIds.tvCategory)
        val tvProductNumber: AppCompatTextView = itemView.findViewById(ViewIds.tvProductNumber)
        val tvAddToCart: AppCompatTextView = itemView.findViewById(ViewIds.tvAddToCart)
        val llCart: LinearLayout = itemView.findViewById(ViewIds.llCart)
        val ivMinus: AppCompatImageView = itemView.findViewById(ViewIds.ivMinus)
        val tvQty: AppCompatTextView = itemView.findViewById(ViewIds.tvQty)
        val ivPlus: AppCompatImageView = itemView.findViewById(ViewIds.ivPlus)
        val tvDeliveryType: AppCompatTextView = itemView.findViewById(ViewIds.tvDeliveryType)

        /**
         * Listeners are attached once per holder and read adapterPosition at click time, so they
         * act on whatever product the holder currently shows; clicks while the position is
         * NO_POSITION, such as during a removal, are ignored. Each records selectedPosition before
         * calling the listener.
         */
        init {
            clParent.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = adapterPosition
                listener.onProductSelected(products[adapterPosition])
            }
            tvAddToCart.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = adapterPosition
                listener.onAddToCart(products[adapterPosition])
            }
            ivPlus.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = adapterPosition
                listener.onProductUpdated(products[adapterPosition])
            }
            ivMinus.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = adapterPosition
                listener.onProductRemoved(products[adapterPosition])
            }
        }
    }

}
