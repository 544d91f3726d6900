package com.rennonex.android.fragments.orders

import android.content.DialogInterface

/**
 * Closes the dialog and does nothing else.
 * Stateless, so one instance serves every dialog; any button simply dismisses it.
 */
object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
