package com.ixnevex.mobile.healthuser.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.mobile.healthuser.bean.UserInfo;
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo;
import com.ixnevex.mobile.healthuser.db.entry.BindDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the JSON values that the screens keep in the "SPEditor" preferences.
 */
public class SharePUtils {

    private static final Gson GSON = new Gson();

    private static String get(Context context, String key) {
        return context.getSharedPreferences("SPEditor", Context.MODE_PRIVATE).getString(key, "");
    }

    private static <T> T fromJson(String json, java.lang.reflect.Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The logged-in user ("user_info"); an empty UserInfo before the first login.
     */
    public static UserInfo getUserInfo(Context context) {
        UserInfo info = fromJson(get(context, "user_info"), UserInfo.class);
        return info == null ? new UserInfo() : info;
    }

    /**
     * The chat conversations of every user of this phone ("dialog_info"), newest first.
     */
    public static List<DialogInfo> getDialogInfo(Context context) {
        List<DialogInfo> list = fromJson(get(context, "dialog_info"), new TypeToken<List<DialogInfo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The devices bound on this phone ("bind_device_info").
     */
    public static List<BindDevice> getBindDevice(Context context) {
        List<BindDevice> list = fromJson(get(context, "bind_device_info"), new TypeToken<List<BindDevice>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The illness list as the server sent it ("ill_list_info"), "" until it is fetched.
     */
    public static String getILLInfo(Context context) {
        return get(context, "ill_list_info");
    }

    /**
     * The sleep days already uploaded ("local_sleep"), keyed by date.
     */
    public static JsonObject getLocalSleep(Context context) {
        JsonObject json = fromJson(get(context, "local_sleep"), JsonObject.class);
        return json == null ? new JsonObject() : json;
    }
}
