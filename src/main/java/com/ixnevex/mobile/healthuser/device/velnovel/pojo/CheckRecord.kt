/*
 * Maps one check record to JSON through Gson: each property's @SerializedName fixes its wire key,
 * so Kotlin names can change freely but the annotation strings cannot without changing the format.
 * Readings are Float fields that default to 0f, so an unset measurement serializes as zero rather
 * than being left out, while unset String fields stay null and Gson by default omits them. The bp,
 * ppw and ecg waveforms each use two keys: the *_origin key holds the float-converted sample
 * string, the plain key a chart image URL. Time appears twice, as startTime in Long form and
 * testTime as a String.
 */
package com.ixnevex.mobile.healthuser.device.velnovel.pojo

import com.google.gson.annotations.SerializedName

/**
 * @Description: 检测记录
 */
class CheckRecord {

    /**
     * 采集编码（非空）
     */
    @SerializedName("_publish_code")
    val crawlCode: String = "YOUR_PUBLISH_CODE"

    /**
     * Plain user id with no documented non-null rule, unlike _user_code, whose documented dedup
     * form is a year-month value followed by "+" and this id.
     */
    @SerializedName("user_id")
    var userId: String? = null

    /**
     * 用户编码（非空）（如果只用来去重，那就按照日期年月+用户id，例如：“201908+10”，10是用户id）
     */
    @SerializedName("_user_code")
    var userCode: String? = null

    /**
     * 开始时间
     */
    @SerializedName("start_time")
    var startTime: Long = 0

    /**
     * 当前测量波形byte转float后的字符串（非空）
     */
    @SerializedName("wave_bp_origin")
    var waveBp: String? = null

    /**
     * 波形图url
     */
    @SerializedName("wave_bp")
    var waveBpPic: String? = null

    /**
     * 当前测量波形byte转float后的字符串（非空）
     */
    @SerializedName("wave_ppw_origin")
    var wavePpw: String? = null

    /**
     * 波形图url
     */
    @SerializedName("wave_ppw")
    var wavePpwPic: String? = null

    /**
     * 当前测量波形byte转float后的字符串（非空）
     */
    @SerializedName("wave_ecg_origin")
    var waveEcg: String? = null

    /**
     * 波形图url
     */
    @SerializedName("wave_ecg")
    var waveEcgPic: String? = null

    /**
     * 图片
     */
    @SerializedName("picture_url")
    var pic: String? = null

    /**
     * 看到的文字简述
     */
    @SerializedName("catagory")
    var category: String? = null

    /**
     * 血氧浓度（非空）
     */
    @SerializedName("o_concentrationo")
    var o2: Float = 0f

    /**
     * 二氧化碳浓度（非空）
     */
    @SerializedName("co_concentration")
    var co2: Float = 0f

    /**
     * 血氧压力 （非空）
     */
    @SerializedName("o_pressure")
    var po2: Float = 0f

    /**
     * 二氧化碳压力 （非空）
     */
    @SerializedName("co_pressure")
    var pco2: Float = 0f

    /**
     * 血红蛋白（非空）
     */
    @SerializedName("hemoglobin")
    var hemoglobin: Float = 0f

    /**
     * 红细胞（非空）
     */
    @SerializedName("red_biood_cells")
    var redBioodCells: Float = 0f

    /**
     * 血氧饱和度（非空）
     */
    @SerializedName("xxyan_saturation")
    var xxyanSaturation: Float = 0f

    /**
     * 血压 收缩（高）压（非空）
     */
    @SerializedName("high_pressure")
    var highPressure: Float = 0f

    /**
     * 血压 舒张（低）压（非空）
     */
    @SerializedName("low_pressure")
    var lowPressure: Float = 0f

    /**
     * 平均动脉压（非空）
     */
    @SerializedName("mean_arterial")
    var meanArterialRessure: Float = 0f

    /**
     * 心率
     */
    @SerializedName("heart_rate")
    var heartRate: Float = 0f

    /**
     * 血液ph（非空）
     */
    @SerializedName("blood_ph")
    var bloodPh: Float = 0f

    /**
     * 血细胞比容（非空）
     */
    @SerializedName("hematocrit")
    var hematocrit: Float = 0f

    /**
     * 血液粘稠度（非空）
     */
    @SerializedName("blood_viscosity")
    var bloodViscosity: Float = 0f

    /**
     * 心脏每分钟射血量（非空）
     */
    @SerializedName("cardiac_output")
    var cardiacOutput: Float = 0f

    /**
     * 每搏输出量（非空）
     */
    @SerializedName("stroke_volume")
    var strokeVolume: Float = 0f

    /**
     * 测量时间
     */
    @SerializedName("_test_time")
    var testTime: String? = null

    /**
     * 设备名称（非空）
     */
    @SerializedName("device_name")
    var deviceName: String? = null

    /**
     * 设备id（非空）
     */
    @SerializedName("device_id")
    var deviceId: String? = null

    /**
     * 设备型号（非空）
     */
    @SerializedName("type_code")
    var deviceTypeCode: String? = null

}
