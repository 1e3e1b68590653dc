/*
 * LinearLayout that by default intercepts every touch, so its children get no touch events and the
 * layout's own onTouchEvent handles them. Calling setChildClickable(true) turns interception off
 * and lets touches reach the children again.
 */
package com.ixnevex.mobile.healthuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ChildClickableLinearLayout extends LinearLayout {

    public ChildClickableLinearLayout(Context context) {
        super(context);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean childClickable = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //如果子控件可点击，就不拦截此LinearLayout的触摸事件，让子控件来处理；
        // 如果子控件不可点击，我们就拦截。让当前控件的 onTouchEvent（）方法来捕捉Touch事件
        return !childClickable;
    }

    /**
     * Takes effect from the next touch checked by onInterceptTouchEvent; no relayout or redraw is
     * requested.
     */
    public void setChildClickable(boolean clickable) {
        this.childClickable = clickable;
    }
}
