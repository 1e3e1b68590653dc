package com.ixnevex.mobile.healthuser.db.entry

/**
 * One blood-pressure reading, a row of blood_pressure keyed by timestamp.
 */
class BloodData {
    var timestamp: Long? = null
    var name: String? = null
    var date: String? = null
    var highPressure: Int = 0
    var lowPressure: Int = 0
    var result: String? = null
    var deviceTypeCode: String? = null
    var deviceId: String? = null
    var testTime: Long = 0
    var userCode: String? = null
}
