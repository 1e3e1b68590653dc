/*
 * Binds a monitor found by scanning. A system property lists one device whose connection sends a
 * 448-byte info frame. The bind screen starts the connect screen for a result, that result is
 * handed back by hand, and the bind is saved under the device's address.
 */
package com.ixnevex.mobile.healthuser.device.velnovel

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.DeviceRun
import com.ixnevex.mobile.healthuser.device.DeviceRun.open
import com.ixnevex.mobile.healthuser.device.DeviceRun.row
import com.ixnevex.mobile.healthuser.device.DeviceRun.waitFor
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A found monitor (funcCategory 无创检测) is connected from its scan list and bound under its address. */
@RunWith(RobolectricTestRunner::class)
class VelnovelBindTest {
    @After
    fun close() = DeviceRun.close("velnovel")

    @Test
    fun aFoundMonitorIsConnectedAndBound() {
        DeviceRun.start()
        // once connected it sends its device info: 0x5D 0xEA, length, type 0x01 0x10, type 0x0302 and version "1", padded to 448 bytes
        val info = ByteArray(448).also { it[0] = 0x5D; it[1] = 0xEA.toByte(); it[4] = 1; it[5] = 0x10; it[6] = 3; it[7] = 2; it[8] = '1'.code.toByte() }
        // Each byte is written as two uppercase hex digits, so 448 bytes become 896 characters.
        System.setProperty("healthuser.stub.velnovel", """{"devices":[{"name":"VSM-01","address":"AA:BB:CC:DD:EE:01","rssi":-60,
            "hex":"${info.joinToString("") { "%02X".format(it) }}","chunk":20,"intervalMs":10}]}""")
        val main = open(MainActivity::class.java, null)
        val bind = open(BindActivity::class.java, DeviceRun.connect(main, "无创血液检测仪"))
        row(bind.findViewById<RecyclerView>(R.id.rv), "AA:BB:CC:DD:EE:01", R.id.tv_device_address).performClick()
        // The bind screen waits for a result, so the request is captured to be answered below.
        val connecting = shadowOf(bind).nextStartedActivityForResult
        val connect = open(VelnovelConnectActivity::class.java, connecting.intent)
        waitFor("connected") { connect.isFinishing }
        // Robolectric does not route results between activities, so the connect screen's code and
        // data are delivered to the bind screen here.
        shadowOf(bind).receiveResult(connecting.intent, shadowOf(connect).resultCode, shadowOf(connect).resultIntent)
        waitFor("bound, and back on the main screen") { bind.isFinishing }
        // The saved bind uses the scanned address as its id.
        assertEquals("AA:BB:CC:DD:EE:01", SharePUtils.getBindDevice(main)[0].macId)
    }
}
