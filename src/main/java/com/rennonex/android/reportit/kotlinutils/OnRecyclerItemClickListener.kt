/*
 * Click callback that hands back the clicked item as Any, so callers must cast it.
 */
package com.rennonex.android.reportit.kotlinutils

interface OnRecyclerItemClickListener {
    fun onItemClick(item: Any)
}
