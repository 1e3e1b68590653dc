/*
 * A Robolectric test of the temperature flow from end to end. It types a reading into
 * EntryTemperatureActivity, uploads it and waits for that screen to finish. It then builds the
 * result screen from the intent the entry screen started. Last, it opens the history list as a
 * separate activity and waits until the list's first row shows the same value.
 */
package com.ixnevex.mobile.healthuser.ui.temperature

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EntryTemperatureActivityTest {

    /** An entered temperature is uploaded, rated on the result screen and listed in the history. */
    @Test
    fun aTemperatureIsUploadedRatedAndListed() {
        LoggedIn.logIn()
        val entry = Robolectric.buildActivity(EntryTemperatureActivity::class.java).setup().get()
        entry.findViewById<EditText>(R.id.et_value).setText("38.2")
        entry.findViewById<android.view.View>(R.id.btn_upload).performClick()
        // The upload completes asynchronously, and the entry screen finishing marks it done, so
        // nextStartedActivity is read only after this wait.
        LoggedIn.waitFor("uploaded") { entry.isFinishing }

        val result = Robolectric.buildActivity(TemperatureResActivity::class.java, shadowOf(entry).nextStartedActivity).setup().get()
        // The test expects a reading of 38.2 to be rated 高温 (high temperature).
        assertEquals("高温", result.findViewById<TextView>(R.id.tv_res_title).text.toString())
        // The history is built with no intent, so any row it shows cannot come from the entry
        // screen's intent.
        val history = Robolectric.buildActivity(TempreatureListActivity::class.java).setup().get()
        val rows = history.findViewById<RecyclerView>(R.id.recycler_history)
        // The rows appear only after the list's data arrives, and the assertion expects the
        // reading just uploaded in the first row.
        LoggedIn.waitFor("the history lists it") { rows.childCount > 0 }
        assertEquals("38.2", rows.getChildAt(0).findViewById<TextView>(R.id.test_result).text.toString())
    }
}
