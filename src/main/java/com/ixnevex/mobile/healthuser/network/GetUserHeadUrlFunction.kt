package com.ixnevex.mobile.healthuser.network

import android.content.Context
import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.db.SPEditor
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Asks Api2 for the address the user's avatar is uploaded to; the answer is that address as text.
 */
class GetUserHeadUrlFunction(private val context: Context) : Function<String, Observable<String>> {
    override fun apply(t: String): Observable<String> {
        val userCode = SPEditor(context).getString("user_code")
        return Api2.service.getHeadUrl("Bearer ${AppConfig.accessToken}", "v1/headUrl/$userCode")
            .map { it.string() }
    }
}
