// Stand-in for SmartRefreshLayout 1.x util.DensityUtil: the served 2.0.5 SmartUtil does the conversion.
package com.scwang.smartrefresh.layout.util;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        return SmartUtil.dp2px(dpValue);
    }
}
