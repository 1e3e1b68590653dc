/*
 * Sends only the illness tags to ApiV3.updateUser, so the other profile fields are left out of the
 * body. The input string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.tenma.ventures.api.utils.Utils

import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.ResponseBody

class UpdateUserTagFunction(val userInfo: UserInfo) : Function<String, Observable<ResponseBody>> {
    override fun apply(it: String): Observable<ResponseBody> {
        // This uses the same updateUser endpoint as UpdateUserMapper but sends only illness_info.
        val params = JsonObject().apply {
            addProperty("illness_info", userInfo.illNessRequest)
        }
        // The raw token is read at apply time. With no token, the !! throws NullPointerException
        // instead of giving an empty stream.
        return ApiV3.service.updateUser(
            AppConfig.accessToken!!,
            Utils.createJson(params.toString())
        )
    }

}
