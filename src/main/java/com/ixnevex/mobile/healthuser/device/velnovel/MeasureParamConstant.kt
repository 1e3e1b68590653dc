/*
 * Turns measurement parameter type codes into Android string resource ids for a parameter's
 * localized name, English name, symbol and unit. Each public lookup calls getIndex, which
 * bounds-checks the code and reads POSITION_MAPPING to get one position shared by all four arrays.
 * Any code with no position yields R.string.empty_res. The four arrays therefore have to keep the
 * same order and length.
 */
package com.ixnevex.mobile.healthuser.device.velnovel

import com.ixnevex.mobile.healthuser.R

object MeasureParamConstant {

    /**
     * Maps a measurement parameter type to its position in the name/symbol/unit arrays; -1 means none.
     */
    val POSITION_MAPPING = intArrayOf(3, 0, -1, -1, -1, 12, 9, 8, 13, 6, 4, 2, 7, 11, 14, 5, -1, 10, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1)
    /**
     * Position order for all four parallel arrays, so entries here must line up index for index
     * with PARAM_NAME_EN, PARAM_SYMBOL and PARAM_UNIT. For example, type code 11 maps through
     * POSITION_MAPPING to position 2 (map), type 1 maps to 0 (spo2) and type 32 maps to 1 (blood
     * pressure). Type codes 2 and 3 map to -1.
     */
    private val PARAM_NAME = intArrayOf(
        R.string.spo2,
        R.string.blood_pressure,
        R.string.map,
        R.string.heart_rate,
        R.string.co,
        R.string.sv,
        R.string.bv,
        R.string.ph,
        R.string.pco2,
        R.string.po2,
        R.string.o2,
        R.string.co2,
        R.string.hgb,
        R.string.hct,
        R.string.rbc
    )
    private val PARAM_NAME_EN = intArrayOf(
        R.string.en_spo2,
        R.string.en_blood_pressure,
        R.string.en_map,
        R.string.en_heart_rate,
        R.string.en_co,
        R.string.en_sv,
        R.string.en_bv,
        R.string.en_ph,
        R.string.en_pco2,
        R.string.en_po2,
        R.string.en_o2,
        R.string.en_co2,
        R.string.en_hgb,
        R.string.en_hct,
        R.string.en_rbc
    )
    private val PARAM_SYMBOL = intArrayOf(
        R.string.symbol_spo2,
        R.string.symbol_blood_pressure,
        R.string.symbol_map,
        R.string.symbol_heart_rate,
        R.string.symbol_co,
        R.string.symbol_sv,
        R.string.symbol_bv,
        R.string.symbol_ph,
        R.string.symbol_pco2,
        R.string.symbol_po2,
        R.string.symbol_o2,
        R.string.symbol_co2,
        R.string.symbol_hgb,
        R.string.symbol_hct,
        R.string.symbol_rbc
    )
    private val PARAM_UNIT = intArrayOf(
        R.string.unit_spo2,
        R.string.unit_blood_pressure,
        R.string.unit_map,
        R.string.unit_heart_rate,
        R.string.unit_co,
        R.string.unit_sv,
        R.string.unit_bv,
        R.string.unit_ph,
        R.string.unit_pco2,
        R.string.unit_po2,
        R.string.unit_o2,
        R.string.unit_co2,
        R.string.unit_hgb,
        R.string.unit_hct,
        R.string.unit_rbc
    )

    /**
     * Type code 0 maps to position 3 and returns R.string.heart_rate, while a code mapped to -1
     * returns R.string.empty_res; the other three getters work the same way on their own arrays.
     */
    fun getParamName(typeIndex: Int): Int {
        val ind = getIndex(typeIndex)
        return if (ind != -1) PARAM_NAME[ind] else R.string.empty_res
    }

    fun getParamNameEn(typeIndex: Int): Int {
        val ind = getIndex(typeIndex)
        return if (ind != -1) PARAM_NAME_EN[ind] else R.string.empty_res
    }

    fun getParamSymbol(typeIndex: Int): Int {
        val ind = getIndex(typeIndex)
        return if (ind != -1) PARAM_SYMBOL[ind] else R.string.empty_res
    }

    fun getParamUnit(typeIndex: Int): Int {
        val ind = getIndex(typeIndex)
        return if (ind != -1) PARAM_UNIT[ind] else R.string.empty_res
    }

    /**
     * Codes outside 0 to 32 return -1 instead of throwing, so no caller indexes the arrays out of
     * range. A code inside that range can still yield -1 straight from the table.
     */
    private fun getIndex(typeIndex: Int): Int {
        return if (typeIndex < 0 || typeIndex >= POSITION_MAPPING.size) {
            -1
        } else POSITION_MAPPING[typeIndex]
    }
}
