/*
 * Gets a single high-accuracy location fix through AMap, keeps its coordinates in mLat and mLng,
 * and then loads the hospital list into mList. location() starts each round; the listener set in
 * init runs getList once per callback, whether the fix succeeded or not, and then stops the
 * client.
 */
package com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.HospitalInfo
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.add

import io.reactivex.functions.Consumer

import me.bravanex.android.views.toast.XToast

class CommunityListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Stays 0.0 until a fix succeeds, and a later failed fix keeps the previous value rather than
     * resetting it.
     */
    var mLat: Double = 0.0

    var mLng: Double = 0.0

    val mList = MutableLiveData<List<HospitalInfo>>()

    private var locationClient: AMapLocationClient = AMapLocationClient(getApplication<Application>())


    init {
        locationClient.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                location?.let {
                    if (it.errorCode == 0) {
                        mLat = it.latitude
                        mLng = it.longitude
                    }
                }
                // The list is loaded whether or not a location fix was obtained
                getList()
                locationClient.stopLocation()
            }
        })

        val option = AMapLocationClientOption()
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // One-shot mode: each startLocation is meant to yield one callback, after which the
        // listener also stops the client.
        option.isOnceLocation = true
        option.isOnceLocationLatest = true
        locationClient.setLocationOption(option)
    }

    fun location() {
        // Stopping first lets a repeated call, such as a second pull-to-refresh, restart a request
        // that is still running.
        locationClient.stopLocation()
        locationClient.startLocation()
    }

    private fun getList() {
        ApiRepository
            .getCommunityList()
            .subscribe(object : Consumer<JsonObject> {
                override fun accept(data: JsonObject) {
                    // Expects a body shaped like {"data":{"list":[...]}}; if data or list is
                    // missing, RxJava passes the thrown exception to the error consumer below,
                    // which reposts the old list.
                    val response = getGson().fromJson(getGson().toJson(data.get("data").asJsonObject), JsonObject::class.java)
                    mList.value = Gson().fromJson(response.get("list"), object : TypeToken<List<HospitalInfo>>() {}.type)
                    Log.i("XXX getCommunityList", getGson().toJson(data))
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // Only an offline device gets a toast. Other failures are just logged. mList is
                    // posted again unchanged, so the screen closes its refresh spinner.
                    if (!JavaUtils.isNetworkConnected(getApplication<Application>()))
                        XToast.error(getApplication<Application>(), "网络好像有问题，请检查您的网络")
                    t.printStackTrace()
                    mList.value = mList.value
                }
            }).add(cd)
    }

    override fun onCleared() {
        // Stops any location request still pending when the owning screen is gone for good.
        locationClient.stopLocation()
        super.onCleared()
    }

}
