/*
 * Binds a device to the current user by posting its ID through ApiV3 with the bare access token.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class BindUserDeviceFunction(private val deviceId: Int) :
    Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject>? {
        // The body holds only device_id. Returns an empty Observable, sending nothing, when
        // AppConfig.accessToken is null.
        val jsonObject = JsonObject().apply {
            // deviceId is written as a JSON number, not a string.
            addProperty("device_id", deviceId)
        }
        // The body is built before this check, so it is created even when no token exists and
        // nothing is sent.
        return AppConfig.accessToken?.let { accessToken ->
            ApiV3.service.bindUserDevice(accessToken, Utils.createJson(jsonObject.toString()))
        } ?: Observable.empty()
    }
}
