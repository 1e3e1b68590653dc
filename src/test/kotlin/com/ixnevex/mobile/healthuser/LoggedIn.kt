/*
 * Logs the server's registered user in through LoginViewModel: it starts the server, requests an
 * SMS code, reads that code from the server's log and waits until a login state is emitted.
 * waitFor and await drive the main looper while background calls finish.
 */
package com.ixnevex.mobile.healthuser

import android.os.Looper
import com.ixnevex.mobile.healthuser.ui.login.LoginViewModel
import healthserver.HealthServer
import io.reactivex.Observable
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The server's registered user (data.json "accounts"), logged in by SMS code through LoginViewModel. */
object LoggedIn {
    const val MOBILE = "13700000001"

    /** Runs the main looper, its clock moving, until done or 15 s have passed. */
    fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is 15 s of real time. Each round advances the looper clock 10 ms and sleeps
        // 5 ms.
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        // done() is checked once more, so a timeout fails with the given message.
        assertTrue(what, done())
    }

    fun <T> await(call: Observable<T>): T {
        val observer = call.test()
        waitFor("the call ended") { observer.isTerminated }
        // The first emitted value is returned; a call that ended in an error with no value throws
        // here.
        return observer.values()[0]
    }

    fun logIn(): HealthServer {
        val server = HealthServer.startForApp()
        val viewModel = LoginViewModel(RuntimeEnvironment.getApplication())
        var state: Int? = null
        // observeForever is used because there is no lifecycle owner; any emitted state ends the
        // wait below.
        viewModel.loginState.observeForever { state = it }
        val sent = server.smsLog.size
        viewModel.sendSmsCode(MOBILE)
        waitFor("a code was sent") { server.smsLog.size > sent }
        // The code is the six digits after 是 in the newest message, and !! fails the run if none
        // are found.
        viewModel.login(MOBILE, Regex("是(\\d{6})").find(server.smsLog.last())!!.groupValues[1], 1, null)
        waitFor("logged in") { state != null }
        return server
    }
}
