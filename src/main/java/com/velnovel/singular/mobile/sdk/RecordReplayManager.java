/*
 * Replays recorded wave and parameter data to registered listeners through one shared instance. A
 * handler message with code 1004 queues itself again every 34 ms and moves the replay position
 * forward by 2. Each listener gets the new wave position, and every 64 positions it also gets a
 * parameter progress of position divided by 64. When the position reaches totalLength, ticking
 * stops, the position goes back to 0 and listeners are told replay has stopped. Parameter data is
 * split into fixed-size records: 384 bytes in mode 2 and 252 bytes otherwise.
 */
package com.velnovel.singular.mobile.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velnovel.singular.mobile.sdk.bean.ParameterByteBean;
import com.velnovel.singular.mobile.sdk.measurement.IRecordReplayListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 波形和参数回放控制类
 * 
 */
public class RecordReplayManager {

	private String tag = StringRegionHelper.regionMatches("^7{1v.B3ln)w\u0019{.g+w*", 70, 3);

	private ArrayList<IRecordReplayListener> listeners = new ArrayList<>();
	/**
	 * The handler holds this manager only through a weak reference, so queued tick messages do not
	 * keep it reachable.
	 */
	private ReplayHandler handler = new ReplayHandler(this);

	private static RecordReplayManager instance;
	private Context context;
	private byte[] paramData;
	private byte[] waveData;
	private ArrayList<ParameterByteBean> paramBeans;

	public boolean replaying = true;
	private int totalLength = 0;
	private int position = 0;

	/**
	 * Selects the record size: 2 means 384-byte records, and any other value means 252-byte
	 * records.
	 */
	private int mode = 2;

	private RecordReplayManager(Context context) {
		// Only the application context is kept, so an activity passed in is not held by the
		// singleton.
		this.context = context.getApplicationContext();

	}

	public static RecordReplayManager getInstance(Context context) {
		if (instance == null) {
			instance = new RecordReplayManager(context);
		}
		return instance;
	}

	public final int getLength() {
		return totalLength;
	}

	public final int getPosition() {
		return position;
	}

	public final void addListener(IRecordReplayListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * 释放该类所指向的引用
	 */
	private void release() {
		if (listeners != null) {
			listeners.clear();
		}

		paramData = null;
		waveData = null;
		if (paramBeans != null) {
			paramBeans.clear();
		}
		paramBeans = null;

		context = null;
		// Clearing the static instance makes the next getInstance call build a new manager.
		instance = null;
	}

	public void onDestroy() {
		release();
	}

	public final void removeListener(IRecordReplayListener listener) {
		synchronized (listeners) {
			if (listener != null) {
				listeners.remove(listener);
			}
		}
	}

	public final byte[] getWaveData() {
		return waveData;
	}

	// 通知进度
	private void notifyParamProgress() {
		for (IRecordReplayListener listener : listeners) {
			if (listener != null) {
				// Integer division: position 128 reports 2, and position 130 also reports 2.
				listener.onParamProgressChanged(position / 64);
			}
		}
	}

	// 结束回放
	private void finishReplay() {
		replaying = false;
		position = 0;
		for (IRecordReplayListener listener : listeners) {
			if (listener != null) {
				listener.onRecordReplayStop();
			}
		}
	}

	// Dispatches the progress and wave tick messages.
	private static class ReplayHandler extends Handler {
		public WeakReference<RecordReplayManager> ref;

		public ReplayHandler(RecordReplayManager manager) {
			ref = new WeakReference<>(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				RecordReplayManager manager = ref.get();
				if (manager == null) {
					return;
				}
				switch (msg.what) {
				case 1002:
					removeMessages(1002);
					RecordReplayManager.onProgressTick(manager);
					break;
				case 1004:
					removeMessages(1004);
					// The next tick is queued before advancing, so when advanceWave reaches the
					// end, its removeMessages cancels this queued tick and ends the loop.
					sendEmptyMessageDelayed(1004, 34);
					RecordReplayManager.onWaveTick(manager);
					break;
				}
			} catch (ReplayException e) {
			}
		}
	}

	public static void onProgressTick(RecordReplayManager manager) {
		manager.notifyParamProgress();
	}

	public static void onWaveTick(RecordReplayManager manager) {
		manager.advanceWave();
	}

	// 回放波形数据
	private void advanceWave() {
		try {
			position += 2;
			if (position >= totalLength) {
				handler.removeMessages(1004);
				finishReplay();
				return;
			}
			for (IRecordReplayListener listener : listeners) {
				if (listener != null) {
					listener.onWaveProgressChanged(position);
				}
			}
			// Position starts at 0 and moves in steps of 2, so this fires every 32 ticks, at 64,
			// 128 and so on.
			if (position % 64 == 0) {
				notifyParamProgress(); // 处理进度
			}
		} catch (ReplayException e) {
		}
	}

	public final byte[] getWaveChunk(int pos) {
		Log.i(this.tag, new StringBuilder().append(PrefixChecker.startsWith("k#4U:+Zc+Rq>%>>;`c\u0016\u007ff=!m2l0", 5, 90)).append(mode).toString());
		if (mode == 2) {
			// Example: with 1000 bytes of data, 1000 / 384 = 2 records. Pos 1 returns bytes 384 to
			// 767, the trailing 232 bytes are never returned, and an out-of-range pos gives an
			// empty array.
			if ((pos >= 0) && (pos < this.paramData.length / 384)) {
				return Arrays.copyOfRange(this.paramData, pos * 384, 384 * (pos + 1));
			}
			return new byte[0];
		}
		if ((pos >= 0) && (pos < this.paramData.length / 252)) {
			return Arrays.copyOfRange(this.paramData, pos * 252, 252 * (pos + 1));
		}
		return new byte[0];
	}

	public final ArrayList<ParameterByteBean> getParamBeans() {
		// Records are parsed once and cached; later calls return the same list until release
		// discards it.
		if (paramBeans == null) {
			paramBeans = new ArrayList<>();
			if (mode == 2) {
				for (int i = 0; i < paramData.length / 384; i++) {
					ParameterByteBean bean = new ParameterByteBean();
					bean.createBean(Arrays.copyOfRange(paramData, i * 384,
							(i + 1) * 384));
					paramBeans.add(bean);
				}
			} else {
				for (int i = 0; i < paramData.length / 252; i++) {
					ParameterByteBean bean = new ParameterByteBean();
					bean.createBean(Arrays.copyOfRange(paramData, i * 252,
							(i + 1) * 252));
					paramBeans.add(bean);
				}
			}

		}
		return paramBeans;
	}
}
