package com.ixnevex.mobile.healthuser.ui.mine.devicelist

import android.Manifest
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.github.whl.charting.charts.LineChart
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.bali.BaliSleepFragment
import com.ixnevex.mobile.healthuser.device.core.DeviceParam
import com.ixnevex.mobile.healthuser.qr.QRScannerActivity
import com.ixnevex.mobile.healthuser.qr.QRShareActivity
import com.ixnevex.mobile.healthuser.test.TestActivity
import com.ixnevex.mobile.healthuser.ui.home.dataview.HealthReportActivity
import com.ixnevex.mobile.healthuser.ui.home.manualinput.EntryByHandActivity
import com.ixnevex.mobile.healthuser.ui.measure.MeasureRecordActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.measure.MeasureActivity
import com.ixnevex.mobile.healthuser.ui.temperature.EntryTemperatureActivity
import com.ixnevex.mobile.healthuser.ui.web.WebJavaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnroutedScreensTest {

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { assertFalse(type.simpleName, it.isFinishing) }

    /** The screens no code starts open when started by name and do what their code does. */
    @Test
    fun eachOpensByName() {
        LoggedIn.logIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        val device = open(DeviceActivity::class.java)
        device.findViewById<View>(R.id.tv_temperature).performClick()
        open(EntryTemperatureActivity::class.java, shadowOf(device).nextStartedActivity)
        device.findViewById<View>(R.id.tv_sleep).performClick()
        val sleep = open(EntryByHandActivity::class.java, shadowOf(device).nextStartedActivity)
        sleep.findViewById<EditText>(R.id.edit_hour).setText("7")
        sleep.findViewById<EditText>(R.id.edit_minite).setText("30")
        sleep.findViewById<View>(R.id.btn_save).performClick()
        LoggedIn.waitFor("the sleep time was uploaded") { sleep.isFinishing }

        val measure = open(MeasureActivity::class.java, Intent().putExtra("key_target_fragment", BaliSleepFragment::class.java.name)
            .putExtra("key_device_param", DeviceParam()))
        LoggedIn.waitFor("the recorder shows") { measure.supportFragmentManager.findFragmentByTag(BaliSleepFragment::class.java.name)?.isResumed == true }
        assertEquals(2, open(TestActivity::class.java).findViewById<LineChart>(R.id.chart1).data.dataSetCount)
        val web = open(WebJavaActivity::class.java).findViewById<WebView>(R.id.mWebView)
        LoggedIn.waitFor("the 6MWT introduction shows") { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("六分钟步行试验") == true }
        open(MeasureRecordActivity::class.java)
        open(HealthReportActivity::class.java, Intent().putExtra("id", 1))
        open(QRScannerActivity::class.java)
        open(QRShareActivity::class.java)
    }
}
