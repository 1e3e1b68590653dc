/*
 * Holds the map keys, file version numbers and measurement category ids used for history records.
 * Most values are short lowercase field names for measured parameters. Several repeat strings from
 * DataConstant: "measureAbility", "createrId", "isDel", "endTime", "createTime", "id", "count",
 * "measuredStartTime", "temperature" and "weight". A record read with keys from either class lands
 * on the same entries, and renaming one copy breaks that match. One value, "Blood Pressure",
 * breaks the pattern because it has a capital letter and a space.
 */
package com.velnovel.singular.mobile.sdk.constants;

/**
 * 历史记录列表的相关常量
 */
public class HistoryConstant {
    public static final String MEASUREMENT_IDS = "measurementIds";
    public static final String HISTORY_LIST = "historyList";
    /**
     * Identical to DataConstant.CAPABILITIES and DataConstant.CREATOR_ID.
     */
    public static final String CAPABILITIES = "measureAbility";
    public static final String CREATEID = "createrId";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String SOURCE_USER_ID = "sourceUserId";
    public static final String IS_SHARE = "isShare";
    public static final String USER_ID = "userId";
    /**
     * Same "isDel" string as DataConstant.HISTORY_IS_DELETE.
     */
    public static final String IS_DEL = "isDel";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String VIRTUAL_USER_ID = "virtualUserId";
    public static final String VISIT_ID = "visitId";
    /**
     * FILE_VERSION_2_4 is 2 and FILE_VERSION_1 is 1, so comparing the ints orders the two
     * versions.
     */
    public static final int FILE_VERSION_2_4 = 2;
    /**
     * 文件版本数
     */
    public static final int FILE_VERSION_1 = 1;
    /**
     * Same "createTime" key as DataConstant's create-time keys; CREATE_TIME_END is a separate
     * "createTimeEnd" key.
     */
    public static final String CREATE_TIME = "createTime";
    public static final String CREATE_TIME_END = "createTimeEnd";
    public static final String FILE_ID = "fileId";
    public static final String DURATION = "duration";
    public static final String LOCATION = "location";
    /**
     * measure id
     */
    public static final String ID = "id";
    /**
     * COUNT and DATA_START_TIME match DataConstant.DATA_COUNT and DataConstant.DATA_START_TIME.
     */
    public static final String COUNT = "count";
    public static final String DATA_START_TIME = "measuredStartTime";
    /**
     * 收缩压
     */
    public static final String SYSTOLIC_BLOOD_PRESSURE = "sis";
    /**
     * 舒张压
     */
    public static final String DIASTOLIC_BLOOD_PRESSURE = "dia";
    /**
     * 脉率
     */
    public static final String HEART_RATE = "heartRate";
    /**
     * 血氧饱和度
     */
    public static final String OXYGEN_SATURATION = "spo2";
    /**
     * 平均动脉压*
     */
    public static final String MEAN_ARTERIAL_P = "map";
    /**
     * pco2;
     */
    public static final String PCO2 = "pco2";
    /**
     * PO2;
     */
    public static final String PO2 = "po2";
    /**
     * O2
     */
    public static final String O2 = "o2";
    /**
     * 每搏输出量*
     */
    public static final String STROKE_VOLUME = "sv";
    /**
     * 心输出量*
     */
    public static final String CARDIAC_OUTPUT = "co";
    /**
     * 血流速度
     */
    public static final String BLVCT = "bloodvelocity";
    /**
     * TEMPERATURE
     */
    public static final String TEMPERATURE = "temperature";
    /**
     * WEIGHT
     */
    public static final String WEIGHT = "weight";
    /**
     * CO2
     */
    public static final String CO2 = "co2";
    /**
     * hgb
     */
    public static final String HEMOGLOBIN = "hgb";
    /**
     * hct
     */
    public static final String HEMATOCRIT = "hct";
    /**
     * 测量分类
     */
    public static final int BIOCHEMISTRY = 3;
    /**
     * The four categories take 0 to 3 without gaps, although they are declared from 3 down to 0.
     */
    public static final int HEMATOLOGY = 2;
    public static final int BLOOD_GASES = 1;
    public static final int HEMODYNAMICS = 0;
    /**
     * 血液粘度
     */
    public static final String BLOOD_VISCOSITY = "bv";
    /**
     * 红细胞
     */
    public static final String RED_BLOOD_CELLS = "rbc";
    /**
     * 血糖
     */
    public static final String BLOOD_GLUCOSE_LEVEL = "cbg";
    /**
     * 血酸碱度
     */
    public static final String BLOOD_PH = "ph";
    /**
     * 白细胞
     */
    public static final String WBC = "wbc";
    /**
     * 血小板
     */
    public static final String PLT = "plt";
    /**
     * HPI
     */
    public static final String HPI = "hpi";
    /**
     * HCO3-
     */
    public static final String HCO3 = "bicarbonate";
    /**
     * SvO2
     */
    public static final String SVO2 = "svo2";

    /**
     * 糖化血红蛋白
     */
    public static final String GLYCOSYLATE_HEMOGLOBIN = "hba1c";
    /**
     * 白蛋白
     */
    public static final String ALB = "alb";
    /**
     * 胆红素
     */
    public static final String BILI = "bili";
    /**
     * 钾
     */
    public static final String K = "k";
    /**
     * 钠
     */
    public static final String NA = "na";
    /**
     * 钙
     */
    public static final String CA = "ca";
    /**
     * 氯
     */
    public static final String CL = "cl";
    /**
     * 血压
     */
    public static final String BLOOD_PRESSURE = "Blood Pressure";
}
