/*
 * Answers the sleep device's questionnaire and sends it. The bind screen must then finish, and the
 * main screen must start the measuring activity, naming the sleep fragment as its target.
 */
package com.ixnevex.mobile.healthuser.device.bali

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.device.DeviceRun
import com.ixnevex.mobile.healthuser.device.DeviceRun.open
import com.ixnevex.mobile.healthuser.device.DeviceRun.row
import com.ixnevex.mobile.healthuser.device.DeviceRun.waitFor
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.BindActivity
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sleep device's row on the tab: the server's questionnaire answered and sent, then the recorder opens. */
@RunWith(RobolectricTestRunner::class)
class BaliBindTest {
    /**
     * After each test the opened activities are destroyed, newest first, and the bali property is
     * cleared.
     */
    @After
    fun close() = DeviceRun.close("bali")

    @Test
    fun theQuestionnaireIsAnsweredAndTheRecorderOpens() {
        DeviceRun.start()
        val main = open(MainActivity::class.java, null)
        val bind = open(BindActivity::class.java, DeviceRun.connect(main, "睡眠鼾声监测"))
        val questions = bind.findViewById<RecyclerView>(R.id.sleep_recycler)
        // Questions are found by their title view, and this one is answered yes.
        row(questions, "睡眠中是否打鼾？", R.id.text_titles).findViewById<View>(R.id.tv_yes).performClick()
        // The list is checked after the answer; it holds four items.
        assertEquals(4, questions.adapter!!.itemCount)
        bind.findViewById<View>(R.id.btn_post).performClick()
        waitFor("bound, and back on the main screen") { bind.isFinishing }
        // The recorder is started by the main screen, not by the bind screen, once binding
        // succeeds.
        val recorder = shadowOf(main).nextStartedActivity
        assertEquals(MeasureActivity::class.java.name, recorder.component!!.className)
        assertEquals(BaliSleepFragment::class.java.name, recorder.getStringExtra("key_target_fragment"))
    }
}
