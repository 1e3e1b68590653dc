package com.ixnevex.mobile.healthuser.ui.home.manualinput

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.home.dataview.HealthReportActivityNew
import com.ixnevex.mobile.healthuser.view.dialog.DialogInputTip
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EntryByHandActivityTest {

    /** Blood pressure with pulse entered by hand reaches the server, a high value opens its tip, and the report shows it; without a pulse it is sent too. */
    @Test
    fun enteredPressureIsSavedTippedAndShownInTheReport() {
        LoggedIn.logIn()
        val entry = Robolectric.buildActivity(EntryByHandActivity::class.java, Intent().putExtra("type", "pressure")).setup().get()
        entry.findViewById<EditText>(R.id.sousuoya).setText("150")
        entry.findViewById<EditText>(R.id.shuzhangya).setText("95")
        entry.findViewById<EditText>(R.id.xinlv).setText("80")
        entry.findViewById<android.view.View>(R.id.btn_save).performClick()
        LoggedIn.waitFor("the tip for a high value shows") { ShadowDialog.getLatestDialog() is DialogInputTip }

        val report = Robolectric.buildActivity(HealthReportActivityNew::class.java,
            Intent(RuntimeEnvironment.getApplication(), HealthReportActivityNew::class.java).putExtra("id", 1)).setup().get()
        val value = report.findViewById<TextView>(R.id.data_point_value)
        LoggedIn.waitFor("the report shows it") { value.text.toString() == "150/95 - 150/95" }

        // with the pulse left empty the blood pressure is still sent
        val saved = { LoggedIn.await(ApiRepository.getBloodpressList("""{"offset":0,"size":100}"""))["data"].asJsonObject["list"].asJsonArray
            .count { it.asJsonObject["systolic"].asDouble == 120.0 && it.asJsonObject["diastolic"].asDouble == 80.0 } }
        val before = saved()
        val withoutPulse = Robolectric.buildActivity(EntryByHandActivity::class.java, Intent().putExtra("type", "pressure")).setup().get()
        withoutPulse.findViewById<EditText>(R.id.sousuoya).setText("120")
        withoutPulse.findViewById<EditText>(R.id.shuzhangya).setText("80")
        Thread.sleep(1100) // save ignores a tap within 1 s of the last one, (wall clock)
        withoutPulse.findViewById<android.view.View>(R.id.btn_save).performClick()
        LoggedIn.waitFor("it reaches the server") { saved() > before }
    }
}
