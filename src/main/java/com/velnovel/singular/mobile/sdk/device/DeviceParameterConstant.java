/*
 * Holds the device type codes and the parameter key strings used for each device type. The two
 * type codes choose between two key lists, which VelnovelDeviceManager.getParamByDeviceType
 * returns. Both lists are built once, while the class initializes, from helper calls that can
 * throw StringDecodeException. A list exists only if its calls succeed. The single-value keys are
 * plain literals and take no part in that step.
 */
package com.velnovel.singular.mobile.sdk.device;

import com.velnovel.singular.mobile.sdk.StringRegionHelper;
import com.velnovel.singular.mobile.sdk.StringDecodeException;
import com.velnovel.singular.mobile.sdk.MessageSuffix;
import com.velnovel.singular.mobile.sdk.XorStringHelper;
import com.velnovel.singular.mobile.sdk.XorStringDecoder2;
import com.velnovel.singular.mobile.sdk.PrefixChecker;
import com.velnovel.singular.mobile.sdk.BooleanFormatter;
import com.velnovel.singular.mobile.sdk.TextReplacer;
import com.velnovel.singular.mobile.sdk.StringUnscrambler;
import com.velnovel.singular.mobile.sdk.TextUnscrambler;

public class DeviceParameterConstant {

	/**
	 * Compared against the device type; this code selects STATS_VSM.
	 */
	public static final int DEVICE_TYPE_VSM = 0x302;
	/**
	 * This code selects STATS_MTX_ALL.
	 */
	public static final int DEVICE_TYPE_MTX = 0x502;

	public static final String HEART_RATE = "";
	public static final String HEART_RATE_SERVER = "";
	public static final String RED_BLOOD_CELLS = "";
	public static final String SYSTOLIC_BP = "";
	public static final String DIASTOLIC_BP = "";
	public static final String STROKE_VOLUME = "";
	public static final String CARDIAC_OUTPUT = "";
	public static final String OXYGEN_SATURATION = "";
	public static final String MEAN_ARTERIAL_P = "map";

	public static final String O2 = "";
	public static final String CO2 = "";
	public static final String PO2 = "";
	public static final String PCO2 = "";

	public static final String HEMOGLOBIN = "";
	public static final String BLOOD_GLUCOSE_LEVEL = "";
	public static final String GLYCOSYLATE_HEMOGLOBIN = "";
	public static final String BLOOD_VISCOSITY = "";
	public static final String BLOOD_PH = "";

	public static final String HEMATOCRIT = "";

	/**
	 * Four keys returned for DEVICE_TYPE_VSM, or null if building them threw.
	 */
	public static final String[] STATS_VSM;

	/**
	 * Seventeen keys returned for DEVICE_TYPE_MTX, or null if any of their calls threw.
	 */
	public static final String[] STATS_MTX_ALL;

	// Parameter keys are decoded when the class is loaded; on failure the lists stay null.
	static {
		// Locals are used because a static final field must be assigned exactly once, and
		// assigning it inside the try would leave it unassigned on the catch path.
		String[] statsVsm = null;
		String[] statsMtxAll = null;
		try {
			statsVsm = new String[]{TextUnscrambler.indexOf(5, ""), StringUnscrambler.copyValueOf("", 4, 118),
					XorStringDecoder2.insert("", 2), TextReplacer.replace("", 2)};
			// Built only after the first array succeeds, so a throw here leaves STATS_VSM filled
			// and STATS_MTX_ALL null.
			statsMtxAll = new String[]{StringRegionHelper.regionMatches("", 28, 4),
					StringUnscrambler.copyValueOf("", 4, 25), BooleanFormatter.equals(5, 14, ""),
					StringRegionHelper.regionMatches("", 92, 2), StringRegionHelper.regionMatches("", 100, 2),
					TextUnscrambler.indexOf(3, ""), StringUnscrambler.copyValueOf("", 3, 116),
					MessageSuffix.endsWith(2, 4, ""), StringUnscrambler.copyValueOf("", 3, 117),
					BooleanFormatter.equals(6, 121, ""), PrefixChecker.startsWith("", 3, 58),
					XorStringHelper.concat(4, 110, ""), StringUnscrambler.copyValueOf("", 1, 43),
					XorStringDecoder2.insert("", 2), TextUnscrambler.indexOf(3, ""), TextUnscrambler.indexOf(5, ""),
					StringRegionHelper.regionMatches("", 125, 1)};
		} catch (StringDecodeException e) {
		}
		// Runs on every path, so both fields are always assigned, possibly to null.
		STATS_VSM = statsVsm;
		STATS_MTX_ALL = statsMtxAll;
	}
}
