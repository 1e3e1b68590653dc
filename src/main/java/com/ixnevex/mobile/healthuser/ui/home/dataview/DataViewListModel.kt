/*
 * Fetches the check-tag list once per ViewModel instance and publishes the "list" array from the
 * response's "data" object through dataListLiveData. Failures are printed, and an error toast
 * appears only when no network connection is detected.
 */
package com.ixnevex.mobile.healthuser.ui.home.dataview

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.home.CheckTagInfo
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import me.bravanex.android.views.toast.XToast

class DataViewListModel(application: Application) : BaseViewModel(application) {
    internal val dataListLiveData = MutableLiveData<List<CheckTagInfo>>()

    init {

        val d = ApiRepository.getTaglist(0, 100).subscribe({
            val taglist = gson.fromJson(gson.toJson(it["data"].asJsonObject), JsonObject::class.java)
            // A response without "list" makes Gson return null, and that null is posted as the
            // value.
            dataListLiveData.value = gson.fromJson(taglist["list"], object : TypeToken<List<CheckTagInfo>>() {}.type)

            Log.i("xxx getTaglist", gson.toJson(it))
        }, {

            // Other failures, such as server errors while online, show no message.
            if (!JavaUtils.isNetworkConnected(getApplication())) {
                XToast.error(
                    getApplication(),
                    "网络好像有问题，请检查您的网络"
                )
            }
            it.printStackTrace()
        })
        add(d, cd)

    }

}
