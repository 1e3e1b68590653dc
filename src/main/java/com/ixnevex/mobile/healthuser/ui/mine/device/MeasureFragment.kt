/*
 * Base class for measurement fragments: after the activity is created, it reads the DeviceParam
 * that MeasureActivity stored under KEY_DEVICE_PARAM and passes it, possibly null, together with
 * the saved state to the subclass's onActivityCreatedProxy.
 */
package com.ixnevex.mobile.healthuser.ui.mine.device

import android.os.Bundle
import android.view.View
import com.ixnevex.mobile.healthuser.app.BaseFragment
import com.ixnevex.mobile.healthuser.device.core.DeviceParam

abstract class MeasureFragment : BaseFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onActivityCreatedProxy(
            savedInstanceState,
            arguments?.getParcelable(MeasureActivity.KEY_DEVICE_PARAM)
        )
    }

    protected abstract fun onActivityCreatedProxy(
        savedInstanceState: Bundle?,
        measureDevice: DeviceParam?
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
