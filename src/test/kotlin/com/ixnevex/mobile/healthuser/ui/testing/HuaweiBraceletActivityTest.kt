package com.ixnevex.mobile.healthuser.ui.testing

import android.app.Activity
import android.content.Intent
import android.view.View
import com.huawei.hiresearch.bridge.BridgeManager2
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.DeviceRun
import com.ixnevex.mobile.healthuser.device.DeviceRun.open
import com.ixnevex.mobile.healthuser.device.DeviceRun.text
import com.ixnevex.mobile.healthuser.device.DeviceRun.waitFor
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.home.dataview.HealthReportActivityNew
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The Huawei wearable: the main screen's Huawei ID sign-in to the research study on a HUAWEI phone,
 * and the wearable's night, heart rate and steps read, shown and uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class HuaweiBraceletActivityTest {
    @After
    fun close() = DeviceRun.close("huawei")

    @Test
    fun theNightIsShownAndUploaded() {
        DeviceRun.start()
        val day = System.currentTimeMillis() - (System.currentTimeMillis() + 28800000L) % 86400000L // 00:00 at UTC+8
        System.setProperty("healthuser.stub.huawei", """{"sportSum":[{"startTime":$day,"endTime":${day + 3600000},"steps":5000}],
            "sleep":[{"startTime":${day - 7200000},"endTime":${day + 18000000},"date":20240307,"lightSleep":240,"deepSleep":120,
            "dreamTime":60,"nightSleepTime":450,"sleepTotalTime":480,"wakeUpTimes":1,"sleepScore":80}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), HuaweiBraceletActivity::class.java).putExtra("device_id", "6")
        val screen = Robolectric.buildActivity(HuaweiBraceletActivity::class.java, intent).setup()
        val root = screen.get().window.decorView
        waitFor("the night is shown") { text(root, R.id.tv_sleep_day) == "日期：20240307" }
        root.findViewById<View>(R.id.btn_upload).performClick()
        waitFor("uploaded") { ShadowToast.getTextOfLatestToast() == "上传成功" }
        // the uploaded night is remembered, so its upload is not offered again
        assertEquals(true, SharePUtils.getLocalSleep(screen.get()).has("20240307"))
        assertEquals(false, root.findViewById<View>(R.id.btn_upload).isEnabled)
        screen.pause().stop().destroy()
    }

    /** The main screen of a HUAWEI phone whose user signs in with the Huawei ID the huawei stand-in holds. */
    private fun huaweiMain(): MainActivity {
        val now = System.currentTimeMillis()
        val live = now - now % 300000L + 2000 // on a five-minute mark, when the screen uploads a live reading
        System.setProperty("healthuser.stub.huawei", """{"account":{"openId":"hw-open-1","authorizationCode":"hw-code-1"},
            "sportSum":[{"startTime":${now - 3600000},"date":20240308,"steps":5000}],
            "heartRate":[{"startTime":$now,"maxHeartRate":120,"minHeartRate":58,"restHeartRate":64}],
            "realtimeHeartRate":[{"hr":76,"timeStamp":$live},{"hr":78,"timeStamp":${live + 1000}}]}""")
        ShadowBuild.setBrand("HUAWEI")
        ShadowBuild.setManufacturer("HUAWEI")
        val main = open(MainActivity::class.java, null)
        // Huawei's sign-in screen, answered as a user who allows; asked while the study has no sign-in
        shadowOf(main).nextStartedActivityForResult?.let { shadowOf(main).receiveResult(it.intent, Activity.RESULT_OK, Intent()) }
        return main
    }

    @Test
    fun theHuaweiIdSignsInToTheStudyAndJoinsIt() {
        DeviceRun.start()
        huaweiMain()
        val study = BridgeManager2.getInstance("914b5380")
        waitFor("signed in and joined") { study.studyProjectProvider.isConsented }
        assertEquals("hw-open-1", study.authenticationProvider.sign.hwOpenId)
    }

    @Test
    fun theTestingTabsWearableSyncsUploadsAndReports() {
        DeviceRun.start()
        val main = huaweiMain()
        waitFor("joined the study") { BridgeManager2.getInstance("914b5380").studyProjectProvider.isConsented }
        val screen = open(HuaweiBraceletActivity::class.java, DeviceRun.connect(main, "华为运动手环"))
        val root = screen.window.decorView
        val log = { ShadowLog.getLogsForTag("hhh").map { it.msg } }
        waitFor("both live readings uploaded") { log().count { it.startsWith("上传心率success") } == 2 }
        val study = log().filter { it.startsWith("uploadData") }
        assertTrue(study.toString(), study.isNotEmpty() && study.all { it == "uploadData: 上传成功" })

        root.findViewById<View>(R.id.tv_heart_value_detail).performClick()
        val report = open(HealthReportActivityNew::class.java, shadowOf(screen).nextStartedActivity).window.decorView
        // the week's range, over this user's other readings too
        val range = { Regex("(\\d+) - (\\d+)").matchEntire(text(report, R.id.data_point_value))?.groupValues?.map { it.toIntOrNull() } }
        waitFor("the report shows them") { range()?.let { it[1]!! <= 76 && it[2]!! >= 78 } == true }
    }
}
