/*
 * Saves and loads the user's lung record through ApiRepository, and reports each result through
 * LiveData. addUserLungInfo sets STATE and getUserLungInfo sets STATEGET. Each is set to 200 when
 * the response has code 200, and to 0 otherwise or on error. A successful load also stores the
 * response's data object in record. Each subscription is added to cd.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.add

import me.bravanex.android.views.toast.XToast

class AddPulmonaryHypertensionViewModel (application: Application): BaseViewModel(application) {
    internal val STATE = MutableLiveData<Int>()
    internal val STATEGET = MutableLiveData<Int>()
    internal val record = MutableLiveData<JsonObject>()
    fun addUserLungInfo(request:String){
        ApiRepository.addUserLungInfo(request).subscribe ({
            Log.i("XXX addUserLungInfo",gson.toJson(it))
            // A response with no code member counts as a failure, so STATE becomes 0 instead of an
            // exception being thrown.
            if(it.has("code") && it["code"].asInt == 200){
                STATE.value = 200
            }else{
                STATE.value = 0
            }
        },{
            it.printStackTrace()
            STATE.value = 0
        }).add(cd)
    }

    fun getUserLungInfo(request:String){
        ApiRepository.getUserLungInfo(request).subscribe ({
            Log.i("XXX getUserLungInfo",gson.toJson(it))
            if(it.has("code") && it["code"].asInt == 200){
                // This is set before STATEGET, so an observer that reacts to 200 can already read
                // record. A response with no data member leaves record null.
                this.record.value = it["data"] as JsonObject?
                STATEGET.value = 200
            }else{
                STATEGET.value = 0
            }
        },{
            if(!JavaUtils.isNetworkConnected(getApplication())){
                XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
            }
            it.printStackTrace()
            STATEGET.value = 0
        }).add(cd)
    }
}
