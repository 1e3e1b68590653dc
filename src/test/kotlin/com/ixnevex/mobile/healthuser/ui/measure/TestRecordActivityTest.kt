package com.ixnevex.mobile.healthuser.ui.measure

import android.widget.TextView
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.omron.pojo.BPRecord
import com.ixnevex.mobile.healthuser.network.ApiRepository
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TestRecordActivityTest {

    /** A blood pressure that a monitor uploaded today shows in the week's range of the first tab. */
    @Test
    fun anUploadedBloodPressureShowsInTheWeeksRange() {
        LoggedIn.logIn()
        LoggedIn.await(ApiRepository.uploadBP(BPRecord().apply {
            userCode = LoggedIn.MOBILE
            _testTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            highPreassure = 188
            lowPreassure = 118
        }))
        val records = Robolectric.buildActivity(TestRecordActivity::class.java).setup().get()
        val pressure = records.supportFragmentManager.fragments.first { it.arguments?.getString("metric_type") == "blood_pressure" }
        val range = { pressure.view!!.findViewById<TextView>(R.id.target_range).text.toString() }
        LoggedIn.waitFor("the range shows") { range().isNotEmpty() }
        assertTrue(range(), range().matches(Regex("\\d+-188/\\d+-118")))
    }
}
