/*
 * Maps a failure to a replacement stream: an invalid access token triggers a token refresh when
 * ApiRepository.needTryRetry allows it, and anything else re-emits the error.
 */
package com.ixnevex.mobile.healthuser.network

import android.util.Log

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class TryRefreshTokenErrorHandler : Function<Throwable, ObservableSource<*>> {
    override fun apply(t: Throwable): ObservableSource<*> {
        if (NetworkUtils.getErrorCode(t) == NetworkUtils.ACCESS_TOKEN_INVALID) {
            if (ApiRepository.needTryRetry()) {
                // Retry time and count are updated on shared ApiRepository state before the
                // refresh starts.
                ApiRepository.sLastRetryTime = System.currentTimeMillis()
                ApiRepository.sRetryCount++
                return RefreshTokenLoader.getTokenLocked()
            } else {
                Log.d("TAG", "已经达到重试上限....")
            }
        }

        return Observable.error<Any>(t)
    }

}
