/*
 * Handles each RxJava error by printing its stack trace and nothing more.
 */
package com.rennonex.android.fragments.markets.downloads

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
