/*
 * Fetches and updates the user's base profile, the illness list and an AliKey, and publishes each
 * through LiveData. Construction requests the profile at once, then either parses a locally stored
 * illness list or downloads one and stores it for later. updateUser reports through mState and
 * refetches the profile on success. Each profile fetch caches the result, replaces headPic with
 * the server's picture and posts EventRefreshUser. Every request passes its disposable to add(cd)
 * and, on error, prints the stack trace, showing a toast only when offline.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal

import android.app.Application
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.MyApplication
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.IllNessInfo
import com.ixnevex.mobile.healthuser.bean.UserInfo
import com.ixnevex.mobile.healthuser.bean.mine.AliKey
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.event.EventRefreshUser
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.SharePUtils

import me.bravanex.android.views.toast.XToast

import org.greenrobot.eventbus.EventBus

import java.io.File

class PersonalViewModel(application: Application) :
    BaseViewModel(application) {

    internal val userInfoLiveData = MutableLiveData<UserInfo>()
    /**
     * Set from each fetched profile's user_pic and from each finished upload, so whichever of the
     * two completes last decides its value.
     */
    private var headPic: String? = null

    /**
     * 1 after a successful updateUser, 0 after a failed one.
     */
    internal val mState = MutableLiveData<Int>()

    internal val illNessInfoLiveData = MutableLiveData<List<IllNessInfo>>()
    internal val aliKeyData = MutableLiveData<AliKey>()


    /**
     * Runs after the property initialisers above, which matters because the stored-list branch
     * sets illNessInfoLiveData synchronously; placing this block before those fields would hit
     * null.
     */
    init {
        getUserInfo()
        // load the illness list from the server when nothing is cached yet
        if (TextUtils.isEmpty(SharePUtils.getILLInfo(application))) {
            val disposable = ApiRepository.getIllnessList(0, 100)
                .subscribe({
                    // Reads data as a JsonObject so its list member can be used twice: parsed into
                    // IllNessInfo for observers and stored as JSON under ill_list_info.
                    val jsonObject = gson.fromJson(
                        gson.toJson(it["data"].asJsonObject),
                        JsonObject::class.java
                    )
                    // The anonymous TypeToken subclass keeps the generic List<IllNessInfo> type,
                    // which a plain class literal would lose to erasure.
                    illNessInfoLiveData.value = Gson().fromJson(
                        jsonObject["list"],
                        object : TypeToken<List<IllNessInfo>>() {

                        }.type
                    )
                    SPEditor(MyApplication.sContext)
                        .beginTransaction()
                        .putString("ill_list_info", gson.toJson(jsonObject["list"]))
                        .apply()

                    Log.i("xxx getIllnessList", gson.toJson(it))

                }, {
                    if (!JavaUtils.isNetworkConnected(getApplication())) {
                        XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
                    }
                    it.printStackTrace()
                })
            disposable.add(cd)
        } else {
            // Parses the stored JSON synchronously with the same TypeToken, so no request is made
            // and the list is set as soon as the ViewModel is built.
            illNessInfoLiveData.value = Gson().fromJson(
                SharePUtils.getILLInfo(application),
                object : TypeToken<List<IllNessInfo>>() {

                }.type
            )

        }
    }


    internal fun updateUser(userInfo: UserInfo) {

        val disposable = ApiRepository.updateUser(userInfo)
            .subscribe({
                // Success is signalled before the refetch, so mState observers run while
                // userInfoLiveData still holds the pre-update profile until getUserInfo returns.
                mState.value = 1

                getUserInfo()

                Log.i("XXX updateUser", gson.toJson(it))
            }, {
                if (!JavaUtils.isNetworkConnected(getApplication())) {
                    XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
                }
                it.printStackTrace()
                mState.value = 0
            })
        disposable.add(cd)
    }


    /**
     * Uploads the file through ApiRepository and keeps the returned url only in headPic; the
     * result reaches no LiveData, and errors are printed without a toast.
     */
    internal fun getUserHead(file: File) {
        val disposable = ApiRepository.getUserHeadUrl(getApplication(), file)
            .subscribe({
                // keep the uploaded url without its query string
                headPic = it.substring(0, it.indexOf("?", 0))
            }, {
                it.printStackTrace()
            })
        disposable.add(cd)
    }


    internal fun getUserInfo() {
        val disposable = ApiRepository.getUserInfo(1)
            .subscribe({
                val userInfo =
                    gson.fromJson(
                        gson.toJson(it["data"].asJsonObject),
                        UserInfo::class.java
                    )

                // Replaces any url kept from an earlier upload with the picture the server has
                // stored.
                headPic = userInfo.user_pic
                userInfoLiveData.value = userInfo

                Log.i("xxx getUserInfo", gson.toJson(it))

                // Stores the profile as JSON under user_info; EventRefreshUser is posted
                // afterwards, so listeners run once both the LiveData and the store hold the new
                // data.
                SPEditor(MyApplication.sContext)
                    .beginTransaction()
                    .putString("user_info", gson.toJson(userInfo))
                    .apply()

                EventBus.getDefault().post(EventRefreshUser())
            }, {
                if (!JavaUtils.isNetworkConnected(getApplication())) {
                    XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
                }
                it.printStackTrace()
            })
        disposable.add(cd)
    }


    internal fun getAliyunToken() {
        val disposable = ApiRepository.getAliyunToken()
            .subscribe({
                // Uses the same data round trip as the profile fetch; the resulting AliKey is
                // published only through aliKeyData and is not stored.
                val aliKey =
                    gson.fromJson(
                        gson.toJson(it["data"].asJsonObject),
                        AliKey::class.java
                    )
                Log.i("xxx getAliyunToken", gson.toJson(it))
                aliKeyData.value = aliKey
            }, {
                if (!JavaUtils.isNetworkConnected(getApplication())) {
                    XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
                }
                it.printStackTrace()
            })
        disposable.add(cd)
    }


}
