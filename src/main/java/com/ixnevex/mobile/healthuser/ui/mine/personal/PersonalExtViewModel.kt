/*
 * Loads, patches and saves the user's extended profile alongside the base profile, and publishes
 * the results through LiveData. Each call subscribes to an ApiRepository request and passes the
 * returned disposable to add(cd). Success paths turn the response's data object into a bean by a
 * toJson/fromJson round trip. getUserExtInfo fills a zero weight or height from the locally stored
 * base profile. updateUserExtInfo reports its outcome through mState and, on success, refetches
 * the base profile, which re-caches it and posts EventRefreshUser.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.ixnevex.mobile.healthuser.MyApplication
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.event.EventRefreshUser
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.SharePUtils

import me.bravanex.android.views.toast.XToast

import org.greenrobot.eventbus.EventBus

class PersonalExtViewModel(application: Application) : BaseViewModel(application) {

    internal val userInfoLiveData = MutableLiveData<UserInfo>()

    internal val userExtInfoLiveData = MutableLiveData<UserInfo.ExtendInfoBean>()

    /**
     * Outcome of the last updateUserExtInfo call: 1 after success, 0 after failure; it stays unset
     * until the first update finishes.
     */
    internal val mState = MutableLiveData<Int>()

    internal fun getUserInfo() {
        val disposable = ApiRepository.getUserInfo(1)
            .subscribe({
                // Serialises the data object back to JSON and reads it as UserInfo; a missing or
                // non-object data field throws here, so nothing below it runs.
                val userInfo =
                    gson.fromJson(
                        gson.toJson(it["data"].asJsonObject),
                        UserInfo::class.java
                    )


                userInfoLiveData.value = userInfo

                Log.i("xxx getUserInfo", gson.toJson(it))

                // Stores the profile as JSON under user_info; EventRefreshUser is posted only
                // after both the LiveData and the store hold the new profile.
                SPEditor(MyApplication.sContext)
                    .beginTransaction()
                    .putString("user_info", gson.toJson(userInfo))
                    .apply()

                EventBus.getDefault().post(EventRefreshUser())
            }, {
                // The toast appears only when the device is offline; any other failure is just
                // printed, and observers receive no new value.
                if (!JavaUtils.isNetworkConnected(getApplication())) {
                    XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
                }
                it.printStackTrace()
            })
        disposable.add(cd)
    }


    internal fun getUserExtInfo() {

        val disposable = ApiRepository.getUserExtInfo()
            .subscribe({
                // Any parse failure, including a missing or non-object data field, yields the -1
                // defaults from createDefaultExtInfo rather than reaching the error callback.
                val userExtInfo = try {
                    gson.fromJson(
                        gson.toJson(it["data"].asJsonObject),
                        UserInfo.ExtendInfoBean::class.java
                    )
                } catch (e: Exception) {
                    createDefaultExtInfo()
                }
                // fall back to the base profile's weight and height when the extended info has none
                val userInfo = SharePUtils.getUserInfo(getApplication())
                // Only exact zeros are replaced, and only when a base profile is stored: extended
                // weight 0.0 with stored weight 62.5 becomes 62.5, while an extended height of 170
                // is kept.
                if (userInfo != null) {
                    if (userExtInfo.getWeightX() == 0.0) {
                        userExtInfo.setWeightX(userInfo.weight)
                    }
                    if (userExtInfo.getHeightX() == 0) {
                        userExtInfo.setHeightX(userInfo.height)
                    }
                }

                userExtInfoLiveData.value = userExtInfo

            }, {
                if (!JavaUtils.isNetworkConnected(getApplication())) {
                    XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
                }
                it.printStackTrace()
            })
        disposable.add(cd)
    }



    /**
     * Sets the five flags to -1 and leaves every other field as the bean's constructor sets it, so
     * weight and height may still be filled by the caller's zero checks.
     */
    private fun createDefaultExtInfo(): UserInfo.ExtendInfoBean {
        val defaultInfo = UserInfo.ExtendInfoBean()
        defaultInfo.setIs_second_smoke(-1)
        defaultInfo.setIs_smoke(-1)
        defaultInfo.setIs_drink(-1)
        defaultInfo.setIs_harm_job(-1)
        defaultInfo.setIs_pollute_region(-1)
        return defaultInfo
    }

    internal fun updateUserExtInfo(userExtInfo: UserInfo.ExtendInfoBean) {
        val disposable = ApiRepository.updateUserExtInfo(userExtInfo)
            .subscribe({
                // Success is signalled before the refetch, so mState observers run while
                // userInfoLiveData still holds the pre-update profile.
                mState.value = 1

                getUserInfo()

                Log.i("XXX updateUserExtInfo", gson.toJson(it))
            }, {
                if (!JavaUtils.isNetworkConnected(getApplication())) {
                    XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
                }
                it.printStackTrace()
                mState.value = 0
            })
        disposable.add(cd)
    }


}
