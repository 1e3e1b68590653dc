package me.bravanex.android.views.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shows when its work is under way: status 1 (loading) disables it, so a second tap
 * cannot start the work again, and dims it; any other status (2 when the work has ended) enables it.
 */
public class LoadingButton extends AppCompatButton {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_DONE = 2;

    private int status = STATUS_DONE;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        boolean loading = status == STATUS_LOADING;
        setEnabled(!loading);
        setAlpha(loading ? 0.6f : 1f);
    }
}
