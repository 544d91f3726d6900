/*
 * Shows a read-only list of order products in a RecyclerView, one cell_order_item row each with
 * image, title, formatted selling price and a quantity line. The adapter keeps the MutableList it
 * was given and changes it in place through replaceItems, sending remove and insert notifications
 * so the RecyclerView stays in step with it. Rows have no click handling.
 */
package com.rennonex.android.fragments.orderdetail.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.Product
import com.telvenor.cambodianess.R

class ProductAdapter(
    private val products: MutableList<Product>
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * The old size is captured before clearing, since after clear() it is zero; replacing 4 items
     * with 6 sends removed(0, 4) then inserted(0, 6).
     */
    fun replaceItems(list: List<Product>){
        val cnt = products.size
        products.clear()
        notifyItemRangeRemoved(0, cnt)
        products.addAll(list)
        notifyItemRangeInserted(0, products.size)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.cell_order_item,
            parent,
            false))
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {

        val product = products[position]

        // Only the first media record's file is shown, and only when the list has at least one
        // entry; otherwise the image is cleared.
        holder.ivImage.loadImage("")
        product.mediaRecords?.let {
            if (it.isNotEmpty()) {
                val mediaFile = product.mediaRecords?.get(0)?.mediaFile
                holder.ivImage.loadImage(mediaFile ?: "")
            }
        }

        holder.tvTitle.text = product.title
        holder.tvPrice.text = product.sellingPriceFormatted
        // When quantity is null the let yields null and the text is cleared; otherwise quantity,
        // unit title with no space, " X " and batch are joined, so 2, "kg" and 5 give "2kg X 5".
        holder.tvLbs.text = product.quantity?.let {
            StringBuilder().apply {
                append(it)
                append(product.unitRecord?.title ?: "")
                append(" X ")
                append(product.batch)
            }.toString()
        }

    }

    inner class ProductViewHolder(view: View): RecyclerView.ViewHolder(view){
        val ivImage: AppCompatImageView = itemView.findViewById(ViewIds.ivImage)
        val tvTitle: AppCompatTextView = itemView.findViewById(ViewIds.tvTitle)
        val tvPrice: AppCompatTextView = itemView.findViewById(ViewIds.tvPrice)
        val tvLbs: AppCompatTextView = itemView.findViewById(ViewIds.tvLbs)
    }

}
