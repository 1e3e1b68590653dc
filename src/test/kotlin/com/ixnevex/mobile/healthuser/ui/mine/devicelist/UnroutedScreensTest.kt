/*
 * A Robolectric test that builds DeviceActivity directly, clicks its sugar entry, then builds the
 * activity that click started from its recorded intent. It checks that the started screen is the
 * glucose entry form, by its title and by its sugar section being shown.
 */
package com.ixnevex.mobile.healthuser.ui.mine.devicelist

import android.view.View
import android.widget.TextView
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.ui.home.manualinput.EntryByHandActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnroutedScreensTest {

    /** DeviceActivity, which no code starts, opened by name: its 血糖 entry opens the glucose form. */
    @Test
    fun deviceActivitysSugarEntryOpensTheGlucoseForm() {
        LoggedIn.logIn()
        val device = Robolectric.buildActivity(DeviceActivity::class.java).setup().get()
        device.findViewById<View>(R.id.tv_sugar).performClick()
        // Robolectric records a started activity instead of launching it, so the form is built by
        // hand from the intent the click queued on DeviceActivity's shadow.
        val form = Robolectric.buildActivity(EntryByHandActivity::class.java, shadowOf(device).nextStartedActivity).setup().get()
        assertEquals("输入血糖", form.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // Checks that the sugar input section is visible as well, so a matching title alone does
        // not pass the test.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.linear_sugar).visibility)
    }
}
