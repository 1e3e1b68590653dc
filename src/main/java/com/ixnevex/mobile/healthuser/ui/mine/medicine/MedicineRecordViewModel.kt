/*
 * Fetches the user's medicine records from ApiRepository and publishes them through mRecordList
 * for the activity to render. A successful response is unwrapped from data.list. A failed request
 * shows an error toast instead, and its wording depends on whether the device is connected. The
 * subscription is added to cd.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.mine.MedicineRecord
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.LogUtil
import com.ixnevex.mobile.healthuser.utils.add
import me.bravanex.android.views.toast.XToast

class MedicineRecordViewModel(application:Application):BaseViewModel(application) {
    val mRecordList= MutableLiveData<List<MedicineRecord>>()
    /**
     * This is read once when the view model is created, so later changes to the stored "user_code"
     * are not seen here.
     */
    private val mUserCode = SPEditor(application).getString("user_code")
    val mUploadState = MutableLiveData<Int>()

    fun getMyRecord(){
        val disposable = ApiRepository.getMyMedicineRecord().subscribe({
            LogUtil.printJson("XXX getMyMedicineRecord", getGson().toJson(it), "header")
            // Any other code leaves mRecordList unchanged and shows no message.
            if (it["code"].asInt == 200) {
                // This round trip through a JSON string yields a standalone JsonObject for data.
                // For example, {"code":200,"data":{"list":[r1,r2]}} leads to a two-record list.
                val jsonObject = getGson().fromJson(getGson().toJson(it["data"].asJsonObject), JsonObject::class.java)
                // The TypeToken carries the full List<MedicineRecord> type, which Gson needs
                // because the generic type is otherwise erased.
                mRecordList.value = Gson().fromJson(jsonObject["list"], object : TypeToken<List<MedicineRecord>>() {}.type)
            }
        }, {
            // The network toast appears only when offline. Other failures show a load-error toast.
            if (!JavaUtils.isNetworkConnected(getApplication())) {
                XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
            } else {
                XToast.error(getApplication(), "获取用药记录失败，请稍后重试")
            }
            it.printStackTrace()
        })
        // Tracked in cd alongside the view model's other subscriptions.
        add(disposable, cd)
    }
}
