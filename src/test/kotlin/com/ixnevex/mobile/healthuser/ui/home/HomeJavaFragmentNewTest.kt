/*
 * Checks what tab 0 of MainActivity shows for readings the logged-in user added to the server just
 * before the activity starts. Each test adds one reading timed now and grants the phone-state and
 * location permissions. It sets Android's clock to the reading's second, builds MainActivity, and
 * polls views that load asynchronously. The first test checks glucose's warning text, critical
 * badge, chart visibility and chart width. The second checks the blood-pressure badge.
 */
package com.ixnevex.mobile.healthuser.ui.home

import android.Manifest
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.tenma.ventures.tools.TMDensity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeJavaFragmentNewTest {

    /** Tab 0 charts the user's glucose from the server, marks today's critical value and shows today's warning. */
    @Test
    fun showsTheUsersGlucoseItsBadgeAndTodaysWarning() {
        LoggedIn.logIn()
        // Seconds, because census_time is in seconds.
        val now = System.currentTimeMillis() / 1000
        // A glucose of 25.0 is the value expected in both the warning text and the critical badge.
        LoggedIn.await(ApiRepository.addBloodglucoseInfo("""{"blood_glucose":25.0,"check_type":1,"type":0,"device_id":0,"motion_type":1,"census_time":$now,"is_eat":0}"""))
        // The permissions are granted before setup, so MainActivity starts with them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        SystemClock.setCurrentTimeMillis(now * 1000) // Android's own clock (DateUtils.isToday) reads today
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The lambda looks the view up again on each poll, because the fragment may not have
        // inflated it yet.
        val warning = { main.findViewById<TextView>(R.id.tv_warm) }
        LoggedIn.waitFor("today's warning shows") { warning()?.isShown == true }
        assertEquals("血糖偏高：25.0mmol/L", warning().text.toString())
        // The test takes adapter position 0 of disease_type_rv as glucose; the lambda yields null
        // until that row is bound.
        val badge = { (main.findViewById<RecyclerView>(R.id.disease_type_rv).findViewHolderForAdapterPosition(0)?.itemView
                ?.findViewById<TextView>(R.id.disease_state))?.text?.toString() }
        LoggedIn.waitFor("glucose is marked critical") { badge() == "危急" }
        // With data present the chart container shows and the no-data view is gone.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_chart_data).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_no_data).visibility)
        // the columns are laid out over the screen's width less 60dp
        assertEquals(main.resources.displayMetrics.widthPixels - TMDensity.dipToPx(main, 60f), main.findViewById<View>(R.id.rlChart).width)
    }

    /** Today's reading with a high diastolic and a critical systolic marks blood pressure critical. */
    @Test
    fun aCriticalSystolicMarksPressureCriticalWhateverItsDiastolic() {
        LoggedIn.logIn()
        val now = System.currentTimeMillis() / 1000
        // Systolic 185 with diastolic 95: the badge must follow the critical systolic.
        LoggedIn.await(ApiRepository.addBloodpressInfo("""{"systolic":185,"diastolic":95,"type":0,"device_id":0,"motion_type":1,"census_time":$now}"""))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        SystemClock.setCurrentTimeMillis(now * 1000)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Position 1 of disease_type_rv is taken as blood pressure.
        val pressure = { main.findViewById<RecyclerView>(R.id.disease_type_rv).findViewHolderForAdapterPosition(1)?.itemView }
        LoggedIn.waitFor("the types are shown") { pressure() != null }
        // The blood-pressure row is tapped before its badge is read.
        pressure()!!.findViewById<View>(R.id.disease_type_rl).performClick()
        val badge = { pressure()?.findViewById<TextView>(R.id.disease_state)?.text?.toString() }
        // The wait accepts either badge, so a 异常 badge fails on the assertion below instead of
        // timing out.
        LoggedIn.waitFor("blood pressure is marked") { badge() == "危急" || badge() == "异常" }
        assertEquals("危急", badge())
    }
}
