package me.bravanex.android.views.wheelview;

public interface OnWheelChangedListener {

    /** The selection moved from oldIndex (-1 when there was none) to newIndex. */
    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
