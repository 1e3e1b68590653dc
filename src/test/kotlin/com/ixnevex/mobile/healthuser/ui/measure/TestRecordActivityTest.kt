/*
 * Checks the target range shown by TestRecordActivity's blood-pressure and heart-rate tabs. One
 * blood pressure is sent through uploadBP, another through addBloodpressInfo, and one heart rate
 * through addHeartrateInfo, all timed now. Fragments are found by their metric_type argument.
 */
package com.ixnevex.mobile.healthuser.ui.measure

import android.widget.TextView
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.omron.pojo.BPRecord
import com.ixnevex.mobile.healthuser.network.ApiRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TestRecordActivityTest {

    /** Blood pressures that a monitor uploaded and that were sent to ApiV3 (by hand, the Omron) today show in the week's range of the first tab. */
    @Test
    fun uploadedAndEnteredBloodPressuresShowInTheWeeksRange() {
        LoggedIn.logIn()
        // 188/118 comes from the monitor upload, timed now.
        LoggedIn.await(ApiRepository.uploadBP(BPRecord().apply {
            userCode = LoggedIn.MOBILE
            _testTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            highPreassure = 188
            lowPreassure = 118
        }))
        // 90/55 is the reading added through addBloodpressInfo.
        LoggedIn.await(ApiRepository.addBloodpressInfo("""{"systolic":90.0,"diastolic":55.0,"type":0,"device_id":0,"motion_type":1,"census_time":${System.currentTimeMillis() / 1000}}"""))
        // A heart rate of 250 gives the second tab a reading.
        LoggedIn.await(ApiRepository.addHeartrateInfo("""{"heart_rate":250,"type":0,"device_id":0,"motion_type":1,"census_time":${System.currentTimeMillis() / 1000}}"""))
        val records = Robolectric.buildActivity(TestRecordActivity::class.java).setup().get()
        // Fragments are picked by the metric_type argument, not by their position in the fragment
        // manager.
        val pressure = records.supportFragmentManager.fragments.first { it.arguments?.getString("metric_type") == "blood_pressure" }
        val range = { pressure.view!!.findViewById<TextView>(R.id.target_range).text.toString() }
        // The range is the lowest and highest systolic, then the lowest and highest diastolic:
        // 90-188 and 55-118.
        LoggedIn.waitFor("the range shows") { range() == "90-188/55-118" }
        // a heart rate's tab charts it too (its reading has no other value)
        records.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).currentItem = 1
        // The fragment is looked up again on each poll, because switching pages may create it
        // later.
        val heart = { records.supportFragmentManager.fragments.first { it.arguments?.getString("metric_type") == "heart_rate" } }
        // Only the shape digits-dash-digits is checked.
        LoggedIn.waitFor("the heart rate's range shows") { heart().view?.findViewById<TextView>(R.id.target_range)?.text?.matches(Regex("\\d+-\\d+")) == true }
    }
}
