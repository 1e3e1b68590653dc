/*
 * Loads the user's check records from ApiRepository, keeps them in a cache, and publishes filtered
 * views of that cache through checkRecords. refreshState marks the start and end of each network
 * load so the screen can show progress. Filtering happens locally and never touches refreshState.
 */
package com.ixnevex.mobile.healthuser.ui.measure

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.add
import java.text.SimpleDateFormat
import java.util.Locale

class MeasureRecordViewModel(application: Application) : BaseViewModel(application) {

    /**
     * userId is read once when the ViewModel is built, so a later change to the stored user_id
     * does not reach this instance.
     */
    private val userId = SPEditor(application).getString("user_id")
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)

    /**
     * Holds the last successful full result, and every filter starts from it.
     */
    private val cacheCheckRecord = arrayListOf<CheckRecord>()
    internal val checkRecords = MutableLiveData<List<CheckRecord>>()

    // 4: request in progress, 5: request finished
    internal val refreshState = MutableLiveData<Int>()


    /**
     * Loading starts as soon as the ViewModel is created, before any observer is attached.
     */
    init {
        queryAllHistory()
    }

    internal fun queryAllHistory() {
        refreshState.value = 4
        ApiRepository
            .queryAllHistory(userId)
            .subscribe({
                // A null result counts as an empty list. If the request fails, the previous list
                // and cache stay as they were.
                checkRecords.value = it ?: arrayListOf()
                cacheCheckRecord.clear()
                cacheCheckRecord.addAll(it ?: arrayListOf())

                refreshState.value = 5
            }, {
                it.printStackTrace()
                refreshState.value = 5
            })
            .add(cd)
    }

    internal fun getDeviceNameList(): List<String> {
        val list = arrayListOf<String>()
        cacheCheckRecord.forEach {
            // A null device name becomes an empty string, and duplicates are dropped in first-seen
            // order, so A, null, A, B gives A, "", B.
            if (!list.contains(it.deviceName ?: "")) {
                list.add(it.deviceName ?: "")
            }
        }
        return list
    }

    internal fun queryByTime(year: Int, month: Int, day: Int) {
        try {
            val date = sdf.parse("$year-$month-$day 00:00:00")
            val time = date.time

            // Keeps records that start at or after midnight of the picked date, so later days stay
            // in the list too. If parsing fails, the list is left unchanged.
            checkRecords.value = cacheCheckRecord.filter {
                it.startTime >= time
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    internal fun queryByDeviceName(name: String) {
        checkRecords.value = cacheCheckRecord.filter {
            it.deviceName == name
        }
    }
}
