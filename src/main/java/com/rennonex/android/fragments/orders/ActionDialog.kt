package com.rennonex.android.fragments.orders

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.telvenor.cambodianess.R

/**
 * Shown after a product was added to the cart. With options it offers "continue_shopping",
 * "checkout" and "more_product" (stay on the product); without, only the last. The choice goes to
 * [onAction].
 */
class ActionDialog(
    private val activity: Activity,
    private val showOptions: Boolean,
    private val onAction: (String) -> Unit
) {
    private var dialog: AlertDialog? = null

    fun show() {
        val builder = AlertDialog.Builder(activity)
            .setMessage(R.string.infra_added_to_cart)
            .setNegativeButton(R.string.infra_more_product) { _, _ -> onAction("more_product") }
        if (showOptions) {
            builder.setNeutralButton(R.string.infra_continue_shopping) { _, _ -> onAction("continue_shopping") }
            builder.setPositiveButton(R.string.infra_checkout) { _, _ -> onAction("checkout") }
        }
        dialog = builder.create()
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
