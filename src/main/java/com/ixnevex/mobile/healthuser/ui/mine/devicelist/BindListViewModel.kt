/*
 * Loads the device list for BindListActivity and sends bind requests. The init block requests the
 * list as soon as the view model is created. A reply with code 200 has its data.list array parsed
 * into DeviceInfo objects and set on deviceList, which the activity observes. bindUserDevice only
 * logs the server reply and shows a toast on failure.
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

class BindListViewModel(application: Application) : BaseViewModel(application) {
  init {
    val disposable = ApiRepository.getDeviceList(0, 100)
        .subscribe(Consumer {
          val code = it["code"]
          // Any other code leaves deviceList unchanged, so observers receive nothing, and the
          // whole reply is logged either way.
          if (code.asInt == 200) {
            // Serialising data and parsing it back gives a separate JsonObject. The array under
            // key list is then mapped through the TypeToken, which keeps the DeviceInfo element
            // type that a plain List class would lose.
            val dataObj = gson.fromJson<JsonObject>(gson.toJson(it["data"].asJsonObject), JsonObject::class.java)
            val data: List<DeviceInfo> = Gson().fromJson(dataObj["list"], object : TypeToken<List<DeviceInfo>>() {}.type)
            deviceList.value = data
          }
          Log.i("xxx getDeviceList", "${gson.toJson(it)}")
        }, Consumer {
          // A failed list request shows a toast only when the device is offline; other failures
          // are just printed.
          if (!JavaUtils.isNetworkConnected(getApplication())) {
            XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
          }
          it.printStackTrace()
        })
    disposable.add(cd)
  }

  internal val deviceList = MutableLiveData<List<DeviceInfo>>()

  fun bindUserDevice(device_id: Int) {
    val disposable = ApiRepository.bindUserDevice(device_id)
        .subscribe(Consumer {
          Log.i("XXX bindUserDevice", "${gson.toJson(it)}")
        }, Consumer {
          // Unlike the list request, any bind failure shows a toast whatever the network state.
          XToast.error(getApplication(), "绑定失败，请重试")
          it.printStackTrace()
        })
    disposable.add(cd)
  }

  fun queryDeviceByCode(qrCode: String) {

  }
}
