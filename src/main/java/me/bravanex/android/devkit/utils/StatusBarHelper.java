/*
 * Adjusts an activity's status bar: it can let content draw beneath a transparent bar, switch to
 * dark icons, color the bar, and push views below it. translucent and setStatusColor clear the
 * translucent-status flag and take over drawing the bar background, and a bar color only shows
 * while those flags hold. setShadeColor changes just the color, so it depends on one of those two
 * having been called first. offsetViews gets the bar height for each view through
 * getStatusBarHeight.
 */
package me.bravanex.android.devkit.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** Lets the content draw under a transparent status bar. */
    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would lay the system's own scrim over the bar, and a bar color is
        // only drawn while the window draws system bar backgrounds, so both flags change before
        // the color is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORs into the current flags instead of replacing them, so a light-icon flag set earlier
        // survives; LAYOUT_FULLSCREEN lays content out under the bar and LAYOUT_STABLE keeps the
        // insets steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark status-bar icons for a light bar; false where the system has no such mode (before 6.0). */
    public static boolean setStatusBarLightMode(Activity activity) {
        // The light-status-bar flag only exists from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    /** A (half-transparent) shade over the translucent status bar, so light icons stay readable. */
    public static void setShadeColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Looks up the framework's own dimension by name; 0 means the name was not found, and 0
        // pixels is returned then.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Moves each view down by the status-bar height (top margin, or top padding without margins). */
    public static void offsetViews(View... views) {
        for (View view : views) {
            // The height is added on each call, so running offsetViews twice on the same view
            // moves it down twice.
            int height = getStatusBarHeight(view.getContext());
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += height;
                // Setting the params again applies the changed margin through a new layout pass.
                view.setLayoutParams(lp);
            } else {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                        view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }
}
