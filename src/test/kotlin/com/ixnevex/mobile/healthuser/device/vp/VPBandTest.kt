/*
 * Runs the band binding flow under Robolectric against a JSON payload placed in a system property.
 * DeviceRun.start runs first. The property lists one scanned device and the day's sleep, half-hour
 * and oxygen samples. The main activity then opens the bind screen, and a tap on the listed device
 * binds it. The measure screen, started from the main activity, must show numbers derived from
 * that payload. DeviceRun's helpers open activities, find rows and text, and poll with a label
 * that names what is awaited.
 */
package com.ixnevex.mobile.healthuser.device.vp

import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.DeviceRun
import com.ixnevex.mobile.healthuser.device.DeviceRun.open
import com.ixnevex.mobile.healthuser.device.DeviceRun.row
import com.ixnevex.mobile.healthuser.device.DeviceRun.text
import com.ixnevex.mobile.healthuser.device.DeviceRun.waitFor
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureActivity
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The band the server lists (funcCategory 智能手环): bound from its scan list, then its day of steps,
 * heart rate and sleep read and shown. The app's own lists give every device the Omron code, so
 * this starts at FeatureManger as they do.
 */
@RunWith(RobolectricTestRunner::class)
class VPBandTest {
    /**
     * After each test DeviceRun.close runs with the same key that names the stub property set
     * below.
     */
    @After
    fun close() = DeviceRun.close("veepoo")

    @Test
    fun aFoundBandIsBoundAndItsDayShown() {
        DeviceRun.start()
        // The device name V09S is the row tapped below, and its address is the macId asserted
        // after binding. spo2h is built from 420 entries. An index where it % 7 < 4 reads 96 and
        // the rest read 0, so 240 of 420 are 96. Averaging all 420 would give about 55, so the
        // expected 96% holds only if the zero samples are left out.
        System.setProperty("healthuser.stub.veepoo", """{"devices":[{"name":"V09S","address":"AA:BB:CC:DD:EE:FF","rssi":-60}],
            "pwdData":{"deviceNumber":1},"functions":{"wathcDay":1},
            "sleep":[{"deepSleepTime":135,"allSleepTime":480,"sleepLine":"0101","sleepDown":{"hour":23,"minute":0},"sleepUp":{"hour":7,"minute":0}}],
            "halfHour":[{"allStep":3200,"halfHourRateDatas":[{"date":"2024-03-07","time":{"hour":8,"minute":0},"rateValue":70},
              {"date":"2024-03-07","time":{"hour":8,"minute":30},"rateValue":80}],
              "halfHourSportDatas":[{"date":"2024-03-07","time":{"hour":8,"minute":30},"stepValue":3200,"calValue":120.5}]}],
            "spo2h":[${(0 until 420).joinToString(",") { """{"oxygenValue":${if (it % 7 < 4) 96 else 0},"heartValue":70}""" }}]}""")
        val main = open(MainActivity::class.java, null)
        // DeviceRun.connect takes the main activity and the device label and returns the intent
        // that opens the bind screen.
        val bind = open(BindActivity::class.java, DeviceRun.connect(main, "V09S 智能手环"))
        // The bind list's row whose R.id.tv_device_name reads V09S is clicked, which starts
        // binding that device.
        row(bind.findViewById<RecyclerView>(R.id.rv), "V09S", R.id.tv_device_name).performClick()
        // Binding ends asynchronously, so this polls until the bind activity is finishing.
        waitFor("bound, and back on the main screen") { bind.isFinishing }
        // The first bound device kept by SharePUtils must carry the scanned address.
        assertEquals("AA:BB:CC:DD:EE:FF", SharePUtils.getBindDevice(main)[0].macId)

        // The measure screen opens with the next intent the main activity started, and its decor
        // view is what text() searches.
        val day = open(MeasureActivity::class.java, shadowOf(main).nextStartedActivity).window.decorView
        // 3200 is both allStep and the only sport sample's stepValue. Waiting for it means the day
        // has loaded before the other fields are read.
        waitFor("the day is shown") { text(day, R.id.step_num) == "3200" }
        assertEquals("03.07", text(day, R.id.tv_date))
        // The two rate samples, 70 and 80, average to 75.
        assertEquals("75次/分", text(day, R.id.average_heart))
        // A deepSleepTime of 135 minutes shows as 2 hours 15 minutes, since 135 = 2 × 60 + 15.
        assertEquals("2小时15分", text(day, R.id.deepsleep_time))
        // the night's oxygen: four of every seven samples read 96, the others are gaps
        waitFor("the night's oxygen is shown") { text(day, R.id.oxygen_rate) == "96%" }
    }
}
