/*
 * Keeps the rows of a RecyclerView in one ArrayList and sends the matching notify call after each
 * change, so subclasses only have to create and bind holders.
 */
package com.rennonex.android.fragments.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

abstract class BaseListAdapter<T>(private val items :ArrayList<T>  = ArrayList()) : RecyclerView.Adapter<ViewHolder>() {

    fun clear(){
        val size = items.size
        items.clear()
        // The size is read before clearing: with 5 rows this sends notifyItemRangeRemoved(0, 5).
        notifyItemRangeRemoved(0, size)
    }

    fun removeItem(i : Int){
        items.removeAt(i)
        notifyItemRemoved(i)
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    abstract fun bindViewHolder(holder: ViewHolder?, item: T?, position: Int)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When the holder's adapterPosition is at or past the list size, subclasses get a null
        // item. Otherwise the item at position is read.
        if(holder.adapterPosition >= items.size) {
            bindViewHolder(holder, null, position)
        } else {
            val item: T = items.get(position)
            bindViewHolder(holder, item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun getItems() :List<T>{
        // Returns the backing list itself, not a copy, so callers see later adds and removals.
        return items
    }

    fun addItems(list:List<T>) {
        // With 3 rows and 4 new ones, start is 3 and rows 3 to 6 are reported as inserted.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun getItem(i: Int): T {
        return items.get(i)
    }
}
