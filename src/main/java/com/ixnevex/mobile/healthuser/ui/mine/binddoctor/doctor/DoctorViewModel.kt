/*
 * Holds the state for a single doctor's screen: getDoctor loads the doctor into mDoctor, and
 * bindDoctor and unbindUserDoctor change the user's binding to it. Both binding calls report
 * progress through mState, save or clear the stored doctor_code, and post EventRefreshUser so that
 * listeners can reload the user. All requests are added to cd.
 */
package com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.bean.DoctorInfo
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.event.EventRefreshUser
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.add
import me.bravanex.android.views.toast.XToast
import org.greenrobot.eventbus.EventBus

class DoctorViewModel(application: Application) : BaseViewModel(application) {

    val mDoctor = MutableLiveData<DoctorInfo>()
    /**
     * Set to 2 while a bind or unbind request runs, 1 when it succeeds and 0 when it fails.
     */
    val mState = MutableLiveData<Int>()

    fun getDoctor(code: String?) {
        // A null code makes no request and leaves mDoctor unchanged.
        if (code != null) {
            ApiRepository.getDoctor(code).subscribe({
                Log.i("XXX getDoctor", gson.toJson(it))
                mDoctor.value = gson.fromJson(gson.toJson(it["data"].asJsonObject), DoctorInfo::class.java)
            }, {
                // The error toast appears only when the device has no network; other failures are
                // only printed.
                if (!JavaUtils.isNetworkConnected(getApplication())) {
                    XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
                }
                it.printStackTrace()
            }) add cd
        }
    }

    fun bindDoctor(code: String?) {
        mState.value = 2
        // This is read before the request, so the saved doctor_code belongs to the doctor
        // getDoctor loaded last; if none was loaded, toString writes the text "null".
        val doctorCode = mDoctor.value?.doctor_id
        // code must be a non-null integer string; otherwise this throws before subscribing, with
        // mState already set to 2.
        ApiRepository.bindUserDoctor(code!!.toInt()).subscribe({
            XToast.info(getApplication(), "绑定成功")
            SPEditor(getApplication()).beginTransaction().putString("doctor_code", doctorCode.toString()).apply()
            EventBus.getDefault().post(EventRefreshUser())
            mState.value = 1
            Log.i("XXX bindUserDoctor", gson.toJson(it))
        }, {
            it.printStackTrace()
            mState.value = 0
        }) add cd
    }

    fun unbindUserDoctor(code: String?) {
        mState.value = 2
        val doctorCode = mDoctor.value?.doctor_id
        ApiRepository.unbindUserDoctor(code!!.toInt()).subscribe({
            XToast.info(getApplication(), "解除绑定成功")
            // Unbinding stores an empty string in place of the doctor's id.
            SPEditor(getApplication()).beginTransaction().putString("doctor_code", "").apply()
            EventBus.getDefault().post(EventRefreshUser())
            mState.value = 1
            Log.i("XXX unbindUserDoctor", gson.toJson(it))
        }, {
            it.printStackTrace()
            mState.value = 0
        }) add cd
    }


}
