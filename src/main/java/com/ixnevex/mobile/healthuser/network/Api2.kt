/*
 * Builds a second Retrofit service, Api2.service, for the health data server, using the same
 * shared OkHttp client as Api but its own base URL. Most reads go to v1/viewPortQuery paths as
 * POSTs carrying a Request body, and their replies are decoded into BaseListResp pages. All writes
 * to v1/restcrawl paths return the raw ResponseBody. Callers pass the Authorization value on each
 * call except postHead, which sends none. Every request runs only when its Observable is
 * subscribed.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.bean.message.MessageList
import com.ixnevex.mobile.healthuser.device.bali.data.BindSleepData
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.DeviceCategory
import com.ixnevex.mobile.healthuser.pojo.DeviceType
import com.ixnevex.mobile.healthuser.pojo.OnLineBloodPressure
import com.ixnevex.mobile.healthuser.pojo.OnlineHeartRate
import com.ixnevex.mobile.healthuser.pojo.RecordCommResp
import com.ixnevex.mobile.healthuser.pojo.Request
import com.ixnevex.mobile.healthuser.pojo.SmartQuestionResp
import com.ixnevex.mobile.healthuser.pojo.UpdataMsgState

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The service is created once, on first access of the object, and shared by all callers. The base
 * URL is read at that moment from healthuser.api2.url, with the built-in address as fallback. If
 * the value carries a path, it must end in '/' or Retrofit throws during build.
 */
object Api2 {
    /**
     * Gson works in both directions for model types. Request and the List given to modifyMsgState
     * are serialized to JSON, the list as a JSON array. Replies are parsed into BaseListResp, or
     * for queryMedicine into a bare JsonObject tree that the caller must pick apart itself.
     */
    internal val service = Retrofit.Builder()
            .client(OKClient.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(System.getProperty("healthuser.api2.url", "http://203.0.113.10:8040"))
            .build()
            .create(ApiService::class.java)

    interface ApiService {

        /**
         *  查询所有设备列表（所有数据）
         */
        @POST("v1/viewPortQuery/S1/health/deviceInfo")
        @Headers("Content-Type: application/json")
        fun getDeviceList(@Header("Authorization") basice: String,
                          @Body request: Request): Observable<BaseListResp<DeviceType>>

        /**
         *  查询体温，血压等指标信息
         */
        @POST("v1/viewPortQuery/S1/health/metric_query")
        @Headers("Content-Type: application/json")
        fun metricQuery(@Header("Authorization") basice: String,
                        @Body request: Request): Observable<BaseListResp<RecordCommResp>>


        /**
         * 查询心率
         */
        @POST("v1/viewPortQuery/S1/health/heart_rate")
        @Headers("Content-Type: application/json")
        fun getHeartRate(@Header("Authorization") authorization: String,
                          @Body informationRequest: Request): Observable<BaseListResp<OnlineHeartRate>>

        /**
         * 查询血压
         */
        @POST("v1/viewPortQuery/S1/health/blood_pressure")
        @Headers("Content-Type: application/json")
        fun getBloodPressure(@Header("Authorization") authorization: String,
                         @Body informationRequest: Request): Observable<BaseListResp<OnLineBloodPressure>>

        /**
         * 查询所有历史记录（所有数据）
         */
        @POST("v1/viewPortQuery/S1/health/detectionResult")
        @Headers("Content-Type: application/json")
        fun queryAllHistory(@Header("Authorization") basice: String,
                            @Body request: Request): Observable<BaseListResp<CheckRecord>>

        /**
         * 查询消息历史记录（所有数据）
         */
        @POST("v1/viewPortQuery/S1/health/message")
        @Headers("Content-Type: application/json")
        fun getMessageLIst(@Header("Authorization") basice: String,
                          @Body request: Request): Observable<BaseListResp<MessageList>>

        /**
         * 修改消息状态
         */
        @POST("v1/restcrawl/S1/health/message")
        @Headers("Content-Type: application/json")
        fun modifyMsgState(@Header("Authorization") basice: String,
                          @Body request: List<UpdataMsgState>): Observable<ResponseBody>

        /**
         * 查询设备大类列表
         */
        @POST("v1/viewPortQuery/S1/health/deviceFunctionCategory")
        fun queryDeviceCategory(@Header("Authorization") basice: String): Observable<BaseListResp<DeviceCategory>>

        /**
         * 测量数据上传
         */
        @POST("v1/restcrawl/S1/health/{crawl_code}")
        @Headers("Content-Type: application/json")
        fun uploadMeasureRes(@Header("Authorization") basice: String,
                             @Path("crawl_code") crawlCode: String,
                             @Body uploadRequest: RequestBody): Observable<ResponseBody>

        /**
         * 查询智能问答列表
         */
        @POST("v1/viewPortQuery/S1/health/smart_question")
        @Headers("Content-Type: application/json")
        fun getSmartQuestion(@Header("Authorization") basice: String,
                             @Body request: Request): Observable<BaseListResp<SmartQuestionResp>>

        /**
         * 提交智能问答反馈
         */
        @POST("v1/restcrawl/S1/health/smart_feedback")
        @Headers("Content-Type: application/json")
        fun postSmartBack(@Header("Authorization") basice: String,
                          @Body request: RequestBody): Observable<ResponseBody>

        /**
         * 获取头像下载链接
         */
        @GET
        @Headers("Content-Type: application/json")
        fun getHeadUrl(@Header("Authorization") basice: String,
                       @Url url: String): Observable<ResponseBody>

        /**
         * 上传用户头像
         */
        @PUT
        @Headers("Content-Type: image/jpeg")
        fun postHead(@Url url: String,
                     @Body file: RequestBody): Observable<ResponseBody>

        /**
         * 查询睡眠设备绑定数据
         */
        @POST("v1/viewPortQuery/S1/health/sleep_question")
        @Headers("Content-Type: application/json")
        fun getSleepBindData(@Header("Authorization") basice: String): Observable<BaseListResp<BindSleepData>>

        /**
         * 绑定睡眠设备
         */
        @POST("v1/restcrawl/S1/health/sleep_binding")
        @Headers("Content-Type: application/json")
        fun bindSllep(@Header("Authorization") basice: String,
                      @Body bindParams: RequestBody): Observable<ResponseBody>

        /**
         * 查询用药信息
         */
       @POST("v1/viewPortQuery/S1/health/medication")
       fun queryMedicine(@Header("Authorization") basice: String): Observable<JsonObject>

        /**
         * 编辑用药信息
         */
        @POST("v1/restcrawl/S1/health/personal_medication")
        fun editMedication(@Header("Authorization") basice: String,
                           @Body request: RequestBody): Observable<ResponseBody>

    }
}
