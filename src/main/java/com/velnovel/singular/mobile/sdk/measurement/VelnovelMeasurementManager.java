/*
 * Single shared entry point that forwards measurement queries and listener registration to the
 * session obtained from the Context. Every query catches ConfigRuntimeException and falls back to
 * 0 or null, so callers must be ready for null maps and status. The record replay manager is
 * fetched at construction alongside the session.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.content.Context;

import com.velnovel.singular.mobile.sdk.ConfigRuntimeException;
import com.velnovel.singular.mobile.sdk.MeasurementSession;
import com.velnovel.singular.mobile.sdk.RecordReplayManager;
import com.velnovel.singular.mobile.sdk.device.DeviceStatus;

import java.util.HashMap;

public class VelnovelMeasurementManager {

	private static VelnovelMeasurementManager instance;
	private MeasurementSession engine;
	private RecordReplayManager recordReplayManager;

	private VelnovelMeasurementManager(Context paramContext) {
		this.engine = MeasurementSession.getInstance(paramContext);
		this.recordReplayManager = RecordReplayManager
				.getInstance(paramContext);
	}

	/**
	 * The instance is created on the first call, and the Context passed then is the one the
	 * session and replay manager are built from. Contexts passed on later calls are ignored.
	 */
	public static VelnovelMeasurementManager getInstance(Context paramContext) {
		if (instance == null) {
			instance = new VelnovelMeasurementManager(paramContext);
		}
		return instance;
	}

	/**
	 * Static lookup of a factor for each key: 10 for keys 5, 10, 15, 16 and 17, 100 for keys 8, 12
	 * and 14, and 1 for all others.
	 */
	public static float getShowRate(int paramInt) {
		switch (paramInt) {
		case 5:
		case 10:
		case 15:
		case 16:
		case 17:
			return 10f;
		case 8:
		case 12:
		case 14:
			return 100;
		default:
			return 1f;
		}
	}

	public void clearMeasurement() {
		try {
			this.engine.reset();
		} catch (ConfigRuntimeException localConfigRuntimeException) {
		}
	}

	public int getDataCount() {
		try {
			return this.engine.getFrameCount();
		} catch (ConfigRuntimeException localConfigRuntimeException) {
			return 0;
		}
	}

	public DeviceStatus getDeviceStatus() {
		try {
			return this.engine.getDeviceStatus();
		} catch (ConfigRuntimeException localConfigRuntimeException) {
		}
		return null;
	}

	public HashMap<Integer, Object> getMeasurementParamData(int paramInt) {
		try {
			return this.engine.getMeasurementValues(paramInt);
		} catch (ConfigRuntimeException localConfigRuntimeException) {
		}
		return null;
	}

	/**
	 * Returns 3 when there is no session or no device status, the device's getMedialStatus
	 * otherwise, and 0 if the session throws ConfigRuntimeException.
	 */
	public int getMeasurementStatus() {
		try {
			if ((this.engine == null)
					|| (this.engine.getDeviceStatus() == null)) {
				return 3;
			}

			return this.engine.getDeviceStatus().getMedialStatus();
		} catch (ConfigRuntimeException localConfigRuntimeException) {
		}
		return 0;
	}

	public HashMap<Integer, int[]> getMeasurementWaveData(int paramInt) {
		try {
			return this.engine.getProcessedData(paramInt);
		} catch (ConfigRuntimeException localConfigRuntimeException) {
		}
		return null;
	}

	/**
	 * Null listeners are ignored rather than passed to the session.
	 */
	public void setMeasurementListener(IMeasurementListener paramIMeasurementListener) {
		if (paramIMeasurementListener == null) {
			return;
		}
		this.engine.addMeasurementListener(paramIMeasurementListener);
	}

	public void unRegMeasurementListener(	IMeasurementListener paramIMeasurementListener) {
		if (paramIMeasurementListener == null) {
			return;
		}
		engine.removeMeasurementListener(paramIMeasurementListener);
	}
}
