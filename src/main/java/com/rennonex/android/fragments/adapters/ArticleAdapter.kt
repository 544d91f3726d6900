/*
 * Shows each ArticleRecord as a full-width cell with an image, title, credit and date, using
 * BaseListAdapter's list. Each holder sets its click listener once when it is created, and bind
 * fills its views again each time the RecyclerView reuses the holder.
 */
package com.rennonex.android.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.rennonex.android.ViewIds
import com.rennonex.android.fragments.business.model.ArticleRecord
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.utils.DateTimeHelper
import com.telvenor.cambodianess.R

class ArticleAdapter(
    val onClick: (ArticleRecord) -> Unit
) : BaseListAdapter<ArticleRecord>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_article_full_width_item, parent, false)
        return ArticleViewHolder(itemView)
    }

    /**
     * The cast holds because createItemViewHolder only creates ArticleViewHolder. A null item,
     * which the base class passes past the list end, leaves the cell as it was.
     */
    override fun bindViewHolder(holder: ViewHolder?, item: ArticleRecord?, position: Int) {
        if (holder != null && item != null) {
            (holder as ArticleViewHolder).bind(item)
        }
    }

    inner class ArticleViewHolder(private val itemLayout: View) : ViewHolder(itemLayout) {

        init {
            // The listener reads adapterPosition when the click happens, so it reports the record
            // the holder shows at that moment, not the one it showed when created.
            itemView.findViewById<ConstraintLayout>(ViewIds.clParent).setOnClickListener {
                onClick(getItem(adapterPosition))
            }
        }

        fun bind(item:ArticleRecord){
            itemView.findViewById<AppCompatImageView>(ViewIds.ivImageBig).loadImage(item.photoUrlForShow ?: "", R.drawable.icn_placeholder_square)
            itemView.findViewById<AppCompatTextView>(ViewIds.tvTitle).text = item.title
            itemView.findViewById<AppCompatTextView>(ViewIds.tvByInfo).text = item.creditTitle ?: ""
            // A null lastUpdateDateTime gives null text, which a TextView shows as empty.
            // Otherwise the value goes to DateTimeHelper together with both patterns.
            itemView.findViewById<AppCompatTextView>(ViewIds.tvDate).text = item.lastUpdateDateTime?.let {
                DateTimeHelper.getFormattedDatetime(it,
                    "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm")
            }
        }
    }
}
