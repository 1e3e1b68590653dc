/*
 * Drives ApiRepository's observables against a HealthServer started fresh before each test. The
 * tests cover sign-up and login by password and by SMS code, adding a heart-rate record and
 * listing it by time range, and the metric query for uploads. They also cover the token refresh
 * that follows a refused access token. Every call passes through await, which subscribes a test
 * observer and idles the main looper until the call ends. logIn saves the returned token in
 * AppConfig so that later calls are authorised. SMS codes are read back from the server's smsLog.
 */
package com.ixnevex.mobile.healthuser.network

import android.os.Looper
import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import healthserver.HealthServer
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** The app's calls, through ApiRepository, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {

    /**
     * Replaced before each test; smsCode reads this server's smsLog.
     */
    private lateinit var server: HealthServer

    @Before
    fun startServer() {
        server = HealthServer.startForApp()
    }

    /** Waits for the one answer, letting the main looper run the observeOn(mainThread) step. */
    private fun <T> await(call: Observable<T>): Result<T> {
        // test() subscribes at once and records every value and error the call emits.
        val observer = call.test()
        // The deadline is 15 s. Each pass idles the main looper so the observeOn(mainThread) step
        // can deliver, then sleeps 5 ms.
        val end = System.currentTimeMillis() + 15000
        while (!observer.isTerminated && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The assertion fails the test when the deadline passed with the call still running.
        assertTrue("the call ended", observer.isTerminated)
        // The first error becomes a failure; otherwise the first emitted value becomes a success.
        return if (observer.errorCount() > 0) Result.failure(observer.errors()[0]) else Result.success(observer.values()[0])
    }

    private fun smsCode(mobile: String): String {
        await(ApiRepository.sendSmsCode(mobile)).getOrThrow()
        // The code is taken from the last log line that mentions this mobile. Everything up to the
        // first ": " is dropped, and the first run of six digits is used; !! fails the test if
        // there is none.
        return Regex("(\\d{6})").find(server.smsLog.last { it.contains(mobile) }.substringAfter(": "))!!.value
    }

    /** Registers mobile with a password, logs in with it and keeps the token as LoginViewModel does. */
    private fun logIn(mobile: String): JsonObject {
        // smsCode is evaluated as an argument, so a code is requested and read before signUp is
        // sent.
        val signUp = await(ApiRepository.signUp(mobile, "pass1234", smsCode(mobile))).getOrThrow()
        assertEquals(signUp.toString(), 200, signUp["code"].asInt)
        // Type 2 is the password login, with an empty code; the SMS login below passes type 1, a
        // code and a null password.
        val login = await(ApiRepository.login(mobile, "", 2, "pass1234")).getOrThrow()
        assertEquals(login.toString(), 200, login["code"].asInt)
        val token = login["data"].asJsonObject["token"].asString
        // The same token is saved as both the access token and the refresh token.
        AppConfig.saveToken(token, token)
        return login["data"].asJsonObject
    }

    @Test
    fun registersAndLogsInWithThePasswordAndWithAnSmsCode() {
        val data = logIn("13800000001")
        assertEquals("13800000001", data["user_info"].asJsonObject["mobile"].asString)
        // is_first_login is true right after sign-up.
        assertTrue(data["user_info"].asJsonObject["is_first_login"].asBoolean)

        // The SMS login requests a new code and must reach the same user_id as the password login.
        val bySms = await(ApiRepository.login("13800000001", smsCode("13800000001"), 1, null)).getOrThrow()
        assertEquals(200, bySms["code"].asInt)
        assertEquals(data["user_info"].asJsonObject["user_id"], bySms["data"].asJsonObject["user_info"].asJsonObject["user_id"])
    }

    @Test
    fun anAddedRecordComesBackFromItsListWithinItsTimeRangeOnly() {
        logIn("13800000002")
        // census_time is in seconds.
        val at = 1_700_000_000L
        val added = await(ApiRepository.addHeartrateInfo("""{"heart_rate":72,"type":0,"device_id":0,"motion_type":1,"census_time":$at}""")).getOrThrow()
        assertEquals(200, added["code"].asInt)

        fun listed(from: Long, to: Long) = await(ApiRepository.getHeartrateList("""{"offset":0,"size":100,"start_time":$from,"end_time":$to}"""))
            .getOrThrow()["data"].asJsonObject["list"].asJsonArray
        // A window of 60 s on each side of at contains the record. The second window starts one
        // second after at, so it finds nothing.
        val inside = listed(at - 60, at + 60)
        assertEquals(1, inside.size())
        assertEquals(72, inside[0].asJsonObject["heart_rate"].asInt)
        assertEquals(0, listed(at + 1, at + 3600).size())

        // Api2: a measurement uploaded by the velnovel job comes back from the metric query of its week, with the one sent to ApiV3
        val record = CheckRecord().apply {
            userCode = "13800000002"
            testTime = "2023-11-14 10:00:00"
            heartRate = 66f
        }
        // The uploaded check's testTime lies in the week queried below, and so does the heart-rate
        // record added at `at`.
        await(ApiRepository.uploadVelnovel(record)).getOrThrow()
        val week = await(ApiRepository.getMetric("heart_rate", "13800000002", "2023-11-13 00:00:00", "2023-11-19 23:59:59")).getOrThrow()
        // 66 comes from the upload and 72 from the record added above, in that order.
        assertEquals(listOf(66, 72), week.map { it.heartRate })
        // The following week's range returns no rows.
        assertEquals(0, await(ApiRepository.getMetric("heart_rate", "13800000002", "2023-11-20 00:00:00", "2023-11-26 23:59:59")).getOrThrow().size)
    }

    @Test
    fun aRefusedTokenIsRefreshedOnceAndTheCallRetriedOrItFails() {
        // This token is kept valid as the refresh token while the access token is replaced.
        val token = logIn("13800000003")["token"].asString
        // A new observable is built for each call, so each await sends its own request.
        val upload = { ApiRepository.uploadVelnovel(CheckRecord().apply { testTime = "2023-11-14 10:00:00"; heartRate = 70f }) }

        // an access token the server no longer knows, with a refresh token it does: refreshed, then retried
        AppConfig.saveToken("stale", token)
        // Success here means the refresh happened and the upload was retried with the new token.
        assertTrue(await(upload()).isSuccess)
        assertNotEquals("stale", AppConfig.accessToken)

        // neither token known: the refresh is refused and the call fails instead of waiting
        AppConfig.saveToken("stale", "stale")
        val error = await(upload()).exceptionOrNull()
        // The failure must be an HttpException whose code is NetworkUtils.REFRESH_TOKEN_INVALID.
        assertTrue(error.toString(), error is HttpException && error.code() == NetworkUtils.REFRESH_TOKEN_INVALID)
    }
}
