package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.pojo.HXChatUser

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

import okhttp3.ResponseBody

class RegisterHXMapper(val chatUser: Ref.ObjectRef<HXChatUser>) :
    Function<String, Observable<ResponseBody>> {
    override fun apply(it: String): Observable<ResponseBody> {
        // element is read at apply time, so a user set into the ref after construction is the one
        // sent. This call uses Api with a full URL instead of Api2.
        return Api.service.registerHX("http://203.0.113.10:8090/web/huanxin/users",
            chatUser.element
        )
    }

}
