/*
 * Dismisses its dialog whichever button is pressed; being stateless, one shared instance serves
 * every dialog.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface

object DismissSelectPaymentListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
