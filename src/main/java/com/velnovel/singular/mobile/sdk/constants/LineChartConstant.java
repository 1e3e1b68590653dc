/*
 * Holds the constants for live and replayed charts: chart type ids, byte offsets into a data
 * record, refresh timing, axis counts, map keys and a slot index for each measured parameter. Most
 * offsets are derived from WAVE_DATA_END, so changing it moves every derived bound.
 * getDevicePosition turns a device parameter number into one of the 30 slot indices defined here.
 */
package com.velnovel.singular.mobile.sdk.constants;

/**
 * 图表显示的相关常量
 */

public class LineChartConstant {

    /**
     * 图表类型
     */
    public static final int CHART_TYPE_ECG = 0x03E9;
    /**
     * CHART_TYPE_ECG, BP and PPW are 1001 to 1003, the same values as DeviceConstant's three
     * connection statuses.
     */
    public static final int CHART_TYPE_BP = 0x03EA;
    public static final int CHART_TYPE_PPW = 0x03EB;
    /**
     * 数据
     */
    public static final String RESULT_DATA = "resultData";
    public static final String PROGRESS = "progress";
    public static final int DATA_BUFFER_SIZE = 64;
    public static final int WAVE_DATA_START = 0;
    /**
     * All the derived offsets below multiply this value: by 4 for RESULT_START, by 3 for the old
     * layout, and by 2 for BPWF_START.
     */
    public static final int WAVE_DATA_END = 128;
    /**
     * 128 * 4 + 58 = 570.
     */
    public static final int RESULT_START = WAVE_DATA_END * 4 + 58;
    /**
     * 570 + 384 = 954, which equals DeviceConstant.MEASUREMENT_RESULT_MSG_CONTENT.
     */
    public static final int RESULT_END = RESULT_START + 384;
    /**
     * 128 * 3 + 58 = 442.
     */
    public static final int RESULT_START_OLD_1 = WAVE_DATA_END * 3 + 58;
    /**
     * 442 + 252 = 694.
     */
    public static final int RESULT_END_OLD_1 = RESULT_START_OLD_1 + 252;
    public static final int CLCA_START = 144;
    /**
     * CLCA_END (310) equals BPWF_START, so the two ranges meet without overlap if the end bound is
     * exclusive.
     */
    public static final int CLCA_END = 310;
    /**
     * 128 * 2 + 54 = 310; BPWF_END is 442.
     */
    public static final int BPWF_START = WAVE_DATA_END * 2 + 54;
    public static final int BPWF_END = RESULT_START_OLD_1;
    /**
     * DATA_BYTE_LENGTH is 954 and DATA_BYTE_LENGTH_OLD_1 is 694, matching each layout's result
     * end.
     */
    public static final int DATA_BYTE_LENGTH = RESULT_END;
    public static final int DATA_BYTE_LENGTH_OLD_1 = RESULT_END_OLD_1;
    /**
     * These repeat the literals 384 and 252 written into RESULT_END and RESULT_END_OLD_1, so any
     * change must be made in both places.
     */
    public static final int RESULT_LENGTH = 384;
    public static final int RESULT_LENGTH_OLD_1 = 252;
    /**
     * 更新频率
     */
    public static final int REFRESH_MILLISECONDS = 34;
    public static final int VELOCITY_ADJUST = 6;
    /**
     * X轴显示的个数
     */
    public static final int WAVE_X_COUNT = 300;
    public static final int LINE_X_COUNT = 50;
    public static final int PARAMETER_START = 0;
    public static final int PARAMETER_END = 12;
    /**
     * 0x20 is 32, above TYPE_PARAM_MAX, so getDevicePosition sends it to its default.
     */
    public final static int TYPE_PARAM_BP = 0x20;
    /**
     * 0x1D is 29, the highest parameter number getDevicePosition handles.
     */
    public final static int TYPE_PARAM_MAX = 0x1D;
    public final static int TYPE_PARAM_UNKNOWN = -1;
    public static final int PARAMETER_OFFSET = 12;
    public static final int WAVE_X_DISTANCE = 30;
    public static final String IS_PAUSE = "isPause";
    public static final String IS_MEASURING = "isMeasuring";
    public static final String IS_REPLAY = "isReplay";
    public static final String HISTORY_FILE_PATH = "historyFilePath";
    /**
     * The slot indices take every value from 0 to 29 exactly once, giving 30 slots.
     */
    public static final int HR_POSITION = 0;
    public static final int SPO2_POSITION = 1;
    public static final int SYS_POSITION = 2;
    public static final int DIA_POSITION = 3;
    public static final int CBG_POSITION = 4;
    public static final int HGB_POSITION = 5;
    public static final int PO2_POSITION = 6;
    public static final int PCO2_POSITION = 7;
    public static final int HCT_POSITION = 8;
    public static final int BV_POSITION = 9;
    public static final int CO_POSITION = 10;
    public static final int MAP_POSITION = 11;
    public static final int PH_POSITION = 12;
    public static final int CO2_POSITION = 13;
    public static final int RBC_POSITION = 14;
    public static final int SV_POSITION = 15;
    public static final int HGBA1C_POSITION = 16;
    public static final int O2_POSITION = 17;
    public static final int WBC_POSITION = 18;
    public static final int PLT_POSITION = 19;
    public static final int K_POSITION = 20;
    public static final int NA_POSITION = 21;
    public static final int CA_POSITION = 22;
    public static final int CL_POSITION = 23;
    public static final int TBILI_POSITION = 24;
    public static final int ALB_POSITION = 25;
    public static final int HPI_POSITION = 26;
    public static final int BLVCT_POSITION = 27;
    public static final int HCO3_POSITION = 28;
    public static final int SVO2_POSITION = 29;
    public static final int DEFAULT_SEGMENTS = 4;
    public static final String PPW_DATA = "ppwData";
    public static final String ECG_DATA = "ecgData";
    public static final String BP_DATA = "bpData";
    public static final String HISTORY_BEAN = "historyBean";
    /**
     * Both suffixes include the leading dot, so append them directly to a base name.
     */
    public static final String ZIP_SUFFIX = ".zip";
    public static final String CM_SUFFIX = ".cm";

