/*
 * Click callbacks for a FineOffenceSearch list item: one for the row, one for its option control.
 */
package com.rennonex.android.reportit.kotlinutils

import com.rennonex.android.reportit.model.FineOffenceSearch

interface OnDestmaReportItemClickListener {
    fun onItemClick(item: FineOffenceSearch)
    fun onItemOptionClick(item: FineOffenceSearch)
}
