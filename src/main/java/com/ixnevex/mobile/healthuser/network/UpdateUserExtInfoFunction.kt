/*
 * Copies the profile bean into a flat JSON body and sends it to updateUserExtInfo, ignoring the
 * input string. The body is rebuilt on each apply, so it carries the bean's values and the token
 * as they are at that moment.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.tenma.ventures.api.utils.Utils

import io.reactivex.Observable
import io.reactivex.functions.Function

class UpdateUserExtInfoFunction(val userExtInfo: UserInfo.ExtendInfoBean) :
    Function<String, Observable<JsonObject>> {
    override fun apply(it: String): Observable<JsonObject> {
        val params = JsonObject().apply {
            // Fields ending in X are sent under their plain keys, such as heightX under "height".
            addProperty("user_id", userExtInfo.user_idX)
            addProperty("height", userExtInfo.heightX)
            addProperty("weight", userExtInfo.weightX)
            // bmi is taken from the bean as it is; nothing here recomputes it, so a changed height
            // or weight leaves bmi as the bean holds it.
            addProperty("bmi", userExtInfo.bmi)
            // Gson writes a null String or Number as JSON null, so unset nullable fields are still
            // sent rather than left out.
            addProperty("is_drink", userExtInfo.is_drink)
            addProperty("is_smoke", userExtInfo.is_smoke)
            addProperty("is_second_smoke", userExtInfo.is_second_smoke)
            addProperty("is_pollute_region", userExtInfo.is_pollute_region)
            addProperty("is_harm_job", userExtInfo.is_harm_job)
            addProperty("disease_info", userExtInfo.disease_info)
            addProperty("family_disease_info", userExtInfo.family_disease_info)
            addProperty("allergic_info", userExtInfo.allergic_info)
            addProperty("surgical_info", userExtInfo.surgical_info)
        }
        // This throws NullPointerException when accessToken is null. The token is sent raw,
        // without "Bearer ".
        return ApiV3.service.updateUserExtInfo(
            AppConfig.accessToken!!,
            Utils.createJson(params.toString())
        )
    }
}
