/*
 * Callbacks for record replay: start, pause and stop, plus separate progress updates for
 * parameters and waveforms.
 */
package com.velnovel.singular.mobile.sdk.measurement;

public interface IRecordReplayListener {
	void onParamProgressChanged(int progress);

	void onRecordReplayPause();

	void onRecordReplayStart();

	void onRecordReplayStop();

	void onWaveProgressChanged(int progress);
}
