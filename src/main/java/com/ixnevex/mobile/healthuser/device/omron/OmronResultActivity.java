/*
 * Shows a blood pressure reading passed in through the starting Intent. The high pressure, low
 * pressure and heart rate values are displayed as text, and the high pressure alone picks one of
 * six bands, which sets the result and detail strings and places the marker on OmRonRulerView.
 * onCreateProxy binds the views, gives the ruler its titles, reads the extras, then wires the
 * listeners and fills in the ruler. Buttons lead to MainActivity, to a new measurement that gets
 * the same DeviceParam, or to the feedback screen.
 */
package com.ixnevex.mobile.healthuser.device.omron;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.device.core.DeviceParam;
import com.ixnevex.mobile.healthuser.ui.FeedBackDetailActivity;
import com.ixnevex.mobile.healthuser.ui.MainActivity;
import com.ixnevex.mobile.healthuser.ui.mine.device.measure.MeasureOmRonActivity;
import com.ixnevex.mobile.healthuser.utils.ExtKt;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.view.StarBar;

import me.bravanex.android.views.button.LoadingButton;

/**
 * 欧姆龙 分析结果界面
 */
public class OmronResultActivity extends BaseActivity {

    /**
     * 重新测量
     */
    private LoadingButton reCheck;
    /**
     * 返回主界面
     */
    private LoadingButton backHome;
    /**
     * 对称性
     */
    private RadioGroup mRadio;
    /**
     * 自定义标尺控件
     */
    private OmRonRulerView rulerView;
    /**
     * 检测结果
     */
    private TextView mTvResult;
    /**
     * 详情
     */
    private TextView mTvDetail;
    /**
     * 高压
     */
    private TextView mTvHeighPress;
    /**
     * 低压
     */
    private TextView mTvLowPress;
    /**
     * 总评分星
     */
    private StarBar mStartBar;
    /**
     * 返回
     */
    private ImageView mIvBack;
    /**
     * 心率
     */
    private TextView mTvHeartRate;

    /**
     * Read from the extra "highPreassure"; it is the only value that selects the ruler band.
     */
    private int highPressure;
    private int lowPreassure;
    private int heartRate;
    /**
     * 反馈的
     */
    private TextView mTvFeedBack;
    /**
     * 标尺的 标题
     */
    private String[] itemtitls = {"低血压", "正常", "临界值", "轻度", "中度", "重度"};

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        JavaUtils.initToolbarNoView((Toolbar) findViewById(R.id.tollbar_omron_result), this);
        TextView mTvTitle = findViewById(R.id.toolbar_title);
        mIvBack = findViewById(R.id.toolbar_back);
        // With the toolbar back icon hidden, the screen is left through the buttons or the system
        // back key.
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText("检测结果分析");
        backHome = findViewById(R.id.btn_back_home);
        reCheck = findViewById(R.id.btn_recheck);
        rulerView = findViewById(R.id.rulerView);
        mTvResult = findViewById(R.id.tv_result);
        mTvDetail = findViewById(R.id.tv_detail);
        mTvHeighPress = findViewById(R.id.tv_high_press);
        mTvLowPress = findViewById(R.id.tv_low_press);
        mTvHeartRate = findViewById(R.id.tv_heart_rate);
        mRadio = findViewById(R.id.radioGroup);
        mStartBar = findViewById(R.id.starBar);
        mStartBar.setIntegerMark(true);
        mTvFeedBack = findViewById(R.id.tv_feed_back);
        // The titles follow the ruler's six colours from left to right, in the same order as the
        // bands chosen in setRulerView.
        rulerView.setTitles(itemtitls);
        // A missing extra yields 0, which setRulerView treats as the lowest band.
        highPressure = getIntent().getIntExtra("highPreassure", 0);//高压
        lowPreassure = getIntent().getIntExtra("lowPreassure", 0);//低压
        heartRate = getIntent().getIntExtra("heartRate", 0);//心率
        mTvHeighPress.setText(String.valueOf(highPressure));//高压
        mTvLowPress.setText(String.valueOf(lowPreassure));//低压
        mTvHeartRate.setText(String.valueOf(heartRate));//心率
        setListener();
        // This runs after setTitles, so the ruler has both its titles and its marker position
        // before it first draws.
        setRulerView();
    }

    /**
     * 设置标尺显示的数据
     */
    private void setRulerView() {
        // Bands depend on the high pressure only; for example, 135 matches this branch, and the
        // marker goes to 0.42. Each marker fraction is close to the centre of segment i, (i + 0.5)
        // / 6, so 0.42 is near 2.5 / 6.
        if (highPressure >= 130 && highPressure < 140) {
            //临界值
            mTvDetail.setText(getString(R.string.blood_critical_value));
            mTvResult.setText(getString(R.string.blood_grade3));
            rulerView.setShowIndex(0.42f);
        } else if (highPressure >= 140 && highPressure < 160) {
            //轻度高血压
            mTvDetail.setText(getString(R.string.blood_mild));
            mTvResult.setText(getString(R.string.blood_grade4));
            rulerView.setShowIndex(0.58f);
        } else if (highPressure >= 160 && highPressure < 180) {
            //中度高血压
            mTvDetail.setText(getString(R.string.blood_moderate));
            mTvResult.setText(getString(R.string.blood_grade5));
            rulerView.setShowIndex(0.75f);
        } else if (highPressure >= 180) {
            //重度高血压
            mTvDetail.setText(getString(R.string.blood_severe));
            mTvResult.setText(getString(R.string.blood_grade6));
            rulerView.setShowIndex(0.91f);
        } else if (highPressure < 90) {
            //低血压
            mTvDetail.setText(getString(R.string.blood_hypotension));
            mTvResult.setText(getString(R.string.blood_grade1));
            // 0.09 is close to 0.5 / 6, the centre of the first segment.
            rulerView.setShowIndex(0.09f);
        } else {
            //正常
            mTvDetail.setText(getString(R.string.blood_normal));
            mTvResult.setText(getString(R.string.blood_grade2));
            // This branch is reached for values from 90 to 129.
            rulerView.setShowIndex(0.25f);
        }

    }

    /**
     * 设置监听方法
     */
    private void setListener() {
        backHome.setOnClickListener(view -> {
            //返回主界面
            startActivity(new Intent(getMContext(), MainActivity.class));
            // Finishing removes this result screen after MainActivity is started.
            finish();
        });
        reCheck.setOnClickListener(view -> {
            //传对象
            Intent intent = new Intent(OmronResultActivity.this, MeasureOmRonActivity.class);
            Bundle bundle = new Bundle();
            // The DeviceParam parcel received under "key_device_param" is passed on under the same
            // key, so the new measurement screen gets the same device parameters.
            bundle.putParcelable("key_device_param", (DeviceParam) getIntent().getParcelableExtra("key_device_param"));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        });
        mRadio.setOnCheckedChangeListener((radioGroup, i) -> {

        });
        mStartBar.setOnStarChangeListener(rating -> {

        });

        // Unlike the other two buttons, this listener does not call finish itself.
        mTvFeedBack.setOnClickListener(view -> {
            //跳转到反馈界面
            ExtKt.startNew(OmronResultActivity.this, new Intent(OmronResultActivity.this, FeedBackDetailActivity.class));
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_omron_result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
