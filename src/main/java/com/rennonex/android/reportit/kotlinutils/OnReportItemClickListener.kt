/*
 * Row-click and option-click callbacks for lists of Report items.
 */
package com.rennonex.android.reportit.kotlinutils

import com.rennonex.android.reportit.model.Report

interface OnReportItemClickListener {
    fun onItemClick(item: Report)
    fun onItemOptionClick(item: Report)
}
