/*
 * Shows each language's title2 in a list row and passes the tapped Languege to the onItemClick
 * callback. Rows are built from the list given at construction.
 */
package com.rennonex.android.eafro.presentation.fontspinner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.model.Languege
import com.telvenor.cambodianess.R

class LanguageAdapter(
    val languages: List<Languege>,
    val onItemClick: (Languege) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.TitleHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleHolder {
        return TitleHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_title_item, parent, false)
        )
    }

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
        val language = languages[position]
        holder.txtTitle.text = language.title2
    }

    /**
     * Inner class, so the holder can reach the adapter's languages and onItemClick.
     */
    inner class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {

        val txtTitle: TextView = view.findViewById(ViewIds.txtTitle)

        init {
            // The listener is attached once, when the holder is created. adapterPosition is read
            // at tap time, so a recycled row reports the language it shows now.
            txtTitle.setOnClickListener {
                onItemClick(languages[adapterPosition])
            }
        }
    }
}
