package com.tenma.ventures.bean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.tenma.ventures.bean.TMBaseConfig;

/** The user's app settings, kept in the shared preferences file "tm_config"; unset ones read as defaults. */
public final class TMSharedPUtil {

    private static final String FILE = "tm_config";

    private TMSharedPUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static TMBaseConfig getTMBaseConfig(Context context) {
        String json = sp(context).getString("base_config", null);
        return TextUtils.isEmpty(json) ? new TMBaseConfig() : new Gson().fromJson(json, TMBaseConfig.class);
    }

    /** Forgets the signed-in user kept here. */
    public static void clearTMUser(Context context) {
        sp(context).edit().remove("user").apply();
    }

    public static int getTMFontSize(Context context) {
        return sp(context).getInt("font_size", 16);
    }

    public static boolean getTMPush(Context context) {
        return sp(context).getBoolean("push", true);
    }

    public static boolean getTMOnlyWiFiLoad(Context context) {
        return sp(context).getBoolean("only_wifi_load", false);
    }

    public static boolean getTMListVideoAutoPlay(Context context) {
        return sp(context).getBoolean("list_video_auto_play", false);
    }

    /** The theme colour, as "#RRGGBB". */
    public static String getTMThemeColor(Context context) {
        return sp(context).getString("theme_color", "#FFFFFF");
    }

    /** The title text colour, as "#RRGGBB". */
    public static String getTMTitleTextColor(Context context) {
        return sp(context).getString("title_text_color", "#333333");
    }

    /** The title bar's background picture (kept as Base64), or null when there is none. */
    public static Bitmap getTMTitleBarColor(Context context) {
        String base64 = sp(context).getString("title_bar_image", null);
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
