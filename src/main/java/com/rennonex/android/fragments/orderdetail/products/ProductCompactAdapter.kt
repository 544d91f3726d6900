/*
 * Binds products into compact cell_product_ctm_item rows with image, title, price, quantity line,
 * category and reference number, always reading the nested record fields. Only a tap on the whole
 * row is handled; it records selectedPosition and passes the product to the optional listener,
 * after which notifySelectedChanged can rebind that row. appendItems and replaceItems change the
 * caller's MutableList in place and send matching range notifications.
 */
package com.rennonex.android.fragments.orderdetail.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.fragments.orders.ProductActionListener
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.Product
import com.telvenor.cambodianess.R

/**
 * The listener may be null, in which case row taps only update selectedPosition; only a
 * displayMode of true adds " X batch" to the quantity line, while false and null leave it out.
 */
class ProductCompactAdapter(
    val products: MutableList<Product>,
    val listener: ProductActionListener?,
    private var displayMode: Boolean? = false
) : RecyclerView.Adapter<ProductCompactAdapter.ProductCompactViewHolder>() {

    private var selectedPosition = RecyclerView.NO_POSITION

    fun notifySelectedChanged() {
        notifyItemChanged(selectedPosition)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Appended rows are inserted at the old size: with 10 items, appending 5 sends inserted(10,
     * 5).
     */
    fun appendItems(list: MutableList<Product>) {
        val sz = products.size
        products.addAll(list)
        notifyItemRangeInserted(sz, list.size)
    }

    /**
     * The old count is read before clear() empties the list; 4 old and 6 new items send removed(0,
     * 4) then inserted(0, 6).
     */
    fun replaceItems(list: List<Product>){
        val cnt = products.size
        products.clear()
        notifyItemRangeRemoved(0, cnt)
        products.addAll(list)
        notifyItemRangeInserted(0, products.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCompactViewHolder {
        return ProductCompactViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.cell_product_ctm_item,
            parent,
            false))
    }


    override fun onBindViewHolder(holder: ProductCompactViewHolder, position: Int) {

        val product = products[position]

        // loadImage runs exactly once per bind on every path, with an empty string when
        // mediaRecords is null or empty; otherwise the first record's file is used.
        product.mediaRecords?.let {
            if (it.isNotEmpty()) {
                val mediaFile = product.mediaRecords?.get(0)?.mediaFile
                holder.ivImage.loadImage(mediaFile ?: "")
            } else {
                holder.ivImage.loadImage("")
            }
        } ?: holder.ivImage.loadImage("")

        holder.tvTitle.text = product.title
        holder.tvPrice.text = product.sellingPriceFormatted
        // For quantity 2, unit "kg" and batch 5, displayMode true shows "2kg X 5" and otherwise
        // "2kg"; a null quantity shows an empty string.
        product.quantity.also {
            with(holder.tvLbs){
                if(displayMode == true){
                    text = StringBuilder().apply {
                        it?.let {
                            append(it)
                            append(product.unitRecord?.title ?: "")
                            append(" X ")
                            append(product.batch)
                        }
                    }.toString()
                }else {
                    text = StringBuilder().apply {
                        it?.let {
                            append(it)
                            append(product.unitRecord?.title ?: "")
                        }
                    }.toString()
                }
            }

        }
        // The separator here is ", ", so "Fruit" and "Apples" give "Fruit, Apples"; a null
        // subcategory title leaves "Fruit, " and a null category title sets the text to null.
        holder.tvCategory.text = product.categoryRecord?.title?.let {
            StringBuilder().apply {
                append(it)
                append(", ")
                append(product.subCategoryRecord?.title
                    ?: "")
            }.toString()
        }
        holder.tvProductNumber.text = StringBuilder().apply {
            append("#")
            append(product.referenceCode)
        }.toString()

    }



    inner class ProductCompactViewHolder(view: View): RecyclerView.ViewHolder(view){
        val clParent: ConstraintLayout = itemView.findViewById(ViewIds.clParent)
        val ivImage: AppCompatImageView = itemView.findViewById(ViewIds.ivImage)
        val tvTitle: AppCompatTextView = itemView.findViewById(ViewIds.tvTitle)
        val tvPrice: AppCompatTextView = itemView.findViewById(ViewIds.tvPrice)
        val tvLbs: AppCompatTextView = itemView.findViewById(ViewIds.tvLbs)
        val tvCategory: AppCompatTextView = itemView.findViewById(ViewIds.tvCategory)
        val tvProductNumber: AppCompatTextView = itemView.findViewById(ViewIds.tvProductNumber)

        /**
         * The position is read once into pos so the guard and the list lookup use the same value;
         * taps while it is NO_POSITION are ignored.
         */
        init {
            clParent.setOnClickListener {
                val pos = adapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = pos
                listener?.onProductSelected(products[pos])
            }
        }
    }

}
