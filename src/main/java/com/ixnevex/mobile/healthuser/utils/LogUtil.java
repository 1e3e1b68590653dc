package com.ixnevex.mobile.healthuser.utils;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class LogUtil {

    /**
     * Logs msg under tag, indented when it is JSON, after the line headString.
     */
    public static void printJson(String tag, String msg, String headString) {
        String text = msg;
        try {
            text = new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(msg));
        } catch (Exception e) {
            // not JSON: logged as it is
        }
        Log.d(tag, headString + "\n" + text);
    }
}
