/*
 * Holds device identifier constants and turns a bound DeviceInfo into a DeviceParam by copying its
 * fields one to one.
 */
package com.ixnevex.mobile.healthuser.utils

import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.device.core.DeviceParam

object DeviceHelper {
    const val OMRON_9200T = "3bdbcdcffa3711e9a2459a20d5e915fa"
    const val OMRON_U32J = "657f652ffa3711e9a2459a20d5e915fa"
    const val HEM_7124 = "8dc9e39a644cc440afff203c7570c88d"
    const val V09S = "智能手环"
    const val VELNOVEL = "无创检测"
    const val BALI = "睡眠"
    fun bindDevice2DeviceParam(bindDevice: DeviceInfo): DeviceParam {
        return DeviceParam().apply {
            // device_id is turned into text with toString for macId, and the other fields are
            // copied unchanged.
            macId = bindDevice.device_id.toString()
            category = bindDevice.category
            pic = bindDevice.device_pic
            name = bindDevice.device_name
            code = bindDevice.code
            address = bindDevice.address
        }
    }
}
