/*
 * Base for app screens. On creation it registers the activity in the shared ActivityStack and sets
 * a translucent status bar. On every touch-down it calls UtilHelper.hideKeyboard and posts a
 * HideChartHint carrying the MotionEvent to the default EventBus, then dispatches the touch as
 * usual. It also offers a network check and Gson instances.
 */
package com.ixnevex.mobile.healthuser.app

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MotionEvent
import com.google.gson.Gson
import com.ixnevex.mobile.healthuser.event.home.HideChartHint
import com.ixnevex.mobile.healthuser.utils.UtilHelper
import me.bravanex.android.devkit.act.AbstractAppActivity
import me.bravanex.android.devkit.act.ActivityStack
import me.bravanex.android.devkit.utils.StatusBarHelper
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AbstractAppActivity() {

    val mContext = this

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        ActivityStack.getInstance().add(this)
        StatusBarHelper.translucent(this)
        val result = StatusBarHelper.setStatusBarLightMode(this)
        // If light mode could not be set, setShadeColor is given black at alpha 40 of 255 (about
        // 16% opacity).
        if (!result) {
            StatusBarHelper.setShadeColor(this, Color.argb(40, 0, 0, 0))
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, so the stack stops holding this activity as it is torn
        // down.
        ActivityStack.getInstance().remove(this)
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        // Only ACTION_DOWN triggers the keyboard and chart-hint work. Moves and ups skip it, and
        // super still dispatches every event.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            UtilHelper.hideKeyboard(ev, currentFocus, this)
            val hideChartHint = HideChartHint()
            hideChartHint.motionEvent = ev
            //按下时隐藏图表提示框
            EventBus.getDefault().post(hideChartHint)
        }

        return super.dispatchTouchEvent(ev)
    }


    /**
     * Returns false for a null context or when no active network exists. Otherwise it returns that
     * network's isAvailable flag.
     */
    fun isNetworkConnected(context: Context?): Boolean {
        if (context != null) {
            val mConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable
            }
        }
        return false
    }

    @JvmField
    val gson = Gson()

    fun getGson() = gson

    companion object {

        val gson1 = Gson()
    }

}
