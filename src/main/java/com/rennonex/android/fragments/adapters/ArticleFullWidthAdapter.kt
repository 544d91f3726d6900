/*
 * Shows a list of articles, each cell holding a large photo, a title, a credit line and a
 * reformatted update time. A tap anywhere on a cell hands that row's article to the caller's
 * callback.
 */
package com.rennonex.android.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.model.NewParserGlobal
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.utils.DateTimeHelper
import com.telvenor.cambodianess.R

/**
 * The onClick callback receives the NewParserGlobal found at the tapped holder's adapter position.
 */
class ArticleFullWidthAdapter(val onClick: (NewParserGlobal) -> Unit) : BaseListAdapter<NewParserGlobal>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_article_full_width_item, parent, false)
        return ArticleViewHolder(view)
    }

    override fun bindViewHolder(view: RecyclerView.ViewHolder?, obj: NewParserGlobal?, position: Int) {
        // A null item or holder skips binding, so the holder keeps whatever it last showed.
        if (obj == null || view == null) return
        // The cast holds because createItemViewHolder only ever builds ArticleViewHolder.
        view as ArticleViewHolder
        view.bind(obj)
    }

    inner class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            // The listener is set once per holder, so it reads the current adapterPosition at tap
            // time rather than the item bound at creation.
            itemView.findViewById<ConstraintLayout>(ViewIds.clParent).setOnClickListener {
                onClick(getItem(adapterPosition))
            }
        }

        fun bind(item: NewParserGlobal) {
            // A missing photo URL becomes an empty string, and the square placeholder is passed
            // alongside it.
            itemView.findViewById<AppCompatImageView>(ViewIds.ivImageBig).loadImage(item.photoUrlForShow
                    ?: "", R.drawable.icn_placeholder_square)
            itemView.findViewById<AppCompatTextView>(ViewIds.tvTitle).text = item.title
            itemView.findViewById<AppCompatTextView>(ViewIds.tvByInfo).text = item.creditTitle ?: ""
            // The stored time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "dd/MM/yyyy HH:mm".
            // A null time sets the text to null, which shows as empty.
            itemView.findViewById<AppCompatTextView>(ViewIds.tvDate).text =
                    item.lastUpdateDateTime?.let { DateTimeHelper.getFormattedDatetime(it, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm") }

        }
    }
}
