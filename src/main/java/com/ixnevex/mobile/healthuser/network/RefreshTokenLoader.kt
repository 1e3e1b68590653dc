package com.ixnevex.mobile.healthuser.network

import android.util.Base64
import android.util.Log
import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.pojo.OAutnResp
import io.reactivex.Observable
import io.reactivex.subjects.AsyncSubject
import java.util.concurrent.atomic.AtomicBoolean

object RefreshTokenLoader {

    private lateinit var publishSubject: AsyncSubject<OAutnResp>
    private val refreshTokenFlag = AtomicBoolean(false)
    private const val REFRESH_TYPE = "refresh_token"

    /**
     * Synchronized so the check, the subject creation and the return happen under one lock. The
     * refresh saves the new tokens and hands its answer to every caller waiting on it, also to one
     * that subscribes after it ended; a failed refresh hands them its error.
     */
    @Synchronized
    internal fun getTokenLocked(): Observable<OAutnResp> {

        // Only the first call creates the subject; later calls during that refresh log and return
        // that same subject.
        if (refreshTokenFlag.compareAndSet(false, true)) {
            publishSubject = AsyncSubject.create()
            val xAuthorization = "reportPlatform" + ":" + "CLIENT_SECRET_PLACEHOLDER"
            val encoding = Base64.encodeToString(
                xAuthorization.toByteArray(),
                Base64.NO_WRAP
            )
            val refreshToken = "Basic $encoding"
            ApiV3.service.refreshToken(refreshToken, REFRESH_TYPE, "reportPlatform", "CLIENT_SECRET_PLACEHOLDER", AppConfig.refreshToken ?: "")
                .doOnNext { AppConfig.saveToken(it.access_token!!, it.refresh_token!!) }
                .doFinally { refreshTokenFlag.set(false) }
                .subscribe(publishSubject)
        } else {
            Log.d("TAG","正在刷新token")
        }
        return publishSubject

    }


}
