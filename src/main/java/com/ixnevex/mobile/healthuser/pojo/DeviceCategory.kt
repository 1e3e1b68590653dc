/*
 * One row of the queryDeviceCategory list answer; category is null when it is not set.
 */
package com.ixnevex.mobile.healthuser.pojo

class DeviceCategory {
    var category: String? = null
}
