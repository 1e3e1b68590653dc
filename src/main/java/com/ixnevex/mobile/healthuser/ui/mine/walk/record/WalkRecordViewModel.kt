/*
 * Holds LiveData for the walk record screen and can fetch the first page of records. getMyRecord
 * requests page 0 with five items and logs the reply. On code 200 it parses data.list into
 * WalkRecord objects and posts them to mRecordList; errors are only printed. The subscription is
 * added to cd, so it is disposed along with that container.
 */
package com.ixnevex.mobile.healthuser.ui.mine.walk.record

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.mine.WalkRecord
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.add

class WalkRecordViewModel(application: Application) : BaseViewModel(application) {

    val mRecordList: MutableLiveData<List<WalkRecord>> = MutableLiveData()
    val mUploadState: MutableLiveData<Int> = MutableLiveData()

    private val mUserCode: String

    init {
        mUserCode = SPEditor(getApplication<Application>()).getString("user_code")
    }

    fun getMyRecord() {
        ApiRepository.getUser6MWTList(0,5).subscribe(
            {
                Log.i("XXX getUser6MWTList", gson.toJson(it))
                if (it["code"].asInt == 200) {
                    val data = gson.fromJson(gson.toJson(it["data"].asJsonObject), JsonObject::class.java)

                    val result: List<WalkRecord> = Gson().fromJson(data["list"], object : TypeToken<List<WalkRecord>>() {}.type)

                    // Assigning value replaces the whole list, so observers such as
                    // WalkRecordListActivity receive only this first page.
                    mRecordList.value = result
                }
            },
            {
                it.printStackTrace()
            }
        ).add(cd)

    }



}
