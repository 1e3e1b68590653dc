/*
 * Builds a small Retrofit service that exchanges an OAuth 2 authorization code for a token. It
 * form-posts the code, the client credentials and the redirect URI, and returns the reply as a raw
 * Gson JsonObject.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject

import io.reactivex.Observable

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

object ApiHuawei {
    /**
     * Uses its own OKClient.okHttpClientHuawei rather than the shared client. The leading '/' in
     * the token path makes it resolve from the host root, ignoring any path in the configured base
     * URL.
     */
    internal val service = Retrofit.Builder()
            .client(OKClient.okHttpClientHuawei)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(System.getProperty("healthuser.huawei.url", "https://oauth-login.cloud.huawei.com"))
            .build()
            .create(ApiService::class.java)

    interface ApiService {

        /**
         * 获取华为 token
         */
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST("/oauth2/v3/token")
        fun token(@Field("grant_type") grant_type:String,
                  @Field("client_id") client_id:String,
                  @Field("client_secret") client_secret:String,
                  @Field("code") code:String,
                  @Field("redirect_uri") redirect_uri:String):Observable<JsonObject>
    }
}
