/*
 * Opens the measure screen the way a bind does, by posting the bound device on the event bus to
 * the main screen. It checks that the last of several readings is shown, that it is uploaded and
 * graded on the result screen, and that it is stored on the server. It also checks that a reading
 * arriving while location permission is denied still shows.
 */
package com.ixnevex.mobile.healthuser.device.omron

import android.Manifest
import android.view.View
import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.DeviceRun
import com.ixnevex.mobile.healthuser.device.DeviceRun.open
import com.ixnevex.mobile.healthuser.device.DeviceRun.text
import com.ixnevex.mobile.healthuser.device.DeviceRun.waitFor
import com.ixnevex.mobile.healthuser.event.EventDeviceTest
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.measure.MeasureOmRonActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A bound monitor's reading, measured from the main screen, is shown, uploaded and graded. */
@RunWith(RobolectricTestRunner::class)
class OmronMeasureTest {
    @After
    fun close() = DeviceRun.close("omron")

    /** The main screen, handed the bound monitor as a bind hands it on (its id and code), opens the measure screen. */
    private fun measureFromMain(): MeasureOmRonActivity {
        // The main screen is opened before the post, so it is subscribed when the event arrives.
        val main = open(MainActivity::class.java, null)
        EventBus.getDefault().post(EventDeviceTest().apply {
            setDevice(DeviceInfo().apply { device_id = "omron-7"; code = "657f652ffa3711e9a2459a20d5e915fa"; device_name = "欧姆龙 U32J" })
        })
        return open(MeasureOmRonActivity::class.java, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theLastReadingIsShownUploadedAndGraded() {
        DeviceRun.start()
        // Two readings are sent; the screen must show the second (145/92, arrhythmia flag 1), so
        // the last one wins.
        System.setProperty("healthuser.stub.omron", """{"deviceId":"omron-7","readings":[{"systolic":120,"diastolic":80,"pulse":70},
            {"systolic":145,"diastolic":92,"pulse":77,"arrhythmiaFlg":1}]}""")
        val measure = measureFromMain()
        waitFor("the reading is shown") { measure.findViewById<View>(R.id.btn_upload).visibility == View.VISIBLE }
        assertEquals("145", text(measure.window.decorView, R.id.high_value))
        // An arrhythmia flag of 1 shows as abnormal.
        assertEquals("心律不齐状态 ： 异常", text(measure.window.decorView, R.id.tv_heart_status))

        measure.findViewById<View>(R.id.btn_upload).performClick()
        waitFor("the result screen opens") { measure.isFinishing }
        val result = open(OmronResultActivity::class.java, shadowOf(measure).nextStartedActivity)
        assertEquals("92", text(result.window.decorView, R.id.tv_low_press))
        // The 145/92 reading is graded 轻度高血压.
        assertEquals("轻度高血压", text(result.window.decorView, R.id.tv_result))

        // The first page of ten stored readings is fetched, and its first row must be the uploaded
        // reading with the bound device's id.
        val stored = ApiRepository.getBloodpressList("""{"offset":0,"size":10}""").test()
        waitFor("the server answers") { stored.isTerminated }
        val row = (stored.values()[0] as JsonObject)["data"].asJsonObject["list"].asJsonArray[0].asJsonObject
        assertEquals(145, row["systolic"].asInt)
        assertEquals("omron-7", row["device_id"].asString)
    }

    /** A reading that arrives while the location question is still open is shown. */
    @Test
    fun aReadingThatComesBeforeThePermissionAnswerIsShown() {
        DeviceRun.start()
        // With coarse location denied, the permission request is still pending when the reading
        // arrives.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("healthuser.stub.omron", """{"deviceId":"omron-7","readings":[{"systolic":132,"diastolic":86,"pulse":70}]}""")
        val measure = measureFromMain()
        waitFor("the reading is shown") { measure.findViewById<View>(R.id.btn_upload).visibility == View.VISIBLE }
        assertEquals("132", text(measure.window.decorView, R.id.high_value))
    }
}
