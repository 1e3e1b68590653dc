/*
 * Checks the message screens against readings and answers the logged-in user sent to the server.
 * The screens covered are the system messages that MessageService stores from pushed warnings, the
 * message tab of MainActivity, the questionnaire report history and the paged message centre. The
 * firstRow helper reads a text view of a list's first laid-out row, and LoggedIn.waitFor polls
 * until views load.
 */
package com.ixnevex.mobile.healthuser.ui.message

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixnevex.mobile.healthuser.LoggedIn
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.db.DBManger
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.pojo.SmartBack
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.message.report.MyQAReportActivity
import com.ixnevex.mobile.healthuser.ui.message.systemmessages.SystemMsgActivity
import com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.WebInvokeActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    /**
     * Returns null while the list has no laid-out child; otherwise the text of view id in child 0.
     */
    private fun RecyclerView.firstRow(id: Int) = if (childCount == 0) null else getChildAt(0).findViewById<TextView>(id).text.toString()

    /** A warning the server pushed, which MessageService flags as unread, shows in the system messages, and seeing them clears the flag. */
    @Test
    fun systemMessagesShowThePushedWarning() {
        LoggedIn.logIn()
        val now = System.currentTimeMillis() / 1000
        // A blood oxygen of 85 is low enough to be pushed as a warning.
        LoggedIn.await(ApiRepository.addBloodoxygenInfo("""{"blood_oxygen":85,"type":0,"device_id":0,"motion_type":1,"census_time":$now}"""))
        Robolectric.buildService(MessageService::class.java).create().startCommand(0, 1)
        val sp = SPEditor(RuntimeEnvironment.getApplication())
        // MessageService sets key_has_unread once it has stored the warning.
        LoggedIn.waitFor("flagged unread") { sp.getBoolean("key_has_unread") }

        val rows = Robolectric.buildActivity(SystemMsgActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recycler_msg)
        // The content reads the warning with the value 85 and its unit.
        LoggedIn.waitFor("the warning shows") { rows.firstRow(R.id.tv_content) == "血氧偏低：85%" }
        assertEquals("健康预警", rows.firstRow(R.id.msg_title))
        // Showing the system messages clears key_has_unread.
        assertFalse(sp.getBoolean("key_has_unread"))
    }

    /** The message tab's system row shows no time while there is no system message, and a push once MessageService stored it. */
    @Test
    fun messageTabShowsAPushOnceStored() {
        LoggedIn.logIn()
        // (the database outlives a test: an earlier one's messages go)
        Executors.newSingleThreadExecutor().submit { DBManger.getInstance(RuntimeEnvironment.getApplication()).systemMessageDao.deleteSystemMessage() }.get()
        // The permissions are granted before setup, so MainActivity starts with them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.view_pager)
        // The pager's adapter is set asynchronously; changing the page before that would do
        // nothing.
        LoggedIn.waitFor("the tabs show") { pager.adapter != null }
        // Page 2 holds the dialog list with the system row first.
        pager.currentItem = 2
        val rows = main.findViewById<RecyclerView>(R.id.rv_dialog)
        LoggedIn.waitFor("the system row shows") { rows.firstRow(R.id.tv_content) == "暂无系统消息" }
        // With no system message, the date is the empty string.
        assertEquals("", rows.firstRow(R.id.tv_date))
        val now = System.currentTimeMillis() / 1000
        // The warning is added only after the empty state was checked, so the row must change in
        // place.
        LoggedIn.await(ApiRepository.addBloodoxygenInfo("""{"blood_oxygen":85,"type":0,"device_id":0,"motion_type":1,"census_time":$now}"""))
        Robolectric.buildService(MessageService::class.java).create().startCommand(0, 1)
        // Once MessageService stores the push, the first row's content becomes the warning title
        // and a date appears.
        LoggedIn.waitFor("the push shows") { rows.firstRow(R.id.tv_content) == "健康预警" }
        assertFalse(rows.firstRow(R.id.tv_date).isNullOrEmpty())
    }

    /** Answering the questionnaire makes a report; the history lists it and a tap opens it. */
    @Test
    fun qaReportsListTheUsersReport() {
        LoggedIn.logIn()
        // One answered question is enough to make a report.
        LoggedIn.await(ApiRepository.postSmartBack(listOf(SmartBack().apply { user_code = LoggedIn.MOBILE; question_code = "q1"; answer = "1" })))
        val reports = Robolectric.buildActivity(MyQAReportActivity::class.java).setup().get()
        val rows = reports.findViewById<RecyclerView>(R.id.recycler_view)
        LoggedIn.waitFor("the report is listed") { rows.firstRow(R.id.tvReportName) != null }
        rows.getChildAt(0).performClick()
        // Tapping a report starts WebInvokeActivity.
        assertEquals(WebInvokeActivity::class.java.name, shadowOf(reports).nextStartedActivity.component!!.className)
    }

    /**
     * Out-of-range readings and answered questions make rows of the message centre, newest first;
     * opening one shows it and marks it read on the server, and load-more brings the next page.
     */
    @Test
    fun messageCentreListsWhatTheServerSaw() {
        LoggedIn.logIn()
        val now = System.currentTimeMillis() / 1000
        // Heart rates 30 to 39 give ten warnings, all timed now.
        for (rate in 30..39) {
            LoggedIn.await(ApiRepository.addHeartrateInfo("""{"heart_rate":$rate,"type":0,"device_id":0,"motion_type":1,"census_time":$now}"""))
        }
        // The feedback is posted last, so with the ten warnings there are 11 messages.
        LoggedIn.await(ApiRepository.postSmartBack(listOf(SmartBack().apply { user_code = LoggedIn.MOBILE; question_code = "q01"; answer = "1" })))
        val centre = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get()
        val rows = centre.findViewById<RecyclerView>(R.id.recycler_msg)
        // The first page holds 10 items, newest first: the feedback, then rates 39 down to 31.
        // More than one child must be laid out, because child 1 is read next.
        LoggedIn.waitFor("the first page shows") { rows.adapter!!.itemCount == 10 && rows.childCount > 1 }
        assertEquals("反馈消息", rows.firstRow(R.id.msg_title))
        // Child 1 is the warning for rate 39, still unread.
        val warning = rows.getChildAt(1)
        assertEquals("数据异常", warning.findViewById<TextView>(R.id.msg_title).text.toString())
        assertEquals(View.VISIBLE, warning.findViewById<View>(R.id.view_not_read).visibility)

        warning.performClick()
        val opened = shadowOf(centre).nextStartedActivity
        // The details screen is built from the intent the tap started.
        val details = Robolectric.buildActivity(MessageDetailsActivity::class.java, opened).setup().get()
        assertEquals("心率偏低：39次/分", details.findViewById<TextView>(R.id.tv_content).text.toString())
        // message_id in that intent identifies the message checked on the server.
        val id = opened.getIntExtra("message_id", 0)
        // Marking read happens asynchronously, so the server's list is polled until that message
        // has read 1.
        LoggedIn.waitFor("read on the server") { LoggedIn.await(ApiRepository.getMessageList(LoggedIn.MOBILE, 3, 0)).first { it.id == id }.read == 1 }

        // autoLoadMore requests the next page.
        centre.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        LoggedIn.waitFor("the next page shows") { rows.adapter!!.itemCount > 10 }
        // Scrolling makes position 10 bound, so its view holder can be read.
        rows.scrollToPosition(10)
        // The one item left for the second page is the oldest warning, for rate 30, at position
        // 10.
        LoggedIn.waitFor("the oldest warning follows") {
            rows.findViewHolderForAdapterPosition(10)?.itemView?.findViewById<TextView>(R.id.tv_content)?.text?.toString() == "心率偏低：30次/分"
        }
    }
}
