package com.rennonex.android.fragments.orders

import android.content.DialogInterface

/**
 * Closes the dialog and does nothing else.
 */
object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
