package com.ixnevex.mobile.healthuser.ui.testing

import android.content.Intent
import android.view.View
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.DeviceRun
import com.ixnevex.mobile.healthuser.device.DeviceRun.text
import com.ixnevex.mobile.healthuser.device.DeviceRun.waitFor
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The wearable's night, as the testing tab opens the screen for the listed Huawei band (device 6): shown and uploaded. */
@RunWith(RobolectricTestRunner::class)
class HuaweiBraceletActivityTest {
    @After
    fun close() = System.clearProperty("healthuser.stub.huawei").let { }

    @Test
    fun theNightIsShownAndUploaded() {
        DeviceRun.start()
        val day = System.currentTimeMillis() - System.currentTimeMillis() % 86400000L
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
}
