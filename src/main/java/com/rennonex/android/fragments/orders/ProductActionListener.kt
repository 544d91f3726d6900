package com.rennonex.android.fragments.orders

import com.rennonex.android.reportit.model.Product

/**
 * Callbacks reporting product changes; each receives the affected product.
 */
interface ProductActionListener {
    fun onProductAdded(product: Product)
    fun onProductUpdated(product: Product)
    fun onProductDeleted(product: Product)
    fun onProductRemoved(product: Product)
}
