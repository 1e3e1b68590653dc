/*
 * Hosts a device-binding screen whose fragment class is named by the caller. It keeps the screen
 * on and asks for location, storage, audio and Bluetooth permissions. Only when all are granted
 * does it start a 60-second connection timeout and add the fragment, passing the intent's
 * DeviceInfo as its argument under KEY_DEVICE_TYPE, where BindDeviceFragment reads it. A denial or
 * a permission error closes the screen, and onDestroy cancels the timer and clears cd.
 */
package com.ixnevex.mobile.healthuser.ui.mine.device

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.utils.add
import com.ixnevex.mobile.healthuser.utils.initTitle
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import me.bravanex.android.devkit.fm.FragmentBackHelper
import me.bravanex.android.views.toast.XToast

class BindActivity : BaseActivity() {
    companion object {
        const val KEY_DEVICE_TYPE = "device_type"
        const val KEY_TARGET_FRAGMENT = "key_target_fragment"

        /**
         * Process-wide flag shared through the companion; onActivityResult resets it to false for
         * qualifying request codes.
         */
        var showBlueAlert = false
    }

    private val cd = CompositeDisposable()
    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (findViewById<View>(R.id.tb) as Toolbar).initTitle("绑定设备") {
            finish()
        }
        val disposable = RxPermissions(this)
            .request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
            )
            .subscribe({
                // RxPermissions emits true only when every requested permission is granted, so a
                // single denial closes the screen.
                if (it) {
                    initViews()
                } else {
                    finish()
                }
            }, {
                it.printStackTrace()
                finish()
            })
        disposable.add(cd)
    }

    private fun initViews() {
        //连接超时后提示并关闭页面
        timer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                XToast.msg(this@BindActivity, "连接超时,请检查设备重新连接")
                Handler().postDelayed(
                    {
                        finish()
                    }, 2000
                )
            }

            override fun onTick(millisUntilFinished: Long) {}

        }
        timer?.start()

        // Skipping when the container already holds a fragment, such as one restored after
        // recreation, keeps a second copy from being stacked; nothing is added if the intent lacks
        // the class name.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container_id) == null) intent?.getStringExtra(KEY_TARGET_FRAGMENT)?.let {
            val deviceType: DeviceInfo? = getIntent()?.getParcelableExtra(KEY_DEVICE_TYPE)
            val bundle = Bundle()
            bundle.putParcelable(KEY_DEVICE_TYPE, deviceType)
            try {
                // An unknown or non-instantiable class name is caught below and only logged,
                // leaving the container empty while the timeout still runs.
                val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, it)
                fragment.arguments = bundle
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container_id, fragment, fragment.javaClass.name)
                    .commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        cd.clear()
        // Cancelling here stops onFinish from toasting and finishing an activity that is already
        // being destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!FragmentBackHelper.handleBackPress(this)) {
            super.onBackPressed()
        }
    }

    /**
     * Returns null rather than throwing when the view is missing or is not a Toolbar.
     */
    val toolbar: Toolbar?
        get() {
            return findViewById<View>(R.id.tb) as? Toolbar
        }

    override fun getLayoutResId(): Int {
        return R.layout.activity_container_fragment
    }

    var timer: CountDownTimer? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For example, code 20000 clears showBlueAlert while code 5000 leaves it unchanged.
        if (requestCode == 0x00010001 || requestCode > 10000) {
            showBlueAlert = false
        }
        Log.i("xxx", "BindActivity" + requestCode)
    }
}
