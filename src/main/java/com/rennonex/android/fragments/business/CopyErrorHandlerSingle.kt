/*
 * Error consumer for the photo copy stream: prints the stack trace, logs the message with Timber,
 * and does not rethrow.
 */
package com.rennonex.android.fragments.business

import io.reactivex.functions.Consumer

internal class CopyErrorHandlerSingle<T> private constructor() : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        timber.log.Timber.d("Copyfile error " + throwable.localizedMessage)
    }

    companion object {

        val instance: CopyErrorHandlerSingle<Any> = CopyErrorHandlerSingle()
    }
}
