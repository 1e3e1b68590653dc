/*
 * Builds the user profile body from a UserInfo and posts it to ApiV3 updateUser with the raw
 * token, ignoring the input string. Besides copying fields, it derives birthday from id_number.
 */
package com.ixnevex.mobile.healthuser.network

import android.text.TextUtils

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.tenma.ventures.api.utils.Utils

import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.ResponseBody

class UpdateUserFunction(val userInfo: UserInfo) : Function<String, Observable<ResponseBody>> {
    override fun apply(it: String): Observable<ResponseBody> {
        val params = JsonObject().apply {
            addProperty("mobile", userInfo.mobile)
            addProperty("real_name", userInfo.real_name)
            addProperty("sex", userInfo.sex)
            addProperty("street_address", userInfo.street_address)
            addProperty("detail_address", userInfo.detail_address)
            addProperty("height", userInfo.height)
            addProperty("weight", userInfo.weight)
            addProperty("spare_real_name", userInfo.spare_real_name)
            addProperty("spare_mobile", userInfo.spare_mobile)
            addProperty("id_number", userInfo.id_number)

            val idNum = userInfo.id_number
            if (!TextUtils.isEmpty(idNum)) {
                // When id_number is non-empty, the characters at indexes 6 to 13 become birthday,
                // so "ABCDEF19900307XXXX" gives "19900307"; an id_number shorter than 14
                // characters throws here.
                val birthday = idNum?.substring(6, 14)
                addProperty("birthday", birthday)
            }

            addProperty("illness_info", userInfo.illNessRequest)
            addProperty("user_pic", userInfo.user_pic)

        }
        // A stored access token is required: with none, !! throws before any request is made.
        return ApiV3.service.updateUser(
            AppConfig.accessToken!!,
            Utils.createJson(params.toString())
        )
    }
}
