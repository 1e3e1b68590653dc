package com.ixnevex.mobile.healthuser.network

import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.RequestBody

/**
 * Puts the avatar to the address GetUserHeadUrlFunction got, and hands that address on.
 */
class GetUserHeadUrlUploadFunction(private val file: RequestBody) : Function<String, Observable<String>> {
    override fun apply(url: String): Observable<String> {
        return Api2.service.postHead(url, file).map { url }
    }
}
