// Stand-in for one class of the served SmartRefreshLayout 2.0.5 (com.scwang.smart.refresh.layout.util.DesignUtil):
// the served one ties the refresh layout to a CoordinatorLayout's AppBarLayout and so cannot be linked on the JVM
// without the design library, which this app does not have. Without that library no view can be a
// CoordinatorLayout, so there is nothing to tie: the served code, catching the missing classes, does nothing either.
package com.scwang.smart.refresh.layout.util;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

public class DesignUtil {

    public static void checkCoordinatorLayout(View content, RefreshKernel kernel, CoordinatorLayoutListener listener) {
    }
}
