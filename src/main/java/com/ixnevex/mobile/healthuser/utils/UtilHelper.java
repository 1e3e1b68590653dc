/*
 * Two screen helpers: a one-second click debounce whose static state is shared by every caller,
 * and a touch handler that hides the soft keyboard when a touch lands outside a text field's
 * on-screen bounds.
 */
package com.ixnevex.mobile.healthuser.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UtilHelper {

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when at least 1000 ms have passed since the previous call, so true means the
     * click should be handled. The first call passes because lastClickTime starts at 0. Every
     * call, accepted or not, resets the timer, so taps every 600 ms keep returning false.
     */
    public static boolean isFastClick() {

        long currentTime = System.currentTimeMillis();
        boolean flag = true;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {

            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentTime;

        return flag;
    }

    /**
     * 点击空白区域隐藏键盘.
     */
    public static void hideKeyboard(MotionEvent ev, View view, Activity context) {
        try {
            // Only EditText views are checked, and the edges count as inside. Any exception, such
            // as from a null event, is printed and swallowed.
            if (view != null && (view instanceof EditText)) {
                int[] location = new int[]{0, 0};
                // Screen coordinates are compared with the event's raw screen coordinates.
                view.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                int right = left + view.getWidth();
                int bootom = top + view.getHeight();
                // 判断焦点位置坐标是否在控件内，如果位置在控件外，则隐藏键盘
                if (ev.getRawX() < left || ev.getRawX() > right
                        || ev.getRawY() < top || ev.getRawY() > bootom) {
                    // 隐藏键盘
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
