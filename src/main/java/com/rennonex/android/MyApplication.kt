package com.rennonex.android

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.utils.PreferenceConnector

/**
 * The application. Its companion holds the process-wide state the screens share: the application
 * Context, the selected tab, the online/offline mode and the cart.
 *
 * The cart holds one entry per product; the entry's batch is the number of units in the cart. It is
 * saved as JSON under pref_cart after every change and read back when the process starts.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // this. picks the inherited Context getter, not the companion field of the same name.
        val context = this.applicationContext
        MyApplication.applicationContext = context
        appContext = context
        // changeMode() sets the night mode only when it is toggled, so a cold start applies the
        // stored flag here.
        AppCompatDelegate.setDefaultNightMode(
            if (PreferenceConnector.readBoolean(this, PreferenceConnector.PREF_USER_THEME_MODE, false))
                AppCompatDelegate.MODE_NIGHT_YES
            else
                AppCompatDelegate.MODE_NIGHT_NO
        )
        loadCart()
    }

    companion object {
        /** The application Context, set in onCreate; null only before the application starts. */
        @JvmField
        var applicationContext: Context? = null

        /** The same Context as applicationContext, under the name SampleListFragment reads. */
        @JvmField
        var appContext: Context? = null

        /** Menu position (0..4) of the bottom tab SlidingContent opens on. */
        @JvmField
        var selectedBottomMenuIndex = 0

        /** True while DownloadContentManager is downloading. */
        @JvmField
        var isDownloading = false

        /** Tab of HomeActivity: latest 0, services 1, dashboard 2, notification 3, login 4. */
        var selectedTabIndex = 0

        /**
         * The store and language screens reset the main screen's tab through these three names,
         * so each reads and writes selectedBottomMenuIndex.
         */
        var selectedPosition: Int
            get() = selectedBottomMenuIndex
            set(value) {
                selectedBottomMenuIndex = value
            }
        var selectedMenuPosition: Int
            get() = selectedBottomMenuIndex
            set(value) {
                selectedBottomMenuIndex = value
            }
        var selectedTab: Int
            get() = selectedBottomMenuIndex
            set(value) {
                selectedBottomMenuIndex = value
            }

        /** Id of the store in use; 0 when the store is being changed. */
        var storeId = 0

        /** Market data comes from the server when true and from the downloaded copy when false. */
        var isOnline = true

        /** Product details show the server's media and categories when true. */
        var isLbs = true

        /** When true the order detail ignores the order's own currency. */
        var skipOrderCurrency = false

        /** The cart: one entry per product, its batch being the quantity. */
        val cartProducts: MutableList<Product> = ArrayList()

        /** The cart under the name CurrencyFragment reads. */
        val cartItems: MutableList<Product>
            get() = cartProducts

        /** Adds one unit of the product; a product not yet in the cart enters with a batch of 1. */
        @JvmStatic
        fun addProduct(product: Product?) {
            if (product == null) return
            val item = findProduct(product.productId.toString())
            if (item == null) {
                cartProducts.add(product.copy(batch = 1))
            } else {
                item.batch = (item.batch ?: 0) + 1
            }
            saveCart()
        }

        /** Takes one unit of the product out; the product leaves the cart at 0. */
        @JvmStatic
        fun removeProduct(product: Product?) {
            if (product == null) return
            val item = findProduct(product.productId.toString()) ?: return
            item.batch = (item.batch ?: 0) - 1
            if ((item.batch ?: 0) <= 0) {
                cartProducts.remove(item)
            }
            saveCart()
        }

        /** Units of the product with this id in the cart, 0 when it is not there. */
        @JvmStatic
        fun getCartQuantity(productId: String?): Int {
            return findProduct(productId)?.batch ?: 0
        }

        @JvmStatic
        fun clearCart() {
            cartProducts.clear()
            saveCart()
        }

        /** Forgets the order in progress: the cart and the currency override. */
        @JvmStatic
        fun resetOrderState() {
            skipOrderCurrency = false
            clearCart()
        }

        private fun findProduct(productId: String?): Product? {
            return cartProducts.firstOrNull { it.productId.toString() == productId }
        }

        private fun saveCart() {
            PreferenceConnector.writeString(
                appContext, PreferenceConnector.PREF_CART_PRODUCTS, Gson().toJson(cartProducts)
            )
        }

        private fun loadCart() {
            val context = appContext ?: return
            val json = PreferenceConnector.readString(context, PreferenceConnector.PREF_CART_PRODUCTS, "")
            cartProducts.clear()
            if (!json.isNullOrEmpty()) {
                Gson().fromJson(json, Array<Product>::class.java)?.let { cartProducts.addAll(it) }
            }
        }
    }
}
