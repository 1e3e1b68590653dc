/*
 * A centered, content-sized dialog that offers five record-type rows and a cancel button. Tapping
 * a row closes the dialog and posts a ChooseRecordTypeEvent on the default EventBus whose type is
 * the row's index plus one, so rows ll_reason0 to ll_reason4 send 1 to 5. Cancel, or a tap
 * outside, closes the dialog without posting anything.
 */
package com.ixnevex.mobile.healthuser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.event.home.ChooseRecordTypeEvent;

import org.greenrobot.eventbus.EventBus;

public class DialogChooseRecordType extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvCancel;
    private TextView tvOk;
    private LinearLayout ll_reason0;
    private LinearLayout ll_reason1;
    private LinearLayout ll_reason2;
    private LinearLayout ll_reason3;
    private LinearLayout ll_reason4;

    /**
     * Views are bound in onCreate, not here.
     */
    public DialogChooseRecordType(Context context) {
        super(context, R.style.TMHealthDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_record_type_dialog);
        initView();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        ll_reason0 = findViewById(R.id.ll_reason0);
        ll_reason1 = findViewById(R.id.ll_reason1);
        ll_reason2 = findViewById(R.id.ll_reason2);
        ll_reason3 = findViewById(R.id.ll_reason3);
        ll_reason4 = findViewById(R.id.ll_reason4);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_reason0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReasonClick(1);
            }
        });
        ll_reason1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReasonClick(2);
            }
        });
        ll_reason2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReasonClick(3);

            }
        });
        ll_reason3.setOnClickListener(v -> {
            onReasonClick(4);
        });
        ll_reason4.setOnClickListener(v -> {
            onReasonClick(5);
        });

    }

    /**
     * Shared by all five rows; the dialog is dismissed before the event is posted, and type is
     * sent exactly as given.
     */
    private void onReasonClick(int type) {
        dismiss();
        ChooseRecordTypeEvent event = new ChooseRecordTypeEvent();
        event.setType(type);
        EventBus.getDefault().post(event);
    }


    @Override
    public void show() {
        // Layout params are applied after super.show; the window wraps its content on both axes
        // and is centered, and a tap outside cancels it.
        super.show();

        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Empty, since each row and the cancel button have their own listeners.
     */
    @Override
    public void onClick(View v) {

    }
}
