/*
 * Checks that DataViewListActivity lists the server's measurement tags and that the 体温 tag opens
 * HealthReportActivityNew for temperature. The report shows the single reading added just before.
 */
package com.ixnevex.mobile.healthuser.ui.home.dataview

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.network.ApiRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataViewListActivityTest {

    /** The server's tags are listed; a tag opens the report of its own measurement, with the user's readings of this week. */
    @Test
    fun aTagOpensItsOwnReport() {
        LoggedIn.logIn()
        val now = System.currentTimeMillis() / 1000
        // One temperature of 36.6, timed now, so it falls in this week.
        LoggedIn.await(ApiRepository.addTemperatureInfo("""{"temperature":36.6,"type":0,"device_id":0,"census_time":$now}"""))
        val list = Robolectric.buildActivity(DataViewListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.data_view_list_rv)
        // Rows are added asynchronously, so the test waits until at least one child exists.
        LoggedIn.waitFor("the tags are listed") { rows.childCount > 0 }
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.check_tag_name).text == "体温" }
            .findViewById<android.view.View>(R.id.rlCheckTag).performClick()

        // The report opens with the intent the list activity started on the tap.
        val report = Robolectric.buildActivity(HealthReportActivityNew::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("体温", report.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val value = report.findViewById<TextView>(R.id.data_point_value)
        // With one reading, the lowest and highest values are both 36.6.
        LoggedIn.waitFor("the reading shows") { value.text.toString() == "36.6 - 36.6℃" }
    }
}
