/*
 * Runs a six-minute timed walk screen. Pressing start asks for location permission, starts AMap
 * track gathering for a terminal named by the user's mobile number, and runs a 360000 ms countdown
 * that redraws a minute, second and fraction clock every 100 ms. When the countdown ends, the
 * distance recorded for that terminal over the preceding 360000 ms is queried, doubled into a step
 * figure and handed to WalkResultActivity before this screen finishes; a failed query shows a
 * toast and restores the idle screen. The asynchronous callbacks share the track client,
 * terminalId and mStepSum, and the timer is cancelled on destroy so onFinish cannot start a query
 * afterwards.
 */
package com.ixnevex.mobile.healthuser.ui.mine.walk;

import android.Manifest;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.google.gson.Gson;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.ui.mine.walk.record.WalkRecordListActivity;
import com.ixnevex.mobile.healthuser.ui.web.WebActivity;
import com.ixnevex.mobile.healthuser.utils.ExtKt;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import me.bravanex.android.stepcounter.ISportStepInterface;

public class StartWalkActivity extends BaseActivity {

    private TextView tvPrompt;
    private TextView tvIntro;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start_walk;
    }

    private TextView walkResult;
    private TextView walkStepNum;
    private TextView tvMinute;
    private TextView tvSecondTen;
    private TextView tvSecondSingles;
    private TextView tvMillisecond;
    private TextView tvMillisecondSingle;
    private CountDownTimer timer;
    private Button btnStart;
    private TextView toolbarTitle;
    private TextView toolbarRightTv;
    private ServiceConnection conn;

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        //防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        JavaUtils.initToolbarNoView((Toolbar) findViewById(R.id.tb_walk), this);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> finish());
        tvPrompt = findViewById(R.id.tv_prompt);
        tvIntro = findViewById(R.id.tv_intro);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarRightTv = findViewById(R.id.toolbar_right_tv);
        toolbarTitle.setText("6MWT");
        toolbarRightTv.setText("历史记录");
        toolbarRightTv.setOnClickListener(v -> startActivity(new Intent(StartWalkActivity.this, WalkRecordListActivity.class)));
        walkResult = findViewById(R.id.walk_result);
        walkStepNum = findViewById(R.id.walk_step_num);
        tvMinute = findViewById(R.id.tv_minute);
        tvSecondTen = findViewById(R.id.tv_second_ten);
        tvSecondSingles = findViewById(R.id.tv_second_Singles);
        tvMillisecond = findViewById(R.id.tv_millisecond);
        tvMillisecondSingle = findViewById(R.id.tv_millisecond_single);

        btnStart = findViewById(R.id.btn_start);
        // Opens the test introduction in WebActivity with a fixed title and address.
        tvIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String webTitle = "6MWT介绍";
                String webUrl = "http://web.walkapp.example/html/user/index.html#/pages/Public/6mwtIntro";

                WebActivity.Companion.startWeb(getMContext(), webTitle, webUrl);
            }
        });

        // Only the leading asterisk gets the colour, because the span covers index 0 up to but not
        // including 1.
        String topic = "*" + getResources().getString(R.string.start_walk_test_topic);
        SpannableString spannableString = new SpannableString(topic);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FFA676"));
        spannableString.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrompt.setText(spannableString);
        // Start is the only entry into the test; everything after it depends on the permission
        // result handled in request().
        btnStart.setOnClickListener(v -> {
            request();
        });
        // Draws the full duration before any countdown: 360000 ms gives 360 seconds, so minutes 6,
        // seconds 0 and both fraction digits 0.
        getFormatHMS(360000L);
    }

    /**
     * Requests both location permissions together; tracking and the countdown start only from the
     * result callback.
     */
    void request() {
        new RxPermissions(getMContext())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions emits true here only when both permissions are granted. On
                        // false nothing changes and the start button stays visible, so the user
                        // can press it again.
                        if (aBoolean) {
                            // initLocation returns as soon as its asynchronous terminal query is
                            // sent, so the countdown starts at once and does not wait for tracking
                            // to be running.
                            initLocation();
                            btnStart.setVisibility(View.GONE);
                            Toast.makeText(getMContext(), "开始记录", Toast.LENGTH_SHORT).show();
                            downTime();
                        }
                    }
                });
    }
    /**
     * 步行台阶数 对应的实例
     */
    private ISportStepInterface iSportStepInterface;
    /**
     * Last step figure shown. onTick writes it from the step interface and the distance callback
     * writes it from the distance; only updateStepCount displays it.
     */
    private int mStepSum = 0;

    /**
     * Null until the first start. initLocation replaces it on each start, after stopping the
     * previous client's track.
     */
    AMapTrackClient aMapTrackClient = null;
    final long serviceId = 132444L;
    /**
     * Stays 0 until the terminal query or creation callback sets it. getDistance and getHistory
     * send whatever value it holds when they are called.
     */
    private long terminalId = 0;

    //查询结束后获取距离并放入界面
    private void getDistance(final int source) {
        // Asks the track service for the distance covered in the 360000 ms ending now, the same
        // length as the countdown, so a call from onFinish covers the walk. With source 1, the
        // end-of-test path, success hands a step figure to the result screen and finishes, and
        // failure resets the screen. Any other source only refreshes the live step count on
        // success and ignores failure.
        long endTime = System.currentTimeMillis();
        long startTime = endTime - 360000L;

        DistanceRequest distanceRequest = new DistanceRequest(
                serviceId, terminalId, startTime, endTime, -1L);

        aMapTrackClient.queryDistance(distanceRequest, new OnTrackListener() {
            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {
                if (distanceResponse.isSuccess()) {
                    double distance = distanceResponse.getDistance();
                    Log.i("xxxx distanceResponse", distance + "米");
                    if (source == 1) {
                        Intent intent = new Intent(StartWalkActivity.this, WalkResultActivity.class);
                        // The cast binds before the multiplication, so a distance of 123.7 becomes
                        // 123 and then 246, passed under the extra name step_num.
                        intent.putExtra("step_num", (int) distance * 2);
                        ExtKt.startNew(StartWalkActivity.this, intent);
                        // Cancelling a timer that has already finished has no effect, so this is
                        // harmless on the onFinish path.
                        if (timer != null) {
                            timer.cancel();
                        }
                        finish();
                    } else {
                        // Here the doubling happens before truncation: 123.7 gives 247.4 and then
                        // 247. updateStepCount halves it back to 123.5 for display.
                        mStepSum = Double.valueOf(distance * 2).intValue();
                        updateStepCount();
                    }
                } else {
                    Log.i("xxxx distanceResponse", "运动距离查询失败");
                    // Only the end-of-test path reports the failure and returns the screen to
                    // idle, with every clock digit at 0.
                    if (source == 1) {
                        Toast.makeText(StartWalkActivity.this, "运动距离查询失败", Toast.LENGTH_LONG).show();
                        btnStart.setVisibility(View.VISIBLE);
                        mStepSum = 0;
                        updateStepCount();
                        tvMinute.setText("0");
                        tvSecondTen.setText("0");
                        tvSecondSingles.setText("0");
                        tvMillisecond.setText("0");
                        tvMillisecondSingle.setText("0");
                    }
                }
            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }
        });
        // Separately from the callback, the screen is put back to idle 1.5 seconds after the query
        // is sent, whether or not the answer has arrived.
        if (source == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnStart.setVisibility(View.VISIBLE);
                    mStepSum = 0;
                    updateStepCount();
                    tvMinute.setText("0");
                    tvSecondTen.setText("0");
                    tvSecondSingles.setText("0");
                    tvMillisecond.setText("0");
                    tvMillisecondSingle.setText("0");
                }
            }, 1500);
        }
    }

    // 历史轨迹示例
    private void getHistory() {
        // Requests the stored track points for the last 360000 ms and only logs them as JSON, or
        // logs an error. Nothing on screen changes.
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(serviceId, terminalId,
                System.currentTimeMillis() - 360000L, System.currentTimeMillis()
                , 0, 0, 5000, 0, 1, 100, "");

        aMapTrackClient.queryHistoryTrack(historyTrackRequest, new OnTrackListener() {
            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                if (historyTrackResponse.isSuccess()) {
                    HistoryTrack historyTrack = historyTrackResponse.getHistoryTrack();
                    Log.i("xxxx historyTrack", new Gson().toJson(historyTrack));
                } else {
                    Log.i("xxxx historyTrack", "error");
                }
            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }
        });
    }

    private void initLocation() {
        // A client from an earlier start has its track stopped with the terminalId it used before
        // a new client replaces it.
        if (aMapTrackClient != null) {
            aMapTrackClient.stopTrack(new TrackParam(serviceId, terminalId), onTrackLifecycleListener);
        }
        aMapTrackClient = new AMapTrackClient(getApplicationContext());
        aMapTrackClient.setInterval(2, 10);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
        // Without phone-state permission the method returns here, so no terminal query or tracking
        // starts. request() still hides the button and runs the countdown in that case.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The user's mobile number is the terminal name, so repeated starts by one user look up
        // the same name on the service.
        final String terminalName = SharePUtils.getUserInfo(this).getMobile();

        QueryTerminalRequest queryTerminalRequest = new QueryTerminalRequest(serviceId, terminalName);
        aMapTrackClient.queryTerminal(queryTerminalRequest, new OnTrackListener() {
            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (queryTerminalResponse.isSuccess()) {
                    // A tid of 0 or less means the name is not registered. The terminal is then
                    // created first, and tracking starts only from the creation callback.
                    if (queryTerminalResponse.getTid() <= 0) { // 未查询到该终端，则创建该终端
                        AddTerminalRequest addTerminalRequest = new AddTerminalRequest(terminalName, serviceId);
                        aMapTrackClient.addTerminal(addTerminalRequest, new OnTrackListener() {
                            @Override
                            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                                if (addTerminalResponse.isSuccess()) {
                                    // The new id is kept in the field for later queries and also
                                    // saved as a string under terminalid in preferences.
                                    terminalId = addTerminalResponse.getTid();
                                    new SPEditor(StartWalkActivity.this).beginTransaction()
                                            .putString("terminalid", terminalId + "").apply();
                                    // 开启服务：serviceId和terminalId需要设置成指定的值
                                    aMapTrackClient.startTrack(new TrackParam(serviceId, terminalId), onTrackLifecycleListener);
                                } else {
                                    // 请求失败
                                    Toast.makeText(StartWalkActivity.this, "请求失败，" + addTerminalResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

                            }

                            @Override
                            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

                            }

                            @Override
                            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

                            }

                            @Override
                            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

                            }

                            @Override
                            public void onDistanceCallback(DistanceResponse distanceResponse) {

                            }

                            @Override
                            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

                            }

                            @Override
                            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

                            }
                        });
                    } else {
                        // A terminal that already exists is reused directly, with no creation
                        // step.
                        terminalId = queryTerminalResponse.getTid();
                        // 开启服务
                        aMapTrackClient.startTrack(new TrackParam(serviceId, terminalId), onTrackLifecycleListener);
                    }
                } else {
                    // 请求失败
                    Toast.makeText(StartWalkActivity.this, "请求失败，" + queryTerminalResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }
        });
    }

    /**
     * Passed to startTrack, stopTrack and startGather, so both start callbacks below arrive here.
     * Bind, stop and stop-gather events are ignored.
     */
    final OnTrackLifecycleListener onTrackLifecycleListener = new OnTrackLifecycleListener() {
        @Override
        public void onBindServiceCallback(int status, String msg) {

        }

        @Override
        public void onStartTrackCallback(int status, String msg) {
            // Gathering starts only after the track service reports one of these three statuses.
            // Any other status shows the service's message, and gathering is not started.
            if (status == 2005 || status == 2006 || status == 2007) {
                // 成功启动
                aMapTrackClient.startGather(this);
            } else {
                Toast.makeText(StartWalkActivity.this, "轨迹上报服务服务启动异常，" + msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onStopTrackCallback(int status, String msg) {

        }

        @Override
        public void onStartGatherCallback(int status, String msg) {
            // Either status shows a success toast, and any other status shows the service's
            // message. Nothing else in the screen depends on this result.
            if (status == 2010 || status == 2009) {
                Toast.makeText(StartWalkActivity.this, "定位采集开启成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(StartWalkActivity.this, "定位采集启动异常，" + msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onStopGatherCallback(int status, String msg) {

        }
    };

    /**
     * The step text shows mStepSum as it is, and the result text shows half of it as a float; for
     * example, 247 gives 247 and 123.5.
     */
    private void updateStepCount() {
        int tempStep = mStepSum;
        walkStepNum.setText(String.valueOf(tempStep));
        walkResult.setText(String.valueOf(tempStep / 2f));
    }

    private void downTime() {
        // Runs for 360000 ms, six minutes, with a tick every 100 ms, which is why the clock has a
        // tenths digit.
        timer = new CountDownTimer(360000L, 100) {
            public void onTick(long millisUntilFinished) {
                // Live steps come from the step interface only while it is set. Otherwise mStepSum
                // keeps its value and only the clock moves.
                if (iSportStepInterface != null) {
                    int tempStep = iSportStepInterface.getCurrentTimeSportStep();
                    // The step texts are rewritten only when the count has changed.
                    if (mStepSum != tempStep) {
                        mStepSum = tempStep;
                        updateStepCount();
                    }
                }
                getFormatHMS(millisUntilFinished);
            }

            public void onFinish() {
                // The end of the countdown is the only caller of getDistance, and it always takes
                // the result path, source 1.
                getDistance(1);
            }
        };
        timer.start();
    }

    /**
     * Splits a millisecond count into the clock digits. For 125430 ms: totalSeconds 125, minutes
     * 2, seconds 5 (shown as 0 and 5). millisecond 430 gives millisecondTen 4 and
     * millisecondSingle (430 / 10) % 10 = 3.
     */
    public void getFormatHMS(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        // The part below one second, from 0 to 999. Its hundreds digit becomes the tenths digit
        // and its tens digit the hundredths digit.
        int millisecond = (int) (timeMs - totalSeconds * 1000);
        int millisecondTen = millisecond / 100;
        int millisecondSingle = (millisecond / 10) % 10;
        tvMinute.setText(String.valueOf(minutes));
        tvSecondTen.setText(String.valueOf(seconds / 10));
        tvSecondSingles.setText(String.valueOf(seconds % 10));
        tvMillisecond.setText(String.valueOf(millisecondTen));
        tvMillisecondSingle.setText(String.valueOf(millisecondSingle));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here keeps onFinish from calling getDistance after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }

        if (aMapTrackClient != null) {
            // The client exists only if start was pressed and permission granted. Its track
            // service is stopped here with a null TrackParam.
            aMapTrackClient.stopTrack(null, onTrackLifecycleListener);
        }

        super.onDestroy();
    }
}
