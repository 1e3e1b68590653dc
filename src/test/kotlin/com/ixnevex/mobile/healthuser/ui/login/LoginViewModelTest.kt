/*
 * Tests LoginViewModel's SMS login against a HealthServer, and LoginActivity's send-code button
 * with an empty number. The first test observes loginState, requests a code, reads it from smsLog
 * and logs in twice. It checks the stored user and the chat login in between. The local waitFor
 * idles the main looper while polling.
 */
package com.ixnevex.mobile.healthuser.ui.login

import android.os.Looper
import android.widget.TextView
import com.ixnevex.mobile.healthuser.R
import com.hyphenate.chat.EMClient
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.utils.EaseuiUtils
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import healthserver.HealthServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    /**
     * Polls done for up to 15 s, idling the main looper and sleeping 5 ms between tries, then
     * asserts it with the label what.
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
     * Login by SMS code: the user is kept, the chat account "user_<id>" is created and logged in
     * with the password LoginViewModel gave it; a first login goes on to tag setup (99), a later
     * one, whose chat account exists, straight on (1).
     */
    @Test
    fun smsLoginKeepsTheUserAndLogsInToChat() {
        val server = HealthServer.startForApp()
        val app = RuntimeEnvironment.getApplication()
        val viewModel = LoginViewModel(app)
        val states = mutableListOf<Int>()
        // observeForever needs no lifecycle owner; every state emitted is appended in order.
        viewModel.loginState.observeForever { states.add(it) }
        val mobile = "13900000021"
        fun logIn() {
            // The log size is taken before the request, so the wait below sees only a new line.
            val sent = server.smsLog.size
            viewModel.sendSmsCode(mobile)
            waitFor("a code was sent") { server.smsLog.size > sent }
            // The last log line after its first ": " gives the first six digits, which serve as
            // the code.
            val code = Regex("(\\d{6})").find(server.smsLog.last().substringAfter(": "))!!.value
            viewModel.login(mobile, code, 1, null)
        }

        logIn()
        waitFor("the login ended") { states.size == 1 }
        // The first login of a new account emits 99.
        assertEquals(99, states[0])
        val sp = SPEditor(app)
        // user_code in the shared preferences and the mobile in SharePUtils' user info both hold
        // the number.
        assertEquals(mobile, sp.getString("user_code"))
        assertEquals(mobile, SharePUtils.getUserInfo(app).mobile)
        assertTrue(sp.getBoolean("is_new_account"))
        assertTrue(EaseuiUtils.getInstance().isLoginHX)
        // The chat user is "user_" followed by the stored user_id.
        assertEquals("user_" + sp.getString("user_id"), EMClient.getInstance().currentUser)

        // EaseuiUtils.loginPut is called between the two logins.
        EaseuiUtils.getInstance().loginPut()
        logIn()
        waitFor("the second login ended") { states.size == 2 }
        // The second login of the same number emits 1.
        assertEquals(1, states[1])
        assertTrue(EaseuiUtils.getInstance().isLoginHX)
    }

    /** 获取验证码 without a number asks for one, and the button can be tapped again. */
    @Test
    fun sendCodeWithoutANumberAsksForOne() {
        val send = Robolectric.buildActivity(LoginActivity::class.java).setup().get().findViewById<TextView>(R.id.tv_send_code)
        send.performClick()
        // The toast is posted through the main looper, so it is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("输入电话号码", ShadowToast.getTextOfLatestToast())
        // The button stays enabled after the refused tap.
        assertTrue(send.isEnabled)
    }
}
