/*
 * RecordEngine passes the same live list to getdbData from its recording thread.
 */
package com.nortania.bali.listener;

import java.util.List;

/**
 * 录制状态，以及录制中每批样本的分贝值（最近的至多299个）。
 */
public interface OnRecordEngineListener {

	void onRecordStart();

	void onRecordComplete();

	void onRecordPause();

	void onRecordFailed();

	void getdbData(List<Integer> list);
}
