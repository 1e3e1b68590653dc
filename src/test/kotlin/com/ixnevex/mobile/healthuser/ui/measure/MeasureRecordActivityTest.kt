/*
 * Checks that a velnovel check kept in the offline table reaches MeasureRecordActivity's list.
 * OfflineService uploads it in one start and is destroyed after it stops itself. The record list
 * is then polled for a row with the device name and the formatted start time.
 */
package com.ixnevex.mobile.healthuser.ui.measure

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.db.DBManger
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.db.entry.OfflineResp
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.ui.OfflineService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MeasureRecordActivityTest {

    /** A velnovel check kept while offline is uploaded by the offline service and then listed by 检测记录. */
    @Test
    fun aCheckKeptOfflineIsUploadedThenListed() {
        LoggedIn.logIn()
        val app = RuntimeEnvironment.getApplication()
        val check = CheckRecord().apply {
            // user_id is read from the preferences that LoggedIn.logIn filled.
            userId = SPEditor(app).getString("user_id")
            userCode = LoggedIn.MOBILE
            deviceName = "无创血液检测仪"
            startTime = System.currentTimeMillis()
            heartRate = 68f
        }
        val io = Executors.newSingleThreadExecutor()
        // The row is inserted on its own thread, because Room refuses the main thread; get() waits
        // until the insert is done.
        io.submit { DBManger.getInstance(app).offlineDao.insertSingle(OfflineResp().apply { userCode = LoggedIn.MOBILE; crawlCode = "velnovel"; request = Gson().toJson(check); timestamp = check.startTime }) }.get()

        // Flags 0 and startId 1 deliver one start intent.
        val service = Robolectric.buildService(OfflineService::class.java).create().startCommand(0, 1)
        LoggedIn.waitFor("the intent was handled") { shadowOf(service.get()).isStoppedBySelf }
        service.destroy()

        val records = Robolectric.buildActivity(MeasureRecordActivity::class.java).setup().get()
        // The expected time text is startTime formatted to the second, behind the row's label, so
        // a row matches only this check.
        val time = SimpleDateFormat("检测时间: yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(Date(check.startTime))
        LoggedIn.waitFor("the check is listed") {
            // The list is looked up again on each poll, and only its laid-out children are
            // searched.
            val list = records.findViewById<RecyclerView>(R.id.rv_record)
            (0 until list.childCount).map { list.getChildAt(it) }.any {
                it.findViewById<TextView>(R.id.brand_name).text.toString() == "无创血液检测仪" && it.findViewById<TextView>(R.id.tv_time).text.toString() == time
            }
        }
    }
}
