/*
 * Builds one Retrofit service, Api.service, for the account and directory server, which callers
 * use to get and refresh OAuth tokens, request SMS and image captchas, post a SignUpRequest, list
 * communities and doctors, and read or update user records. Each method returns an RxJava 2
 * Observable, and with Retrofit's RxJava 2 adapter the HTTP request runs only when that Observable
 * is subscribed, and again on each new subscription. Gson decodes JSON replies into the pojo
 * types, while ResponseBody results are left raw for the caller to read and close.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.Community
import com.ixnevex.mobile.healthuser.pojo.Doctor
import com.ixnevex.mobile.healthuser.pojo.HXChatUser
import com.ixnevex.mobile.healthuser.pojo.OAutnResp
import com.ixnevex.mobile.healthuser.pojo.SignUpRequest
import com.ixnevex.mobile.healthuser.pojo.UserInfo

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * As a Kotlin object, Api builds service once, on first access, and every caller shares that
 * instance. The base URL is read from the system property healthuser.api.url at that moment and
 * falls back to the built-in address, so later changes to the property have no effect. A value
 * whose path does not end in '/' makes Retrofit throw while building.
 */
object Api {
    /**
     * RxJava2CallAdapterFactory.create() yields synchronous calls, so each request runs on the
     * subscribing thread unless the caller adds subscribeOn. The HTTP client is the same
     * OKClient.okHttpClient that Api2 uses.
     */
    internal val service = Retrofit.Builder()
            .client(OKClient.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(System.getProperty("healthuser.api.url", "http://203.0.113.10:8700"))
            .build()
            .create(ApiService::class.java)

    interface ApiService {
        /**
         * 授权
         */
        @FormUrlEncoded
        @POST("oauth/token")
        fun oauth(@Header("Authorization") basice: String,
                  @Field("grant_type") type: String,
                  @Field("username") userName: String,
                  @Field("password") password: String): Observable<OAutnResp>

        /**
         * 刷新 token
         */
        @FormUrlEncoded
        @POST("oauth/token")
        fun refreshToken(@Header("Authorization") authorization: String,
                         @Field("grant_type") grantType: String,
                         @Field("client_id") clientId: String,
                         @Field("client_secret") clientSecret: String,
                         @Field("refresh_token") refreshToken: String): Observable<OAutnResp>

        /**
         * 短信验证码
         */
        @FormUrlEncoded
        @POST("smsUser/push")
        fun sendSmsCode(@Header("Authorization") basice: String,
                        @Field("phone") phoneNumber: String): Observable<ResponseBody>

        /**
         * 注册新用户
         */
        @POST("user")
        @Headers("Content-Type: application/json")
        fun signUp(@Header("Authorization") basice: String,
                   @Body signUpRequest: SignUpRequest): Observable<ResponseBody>

        /**
         * 获取图片验证码
         */
        @GET("images/verify")
        fun verifyCode(@Header("Cookie") session: String?,
                       @Query("captcha") code: String): Observable<ResponseBody>

        /**
         * 注册环信用户
         */
        @POST
        @Headers("Content-Type: application/json")
        fun registerHX(@Url url: String, @Body hxUser: HXChatUser): Observable<ResponseBody>

        /**
         * 查询社区列表
         */
        @GET("organization/all")
        fun getCommunityList(@Header("Authorization") basice: String): Observable<List<Community>>

        /**
         * 查询医生列表
         */
        @GET("organization/{community_code}/users?includeChild=false&page=1&size=100")
        fun getDoctorList(@Header("Authorization") basice: String,
                          @Path("community_code") code: String): Observable<BaseListResp<Doctor>>

        /**
         * 查询医生信息
         */
        @GET("user/{doctor_code}")
        fun getDoctorInfo(@Header("Authorization") basice: String,
                          @Path("doctor_code") doctorCode: String): Observable<Doctor>

        /**
         * 更新用户信息
         */
        @PUT("user")
        fun updateUser(@Header("Authorization") basice: String,
                       @Body userBody: UserInfo): Observable<ResponseBody>

        /**
         * 查询当前用户信息
         */
        @GET("user/me")
        fun loginUserInfo(@Header("Authorization") basice: String): Observable<UserInfo>

        /**
         * 查询指定用户信息
         */
        @GET("user/{user_code}")
        fun getUserInfo(@Header("Authorization") basice: String,
                        @Path("user_code") userCode: String): Observable<UserInfo>
    }
}
