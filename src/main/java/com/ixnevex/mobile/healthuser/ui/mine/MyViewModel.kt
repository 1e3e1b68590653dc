/*
 * Backs the profile screen with LiveData that is filled as soon as the view model is built. It
 * fires two requests at that point, one for the user's info and one for the first 20 bound
 * doctors. Each handler turns the response's "data" object back into JSON text so Gson can map it
 * onto the bean types. updateUserInfo fills userInfo1 from locally stored data, not from the
 * network. getDoctor repeats the doctor request on demand, and every subscription is handed to cd
 * through add.
 */
package com.ixnevex.mobile.healthuser.ui.mine

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.DoctorInfo
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.add
import me.bravanex.android.views.toast.XToast

class MyViewModel(application: Application) : BaseViewModel(application) {
    internal val userInfo = MutableLiveData<UserInfo>()
    /**
     * Set only by updateUserInfo from local storage, while userInfo is set only from the network
     * response.
     */
    internal val userInfo1 = MutableLiveData<UserInfo>()
    // 绑定的医生列表
    internal val myDoctorInfo = MutableLiveData<List<DoctorInfo>>()

    init {
        add(ApiRepository.getUserInfo(1).subscribe({
            // it["data"].asJsonObject requires "data" to be a JSON object; the round trip through
            // a JSON string is how it reaches the UserInfo mapping.
            userInfo.value = gson.fromJson(
                gson.toJson(it["data"].asJsonObject),
                UserInfo::class.java
            )
        },{
            it.printStackTrace()
        }),cd)
        // 获取已经绑定的医生
        add(
            ApiRepository.getUserDoctorList(0, 20).subscribe({
                val json =
                    gson.fromJson(gson.toJson(it["data"].asJsonObject), JsonObject::class.java)
                myDoctorInfo.value =
                    Gson().fromJson<List<DoctorInfo>>(json["list"],
                        object : TypeToken<List<DoctorInfo?>?>() {}.type
                    )
                Log.i("XXX getUserDoctorList", gson.toJson(it))
            }, {
                // A toast is shown only when the device is offline; other failures are only
                // printed.
                if (!JavaUtils.isNetworkConnected(getApplication<Application>())) {
                    XToast.error(getApplication<Application>(), "网络好像有问题，请检查您的网络")
                }
                it.printStackTrace()
            }),
            cd
        )

    }

    internal fun updateUserInfo(){
        val u: UserInfo = SharePUtils.getUserInfo(getApplication<Application>())
        userInfo1.value= u
    }
    /**
     * Same request and handling as the one in init, so callers can reload myDoctorInfo; each call
     * adds another subscription to cd.
     */
    internal fun getDoctor(){

        add(
            ApiRepository.getUserDoctorList(0, 20).subscribe({
                val json =
                    gson.fromJson(gson.toJson(it["data"].asJsonObject), JsonObject::class.java)
                myDoctorInfo.value =
                    Gson().fromJson<List<DoctorInfo>>(json["list"],
                        object : TypeToken<List<DoctorInfo?>?>() {}.type
                    )
                Log.i("XXX getUserDoctorList", gson.toJson(it))
            }, {
                if (!JavaUtils.isNetworkConnected(getApplication<Application>())) {
                    XToast.error(getApplication<Application>(), "网络好像有问题，请检查您的网络")
                }
                it.printStackTrace()
            }),
            cd
        )
    }
}
