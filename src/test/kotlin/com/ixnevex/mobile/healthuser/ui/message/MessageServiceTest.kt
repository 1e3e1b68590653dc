/*
 * Tests MessageService against a HealthServer and the chat client. The first test logs a user in
 * by SMS code and adds a high heart rate. It then starts the service twice and checks that one
 * unread health warning is stored, with the unread flag set. The second test stores two dialogs in
 * the preferences, logs in to chat and creates the service. It then sends a message marked as from
 * doctor 5 and reads back the reordered dialog list. Room queries run on a separate thread, and
 * waits idle the main looper.
 */
package com.ixnevex.mobile.healthuser.ui.message

import android.os.Looper
import com.google.gson.Gson
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo
import com.ixnevex.mobile.healthuser.db.DBManger
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.db.entry.SystemMessage
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.EaseuiUtils
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.StringUtil
import healthserver.HealthServer
import io.reactivex.Observable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageServiceTest {

    /**
     * The Robolectric application, used as the context for preferences and the database.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls done for up to 15 s, idling the main looper and sleeping 5 ms between tries, then
     * asserts it.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what, done())
    }

    /**
     * Returns the first value; any error is not checked here, so values()[0] fails when the call
     * errored.
     */
    private fun <T> await(call: Observable<T>): T {
        val observer = call.test()
        waitFor("the call ended") { observer.isTerminated }
        return observer.values()[0]
    }

    /** Room refuses the main thread. */
    private fun rows(userCode: String): List<SystemMessage> = Executors.newSingleThreadExecutor()
        .submit<List<SystemMessage>> { DBManger.getInstance(app).systemMessageDao.queryByUserId(userCode) }.get()

    /** A warning the server pushes for the user becomes one unread system message, however often the service starts. */
    @Test
    fun aPushedWarningIsKeptOnceAsAnUnreadSystemMessage() {
        val server = HealthServer.startForApp()
        val mobile = "13900000022"
        // The log size before the request, so drop(sent) leaves only the new lines.
        val sent = server.smsLog.size
        await(ApiRepository.sendSmsCode(mobile))
        // The last new line, after its first ": ", gives the six-digit code.
        val code = Regex("(\\d{6})").find(server.smsLog.drop(sent).last().substringAfter(": "))!!.value
        val token = await(ApiRepository.login(mobile, code, 1, null))["data"].asJsonObject["token"].asString
        // The same token is saved as access token and refresh token.
        AppConfig.saveToken(token, token)
        // user_code is written directly, because this test logs in through ApiRepository and not
        // LoginViewModel.
        SPEditor(app).beginTransaction().putString("user_code", mobile).apply()
        // A heart rate of 150 is the reading expected to raise the pushed warning.
        await(ApiRepository.addHeartrateInfo("""{"heart_rate":150,"type":0,"device_id":0,"motion_type":1,"census_time":1700000000}"""))

        val service = Robolectric.buildService(MessageService::class.java).create().startCommand(0, 1)
        // The service stores the row asynchronously, so the test polls the table.
        waitFor("the warning was stored") { rows(mobile).isNotEmpty() }
        assertEquals("健康预警", rows(mobile)[0].title)
        assertTrue(rows(mobile)[0].hasnotread)
        // The service also sets key_has_unread in the preferences.
        assertTrue(SPEditor(app).getBoolean("key_has_unread"))

        // A second start, with startId 2, must not store the same warning again.
        service.startCommand(0, 2)
        Thread.sleep(500)
        // The sleep and the idle give a duplicate time to be written before the count is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, rows(mobile).size)
    }

    /** A doctor's chat message makes that conversation unread and puts it first in the message list. */
    @Test
    fun aDoctorsMessageMarksItsConversationUnreadAndFirst() {
        val me = "13900000023"
        // Two dialogs, doctors 2 and 5, both read, with 5 stored second.
        val dialogs = listOf("2", "5").map { DialogInfo().apply { userId = it; myId = me; userName = it + "医生"; read = 1 } }
        SPEditor(app).beginTransaction().putString("user_code", me).putString("dialog_info", Gson().toJson(dialogs)).apply()
        // The chat password is the MD5 string of the account name.
        EMClient.getInstance().createAccount("user_23", StringUtil.getMD5String("user_23"))
        EaseuiUtils.getInstance().login("user_23")
        // The service is only created, not started, before the message arrives.
        Robolectric.buildService(MessageService::class.java).create()

        val message = EMMessage.createTxtSendMessage("血压怎么样？", "user_23")
        // The sender is set to doctor_5, which maps to the dialog whose userId is 5.
        message.from = "doctor_5"
        EMClient.getInstance().chatManager().sendMessage(message)

        // The list is read right after sendMessage, with no polling.
        val list = SharePUtils.getDialogInfo(app)
        // The dialog with userId 5 moves to first place, becomes unread and counts one unread
        // message; dialog 2 follows with none.
        assertEquals("5", list[0].userId)
        assertEquals(0, list[0].read)
        assertEquals(1, list[0].unReadNum)
        assertEquals("2", list[1].userId)
        assertEquals(0, list[1].unReadNum)
    }
}
