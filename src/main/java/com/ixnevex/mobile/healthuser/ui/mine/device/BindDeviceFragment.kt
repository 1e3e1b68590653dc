/*
 * Base class for binding fragments. Once the activity is created, it hands subclasses the
 * DeviceInfo that BindActivity stored under KEY_DEVICE_TYPE. It also forwards a successful bind to
 * the FeatureManger entry for that device and ties the resulting work to cd, which is cleared when
 * the view is destroyed.
 */
package com.ixnevex.mobile.healthuser.ui.mine.device

import android.os.Bundle
import android.util.Log
import com.ixnevex.mobile.healthuser.app.BaseFragment
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.core.FeatureManger
import com.ixnevex.mobile.healthuser.utils.add
import io.reactivex.disposables.CompositeDisposable

abstract class BindDeviceFragment : BaseFragment() {
    protected val cd = CompositeDisposable()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onActivityCreatedProxy(
            savedInstanceState,
            arguments?.getParcelable<DeviceInfo>(BindActivity.KEY_DEVICE_TYPE)
        )
    }

    protected abstract fun onActivityCreatedProxy(
        savedInstanceState: Bundle?,
        needBindType: DeviceInfo?
    )

    /**
     * Does nothing when the fragment is detached or deviceType is null; a null mac is passed as an
     * empty string, while address may stay null.
     */
    protected fun doBindSucceedCallback(deviceType: DeviceInfo?, mac: String?, address: String?) {
        context?.let { ctx ->
            deviceType?.let {
                Log.i("device1", "doBindSucceedCallback")
                FeatureManger.get(deviceType).doBindSucceedCallback(
                    ctx,
                    deviceType,
                    mac.orEmpty(),
                    address
                ).add(cd)
            }
        }
    }

    override fun onDestroyView() {
        cd.clear()
        super.onDestroyView()
    }
}
