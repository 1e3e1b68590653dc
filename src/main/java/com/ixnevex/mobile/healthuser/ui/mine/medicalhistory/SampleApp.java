/*
 * Application subclass whose onCreate only logs before running the default setup.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicalhistory;

import android.app.Application;
import android.util.Log;

public class SampleApp extends Application {
	private static String TAG = "SampleApp";

	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		super.onCreate();
	}
}
