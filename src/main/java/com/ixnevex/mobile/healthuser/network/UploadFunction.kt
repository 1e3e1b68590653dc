/*
 * Uploads a body to Api2 uploadMeasureRes under the given crawlCode with a "Bearer " token; the
 * input string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig

import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.RequestBody
import okhttp3.ResponseBody

class UploadFunction(val crawlCode: String, val body: RequestBody) :
    Function<String, Observable<ResponseBody>> {
    override fun apply(it: String): Observable<ResponseBody> {
        return Api2.service.uploadMeasureRes(
            "Bearer " + AppConfig.accessToken, crawlCode,
            body
        )
    }

}
