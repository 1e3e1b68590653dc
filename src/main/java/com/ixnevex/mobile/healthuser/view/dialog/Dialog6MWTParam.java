/*
 * A dialog that collects one vital-sign reading, chosen by type: 1 is heart rate, 2 is blood
 * pressure high and low, 3 is breathing and 4 is oxygen saturation. onCreate inflates the layout
 * and initView shows the titles and input group for that type. The OK handler reads that group's
 * fields into a Set6mwtEvent, posts it on the default EventBus and dismisses, except where a value
 * fails its check. show() stretches the window to full width after the base class shows it.
 */
package com.ixnevex.mobile.healthuser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.event.mwt.Set6mwtEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Dialog6MWTParam extends Dialog implements View.OnClickListener{

    private String[] unit = {"mg", "g", "ml", "片"};
    private String[] bigTime = {"早", "中", "晚", "睡前"};
    private String[] smallTime = {"餐前", "随餐", "餐后"};
    /**
     * The ArrayList constructor copies the fixed-size Arrays.asList view into a list that can
     * grow.
     */
    ArrayList<String> bigTimeList = new ArrayList<String>(Arrays.asList(bigTime));
    ArrayList<String> smallTimeList = new ArrayList<String>(Arrays.asList(smallTime));


    private LinearLayout llunit,llType1,llType2,llType3,llType4;
    private TextView tv_unit, tvOk, tvCancel,tvTitle,tvSubTitle;
    private EditText et_heart_rate,et_high_pressure,et_low_pressure,et_breath,et_oxygen_saturation;
    private int rateNum = 4;
    /**
     * Holds the same list object as bigTimeList, not a copy.
     */
    private List<String> choosedBigTime = bigTimeList;
    private Gson gson = new Gson();
    private Context mContext;
    /**
     * Set only by the constructor; it picks both the visible group and the branch that the OK
     * handler reads.
     */
    private int type;

    public Dialog6MWTParam(Context context,int type) {
        super(context, R.style.TMHealthDialog);
        mContext = context;
        this.type = type;
    }



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_6mwt_param);

        // Runs after setContentView, because findViewById needs the inflated layout.
        initView();
    }

    private void initView() {
        llunit = (LinearLayout) findViewById(R.id.llunit);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);

        et_heart_rate = (EditText) findViewById(R.id.et_heart_rate);
        et_high_pressure = (EditText) findViewById(R.id.et_high_pressure);
        et_low_pressure = (EditText) findViewById(R.id.et_low_pressure);
        et_breath = (EditText) findViewById(R.id.et_breath);
        et_oxygen_saturation = (EditText) findViewById(R.id.et_oxygen_saturation);

        llType1 = (LinearLayout) findViewById(R.id.lltype1);
        llType2 = (LinearLayout) findViewById(R.id.lltype2);
        llType3 = (LinearLayout) findViewById(R.id.lltype3);
        llType4 = (LinearLayout) findViewById(R.id.lltype4);

        // Only the matching group is made visible; other type values leave every group as the
        // layout sets it.
        if (type == 1){
            tvTitle.setText("心率");
            tvSubTitle.setText("(次/分)");
            llType1.setVisibility(View.VISIBLE);
        }else if (type == 2){
            tvTitle.setText("血压");
            tvSubTitle.setText("(mmHg)");
            llType2.setVisibility(View.VISIBLE);
        }else if (type == 3){
            tvTitle.setText("呼吸");
            tvSubTitle.setText("(次/分)");
            llType3.setVisibility(View.VISIBLE);
        }else if (type == 4){
            tvTitle.setText("血氧饱和度");
            tvSubTitle.setText("(百分之)");
            llType4.setVisibility(View.VISIBLE);
        }

        tvOk = (TextView) findViewById(R.id.ok_btn);
        tvCancel = (TextView) findViewById(R.id.cancel_btn);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set6mwtEvent set6mwtEvent = new Set6mwtEvent();
                if (type == 1) {
                    if (!TextUtils.isEmpty(et_heart_rate.getText())) {
                        // The sign is checked with parseFloat, but the stored value is parsed with
                        // parseInt, so "72" passes and "-5" shows the toast and keeps the dialog
                        // open.
                        if (Float.parseFloat(et_heart_rate.getText().toString())>=0){
                            set6mwtEvent.setType(1);
                            set6mwtEvent.setHeart_rate(Integer.parseInt(et_heart_rate.getText().toString()));
                            EventBus.getDefault().post(set6mwtEvent);
                            }else {
                            Toast.makeText(getContext(), "心率不能是负数", Toast.LENGTH_SHORT).show();
                            return;
                            }
                    }
                }else if (type == 2){
                    // Both fields must be filled; if either is empty nothing is posted.
                    if (!TextUtils.isEmpty(et_high_pressure.getText()) && !TextUtils.isEmpty(et_low_pressure.getText())){
                        set6mwtEvent.setType(2);
                        set6mwtEvent.setPressureHigh(Integer.parseInt(et_high_pressure.getText().toString()));
                        set6mwtEvent.setPressureLow(Integer.parseInt(et_low_pressure.getText().toString()));
                        EventBus.getDefault().post(set6mwtEvent);
                    }
                }else if (type == 3){
                    if (!TextUtils.isEmpty(et_breath.getText())){
                        set6mwtEvent.setType(3);
                        set6mwtEvent.setBreath(Integer.parseInt(et_breath.getText().toString()));
                        EventBus.getDefault().post(set6mwtEvent);

                    }
                }else {
                    // Every type other than 1, 2 or 3 reaches this branch.
                    if (!TextUtils.isEmpty(et_oxygen_saturation.getText())){

                        // Accepts 10 to 100 inclusive. An out-of-range value shows a toast and
                        // returns before dismiss, so the dialog stays open for correction.
                        if (Integer.parseInt(et_oxygen_saturation.getText().toString())>=10&&Integer.parseInt(et_oxygen_saturation.getText().toString())<=100){
                            set6mwtEvent.setType(4);
                            set6mwtEvent.setOxygenSaturation(Integer.parseInt(et_oxygen_saturation.getText().toString()));
                            EventBus.getDefault().post(set6mwtEvent);
                        }else {
                            Toast.makeText(getContext(), "请输入10到100的值", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Reached after a post and after empty input. The negative heart-rate and
                // out-of-range oxygen cases skip it.
                dismiss();


            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without posting an event.
                dismiss();
            }
        });


    }

    public void show() {
        // The window attributes are set after super.show(), so they apply to the window now on
        // screen.
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT width with WRAP_CONTENT height gives a full-width dialog sized to its
        // content, centred by the gravity above.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Tapping outside closes the dialog without posting, as Cancel does.
        setCanceledOnTouchOutside(true);
    }

    /**
     * OK and Cancel use the anonymous listeners from initView, so their clicks do not reach this
     * method.
     */
    @Override
    public void onClick(View v) {

    }

}
