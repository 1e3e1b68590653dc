/*
 * Routes each upstream Throwable through TryRefreshTokenErrorHandler with flatMap; the type fits a
 * retryWhen handler.
 */
package com.ixnevex.mobile.healthuser.network

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class TryRefreshTokenFunction : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(t: Observable<Throwable>): ObservableSource<*> {
        return t.flatMap<Any?>(TryRefreshTokenErrorHandler())
    }
}
