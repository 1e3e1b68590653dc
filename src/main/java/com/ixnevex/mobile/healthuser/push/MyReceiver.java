/*
 * Receives JPush broadcasts, logs each one with all its extras, and then branches on the action.
 * Registration IDs, notification IDs and custom messages are logged, and custom messages are also
 * handed to processCustomMessage. A tapped notification starts MainActivity with the original
 * extras. Connection changes are logged as warnings, and any exception raised while handling is
 * caught and logged.
 */
package com.ixnevex.mobile.healthuser.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevex.mobile.healthuser.ui.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-ManLiao";


	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			// printBundle runs before the action check, so a null extras bundle throws here and
			// ends up in the catch below as a logged error.
			Log.d( TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Log.d( TAG,"[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Log.d( TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processCustomMessage(context, bundle);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Log.d( TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Log.d( TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Log.d( TAG, "[MyReceiver] 用户点击打开了通知");
				// The notification's extras are copied so that MainActivity can read its payload.
				// NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP
				// closes any activities above an existing MainActivity in the task.
				Intent mainIntent = new Intent(context, MainActivity.class);
				mainIntent.putExtras(bundle);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainIntent);
			}else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// This defaults to false when the extra is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Log.w( TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Log.d( TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			Log.e(TAG, "[MyReceiver] onReceive failed", e);
		}

	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one "\nkey:..., value:..." line per bundle key and returns an empty string for an
		// empty bundle.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// These keys hold an int and a boolean, so they are read with typed getters; every
			// other key goes through the generic get.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or missing EXTRA string is logged and skipped, so it adds no line.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
				
				try {
					// EXTRA holds a JSON object, and each top-level key gets its own line. For
					// example, {"a":1,"b":"x"} yields "[a - 1]" and "[b - x]". A parse error drops
					// only this entry.
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}
				
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}
	
	private void processCustomMessage(Context context, Bundle bundle) {


	}
}
