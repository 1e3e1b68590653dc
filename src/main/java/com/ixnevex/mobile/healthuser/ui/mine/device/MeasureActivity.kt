/*
 * Hosts a measurement screen whose fragment class is named by the caller. It keeps the screen on,
 * hides the toolbar and asks for coarse location permission. Once that is granted, it adds the
 * fragment with the intent's DeviceParam as its argument under KEY_DEVICE_PARAM, where
 * MeasureFragment reads it. A denial or a permission error closes the screen; unlike BindActivity,
 * there is no connection timeout.
 */
package com.ixnevex.mobile.healthuser.ui.mine.device

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity
import com.ixnevex.mobile.healthuser.device.core.DeviceParam
import com.ixnevex.mobile.healthuser.utils.add
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import me.bravanex.android.devkit.fm.FragmentBackHelper

class MeasureActivity : BaseActivity() {
    companion object {
        const val KEY_DEVICE_PARAM = "key_device_param"
        const val KEY_TARGET_FRAGMENT = "key_target_fragment"
    }

    private val cd = CompositeDisposable()
    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The non-null assertion throws if the layout has no view with id tb.
        findViewById<View>(R.id.tb)!!.visibility = View.GONE
        val disposable = RxPermissions(this)
            .request(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .subscribe({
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
        // The empty-container check keeps a fragment restored after recreation from being joined
        // by a second copy; a missing class name adds nothing.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container_id) == null) intent?.getStringExtra(KEY_TARGET_FRAGMENT)?.let {
            val deviceParam: DeviceParam? = getIntent()?.getParcelableExtra(KEY_DEVICE_PARAM)
            val bundle = Bundle()
            bundle.putParcelable(KEY_DEVICE_PARAM, deviceParam)
            try {
                val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, it)
                fragment.arguments = bundle
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container_id, fragment, fragment.javaClass.name)
                    .commitAllowingStateLoss()
            } catch (e: Exception) {
                // A bad class name is only logged, so the screen stays open with an empty
                // container.
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        cd.clear()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!FragmentBackHelper.handleBackPress(this)) {
            super.onBackPressed()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_container_fragment
    }
}
