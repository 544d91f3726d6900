/*
 * Closes the dialog whose button was pressed, whatever the button index.
 */
package com.rennonex.android.fragments.markets.downloads

import android.content.DialogInterface

object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
