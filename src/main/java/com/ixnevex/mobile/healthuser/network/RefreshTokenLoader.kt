package com.ixnevex.mobile.healthuser.network

import android.util.Base64
import android.util.Log
import com.ixnevex.mobile.healthuser.pojo.OAutnResp
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

object RefreshTokenLoader {

    private lateinit var publishSubject: PublishSubject<OAutnResp>
    private val refreshTokenFlag = AtomicBoolean(false)
    private const val REFRESH_TYPE = "refresh_token"

    /**
     * Synchronized so the check, the subject creation and the return happen under one lock.
     */
    @Synchronized
    internal fun getTokenLocked(): Observable<OAutnResp> {

        // Only the first call creates the subject; later calls log and return that same subject.
        if (refreshTokenFlag.compareAndSet(false, true)) {
            publishSubject = PublishSubject.create()
            val xAuthorization = "reportPlatform" + ":" + "CLIENT_SECRET_PLACEHOLDER"
            val encoding = Base64.encodeToString(
                xAuthorization.toByteArray(),
                Base64.NO_WRAP
            )
            val refreshToken = "Basic $encoding"
        } else {
            Log.d("TAG","正在刷新token")
        }
        return publishSubject

    }


}
