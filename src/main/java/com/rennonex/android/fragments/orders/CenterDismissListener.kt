/*
 * Dismisses the dialog whose button was pressed, for any button; a null dialog throws.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

internal object CenterDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
       dialog!!.dismiss()
    }
}
