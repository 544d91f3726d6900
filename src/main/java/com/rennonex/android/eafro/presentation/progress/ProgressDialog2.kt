/*
 * A plain dialog in the full-screen style whose only work is to show the progress layout when it
 * is created.
 */
package com.rennonex.android.eafro.presentation.progress

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.telvenor.cambodianess.R

class ProgressDialog2(context: Context) : Dialog(context, R.style.full_screen_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_progress)
    }
}
