/*
 * Sends a new medication record to the server through ApiRepository.addUserDrugInfo and reports
 * the outcome to the screen through the STATE LiveData. A response whose code is 200 sets STATE to
 * 200 and posts EventRefreshMedicine on the default EventBus. A non-200 code, a body without a
 * code field, or an error in the stream all set STATE to 0.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicine.add

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.event.home.EventRefreshMedicine
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.pojo.MedicineRecord
import com.ixnevex.mobile.healthuser.utils.add

import org.greenrobot.eventbus.EventBus

class AddMedicineViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds the last save outcome: 200 for success, 0 for any failure; observers see no value
     * until the first request finishes.
     */
    internal val STATE = MutableLiveData<Int>()

    fun save(saveList: List<MedicineRecord>, deleteList: List<MedicineRecord>) {
        val colosers = arrayListOf<MedicineRecord>()
    }

    /**
     * int drug_id, long start_time, long end_time, float drug_dosage, int dosage_type, int take_interval
     */
    fun addMedicine(
        drug_id: Int,
        start_time: Long,
        end_time: Long,
        drug_dosage: Float,
        dosage_type: Int,
        take_interval: Int,
        take_frequency: Int,
        take_content: String,
        remark: String?,
        drugName: String
    ) {
        ApiRepository.addUserDrugInfo(
            drug_id,
            start_time,
            end_time,
            drug_dosage,
            dosage_type,
            take_interval,
            take_frequency,
            take_content,
            remark,
            drugName
        ).subscribe({
            Log.i("XXX addUserDrugInfo", gson.toJson(it))
            // A body that lacks the code field is treated the same as a non-200 code.
            if (it.has("code")) {
                if (it.get("code").asInt == 200) {
                    STATE.value = 200
                    // Posted after STATE is set, so the success value is already published when
                    // listeners that reload medicine data react.
                    EventBus.getDefault().post(EventRefreshMedicine())
                } else {
                    STATE.value = 0
                }
            } else {
                STATE.value = 0
            }
        }, {
            it.printStackTrace()
            STATE.value = 0
        }).add(cd)
    }
}
