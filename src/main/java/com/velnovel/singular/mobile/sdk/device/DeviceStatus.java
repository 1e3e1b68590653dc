/*
 * Holds one snapshot of device state read from a byte payload by make. make fills five integer
 * fields, and the getters expose four of them. Until make runs, a new instance reports zero
 * everywhere.
 */
package com.velnovel.singular.mobile.sdk.device;

import com.velnovel.singular.mobile.sdk.bean.UInt16;

/**
 * 设备的状态信息
 * 
 */
public class DeviceStatus {
	/**
	 * Named codes for the charge level; make stores whatever value arrives and does not check it
	 * against this set.
	 */
	public final static int CHARGE_LEVEL_CRITICAL = 0x0;// 电量严重不足
	public final static int CHARGE_LEVEL_LOW = 0x1;// 电量不足
	public final static int CHARGE_LEVEL_NORMAL = 0x2;// 正常

	public final static int CHARGE_STATUS_NO_CHARGING = 0x0;// 没有充电
	public final static int CHARGE_STATUS_CHARGING_PROCESS = 0x1;// 正在充电
	public final static int CHARGE_STATUS_CHARGING_COMPLETED = 0x2;// 充电完成

	public final static int MEDICAL_STATUS_IDLE = 0x1;// 空闲状态
	public final static int MEDICAL_STATUS_MEASURING = 0x2;// 测量状态
	public final static int MEDICAL_STATUS_ERROR = 0x3;// 错误状态

	/**
	 * 电量
	 */
	private int chargeLevel;
	/**
	 * 是否在充电
	 */
	private int chargerStatus;
	/**
	 * 错误代码
	 */
	private int errorCode;
	/**
	 * 医学状态
	 */
	private int medicalStatus;
	/**
	 * 电量
	 */
	private int statusOfCharge;

	public int getChargeLevel() {
		return chargeLevel;
	}

	public int getChargerStatus() {
		return chargerStatus;
	}

	public int getMedialStatus() {
		return medicalStatus;
	}

	public int getStatusOfCharge() {
		return statusOfCharge;
	}

	/**
	 * Needs a non-null array of at least ten bytes, or indexing throws. Reads two-byte values at
	 * offsets 0, 2, 4, 6 and 8 into medical status, charge level, charger status, status of charge
	 * and error code, overwriting earlier values.
	 */
	public void make(byte[] data) {
		// each value is two bytes, high byte after low byte
		medicalStatus = UInt16.getIntValue(data[1], data[0]);
		chargeLevel = UInt16.getIntValue(data[3], data[2]);
		chargerStatus = UInt16.getIntValue(data[5], data[4]);
		statusOfCharge = UInt16.getIntValue(data[7], data[6]);
		errorCode = UInt16.getIntValue(data[9], data[8]);
	}
}
