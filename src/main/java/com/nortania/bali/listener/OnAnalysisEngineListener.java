/*
 * Receives analysis callbacks; RecordEngine passes the instance it was given to each SnoreAnalyzer
 * it starts on a fresh recording.
 */
package com.nortania.bali.listener;

/**
 * 分析状态和结果：录音文件路径，声音格式（采样率、样本字节数、声道数、三分钟鼾声最多处的字节位置），
 * 校准得到的声音品质（1合格，-1噪音过大），以及报告数据（见SnoreAnalyzer.buildReport）。
 */
public interface OnAnalysisEngineListener {

	void onAnalysisStart();

	void onAnalysisComplete();

	void onAnalysisFailed();

	void getThreeMinutesDataFileName(String fileName);

	void getSoundDataFormat(int[] format);

	void getSoundQuality(int quality);

	void getReportData(int[] report);
}
