/*
 * Sends one blood-pressure reading from an Omron device to the server, or queues it in the local
 * database when there is no network. When connected, it posts two separate JSON bodies through
 * ApiRepository, one for systolic and diastolic and one for pulse. Each response writes 1 or 0
 * into upLoadState, and only a failed response sets message. When offline, it builds a BPRecord
 * from the reading and the DeviceParam, wraps its JSON in an OfflineResp, and inserts that on an
 * IO thread.
 */
package com.ixnevex.mobile.healthuser.device.omron

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.omron.lib.model.BPData
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.db.DBManger
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.db.entry.OfflineResp
import com.ixnevex.mobile.healthuser.device.core.DeviceParam
import com.ixnevex.mobile.healthuser.device.omron.pojo.BPRecord
import com.ixnevex.mobile.healthuser.event.EventRefreshHome
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.network.NetworkUtils
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.add
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 *    A View Model bind with the LifeCycle
 */
class OmronMeasureViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds 1 for a successful upload or offline save and 0 for a missing reading or any failure;
     * when online, both responses write here, so the value that remains comes from the response
     * that arrives second.
     */
    var upLoadState = MutableLiveData<Int>()
    /**
     * mTestTime is in milliseconds; macId fills device_id in the network bodies, while the offline
     * record takes its device id from param.macId instead.
     */
    fun upload(bpData: BPData?, param: DeviceParam, mTestTime: Long, macId: String?) {
        var addHealthVal  = 0
        // A null reading reports failure right away, with no network or database work.
        if (bpData == null) {
            upLoadState.value = 0
        } else {
            if (JavaUtils.isNetworkConnected(getApplication())) {
                // the server expects seconds
                val mTestTime = mTestTime / 1000
                val umeng_bodypress = JsonObject()
                umeng_bodypress.addProperty("systolic", "${bpData.systolic}".toDouble())
                umeng_bodypress.addProperty("diastolic", "${bpData.diastolic}".toDouble())
                // addHealthVal is only ever 0 here, so type is sent as 0 in both bodies.
                umeng_bodypress.addProperty("type", addHealthVal)
                umeng_bodypress.addProperty("device_id", macId)
                umeng_bodypress.addProperty("motion_type", 1)
                umeng_bodypress.addProperty("census_time", mTestTime)
                val umeng_bodypressStr = umeng_bodypress.toString()
                ApiRepository.addBloodpressInfo(umeng_bodypressStr).subscribe({
                    // Only code 200 counts as success and also asks the home screen to refresh
                    // through EventBus; any other code shows the server's msg text.
                    if (200 == it.get("code").asInt) {
                        upLoadState.value = 1
                        EventBus.getDefault().post(EventRefreshHome())
                        Log.i("xxx addBloodpressInfo", gson.toJson(it))

                    } else {
                        upLoadState.value = 0
                        message.value = it.get("msg").asString
                        Log.i("xxx", message.value)
                    }
                }, {
                    // A transport or parsing error is turned into display text by NetworkUtils and
                    // reported as failure.
                    it.printStackTrace()
                    upLoadState.value = 0
                    message.value = NetworkUtils.getErrorMessage(it)
                    Log.i("XXX", message.value)
                }).add(cd)


                // The pulse goes in its own request, with the same type, device_id, motion_type
                // and seconds-based time, and it starts without waiting for the pressure request.
                val umeng_heartrate = JsonObject()
                umeng_heartrate.addProperty("heart_rate", bpData.pulse)
                umeng_heartrate.addProperty("type", addHealthVal)
                umeng_heartrate.addProperty("device_id", macId)
                umeng_heartrate.addProperty("motion_type", 1)
                umeng_heartrate.addProperty("census_time", mTestTime)
                val umeng_heartrateStr = umeng_heartrate.toString()
                ApiRepository.addHeartrateInfo(umeng_heartrateStr).subscribe({
                    if(200 == it.get("code").asInt){
                        upLoadState.value = 1
                        EventBus.getDefault().post(EventRefreshHome())
                        Log.i("xxx addHeartrateInfo", gson.toJson(it))

                    }else{
                        upLoadState.value = 0
                        message.value = it.get("msg").asString
                        Log.i("xxx", message.value)
                    }
                },{
                    it.printStackTrace()
                    upLoadState.value = 0
                    message.value = NetworkUtils.getErrorMessage(it)
                    Log.i("XXX", message.value)
                }).add(cd)

            } else {
                // subscribeOn moves the emitter to the IO scheduler, so setOfflineData's
                // preference reads and the insert run off the main thread; observeOn brings the
                // result back to the main thread, where LiveData.value may be set.
                Observable.create<OfflineResp> {
                    it.onNext(setOfflineData(bpData, param))
                }.subscribeOn(Schedulers.io())
                    .map { DBManger.getInstance(getApplication()).offlineDao.insertSingle(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        upLoadState.value = 1
                    }, {
                        it.printStackTrace()
                        upLoadState.value = 0
                    }).add(cd)
            }
        }
    }

    /**
     * Builds the queue entry: its timestamp is the record's startTime, crawlCode is the fixed
     * "omron", request is the record serialized by Gson, and userCode is read from the stored
     * preferences.
     */
    private fun setOfflineData(bpData: BPData?, param: DeviceParam): OfflineResp {
        val bpRecord = setMeasureData(bpData, param)
        val offlineResp = OfflineResp()
        offlineResp.timestamp = bpRecord.startTime
        offlineResp.crawlCode = "omron"
        offlineResp.request = Gson().toJson(bpRecord)
        offlineResp.userCode = SPEditor(getApplication()).getString("user_code")
        return offlineResp
    }

    /**
     * Uses !! on bpData, so it throws on null; upload calls it only after its own null check.
     */
    private fun setMeasureData(bpData: BPData?, param: DeviceParam) = BPRecord().apply {
        deviceName = param.name
        category = param.category
        pic = param.pic
        userId = SPEditor(getApplication()).getString("user_id")
        userCode = SPEditor(getApplication()).getString("user_code")
        // startTime and _testTime both come from the phone clock when the record is built; the
        // device's own measureTime goes into testTime.
        startTime = System.currentTimeMillis()
        deviceTypeCode = param.code
        deviceId = param.macId
        // The pattern gives a 24-hour text timestamp in year-month-day hour:minute:second order.
        _testTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
            .format(System.currentTimeMillis())
        highPreassure = bpData!!.systolic
        lowPreassure = bpData.diastolic
        heartRate = bpData.pulse
        arrhythmia = bpData.arrhythmiaFlg
        bodyMoving = bpData.bmFlg
        armBand = bpData.cwsFlg
        testTime = bpData.measureTime
    }
}
