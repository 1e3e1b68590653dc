/*
 * Shows one fixed health warning, chosen by the type index, with a single button. Pressing it
 * dismisses the dialog and hands the caller's own from value back through Callback.post. The text
 * is set once in onCreate, so type must be valid before the dialog is first shown.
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

public class DialogInputTip extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Gson gson = new Gson();
    private TextView tvTips, tv_copy;
    private int type;
    /**
     * Indexed by type: 0–3 are blood-pressure messages, 4–6 blood-sugar messages and 7 an
     * oxygen-supply message. type must lie in 0..7, or tips[type] throws when the dialog is
     * created.
     */
    private String[] tips = new String[]{"您处于临界高压，请15分钟以后再测试一次，若依然血压偏高请及时咨询医生",
            "临界高血压，请及时与医生联系或及时就医",
            "中度高血压，请及时与医生联系或及时就医",
            "重度高血压，请及时与医生联系或及时就医",
            "血糖偏低，请及时补充糖分和能量",
            "血糖偏高，请及时与医生取得联系",
            "血糖高，请及时用药并和医生取得联系",
            "供氧不足，请及时联系医生"};
    private int from;
    private Callback callback;

    /**
     * The i argument is stored as from and returned unchanged through the callback, so the caller
     * can tell which of its prompts was closed.
     */
    public DialogInputTip(Context context, Callback callback, int i, int type) {
        super(context, R.style.TMHealthDialog);
        this.mContext = context;
        this.type = type;
        this.from = i;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_input_tip);
        initView();
    }

    private void initView() {
        tv_copy = findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when the caller reacts to
                // post.
                dismiss();
                callback.post(from);
            }
        });

        tvTips = findViewById(R.id.tv_tips);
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
        // Closing by an outside tap skips the button listener, so callback.post is not called in
        // that case.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
    }

    public interface Callback {
        void post(int from);


    }
}