    /**
     * 将设备参数的序号转换为显示位置
     */
    public static int getDevicePosition(int parameterType) {
        // Each parameter number from 0 to 29 maps to a different slot, so the mapping is
        // one-to-one. For example, 0 gives SPO2_POSITION (1), 4 gives HR_POSITION (0) and 22 gives
        // CBG_POSITION (4).
        switch (parameterType) {
            case 0:
                return SPO2_POSITION;
            case 1:
                return SYS_POSITION;
            case 2:
                return DIA_POSITION;
            case 3:
                return MAP_POSITION;
            case 4:
                return HR_POSITION;
            case 5:
                return CO_POSITION;
            case 6:
                return SV_POSITION;
            case 7:
                return BV_POSITION;
            case 8:
                return HPI_POSITION;
            case 9:
                return BLVCT_POSITION;
            case 10:
                return PH_POSITION;
            case 11:
                return PCO2_POSITION;
            case 12:
                return PO2_POSITION;
            case 13:
                return O2_POSITION;
            case 14:
                return CO2_POSITION;
            case 15:
                return SVO2_POSITION;
            case 16:
                return HGB_POSITION;
            case 17:
                return HCT_POSITION;
            case 18:
                return RBC_POSITION;
            case 19:
                return WBC_POSITION;
            case 20:
                return PLT_POSITION;
            case 21:
                return HGBA1C_POSITION;
            case 22:
                return CBG_POSITION;
            case 23:
                return K_POSITION;
            case 24:
                return NA_POSITION;
            case 25:
                return CA_POSITION;
            case 26:
                return CL_POSITION;
            case 27:
                return TBILI_POSITION;
            case 28:
                return ALB_POSITION;
            case 29:
                return HCO3_POSITION;
            // Any other number returns HR_POSITION, including -1 (TYPE_PARAM_UNKNOWN) and 0x20.
            // The result then matches case 4, so the caller cannot tell an unknown number from
            // parameter 4.
            default:
                return HR_POSITION;
        }
    }

}
