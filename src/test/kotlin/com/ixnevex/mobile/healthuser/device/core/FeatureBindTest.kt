/*
 * Binds a monitor from the testing tab, with a system property supplying its id, address and one
 * reading. The bind is saved in shared preferences, the main screen opens the measuring screen,
 * and both the tab and the device list show the monitor connected while another device stays
 * disconnected. Disconnecting clears the flag and the row binds again. A second test checks that,
 * with Bluetooth off, the tab requests enabling it only once across a resume.
 */
package com.ixnevex.mobile.healthuser.device.core

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.DeviceRun
import com.ixnevex.mobile.healthuser.device.DeviceRun.open
import com.ixnevex.mobile.healthuser.device.DeviceRun.row
import com.ixnevex.mobile.healthuser.device.DeviceRun.text
import com.ixnevex.mobile.healthuser.device.DeviceRun.waitFor
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.measure.MeasureOmRonActivity
import com.ixnevex.mobile.healthuser.ui.mine.devicelist.MyDeviceActivity
import com.ixnevex.mobile.healthuser.ui.testing.TestingJavaFragment
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Binding a monitor from the testing tab records it; the tab and My devices show it; disconnecting unmarks it. */
@RunWith(RobolectricTestRunner::class)
class FeatureBindTest {
    @After
    fun close() = DeviceRun.close("omron")

    @Test
    fun bindingAMonitorRecordsAndShowsItAndDisconnectingUnmarksIt() {
        DeviceRun.start()
        // The property is set before the main screen opens, so the bind reads this device.
        System.setProperty("healthuser.stub.omron", """{"name":"BP","deviceId":"omron-7","address":"00:11:22:33:44:55",
            "readings":[{"systolic":128,"diastolic":84,"pulse":72}]}""")
        val main = open(MainActivity::class.java, null)
        val list = DeviceRun.tab(main)
        val tab = main.supportFragmentManager.fragments.first { it is TestingJavaFragment }
        // Before binding, the row offers to connect.
        assertEquals("连接设备", text(row(list, "欧姆龙 U32J"), R.id.tv_connect))

        val bind = open(BindActivity::class.java, DeviceRun.connect(main, "欧姆龙 U32J"))
        waitFor("bound, and back on the main screen") { bind.isFinishing }
        // Exactly one bind is stored, keyed by the property's deviceId with its address, and
        // marked connected.
        val stored = SharePUtils.getBindDevice(main)
        assertEquals(1, stored.size)
        assertEquals("omron-7", stored[0].macId)
        assertEquals("00:11:22:33:44:55", stored[0].address)
        assertTrue(stored[0].isConnected)
        // the main screen starts measuring on the bound monitor
        val measure = shadowOf(main).nextStartedActivity
        assertEquals(MeasureOmRonActivity::class.java.name, measure.component!!.className)

        // Calling onResume directly makes the tab reload its rows as it would on return.
        tab.onResume()
        waitFor("the tab shows it connected") { text(row(list, "欧姆龙 U32J"), R.id.connect_state) == "已连接" }
        assertEquals("开始检测", text(row(list, "欧姆龙 U32J"), R.id.tv_connect))
        // each device keeps its own code: the band is not the bound monitor
        assertEquals("已断开", text(row(list, "V09S 智能手环"), R.id.connect_state))
        val mine = open(MyDeviceActivity::class.java, null)
        assertEquals("已连接", text(row(mine.findViewById(R.id.rv_my), "欧姆龙 U32J"), R.id.connect_state))

        // The measure screen is opened with the intent the main screen started, and its disconnect
        // button clears the stored connected flag.
        open(MeasureOmRonActivity::class.java, measure).findViewById<android.view.View>(R.id.disconnect).performClick()
        assertTrue(!SharePUtils.getBindDevice(main)[0].isConnected)
        tab.onResume()
        waitFor("the tab shows it disconnected") { text(row(list, "欧姆龙 U32J"), R.id.connect_state) == "已断开" }
        // bound again, its row still binds by the server's device id
        list.adapter!!.notifyDataSetChanged()
        row(list, "欧姆龙 U32J").findViewById<android.view.View>(R.id.tv_connect).performClick()
        // A disconnected row leads back to binding, not to measuring.
        assertEquals(BindActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** With Bluetooth off the tab asks once, not again each time the user comes back. */
    @Test
    fun theTabAsksForBluetoothOnceNotOnEachReturn() {
        DeviceRun.start()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val main = open(MainActivity::class.java, null)
        val list = DeviceRun.tab(main)
        row(list, "欧姆龙 U32J")
        // Each call drains every started intent and counts only enable requests, so the second
        // call sees just the requests made since the first.
        val asked = { generateSequence { shadowOf(main).nextStartedActivity }.count { it.action == BluetoothAdapter.ACTION_REQUEST_ENABLE } }
        assertEquals(1, asked())
        // the user declines: the tab resumes and reloads
        val tab = main.supportFragmentManager.fragments.first { it is TestingJavaFragment }
        tab.onResume()
        // One second of looper time lets any reload triggered by the resume run before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, asked())
    }
}
