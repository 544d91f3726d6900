/*
 * Error consumer for the logo copy stream: prints the stack trace, logs the message with Timber,
 * and does not rethrow.
 */
package com.rennonex.android.fragments.business

import io.reactivex.functions.Consumer

internal class CopyErrorHandlerMulti<T> private constructor() : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        timber.log.Timber.d("Copyfile error " + throwable.localizedMessage)
    }

    companion object {

        val instance: CopyErrorHandlerMulti<Any> = CopyErrorHandlerMulti()
    }
}
