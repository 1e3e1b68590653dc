/*
 * Shows one of two blood-oxygen saturation warnings and two buttons. Close dismisses and sends the
 * caller's from value through Callback.post. Contact-doctor dismisses and sends -1 instead, so a
 * single callback can tell the two choices apart. The message is chosen once in onCreate from the
 * type index.
 */
package com.ixnevex.mobile.healthuser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.mobile.healthuser.R;

public class DialogInputTipOxygen extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Gson gson = new Gson();
    private TextView tvTips, tv_copy, tv_contact_doctor;
    private int type;
    /**
     * type 0 is the saturation-warning text and 1 the too-low text; any other index throws in
     * initView.
     */
    private String[] tips = new String[]{"您的血氧饱和度已达到预警，请尽快联系医生",
            "您的血氧饱和度过低，请尽快联系医生",};
    private int from;
    private Callback callback;

    public DialogInputTipOxygen(Context context, Callback callback, int i, int type) {
        super(context, R.style.TMHealthDialog);
        this.mContext = context;
        this.type = type;
        this.from = i;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_input_tip_oxygen);
        initView();
    }

    private void initView() {
        // The close button in this layout is the view with id tv_close, held in the tv_copy field.
        tv_copy = findViewById(R.id.tv_close);
        tv_contact_doctor = findViewById(R.id.tv_contact_doctor);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.post(from);
            }
        });
        // A view keeps only one click listener, so this assignment is the one that runs for the
        // close button.
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.post(from);
            }
        });
        tv_contact_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // -1 is the signal for "contact doctor"; callers must not use -1 as their own from
                // value, or the two buttons look the same.
                callback.post(-1);
            }
        });
        tvTips = findViewById(R.id.tv_tips);
        // The text is looked up once here, so changing type after onCreate does not change what is
        // shown.
        tvTips.setText(tips[type]);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // An outside tap dismisses without calling post, so the caller receives neither from nor
        // -1.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
    }

    public interface Callback {
        void post(int from);


    }
}
