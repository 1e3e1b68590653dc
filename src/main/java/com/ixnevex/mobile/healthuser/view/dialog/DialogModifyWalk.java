/*
 * Lets the user edit a step count and a walking distance, both pre-filled from the constructor
 * arguments. The OK button checks both values against fixed ranges. When they pass, it posts a
 * ModifyWalkEvent on the default EventBus, so any registered subscriber, not this dialog, applies
 * the change. Invalid values show a toast and leave the dialog open, while empty fields or Cancel
 * just close it.
 */
package com.ixnevex.mobile.healthuser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.event.mwt.ModifyWalkEvent;

import org.greenrobot.eventbus.EventBus;

public class DialogModifyWalk extends Dialog implements View.OnClickListener {
    private Context mContext;
    private EditText etStepNum,etStepDistance;
    private TextView tvOk,tvCancel;

    /**
     * Initial values shown in the two fields; the user's edits are read from the fields, not from
     * these.
     */
    private int stepNum;
    private double stepDistance;

    public DialogModifyWalk(Context context,int stepNum,double stepDistance) {
        super(context, R.style.TMHealthDialog);
        this.mContext = context;
        this.stepNum = stepNum;
        this.stepDistance = stepDistance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_modify_walk);
        initView();
    }

    private void initView() {
        etStepNum = findViewById(R.id.et_step_num);
        etStepDistance = findViewById(R.id.et_step_distance);
        tvOk = findViewById(R.id.ok_btn);
        tvCancel = findViewById(R.id.cancel_btn);
        etStepNum.setText(String.valueOf(stepNum));
        // The double is shown as Java prints it, e.g. 120 becomes "120.0".
        etStepDistance.setText(String.valueOf(stepDistance));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = etStepNum.getText().toString().trim();
                String trim1 = etStepDistance.getText().toString().trim();
                // If either field is blank after trimming, no event is posted and the dialog
                // simply dismisses below.
                if (!TextUtils.isEmpty(trim)&&!TextUtils.isEmpty(trim1)){
                    // Accepted ranges are 0..50000 steps and 0..2000 for distance. For example,
                    // 60000 steps shows a toast and the return keeps the dialog open for
                    // correction.
                    if(Integer.parseInt(trim)<0){
                        Toast.makeText(getContext(),"步行数量不能为负数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(Double.parseDouble(trim1)<0){
                        Toast.makeText(getContext(),"步行距离不能为负数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(Integer.parseInt(trim)>50000){
                        Toast.makeText(getContext(),"步行数量不能大于50000步",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(Double.parseDouble(trim1)>2000){
                        Toast.makeText(getContext(),"步行距离不能大于2000米",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both strings are parsed again here, and the event carries the validated step
                    // count and distance.
                    ModifyWalkEvent modifyWalkEvent = new ModifyWalkEvent(Integer.parseInt(trim), Double.parseDouble(trim1));
                    EventBus.getDefault().post(modifyWalkEvent);
                }
                // Reached after posting the event and also when a field was empty, so both cases
                // close the dialog.
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This is required by View.OnClickListener; the OK and Cancel clicks go to the anonymous
     * listeners in initView.
     */
    @Override
    public void onClick(View v) {

    }
}
