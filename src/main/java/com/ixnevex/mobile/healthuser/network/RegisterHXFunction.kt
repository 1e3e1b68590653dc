package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.pojo.HXChatUser

import io.reactivex.Observable
import io.reactivex.functions.Function


import okhttp3.ResponseBody

class RegisterHXFunction(val chatUser: HXChatUser) :
    Function<String, Observable<ResponseBody>> {
    override fun apply(it: String): Observable<ResponseBody> {
        // This call uses Api with a full URL instead of Api2.
        return Api.service.registerHX(System.getProperty("healthuser.pic.url", "http://203.0.113.10:8090") + "/web/huanxin/users",
            chatUser
        )
    }

}
