/*
 * Declares the Retrofit endpoints of the health backend and builds the one service instance that
 * the rest of this package calls. Every method is a POST, and every one except registerHX ends its
 * path with the shared versionCode query string. Most take a token header plus a RequestBody the
 * caller builds. Requests go through OKClient.okHttpClient, so its interceptors apply to each
 * call, and replies come back as RxJava 2 Observables of JsonObject, raw ResponseBody or
 * OAutnResp. A non-2xx status arrives in onError as an HttpException, which NetworkUtils turns
 * into a code and a message.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.pojo.HXChatUser
import com.ixnevex.mobile.healthuser.pojo.OAutnResp
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Kotlin object, so it is built once, on first access. Building service reads
 * OKClient.okHttpClient, which also runs OKClient's initializer, so a failure there surfaces the
 * first time ApiV3 is touched.
 */
object ApiV3 {

    const val versionCode ="?from=android&version=1.5.1"

    /**
     * Retrofit rejects a base URL whose path does not end in "/". Paths here that start with "/"
     * are resolved from the host root, dropping any path in the base URL, while paths without it,
     * such as user/userLogin, are appended to that path. RxJava2CallAdapterFactory.create() runs
     * each call on the subscribing thread, so callers must pick a scheduler.
     */
    internal val service: ApiService = Retrofit.Builder()
            .client(OKClient.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(System.getProperty("healthuser.apiV3.url", "https://api.vitals.example"))
            .build()
            .create(ApiService::class.java)

    /**
     * Each method returns a cold Observable. Nothing is sent until it is subscribed, and each
     * subscription sends its own request.
     */
    interface ApiService {
        /**
         * 手机号登录接口
         * @param mobile 手机号
         * @param code 验证码
         * @param type 登录方式（state）
         */
        @FormUrlEncoded
        @POST("user/userLogin$versionCode")
        fun oauth(@Field("mobile") mobile: String,
                  @Header("Content-Type") contentType: String,
                  @Field("state") type: Int,
                  @Field("code") code: String,
                  @Field("user_passwd") user_passwd:String):
                Observable<OAutnResp>

        // RefreshTokenLoader calls this with a Basic Authorization header and grant_type
        // "refresh_token". The five values go as form fields in the body.
        @FormUrlEncoded
        @POST("oauth/token$versionCode")
        fun refreshToken(@Header("Authorization") authorization: String,
                         @Field("grant_type") type: String,
                         @Field("client_id") clientId: String,
                         @Field("client_secret") clientSecret:String,
                         @Field("refresh_token") refreshToken:String): Observable<OAutnResp>

        // Returns the raw ResponseBody, which the caller must read and close itself.
        @POST("/user/updateUserInfo$versionCode")
        fun updateUser(@Header("token") token: String,
                           @Body body: RequestBody): Observable<ResponseBody>

        // Token header only. Retrofit sends an empty body for a POST without @Body.
        @POST("user/getUserInfo$versionCode")
        fun getUserInfo(@Header("token") token: String): Observable<JsonObject>

        // @Url takes the full address from the caller, so neither the base URL nor versionCode is
        // added. Gson serializes the HXChatUser into the body.
        @POST
        fun registerHX(@Url url:String, @Body user: HXChatUser):Observable<ResponseBody>

        // No token header. The caller's RequestBody carries everything the endpoint needs.
        @POST("/Api/sendMsg$versionCode")
        fun sendSmsCode(@Body uploadRequest: RequestBody): Observable<JsonObject>

        // Registration sends no token, only the caller's body.
        @POST("/user/userRegister$versionCode")
        fun signUp(@Body body: RequestBody):Observable<JsonObject>

        // Token header plus a body built by the caller, with the reply left as unparsed
        // JsonObject.
        @POST("/Report/getReportList$versionCode")
        fun getReportList(@Header("token")token: String,
                          @Body body: RequestBody):Observable<JsonObject>


        // Drug search sends no token header.
        @POST("/Search/searchDrug$versionCode")
        fun searchDrug(@Body body: RequestBody): Observable<JsonObject>

        /**
         * @param token
         * @param drugId 药品id
         * @param startTime 开始时间
         * @param endTime 结束时间
         * @param drugDosage 剂量
         * @param dosageType 剂量单位
         * @param takeInterval 用药间隔
         * @param takeFrequency 用药频率
         * @param takeContent 说明
         * @param remark 注意事项
         * @param drugName 药品名称
         *
         */
        @POST("/Userdrug/addUserDrugInfo$versionCode")
        fun addUserDrugInfo(@Header("token") token: String,
                                   @Query("drug_id") drugId: Int,
                                   @Query("start_time") startTime: Long,
                                   @Query("end_time") endTime: Long,
                                   @Query("drug_dosage") drugDosage: Float,
                                   @Query("dosage_type") dosageType: Int,
                                   @Query("take_interval") takeInterval: Int,
                                   @Query("take_frequency") takeFrequency: Int,
                                   @Query("take_content") takeContent: String,
                                   @Query("take_remark") remark: String,
                                   @Query("drug_name") drugName: String): Observable<JsonObject>

        // Same endpoint as the overload above, but the values travel in a caller-built body
        // instead of the query string. Kotlin picks the overload by argument types.
        @POST("/Userdrug/addUserDrugInfo$versionCode")
        fun addUserDrugInfo(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

        // Sends no token header, only the caller's body.
        @POST("/User/changePasswdByMobile$versionCode")
        fun changePasswdByMobile(@Body body: RequestBody): Observable<JsonObject>

        // Token header plus caller body. The result is a JsonObject the caller parses.
        @POST("/Userwarn/getWarnmsgList$versionCode")
        fun getWarnmsgList(@Header("token") token: String,
                                  @Body body: RequestBody): Observable<JsonObject>

        // Device list is requested without a token header.
        @POST("/device/getDeviceList$versionCode")
        fun getDeviceList(@Body body: RequestBody): Observable<JsonObject>

        /**
         * 绑定设备
         */
        @POST("/Userdevice/bindUserDevice$versionCode")
        fun bindUserDevice(@Header("token") token: String,
                                  @Body body: RequestBody): Observable<JsonObject>

        //获取医生列表
        @POST("/hospital/getHospitalDoctorList$versionCode")
        fun getDoctorList(@Body body: RequestBody): Observable<JsonObject>

        //获取医生信息
        @POST("/Userdoctor/getDoctorInfo$versionCode")
        fun getDoctorInfo(@Header("token") token: String,
                          @Body body: RequestBody): Observable<JsonObject>

        //绑定医生
        @POST("/Userdoctor/bindUserDoctor$versionCode")
        fun bindUserDoctor(@Header("token") token: String,
                           @Body body: RequestBody): Observable<JsonObject>

        //获取签约医生
        @POST("/Userdoctor/getUserDoctorList$versionCode")
        fun getUserDoctorList(@Header("token") token: String,
                              @Body body: RequestBody): Observable<JsonObject>

        //解绑医生
        @POST("/Userdoctor/unbindUserDoctor$versionCode")
        fun unbindUserDoctor(@Header("token") token: String,
                             @Body body: RequestBody): Observable<JsonObject>

        //更新用户慢阻肺病档
        @POST("/user/updateUserExtendInfo$versionCode")
        fun updateUserExtInfo(@Header("token") token: String,
                                     @Body body: RequestBody): Observable<JsonObject>

        // Path has no leading "/", so it resolves under the base URL's path. It sends only the
        // token and an empty body.
        @POST("user/checkUserExtendInfo$versionCode")
        fun getUserExtInfo(@Header("token") token: String): Observable<JsonObject>

        // Token-only request with an empty body, rooted at the host because of the leading "/".
        @POST("/user/checkUserCopdInfo$versionCode")
        fun checkUserCopdInfo(@Header("token") token: String): Observable<JsonObject>

        //添加血压计数据
        @POST("/Bloodpress/addBloodpressInfo$versionCode")
        fun addBloodpressInfo(@Header("token") token: String,
                                     @Body uploadRequest: RequestBody): Observable<JsonObject>

        //添加血糖计数据
        @POST("/Bloodglucose/addBloodglucoseInfo$versionCode")
        fun addBloodglucoseInfo(@Header("token") token: String,
                                       @Body uploadRequest: RequestBody): Observable<JsonObject>

        //添加血氧仪数据
        @POST("/Bloodoxygen/addBloodoxygenInfo$versionCode")
        fun addBloodoxygenInfo(@Header("token") token: String,
                                      @Body uploadRequest: RequestBody): Observable<JsonObject>

        //添加心率仪数据
        @POST("/Heartrate/addHeartrateInfo$versionCode")
        fun addHeartrateInfo(@Header("token") token: String,
                                    @Body uploadRequest: RequestBody): Observable<JsonObject>

        //添加体温仪数据
        @POST("/Temperature/addTemperatureInfo$versionCode")
        fun addTemperatureInfo(@Header("token") token: String,
                                      @Body uploadRequest: RequestBody): Observable<JsonObject>

        /**
         * 获取用药列表
         */
        @POST("/Userdrug/getUserDrugList$versionCode")
        fun getUserDrugList(@Header("token") token: String,
                                   @Body body: RequestBody): Observable<JsonObject>

        //获取症状
        @POST("/illness/getIllnessList$versionCode")
        fun getIllnessList(@Header("token") token: String,
                           @Body body: RequestBody): Observable<JsonObject>

        /**
         * 获取指定血压列表
         */
        @POST("/Bloodpress/getBloodpressList$versionCode")
        fun getBloodpressList(@Header("token") token: String,
                                     @Body uploadRequest: RequestBody): Observable<JsonObject>

        /**
         * 获取指定血糖列表
         */
        @POST("/Bloodglucose/getBloodglucoseList$versionCode")
        fun getBloodglucoseList(@Header("token") token: String,
                                       @Body uploadRequest: RequestBody): Observable<JsonObject>

        /**
         * 获取指定血氧列表
         */
        @POST("/Bloodoxygen/getBloodoxygenList$versionCode")
        fun getBloodoxygenList(@Header("token") token: String,
                                      @Body uploadRequest: RequestBody): Observable<JsonObject>

        /**
         * 获取指定心率列表
         */
        @POST("/Heartrate/getHeartrateList$versionCode")
        fun getHeartrateList(@Header("token") token: String,
                                    @Body uploadRequest: RequestBody): Observable<JsonObject>

        /**
         * 获取指定体温列表
         */
        @POST("/Temperature/getTemperatureList$versionCode")
        fun getTemperatureList(@Header("token") token: String,
                                      @Body uploadRequest: RequestBody): Observable<JsonObject>

        /**
         * 获取药品列表数据
         */
        @POST("/Drug/getDrugList$versionCode")
        fun getDrugList(@Body body: RequestBody): Observable<JsonObject>
           /**
         * APP_6MWT文件
         */
        @POST("/Config/get6MWTIntro$versionCode")
        fun get6MWTIntro():Observable<JsonObject>

        // Takes no header or body. The reply JsonObject is left to the caller to parse.
        @POST("/Config/getAliyunToken$versionCode")
        fun getAliyunToken():Observable<JsonObject>

        /**
         * 计算用户六分钟行走分数
         */
        @POST("/User6mwt/getUser6MWTInfo$versionCode")
        fun getUser6MWTInfo(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

        /**
         * 添加六分钟行走数据
         */
        @POST("/User6mwt/addUser6MWTInfo$versionCode")
        fun addUser6MWTInfo(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

        /**
         * 六分钟行走数据列表
         */
        @POST("/User6mwt/getUser6MWTList$versionCode")
        fun getUser6MWTList(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>


        /**
         * 测肺活量
         */
        @POST("/Userlung/addUserLungInfo$versionCode")
        fun addUserLungInfo(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

        // Token header plus a caller body, posted to the same Userlung group as addUserLungInfo.
        @POST("/Userlung/getUserLungInfo$versionCode")
        fun getUserLungInfo(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

        // List request in the Userlung group, with a token header and caller body.
        @POST("/Userlung/getUserLungList$versionCode")
        fun getUserLungList(@Header("token") token: String, @Body body: RequestBody): Observable<JsonObject>

        /**
         * 睡眠
         */
        @POST("/Somnus/addSomnusInfo$versionCode")
        fun addSomnusInfo(@Header("token") token: String, @Body uploadRequest: RequestBody): Observable<JsonObject>

        // Tag list is fetched without a token header.
        @POST("/Tag/getTaglist$versionCode")
        fun getTaglist(@Body body: RequestBody): Observable<JsonObject>

        // Posts to the hospital list path without a token header.
        @POST("/hospital/getHospitalList$versionCode")
        fun getCommunityList(@Body body: RequestBody): Observable<JsonObject>

        // Token header plus caller body, under the Userjpush path.
        @POST("/Userjpush/getList$versionCode")
        fun getList(@Header("token") token: String,
                 @Body body: RequestBody): Observable<JsonObject>

        // UserCancelFunction calls this only when AppConfig.accessToken is non-null. It sends the
        // token and an empty body.
        @POST("/user/userCancel$versionCode")
        fun userCancel(@Header("token") token: String): Observable<JsonObject>


        /**
         * 用户登录
         *
         * @param body 请求参数
         */
        @POST("user/userLogin$versionCode")
        fun userLogin(@Body body: RequestBody): Observable<JsonObject>

    }
}
