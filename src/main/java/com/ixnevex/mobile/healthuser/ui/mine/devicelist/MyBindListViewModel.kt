/*
 * Loads the device list for display, like the loading step of BindListViewModel but passing 10
 * instead of 100 as the second argument to getDeviceList, and with no bind or scan methods. On a
 * code 200 reply the data.list array is parsed into DeviceInfo objects and set on deviceList.
 * Other codes leave it unchanged, and errors show a toast only when offline.
 */
package com.ixnevex.mobile.healthuser.ui.mine.devicelist

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.add

import io.reactivex.functions.Consumer

import me.bravanex.android.views.toast.XToast

class MyBindListViewModel(application: Application) : BaseViewModel(application) {
  init {
    val disposable = ApiRepository.getDeviceList(0, 10)
        .subscribe(Consumer {
          val code = it["code"]
          if (code.asInt == 200) {
            val dataObj = gson.fromJson<JsonObject>(gson.toJson(it["data"].asJsonObject), JsonObject::class.java)
            // TypeToken keeps the List<DeviceInfo> element type, so Gson builds DeviceInfo objects
            // rather than generic maps.
            val data: List<DeviceInfo> = Gson().fromJson(dataObj["list"], object : TypeToken<List<DeviceInfo>>() {}.type)
            deviceList.value = data
          }
          Log.i("xxx getDeviceList", "${gson.toJson(it)}")
        }, Consumer {
          if (!JavaUtils.isNetworkConnected(getApplication())) {
            XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
          }
          it.printStackTrace()
        })
    disposable.add(cd)
  }
  /**
   * Has internal visibility, so code in this module can observe it. It holds no list until a 200
   * reply arrives.
   */
  internal val deviceList = MutableLiveData<List<DeviceInfo>>()
}
