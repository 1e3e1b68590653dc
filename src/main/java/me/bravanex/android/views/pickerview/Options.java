/*
 * Plain holder of public, mutable DatePicker settings with their defaults; callers change the
 * fields directly.
 */
package me.bravanex.android.views.pickerview;

import android.graphics.Color;

/** How a DatePicker looks and behaves. Text sizes are in sp. */
public class Options {
    public boolean isCyclic = false;
    public int textColor = Color.GRAY;
    public float textSize = 16;
    public int selectedTextColor = Color.BLACK;
    /**
     * themeColor and confirmTextColor start from the same ARGB value.
     */
    public int themeColor = 0xFF1E88E5;
    public int titleTextColor = Color.BLACK;
    public float titleTextSize = 16;
    /**
     * Default labels of the cancel and confirm buttons; CharSequence allows styled text.
     */
    public CharSequence cancelText = "取消";
    public int cancelTextColor = Color.GRAY;
    public float cancelTextSize = 15;
    public CharSequence confirmText = "确定";
    public int confirmTextColor = 0xFF1E88E5;
    public float confirmTextSize = 15;
    public boolean cancelable = true;
    public boolean cancelableOutside = true;
    public int backgroundColor = Color.WHITE;
    /**
     * A resource id; 0 is never a valid Android resource id.
     */
    public int windowAnimationsResId = 0;
}
