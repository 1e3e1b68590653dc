package com.nortania.bali.engine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of the recording and log files, and the time stamp of each log entry.
 */
public class TimeUtil {

	private static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	/** 录音文件名，每次开始录制时一个 */
	public static String getRecordFileName() {
		return format("yyyyMMdd_HHmmss");
	}

	/** 日志文件名，每天一个 */
	public static String getLogFileName() {
		return format("yyyyMMdd");
	}

	public static String getTimestamp() {
		return format("yyyy-MM-dd HH:mm:ss");
	}
}
