/*
 * Turns an error from an ApiV3 call into an HTTP status code and a message, with constants for the
 * codes callers compare against.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.Gson
import com.ixnevex.mobile.healthuser.pojo.BaseResp
import retrofit2.HttpException

object NetworkUtils {
    var DEFAULT_NET_CODE = -999
        private set
    var ACCESS_TOKEN_INVALID = 401
        private set
    var REFRESH_TOKEN_INVALID = 400
        private set


    /**
     * 获取HTTPError Code
     */
    fun getErrorCode(throwable: Throwable): Int {
        // Only HttpException carries a status. A timeout or other I/O error returns
        // DEFAULT_NET_CODE, -999.
        return if (throwable is HttpException) {
            throwable.code()
        } else DEFAULT_NET_CODE
    }

    /**
     * 获取异常信息
     */
    fun getErrorMessage(throwable: Throwable): String {
        var msg: String? = null
        if (throwable is HttpException) {
            try {
                val errorBody = throwable.response()?.errorBody()
                // string() consumes the body, so a repeat read throws and is caught. Non-JSON also
                // throws, and an empty body parses to null. Each case falls back to
                // throwable.message.
                val response = if (errorBody != null) Gson().fromJson(errorBody.string(), BaseResp::class.java) else null
                msg = response?.message
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        if (msg == null) {
            msg = throwable.message
        }
        return msg ?: ""

    }

}
