/*
 * Shows each MediaFile as a fixed-size square thumbnail in a RecyclerView, with the ImageView
 * built in code rather than inflated from a layout. The adapter keeps the very list passed to its
 * constructor, so replaceItems also changes the caller's list.
 */
package com.rennonex.android.reportit.presentation.photos

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.MediaFile

/**
 * Thumbnails of the photos picked on a form (AddBusinessFragment): the picked file's bitmap when
 * one was made, else the file at its path.
 */
class PhotoAdapter(private val items: ArrayList<MediaFile>) :
    RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun replaceItems(list: List<MediaFile>) {
        /**
         * The copy comes first because list may be the same object as items, and clearing items
         * before copying would then empty both and show nothing.
         */
        val copy = ArrayList(list)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val density = parent.resources.displayMetrics.density
        // 80 and 4 are in dp, so at density 2.0 this gives a 160-pixel square with 8-pixel
        // margins.
        val size = (80 * density).toInt()
        val margin = (4 * density).toInt()
        val imageView = ImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(size, size).apply {
            setMargins(margin, margin, margin, margin)
        }
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val bitmap = item.thumBitmap
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap)
        } else {
            holder.imageView.loadImage(item.fileName ?: "")
        }
    }

    override fun getItemCount(): Int = items.size
}
