/*
 * Loads the illness list once, when the ViewModel is created, and exposes it through
 * illNessInfoLiveData, which the tag activity observes.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal.tag

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.IllNessInfo
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.add
import io.reactivex.functions.Consumer

class TagViewModel(application: Application) : BaseViewModel(application) {
    internal var headPic: String? =null
    internal val illNessInfoLiveData = MutableLiveData<List<IllNessInfo>>()

    init {
        // Fetched with arguments 0 and 100. Only the entries under the response's data.list reach
        // the LiveData, parsed as a List of IllNessInfo.
        var disposable = ApiRepository.getIllnessList(0, 100)
            .subscribe(Consumer {
                val asJsonObject = it.get("data")
                val illness = gson.fromJson<JsonObject>(
                    gson.toJson(asJsonObject.asJsonObject),
                    JsonObject::class.java
                )
                illNessInfoLiveData.value = Gson().fromJson(
                    illness.get("list"),
                    object : TypeToken<List<IllNessInfo>>() {}.type
                )
                Log.i("xxx getIllnessList", gson.toJson(it))
            }, Consumer {
                // On failure the error is only printed, so the LiveData keeps no value and no tags
                // are shown.
                it.printStackTrace()
            })
        add(disposable, cd)
    }
}
