/*
 * Keeps input fields visible above the soft keyboard by resizing the activity's root layout by
 * hand. assistActivity builds an instance that registers itself as a global layout listener on the
 * first child of the content frame. On each layout pass it measures the visible window height.
 * When that height changes, it sets the child's height either to the visible height (keyboard
 * shown) or to the full display height, then requests a new layout.
 */
package com.ixnevex.mobile.healthuser.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * android 弹出键盘 遮挡输入框等控件
 */

public class AndroidBug5497Workaround implements ViewTreeObserver.OnGlobalLayoutListener {

    public static void assistActivity(Activity activity) {
        // The layout listener registered by the constructor keeps the instance reachable, so the
        // result needs no reference.
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private Activity activity;

    private AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout) this.activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the activity's own layout, so this must run
        // after the content view is set, or the child is null.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    @Override
    public void onGlobalLayout() {
        possiblyResizeChildOfContent();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Only a change in visible height resizes. requestLayout triggers another pass, and this
        // check stops that pass from resizing again.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = activity.getWindowManager().getDefaultDisplay().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap over a quarter of the display counts as the keyboard. Example: with a 2000 px
            // display and 1200 px visible, the gap is 800 > 500, so the height becomes 1200; with
            // 1900 visible, the gap is 100, so it returns to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            }else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame's height leaves out whatever covers the window, such as the soft
        // keyboard.
        return (r.bottom - r.top);
    }

}
