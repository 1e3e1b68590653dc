package com.ixnevex.mobile.healthuser.db.entry

/**
 * One heart-rate or other metric reading, a row of heart_rate keyed by id.
 */
class HeartRate {
    var id: String? = null
    var name: String? = null
    var date: String? = null
    var result: String? = null
    var heartDetail: Int = 0
    var deviceTypeCode: String? = null
    var deviceId: String? = null
    var testTime: Long = 0
    var userCode: String? = null
    var otherValues: Float? = 0f
    var metricType: String? = null
}
