/*
 * Builds the app's network calls as RxJava Observables inside one singleton, so callers only
 * subscribe and react. Most methods wrap a named Function object in
 * Observable.just("").flatMap(...). The request then runs only when something subscribes, work
 * happens on the io scheduler, and results arrive on the Android main thread; some calls add a
 * Mapper stage that turns the raw reply into typed lists. Calls that add
 * retryWhen(tryRefreshToken()) hand their errors to TryRefreshTokenFunction and may resubscribe
 * the whole upstream, which runs the same Function instance again with the same inputs. The retry
 * count and timestamp on the object are process-wide state, read and reset by needTryRetry.
 */
package com.ixnevex.mobile.healthuser.network

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.huawei.hms.support.hwid.result.AuthHuaweiId
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.ixnevex.mobile.healthuser.bean.message.MessageList
import com.ixnevex.mobile.healthuser.device.bali.data.BindSleepData
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.device.omron.pojo.BPRecord
import com.ixnevex.mobile.healthuser.pojo.DeviceCategory
import com.ixnevex.mobile.healthuser.pojo.HXChatUser
import com.ixnevex.mobile.healthuser.pojo.MedicineRecord
import com.ixnevex.mobile.healthuser.pojo.OnLineBloodPressure
import com.ixnevex.mobile.healthuser.pojo.OnlineHeartRate
import com.ixnevex.mobile.healthuser.pojo.Parameter
import com.ixnevex.mobile.healthuser.pojo.PostSleepResp
import com.ixnevex.mobile.healthuser.pojo.RecordCommResp
import com.ixnevex.mobile.healthuser.pojo.Request
import com.ixnevex.mobile.healthuser.pojo.SmartBack
import com.ixnevex.mobile.healthuser.pojo.SmartQuestionResp
import com.ixnevex.mobile.healthuser.pojo.UpBloodResp
import com.ixnevex.mobile.healthuser.pojo.UpSleepResp
import com.ixnevex.mobile.healthuser.pojo.UpSugerResp
import com.ixnevex.mobile.healthuser.pojo.UpTemperature
import com.ixnevex.mobile.healthuser.pojo.UpWalkTestResp
import com.ixnevex.mobile.healthuser.pojo.UpdataMsgState
import com.ixnevex.mobile.healthuser.utils.StringUtil
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * A Kotlin object, so the two retry fields below exist once for the whole process, and every
 * caller of every method shares them.
 */
object ApiRepository {

    /**
     * Upper bound used by needTryRetry: once sRetryCount reaches 5 within one window, it reports
     * false.
     */
    private const val RETRY_LIMIT = 5
    /**
     * Window length in milliseconds, 10 * 1000 = 10 000 ms. A gap longer than this since
     * sLastRetryTime clears the count.
     */
    private const val RETRY_INTERVAL = 10 * 1000L

    /**
     * Retries counted in the current window. It is internal so other code in the module can
     * advance it, because needTryRetry only ever resets it to 0 and never increments it.
     */
    internal var sRetryCount = 0
    /**
     * Wall-clock time in ms, on the System.currentTimeMillis scale, of the last counted retry.
     * While it is still 0, the gap seen by needTryRetry is far above 10 000 ms, so the count is
     * reset.
     */
    internal var sLastRetryTime = 0L

    /**
     * Returns a new TryRefreshTokenFunction on each call, for use with retryWhen. It receives the
     * stream of upstream errors: each item it emits resubscribes the call, and completing or
     * erroring ends it.
     */
    fun tryRefreshToken(): Function<Observable<Throwable>, ObservableSource<*>> {
        return TryRefreshTokenFunction()
    }

    /**
     * Tells whether one more retry is allowed, and clears a stale count first. Example: with a
     * count of 5 and the last retry 3 000 ms ago, nothing is reset and 5 < 5 gives false. With the
     * same count but 12 000 ms ago, the count drops to 0 and it returns true. It neither
     * increments the count nor updates sLastRetryTime.
     */
    fun needTryRetry(): Boolean {
        // The test is strictly greater, so a gap of exactly 10 000 ms keeps the current count.
        if (System.currentTimeMillis() - sLastRetryTime > RETRY_INTERVAL) {
            sRetryCount = 0
        }
        return sRetryCount < RETRY_LIMIT
    }

