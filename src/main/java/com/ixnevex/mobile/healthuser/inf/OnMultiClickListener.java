/*
 * Click listener base that passes a click on to onMultiClick only when at least 1000 ms have
 * passed since the last click it accepted.
 */
package com.ixnevex.mobile.healthuser.inf;

import android.view.View;

/**
 * 自定义点击事件，每隔1秒才能响应一次点击事件
 */

public abstract class OnMultiClickListener implements View.OnClickListener {

    //两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so every instance shares one window: an accepted click on one view makes clicks on
     * any other view within 1000 ms do nothing.
     */
    private static long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }
}
