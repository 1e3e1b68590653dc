/*
 * Wave chart fragment that ignores device status updates whose medialStatus is 1 and passes every
 * other status to WaveChartFragment's handling.
 */
package com.ixnevex.mobile.healthuser.device.velnovel.view

import com.velnovel.singular.mobile.sdk.device.DeviceStatus
import com.velnovel.singular.mobile.sdk.measurement.WaveChartFragment

class XWaveChartFragment : WaveChartFragment() {


    override fun onDeviceStatusChanged(deviceStatus: DeviceStatus) {
        //状态为1时不交给父类处理
        if (deviceStatus.medialStatus == 1) {
            return
        }
        super.onDeviceStatusChanged(deviceStatus)


    }

}
