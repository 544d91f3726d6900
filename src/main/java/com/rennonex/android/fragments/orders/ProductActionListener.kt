/*
 * Callbacks for reporting that a Product was selected, updated, added to the cart or removed.
 */
package com.rennonex.android.fragments.orders

import com.rennonex.android.reportit.model.Product

interface ProductActionListener {
    fun onProductSelected(product: Product)
    fun onProductUpdated(product: Product)
    fun onAddToCart(product: Product)
    fun onProductRemoved(product: Product)
}
