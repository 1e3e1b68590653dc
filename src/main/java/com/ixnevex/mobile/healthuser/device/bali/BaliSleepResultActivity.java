/*
 * Shows one sleep recording's result from the int array in the "result" extra: the recording time,
 * the apnea count, and two per-hour figures. These are the AHI, which is also marked on a
 * four-band bar, and the snore rate. It also hosts a star bar, a yes/no comfort question and a
 * link to the feedback screen. If the extra is missing, only the listeners are set up and the
 * result views keep their layout values.
 */
package com.ixnevex.mobile.healthuser.device.bali;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.ui.FeedBackDetailActivity;
import com.ixnevex.mobile.healthuser.utils.ExtKt;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.view.StarBar;

public class BaliSleepResultActivity extends BaseActivity {
    private ImageView mIvBack;
    private ColorRectangleView mRectangleView;
    private StarBar mStartBar;
    private TextView mTvAHI;
    private TextView mTvRecordTime;
    private TextView mTvApneaNum;
    private TextView mTvSnoreNum;
    private RadioGroup mRadui;
    private TextView mTvFeedBack;
    private int[] resultInts; //本次结果
    /**
     * Band labels paired by position with index: 正常 with 0, 轻度 with 5, 中度 with 15 and 重度 with 30.
     */
    private String[] title = {"正常","轻度","中度","重度"};
    private int[] index = {0, 5, 15, 30};
    /**
     * Set by the radio group: true only when the yes button is checked, false for any other
     * checked id.
     */
    private boolean isNoComfort = false;

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tollbar_bali_result);
        JavaUtils.initToolbarNoView(toolbar, this);
        TextView tvTitle = findViewById(R.id.toolbar_title);
        mIvBack = findViewById(R.id.iv_back);
        tvTitle.setText("");
        mRectangleView = findViewById(R.id.rectangleView);
        mStartBar = findViewById(R.id.starBar);
        mTvAHI = findViewById(R.id.tv_ahi);
        mTvRecordTime = findViewById(R.id.tv_record_time);
        mTvApneaNum = findViewById(R.id.tv_apnea_num);
        mTvSnoreNum = findViewById(R.id.tv_snore_num);
        mRadui = findViewById(R.id.radioGroup);
        mTvFeedBack = findViewById(R.id.tv_feed_back);
        resultInts = getIntent().getIntArrayExtra("result");
        if(resultInts != null) {
            setView();
        }
        setListener();
    }

    private void setListener(){
        mIvBack.setOnClickListener( view -> finish());

        mStartBar.setIntegerMark(true);
        mStartBar.setOnStarChangeListener(mark -> {
        });
        mRadui.setOnCheckedChangeListener((radioGroup, id) -> {
            if(id == R.id.radioButton_yes){
                isNoComfort = true;
            } else {
                isNoComfort = false;
            }
        });
        mTvFeedBack.setOnClickListener( view -> {
            ExtKt.startNew(this, new Intent(this, FeedBackDetailActivity.class));
        });
    }

    private void setView(){
        // Index 0 is the recording time; below it is divided by 3600 to get hours.
        mTvRecordTime.setText(JavaUtils.getStringTime(resultInts[0]));
        mTvApneaNum.setText(resultInts[2] == 0 ? "0" : ""+resultInts[2]);
        // Example: 7200 in index 0 gives rtime 2.0. Then 20 apneas in index 2 give an AHI of 10.0,
        // and 301 snores in index 1 give 150.5, shown as 150.
        float rtime = resultInts[0]/3600f;
        // A zero or negative time skips every per-hour figure, which avoids dividing by zero; the
        // AHI, the bar and the snore count then keep their layout values.
        if(rtime > 0) {
            float ahi = resultInts[2] / rtime;
            mTvAHI.setText(""+ahi);
            mRectangleView.setIndexItem(index);
            mRectangleView.setTitle(title);
            mRectangleView.setViewAll(35);
            // The text above keeps the uncapped AHI, but the bar marker is clamped to 35, the full
            // range given to setViewAll. For example, an AHI of 48.5 is shown as 48.5 and drawn at
            // 35.
            ahi = ahi > 35 ? 35 : ahi;
            mRectangleView.setShowInde(ahi);
            // The cast truncates toward zero, so 150.9 snores per hour is shown as 150.
            int snore = (int)(resultInts[1]/rtime);
            mTvSnoreNum.setText(""+snore);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bali_sleep_result;
    }
}
