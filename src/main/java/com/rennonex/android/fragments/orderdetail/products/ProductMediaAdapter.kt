package com.rennonex.android.fragments.orderdetail.products

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.ProductMediaRecord

/**
 * The product's pictures on the product detail (R.id.recyclerViewMedia), one full-width picture
 * per record, side by side. MediaFile is a server URL, or a local path for a downloaded product.
 */
class ProductMediaAdapter(private val items: MutableList<ProductMediaRecord>) :
    RecyclerView.Adapter<ProductMediaAdapter.ViewHolder>() {

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun setItems(list: List<ProductMediaRecord>) {
        val copy = ArrayList(list)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The detail layout names no layout manager; the pictures scroll sideways.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.imageView.loadImage(items[position].mediaFile ?: "")
    }

    override fun getItemCount(): Int = items.size
}
