/*
 * Closes its dialog when tapped, and serves the prompt shown when no day is selected.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

internal object PickupDateErrorDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }
}
