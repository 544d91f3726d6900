/*
 * Shows a list of NewParserGlobal items, one full-width cell each, and passes a tapped item to the
 * onClick callback given at construction. BaseListAdapter calls createItemViewHolder to inflate a
 * cell, then bindViewHolder to fill it with one item. Each holder sets its click listener once,
 * when it is created. At tap time the listener looks up the item from the holder's
 * adapterPosition, so a recycled holder reports the item it currently shows.
 */
package com.rennonex.android.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.model.NewParserGlobal
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.utils.DateTimeHelper
import com.telvenor.cambodianess.R

class FullWidthArticleAdapter(
    val onClick: (NewParserGlobal) -> Unit
) : BaseListAdapter<NewParserGlobal>() {

    /**
     * viewType is ignored, so the cast in bindViewHolder always holds.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the cell to the list itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_article_full_width_item, parent, false)
        return FullWidthArticleViewHolder(view)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder?,
        album: NewParserGlobal?,
        position: Int
    ) {
        // A null holder or item leaves the cell unbound.
        if (holder != null && album != null) {
            (holder as FullWidthArticleViewHolder).bind(album)
        }
    }

    inner class FullWidthArticleViewHolder(
        private val cellView: View
    ) : RecyclerView.ViewHolder(cellView) {
        init {
            // The listener is set once per holder rather than in bind, so rebinding never stacks
            // listeners.
            itemView.findViewById<ConstraintLayout>(ViewIds.clParent).setOnClickListener {
                val album = getItem(adapterPosition)
                onClick(album)
            }
        }

        fun bind(album: NewParserGlobal) {
            // A null photo URL is passed as an empty string, with the square placeholder.
            val imageSrcUrl = album.photoUrlForShow ?: ""
            itemView.findViewById<AppCompatImageView>(ViewIds.ivImageBig).loadImage(
                imageSrcUrl,
                R.drawable.icn_placeholder_square
            )
            itemView.findViewById<TextView>(ViewIds.tvTitle).text = album.title
            itemView.findViewById<TextView>(ViewIds.tvByInfo).text = album.creditTitle ?: ""
            // The date is converted from "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy HH:mm". When
            // lastUpdateDateTime is null the text becomes null, which a TextView shows as empty,
            // so a recycled cell does not keep the previous item's date.
            itemView.findViewById<TextView>(ViewIds.tvDate).text =
                album.lastUpdateDateTime?.let {
                    DateTimeHelper.getFormattedDatetime(
                        it,
                        "yyyy-MM-dd HH:mm:ss",
                        "dd/MM/yyyy HH:mm"
                    )
                }
        }
    }

}
