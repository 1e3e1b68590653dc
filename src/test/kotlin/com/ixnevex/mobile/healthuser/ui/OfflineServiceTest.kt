/*
 * Checks that OfflineService uploads a blood-pressure reading stored in the offline table and then
 * deletes its row. The row is inserted through the Room DAO on a single-thread executor. The
 * service is started once and destroyed as soon as it stops itself. The test then polls the
 * server's blood-pressure metric for today and the table, both after the service is gone.
 */
package com.ixnevex.mobile.healthuser.ui

import com.google.gson.Gson
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.db.DBManger
import com.ixnevex.mobile.healthuser.db.entry.OfflineResp
import com.ixnevex.mobile.healthuser.device.omron.pojo.BPRecord
import com.ixnevex.mobile.healthuser.network.ApiRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class OfflineServiceTest {

    /**
     * A reading kept while offline is uploaded by one run of the service and then dropped from the
     * store, although Android destroys the service as soon as it has handled its intent.
     */
    @Test
    fun aStoredReadingIsUploadedThenDropped() {
        // LoggedIn.logIn sets up the account whose MOBILE is used by the record and by every
        // query.
        LoggedIn.logIn()
        // Today's date string puts the reading's test time inside the metric range queried below.
        val day = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val bp = BPRecord().apply {
            userCode = LoggedIn.MOBILE
            startTime = System.currentTimeMillis()
            _testTime = "$day 08:00:00"
            highPreassure = 121
            lowPreassure = 79
        }
        val dao = DBManger.getInstance(RuntimeEnvironment.getApplication()).offlineDao
        // Room DAO calls run on this one thread, both for the insert and for the final check.
        val io = Executors.newSingleThreadExecutor()
        // The request is the record's JSON under its crawl code, with startTime as timestamp;
        // get() blocks until the row is stored.
        io.submit { dao.insertSingle(OfflineResp().apply { userCode = LoggedIn.MOBILE; crawlCode = "omron"; request = Gson().toJson(bp); timestamp = bp.startTime }) }.get()

        // Flags 0 and startId 1 deliver one start intent.
        val service = Robolectric.buildService(OfflineService::class.java).create().startCommand(0, 1)
        LoggedIn.waitFor("the intent was handled") { shadowOf(service.get()).isStoppedBySelf }
        // The service is destroyed before the upload and deletion are awaited, so both must still
        // finish afterwards.
        service.destroy()
        LoggedIn.waitFor("the reading was uploaded") {
            // lowPressure 79 identifies the reading stored above.
            LoggedIn.await(ApiRepository.getMetric("blood_pressure", LoggedIn.MOBILE, "$day 00:00:00", "$day 23:59:59")).any { it.lowPressure == 79 }
        }
        // blockingFirst runs on the io thread, because Room refuses the main thread.
        LoggedIn.waitFor("and dropped") { io.submit<Boolean> { dao.queryAll(LoggedIn.MOBILE).blockingFirst().isEmpty() }.get() }
    }
}
