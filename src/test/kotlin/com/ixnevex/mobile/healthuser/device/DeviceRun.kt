package com.ixnevex.mobile.healthuser.device

import android.app.Activity
import android.content.Intent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.ui.testing.TestingJavaFragment
import com.ixnevex.mobile.healthuser.ui.login.LoginViewModel
import healthserver.HealthServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The device tests' run: the registered user logged in, Bluetooth and location on, every permission allowed. */
object DeviceRun {
    lateinit var server: HealthServer
    private val opened = mutableListOf<ActivityController<*>>()

    /** Opens an activity through its whole start; close() ends it. */
    fun <T : Activity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    /** Ends the activities opened, newest first, and takes the device stand-in's input away. */
    fun close(stub: String) {
        opened.reversed().forEach { it.pause().stop().destroy() }
        opened.clear()
        System.clearProperty("healthuser.stub.$stub")
    }

    fun start() {
        server = HealthServer.startForApp()
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val login = LoginViewModel(app)
        val state = mutableListOf<Int>()
        login.loginState.observeForever { state.add(it) }
        val sent = server.smsLog.size
        login.sendSmsCode("13700000001")
        waitFor("a code was sent") { server.smsLog.size > sent }
        login.login("13700000001", Regex("(\\d{6})").find(server.smsLog.last().substringAfter(": "))!!.value, 1, null)
        waitFor("logged in") { state.isNotEmpty() }
    }

    /** Runs the main looper (its clock too) until done, at most 20 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(what, done())
    }

    /** The list row that shows this name (in view id), once the list has laid it out. */
    fun row(list: RecyclerView, name: String, id: Int = R.id.brand_name): View {
        var found: View? = null
        waitFor("a row for $name") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(id).text == name }
            found != null
        }
        return found!!
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** The 智能检测 tab's list, as the server sends it. */
    fun tab(main: MainActivity): RecyclerView {
        main.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        return main.supportFragmentManager.fragments.first { it is TestingJavaFragment }.requireView().findViewById(R.id.rv_my)
    }

    /** Taps the device's button (连接设备, 开始检测) in its row on the tab: the screen that opens for it. */
    fun connect(main: MainActivity, name: String): Intent {
        row(tab(main), name).findViewById<View>(R.id.tv_connect).performClick()
        return shadowOf(main).nextStartedActivity
    }
}