    /**
     * Wraps one paramCode/value pair in a new Request whose parameterList holds exactly that one
     * Parameter. Each call builds its own list, so returned requests share no list.
     */
    fun createRequest(paramCode: String, value: String): Request {
        val parameterList: MutableList<Parameter> = ArrayList()
        val parameter = Parameter()
        parameter.value = value
        parameter.paramCode = paramCode
        parameterList.add(parameter)
        val request = Request()
        request.parameterList = parameterList
        return request
    }

    /**
     * state chooses the credential. A value of 1 sends the SMS code; any other value sends the MD5
     * of user_passwd and ignores code. The JSON is built as soon as login is called, and unlike
     * most methods below this calls ApiV3.service directly, with no just/flatMap wrapper and no
     * token retry.
     */
    fun login(account: String, code: String, state: Int, user_passwd: String?): Observable<JsonObject> {
        val request = JsonObject()
        request.addProperty("mobile", account)
        request.addProperty("state", state)
        if (state == 1) {
            request.addProperty("code", code)
        } else {
            request.addProperty("user_passwd", StringUtil.getMD5String(user_passwd))
        }

        // request.toString() yields the compact JSON text, which Utils.createJson turns into the
        // body handed to userLogin.
        return ApiV3.service.userLogin(Utils.createJson(request.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * just("") is only a trigger. Its single empty string makes flatMap run SendSmsCodeFunction
     * once per subscription, so nothing happens before subscribe, and each new subscription runs
     * it again. subscribeOn(io) moves that work off the subscribing thread, and observeOn delivers
     * the result on the main thread. Most methods below repeat this shape.
     */
    fun sendSmsCode(phoneNumber: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(SendSmsCodeFunction(phoneNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun userCancel(): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(UserCancelFunction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Adds a map stage. QueryDeviceCategoryMapper turns the raw reply into a List<DeviceCategory>
     * on the io thread, before observeOn hands it to the main thread. Anything the mapper throws
     * arrives as onError.
     */
    fun queryDeviceCategory(): Observable<List<DeviceCategory>> {
        return Observable.just("")
            .flatMap(QueryDeviceCategoryFunction)
            .map(QueryDeviceCategoryMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * userId is captured in the Function when queryAllHistory is called, not at subscribe time.
     * QueryAllHistoryMapper then yields the CheckRecord list.
     */
    fun queryAllHistory(userId: String): Observable<List<CheckRecord>> {
        return Observable.just("")
            .flatMap(QueryAllHistoryFunction(userId))
            .map(QueryAllHistoryMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getDeviceList(offset: Int, size: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetDeviceListFunction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The nullable keyitems and keywords go to GetMedicineFunction unchanged, along with offset
     * and size.
     */
    fun getMedicine(
        keyitems: String?,
        keywords: String?,
        offset: Int,
        size: Int
    ): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetMedicineFunction(keyitems, keywords, offset, size))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getDrugList(offset: Int, size: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetDrugListFunction(offset, size))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Overloaded: this form takes no filter and uses GetMyMedicineRecordFunction, while the Int
     * form below uses a separate Function that receives is_eat.
     */
    fun getMyMedicineRecord(): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetMyMedicineRecordFunction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getMyMedicineRecord(is_eat: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetMyMedicineRecordByEatFunction(is_eat))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * mPage and size are forwarded as given, so the caller decides whether paging starts at 0 or
     * 1.
     */
    fun getUser6MWTList(mPage: Int, size: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetUser6MWTListFunction(mPage, size))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserLungList(mPage: Int, size: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetUserLungListFunction(mPage, size))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getReportList(mPage: Int, size: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetReportListFunction(mPage, size))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This is the first call here with retryWhen. It sits after subscribeOn, so on error the chain
     * from just("") is resubscribed on the io scheduler and UpdateMedicineRecordFunction runs
     * again with the same records argument. observeOn comes last, so only the final result or
     * error reaches the main thread.
     */
    fun updateMedicineRecord(records: List<MedicineRecord>): Observable<ResponseBody> {
        return Observable.just("")
            .flatMap(UpdateMedicineRecordFunction(records))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The password is hashed with StringUtil.getMD5String before it goes into the JSON. param is
     * built once per signUp call and is the same object on every subscription.
     */
    fun signUp(mobile: String, user_passwd: String, code: String): Observable<JsonObject> {
        val param = JsonObject().also {
            it.addProperty("mobile", mobile)
            it.addProperty("user_passwd", StringUtil.getMD5String(user_passwd))
            it.addProperty("code", code)
        }
        return Observable.just("")
            .flatMap(SignUpFunction(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Same payload shape as signUp (mobile, MD5 of user_passwd, code), sent through
     * ChangePasswdByMobileFunction with no token retry.
     */
    fun changePasswdByMobile(
        mobile: String,
        user_passwd: String,
        code: String
    ): Observable<JsonObject> {
        val param = JsonObject().also {
            it.addProperty("mobile", mobile)
            it.addProperty("user_passwd", StringUtil.getMD5String(user_passwd))
            it.addProperty("code", code)
        }
        return Observable.just("")
            .flatMap(ChangePasswdByMobileFunction(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Thin wrappers over upload. Each one passes its fixed crawl code string through to
     * UploadFunction, and all of them share upload's JSON encoding, io threading and token retry.
     * Example: uploadBP(record) becomes upload(record, that code), then UploadFunction(code, JSON
     * body of record).
     */
    fun uploadVelnovel(request: CheckRecord): Observable<ResponseBody> {
        return this.upload(request, "hx1565168833926_1565175110")
    }

    fun uploadBP(request: BPRecord): Observable<ResponseBody> {
        return this.upload(request, "hx1572425865078_1572426247")
    }

    //血糖手动上传
    fun uploadSugerByHand(request: UpSugerResp): Observable<ResponseBody> {
        return this.upload(request, "hx1575817719258_1575872428")
    }

    //睡眠手动上传
    fun uploadSleepByHand(request: UpSleepResp): Observable<ResponseBody> {
        return this.upload(request, "hx1575816475455_1575872463")
    }

    //血压手动上传
    fun uploadBloodByHand(request: UpBloodResp): Observable<ResponseBody> {
        return this.upload(request, "hx1575815356630_1575872507")
    }

    //耳温手动上传
    fun uploadTemperatureByHand(request: UpTemperature): Observable<ResponseBody> {
        return this.upload(request, "hx20200207095923_1581041456")
    }

    //步速手动上传
    fun uploadWalk(request: UpWalkTestResp): Observable<ResponseBody> {
        return this.upload(request, "hx20200310142759_1583825069")
    }

    /**
     * Accepts any object and serializes it with a new default Gson, so null fields are left out of
     * the JSON. The body is built once per call and reused if retryWhen resubscribes; a
     * String-based OkHttp body keeps its bytes and can be written again.
     */
    private fun upload(request: Any, crawlCode: String): Observable<ResponseBody> {
        val json = Gson().toJson(request)
        val requestBody: RequestBody =
            json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return Observable.just("")
            .flatMap(UploadFunction(crawlCode, requestBody))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * request is text the caller has already serialized, handed as is to AddHeartrateInfoFunction.
     * The add*Info and get*List methods that follow share this exact shape with token retry and
     * differ only in which Function they pass.
     */
    fun addHeartrateInfo(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(AddHeartrateInfoFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addTemperatureInfo(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(AddTemperatureInfoFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addBloodpressInfo(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(AddBloodpressInfoFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addBloodglucoseInfo(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(AddBloodglucoseInfoFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addSomnusInfo(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(AddSomnusInfoFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addBloodoxygenInfo(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(AddBloodoxygenInfoFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getHeartrateList(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetHeartrateListFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getTemperatureList(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetTemperatureListFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getBloodglucoseList(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetBloodglucoseListFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getBloodpressList(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetBloodpressListFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getBloodoxygenList(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetBloodoxygenListFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserInfo(type: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetUserInfoFunction)
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun get6MWTIntro(): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(Get6MWTIntroFunction)
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserExtInfo(): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetUserExtInfoFunction)
    }

    fun getAliyunToken(): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetAliyunTokenFunction)
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getDoctor(code: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetDoctorFunction(code))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the raw ResponseBody, while updateUserExtInfo below returns a parsed JsonObject.
     * updateUserTag takes the same UserInfo type but sends it through a different Function.
     */
    fun updateUser(userInfo: UserInfo): Observable<ResponseBody> {
        return Observable.just("")
            .flatMap(UpdateUserFunction(userInfo))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateUserExtInfo(userExtInfo: UserInfo.ExtendInfoBean): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(UpdateUserExtInfoFunction(userExtInfo))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateUserTag(userInfo: UserInfo): Observable<ResponseBody> {
        return Observable.just("")
            .flatMap(UpdateUserTagFunction(userInfo))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getCommunityList(): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetCommunityListFunction)
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getDoctorList(code: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetDoctorListFunction(code))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserDoctorList(offset: Int, size: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetUserDoctorListFunction(offset, size))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getList(offset: Int, size: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetListFunction(offset, size))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addUser6MWTInfo(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(AddUser6MWTInfoFunction(request))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getUser6MWTInfo(id: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetUser6MWTInfoFunction(id))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getIllnessList(offset: Int, size: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetIllnessListFunction(offset, size))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getTaglist(offset: Int, size: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetTaglistFunction(offset, size))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * start_time and end_time are Long values forwarded unchanged with the paging pair.
     */
    fun getWarnmsgList(
        offset: Int,
        size: Int,
        start_time: Long,
        end_time: Long
    ): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetWarnmsgListFunction(offset, size, start_time, end_time))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun bindUserDoctor(doctor_id: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(BindUserDoctorFunction(doctor_id))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun unbindUserDoctor(doctor_id: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(UnbindUserDoctorFunction(doctor_id))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun bindUserDevice(device_id: Int): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(BindUserDeviceFunction(device_id))
            .subscribeOn(Schedulers.io())
            .retryWhen(tryRefreshToken())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Calls Api.service directly, passing the nullable session before code. The call is built
     * immediately, with no trigger wrapper and no token retry.
     */
    fun verifyCode(code: String, session: String?): Observable<ResponseBody> {
        return Api.service.verifyCode(session, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The whole list becomes one JSON array body, built when bindSleppData is called. It is sent
     * with no token retry.
     */
    fun bindSleppData(request: List<PostSleepResp>): Observable<ResponseBody> {
        return Observable.just("")
            .flatMap(BindSleppDataFunction(Gson().toJson(request)
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * GetSleepDataMapper converts the raw reply into a List<BindSleepData> before delivery.
     */
    fun getSleepData(): Observable<List<BindSleepData>> {
        return Observable.just("")
            .flatMap(GetSleepDataFunction)
            .map(GetSleepDataMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getBloodPressure(
        userCode: String,
        startTime: String,
        endTime: String
    ): Observable<List<OnLineBloodPressure>> {
        // Parameters are added in a fixed order: user_code, start_time, end_time. The time strings
        // are passed exactly as the caller formats them.
        val request = Request().also { request ->
            val parameterList: MutableList<Parameter> = ArrayList()
            parameterList.add(createParameter("user_code", userCode))
            parameterList.add(createParameter("start_time", startTime))
            parameterList.add(createParameter("end_time", endTime))
            request.parameterList = parameterList
        }
        return Observable.just("")
            .flatMap(GetBloodPressureFunction(request))
            .map(GetBloodPressureMapper)
    }

    fun getHeartList(
        userCode: String,
        startTime: String,
        endTime: String
    ): Observable<List<OnlineHeartRate>> {
        // Same three-parameter Request as getBloodPressure, sent through GetHeartListFunction and
        // mapped to OnlineHeartRate entries.
        val request = Request().also { request ->
            val parameterList: MutableList<Parameter> = ArrayList()
            parameterList.add(createParameter("user_code", userCode))
            parameterList.add(createParameter("start_time", startTime))
            parameterList.add(createParameter("end_time", endTime))
            request.parameterList = parameterList
        }
        return Observable.just("")
            .flatMap(GetHeartListFunction(request))
            .map(GetHeartListMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSmartQuestion(userCode: String): Observable<List<SmartQuestionResp>> {
        // A single user_code parameter. GetSmartQuestionMapper turns the reply into
        // SmartQuestionResp items.
        val request = Request().also { request ->
            val parameterList: MutableList<Parameter> = ArrayList()
            parameterList.add(createParameter("user_code", userCode))
            request.parameterList = parameterList
        }
        return Observable.just("")
            .flatMap(GetSmartQuestionFunction(request))
            .map(GetSmartQuestionMapper)
    }

    fun postSmartBack(smartBacks: List<SmartBack>): Observable<ResponseBody> {
        // The SmartBack list is serialized into one JSON array body and posted with no token
        // retry.
        val json = Gson().toJson(smartBacks)
        val requestBody: RequestBody =
            json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return Observable.just("")
            .flatMap(PostSmartBackFunction(requestBody))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getMetric(
        metric: String,
        userCode: String,
        startTime: String,
        endTime: String
    ): Observable<List<RecordCommResp>> {
        // metric comes first, followed by the same user_code, start_time and end_time parameters
        // used by the other range queries. GetMetricMapper yields RecordCommResp items.
        val request = Request().also { request ->
            val parameterList: MutableList<Parameter> = ArrayList()
            parameterList.add(createParameter("metric", metric))
            parameterList.add(createParameter("user_code", userCode))
            parameterList.add(createParameter("start_time", startTime))
            parameterList.add(createParameter("end_time", endTime))
            request.parameterList = parameterList
        }
        return Observable.just("")
            .flatMap(GetMetricFunction(request))
            .map(GetMetricMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * marker>0 下一页
     */
    fun getMessageList(
        userCode: String,
        type: Int,
        marker: Int
    ): Observable<List<MessageList>> {
        val request = Request().also { request ->
            val parameterList: MutableList<Parameter> = ArrayList()
            parameterList.add(createParameter("user_code", userCode))
            parameterList.add(createParameter("type", type.toString()))
            // direction is always "DESC". marker is added only when it is positive: marker 37 adds
            // "marker"="37", while 0 or a negative value sends only user_code, type and direction.
            parameterList.add(createParameter("direction", "DESC"))
            if (marker > 0) {
                parameterList.add(createParameter("marker", marker.toString()))
            }
            request.parameterList = parameterList
        }
        return Observable.just("")
            .flatMap(GetMessageListFunction(request))
            .map(GetMessageListMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 修改消息状态
     */
    fun modifyMsgState(ids: Int): Observable<ResponseBody> {
        // Wraps the single id in a one-element list, with read set to 1. The reply goes through
        // ModifyMsgStateMapper before it is returned as ResponseBody.
        val request = java.util.ArrayList<UpdataMsgState>()
        request.add(UpdataMsgState().also {
            it.id = ids
            it.read = 1
        })
        return Observable.just("")
            .flatMap(ModifyMsgStateFunction(request))
            .map(ModifyMsgStateMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 更换头像
     */
    fun getUserHeadUrl(context: Context, file: File): Observable<String> {
        // An OkHttp file body reads the file when the request is written, not now. The file must
        // therefore still exist and be readable when the upload stage runs.
        val requestFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        // Two stages run in sequence. GetUserHeadUrlFunction runs first with context, and its
        // output feeds GetUserHeadUrlUploadFunction, which sends requestFile and produces the
        // String result. An error in the first stage skips the upload.
        return Observable.just("")
            .flatMap(GetUserHeadUrlFunction(context))
            .flatMap(GetUserHeadUrlUploadFunction(requestFile))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 环信注册
     */
    fun registerHX(
        userCode: String,
        password: String
    ): Observable<ResponseBody> {
        // userCode fills both userName and nickName, and the password is passed through without
        // hashing here.
        val hxParam = HXChatUser().apply {
            userName = userCode
            nickName = userCode
            passWord = password
        }
        return Observable.just("")
            .flatMap(RegisterHXFunction(hxParam))
            .map(RegisterHXMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Private counterpart of createRequest, used by the query builders above. It fills a single
     * Parameter and leaves list handling to the caller.
     */
    private fun createParameter(paramCode: String, value: String): Parameter {
        return Parameter().also {
            it.value = value
            it.paramCode = paramCode
        }
    }



    fun addUserDrugInfo(
        drug_id: Int,
        start_time: Long,
        end_time: Long,
        drug_dosage: Float,
        dosage_type: Int,
        take_interval: Int,
        take_frequency: Int,
        take_content: String,
        remark: String?,
        drugName: String
    ): Observable<JsonObject> {
        // All ten arguments are forwarded unchanged, including the nullable remark. There is no
        // token retry on this call.
        return Observable.just("")
            .flatMap(AddUserDrugInfoFunction(drug_id, start_time, end_time, drug_dosage, dosage_type, take_interval, take_frequency, take_content, remark, drugName))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addUserLungInfo(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(AddUserLungInfoFunction(request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserLungInfo(request: String): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetUserLungInfoFunction(request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The nullable AuthHuaweiId is passed to GetTokenFunction as is, with no null check here.
     */
    fun getToken(request: AuthHuaweiId?): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(GetTokenFunction(request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun checkUserCopdInfo(): Observable<JsonObject> {
        return Observable.just("")
            .flatMap(CheckUserCopdInfoFunction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
