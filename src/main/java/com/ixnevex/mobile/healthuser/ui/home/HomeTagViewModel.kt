/*
 * Supplies the illness list to observers through illNessInfoLiveData, filling it once when the
 * ViewModel is created. If SharePUtils reports no stored list, it requests the list from
 * ApiRepository, publishes the parsed "list" array and writes that array as JSON under the key
 * ill_list_info; otherwise it parses the stored string directly.
 */
package com.ixnevex.mobile.healthuser.ui.home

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
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.SharePUtils

class HomeTagViewModel(application: Application) : BaseViewModel(application) {
    val illNessInfoLiveData = MutableLiveData<List<IllNessInfo>>()

    init {
        // No cached list yet: load it from the server and cache it
        if (TextUtils.isEmpty(SharePUtils.getILLInfo(application))) {
            val d = ApiRepository.getIllnessList(0, 100).subscribe({
                // Pulls the "data" object out of the response; if "data" is absent or is not an
                // object, the Gson accessors throw before anything is published or stored.
                val illNessInfo = gson.fromJson(gson.toJson(it["data"].asJsonObject), JsonObject::class.java)
                illNessInfoLiveData.value = Gson().fromJson(illNessInfo["list"], object : TypeToken<List<IllNessInfo>>() {}.type)
                SPEditor(MyApplication.sContext).beginTransaction()
                    .putString("ill_list_info", gson.toJson(illNessInfo["list"])).apply()

                Log.i("xxx getIllnessList", gson.toJson(it))
            }, {
                it.printStackTrace()
            })
            add(d, cd)
        } else {
            // Stored text that is not valid JSON makes Gson throw here, inside init.
            illNessInfoLiveData.value = Gson().fromJson(SharePUtils.getILLInfo(application), object : TypeToken<List<IllNessInfo>>() {}.type)
        }
    }


}
