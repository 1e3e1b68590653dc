/*
 * Shows a wearable band's steps, heart rate, sleep, HRV and blood oxygen for up to three stored
 * entries, taking data both from the local database and from a Bluetooth helper. Once the views
 * exist, findDB reads rows for a date range into three parallel lists and draws every section.
 * Once the activity exists, the helper is connected or its password is checked, and its results
 * arrive in mHandler, where each message replaces one list, redraws that section and asks for the
 * next kind of data. The shared viewIndex picks which entry of each list is drawn, the arrow
 * buttons move it, and the push button writes the lists back to the database.
 */
package com.ixnevex.mobile.healthuser.device.vp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.whl.charting.charts.BarChart;
import com.github.whl.charting.charts.LineChart;
import com.github.whl.charting.charts.ScatterChart;
import com.github.whl.charting.data.Entry;
import com.google.gson.Gson;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.db.DBManger;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.db.entry.BraceletData;
import com.ixnevex.mobile.healthuser.device.core.DeviceParam;
import com.ixnevex.mobile.healthuser.device.vp.data.OxyDbData;
import com.ixnevex.mobile.healthuser.device.vp.data.StepRateData;
import com.ixnevex.mobile.healthuser.device.vp.data.VPHrvData;
import com.ixnevex.mobile.healthuser.device.vp.data.VPSleepData;
import com.ixnevex.mobile.healthuser.pojo.MarkerHeartRate;
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureFragment;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.bravanex.android.views.toast.XToast;

/**
 * The three lists are treated as parallel by position: findDB fills entry i of each from the same
 * row, and postMsg pairs entry i of each into one row again.
 */
public class VPSleepFragment extends MeasureFragment implements View.OnClickListener{
    private TextView mTvStepNum, mTvStepTime, mTvDate, mTvCal;
    private TextView mTvDeepSleepTime, mTvSleepDown, mTvSleepUp;
    private TextView mTvNearHeart, mTvAverageHeart;
    private TextView mTvAverageHrv, mTvHrvIndex;
    private TextView mTvOxygen, mTvOxygenRate;

    private BarChart mBarChatStep, mBarChatSleep;
    private LineChart mLineHeartChart, mOxygenChart;
    private ScatterChart mScatterChart;
    private Button mBtnPush;
    private ImageView mIvLeft, mIvRight;
    private TextView mTvStepNull,mTvHeartNull,mTvHrvNull,mTvSleepNull,mTvOxygenNull;
    private BarChartManager mBarChartManager;

    private DeviceParam deviceParam;
    private VPBluthUtils vpBluthUtils;
    /**
     * Bound to the looper of the thread that builds the fragment. Codes 2 and 3 chain the fetches:
     * storing step data requests HRV, and storing HRV requests oxygen. A bundle without the
     * expected key leaves a null in the list field.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    vpBluthUtils.getHealthData();
                    break;
                case 2: {
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        rateDataList = (List<StepRateData>) bundle.getSerializable("stepRateData");
                        setHealthData();
                    }
                    // The next request is sent even when the bundle is null, so the chain goes on
                    // past a missing result.
                    vpBluthUtils.getHRVOrign();
                }
                break;
                case 3: {
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        vpHrvDatas = (List<VPHrvData>) bundle.getSerializable("hrvData");
                        setHRVData();
                    }
                    vpBluthUtils.getSpo2hOrigin();
                }
                break;
                case 5: {
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        oxygenDataList = (List<OxyDbData>) bundle.getSerializable("oxygenData");
                        setOxygenDatas();
                    }
                }
                break;

            }
        }
    };

    private List<StepRateData> rateDataList = new ArrayList<>();
    private List<VPHrvData> vpHrvDatas = new ArrayList<>();
    private List<OxyDbData> oxygenDataList = new ArrayList<>();

    private Gson gson = new Gson();
    /**
     * Index of the entry shown from each list. onClick keeps it between 0 and 2, and the draw
     * methods pull it back to 1 when a list holds only two entries.
     */
    private int viewIndex = 0;
    /**
     * Used only by getLongYearTime, so every input must carry a time as well as a date; that is
     * why callers append 00:00:00 or 23:59:59.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vp_sleep;
    }

    @Override
    protected void onActivityCreatedProxy(Bundle savedInstanceState, DeviceParam param) {
        this.deviceParam = param;
        // A shared helper built from the application context; setHandler sends its results to this
        // fragment's mHandler.
        vpBluthUtils = VPBluthUtils.getInstance(getContext().getApplicationContext());
        vpBluthUtils.setHandler(mHandler);
        // The password is checked only once a connection exists, either right away or from the
        // success callback. A failed connection is only logged and no data is requested.
        if (!vpBluthUtils.isConnected) {
            vpBluthUtils.connectState(deviceParam.getMacId(), deviceParam.getName(), new VPBluthUtils.VPConnectCallBack() {
                @Override
                public void onSucc() {
                    VPBluthUtils.getInstance(getActivity()).checkPwd();

                }
                @Override
                public void onFail() {
                    Log.i("info", "=====vpsleep==连接失败=");
                }
            });
        } else {
            vpBluthUtils.checkPwd();
        }
    }

    @Override
    protected void onCreateViewProxy(View view, Bundle savedInstanceState) {
        JavaUtils.initToolbar(view.findViewById(R.id.tb_sllep), getActivity(), view, "健康");
        mBarChartManager = new BarChartManager(getActivity());
        mTvStepNum = view.findViewById(R.id.step_num);
        mTvStepTime = view.findViewById(R.id.step_time);
        mTvDate = view.findViewById(R.id.tv_date);
        mTvCal = view.findViewById(R.id.step_cal);

        mBarChatStep = view.findViewById(R.id.barchat_step);
        mBarChatSleep = view.findViewById(R.id.barchat_sleep);

        mTvDeepSleepTime = view.findViewById(R.id.deepsleep_time);
        mTvSleepDown = view.findViewById(R.id.tv_sleep_down);
        mTvSleepUp = view.findViewById(R.id.tv_sleep_up);

        mTvNearHeart = view.findViewById(R.id.tv_nearheart);
        mTvAverageHeart = view.findViewById(R.id.average_heart);
        mLineHeartChart = view.findViewById(R.id.chart_heart);

        mTvAverageHrv = view.findViewById(R.id.tv_hrv);
        mTvHrvIndex = view.findViewById(R.id.heart_index);
        mScatterChart = view.findViewById(R.id.scatterChart);

        mTvOxygen = view.findViewById(R.id.tv_oxygen);
        mTvOxygenRate = view.findViewById(R.id.oxygen_rate);
        mOxygenChart = view.findViewById(R.id.lineChart);

        mBtnPush = view.findViewById(R.id.btn_push);
        mIvLeft = view.findViewById(R.id.image_left);
        mIvRight = view.findViewById(R.id.image_right);

        mTvStepNull = view.findViewById(R.id.tv_step_null);
        mTvHeartNull = view.findViewById(R.id.tv_heart_null);
        mTvHrvNull = view.findViewById(R.id.tv_hrv_null);
        mTvSleepNull = view.findViewById(R.id.tv_sleep_null);
        mTvOxygenNull = view.findViewById(R.id.tv_oxygen_null);

        mBarChatStep.setNoDataText("");
        mBarChatSleep.setNoDataText("");
        mLineHeartChart.setNoDataText("");
        mScatterChart.setNoDataText("");
        mOxygenChart.setNoDataText("");
        mBtnPush.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);

        // Runs as soon as the views exist, so every section is drawn from stored rows or
        // placeholders before any device result arrives.
        findDB();
    }

    private void findDB() {
        // The range runs from the start of the day in element 4 to the end of the day in element 6
        // of the array getPeriodDate returns. If either text fails to parse, that bound becomes 0.
        String[] periodDate = JavaUtils.getPeriodDate("");
        long start = getLongYearTime(periodDate[4] + " 00:00:00");
        long end = getLongYearTime(periodDate[6] + " 23:59:59");
        SPEditor spEditor = new SPEditor(getActivity());
        DBManger.Companion.getInstance(getActivity())
                .getBraceletDao()
                .queryByInterval(start, end, spEditor.getString("user_code"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(braceletData -> {
                    // Rows are loaded only while all three lists are still empty. The draw calls
                    // below still run on an empty result, so the placeholder charts appear.
                    if (braceletData.size() > 0 && rateDataList.isEmpty() && vpHrvDatas.isEmpty() && oxygenDataList.isEmpty()) {
                        for (BraceletData data : braceletData) {
                            // Each row adds one entry to each list. Gson returns null for a null
                            // JSON field, so entries can be null; setHRVData and setOxygenDatas
                            // check for that.
                            StepRateData stepData = gson.fromJson(data.getStepData(), StepRateData.class);
                            VPHrvData hrvData = gson.fromJson(data.getHrvData(), VPHrvData.class);
                            OxyDbData oxyData = gson.fromJson(data.getOxygenData(), OxyDbData.class);
                            rateDataList.add(stepData);
                            vpHrvDatas.add(hrvData);
                            oxygenDataList.add(oxyData);
                        }
                    }
                    setHealthData();
                    setHRVData();
                    setOxygenDatas();
                }, Throwable::printStackTrace);
    }

    /**
     * Draws the steps, heart-rate and sleep sections from one entry of rateDataList. With three
     * entries, viewIndex is used directly. With two, an index of 2 is pulled back to 1 and the
     * method returns without redrawing. Any other size shows the first entry.
     */
    private void setHealthData() {
        if (rateDataList.size() > 0) {
            mTvStepNull.setVisibility(View.GONE);
            mTvHeartNull.setVisibility(View.GONE);
            mTvSleepNull.setVisibility(View.GONE);
            StepRateData rateData;
            if (rateDataList.size() == 3) {
                rateData = rateDataList.get(viewIndex);
            } else if (rateDataList.size() == 2) {
                if (viewIndex == 2) {
                    viewIndex = 1;
                    XToast.error(getActivity(), "暂无前天的数据");
                    return;
                }
                rateData = rateDataList.get(viewIndex);
            } else {
                rateData = rateDataList.get(0);
            }
            //计步数据
            mTvStepNum.setText(String.valueOf(rateData.getStep()));
            mTvStepTime.setText(rateData.getStepTime());
            if(!TextUtils.isEmpty(rateData.getDate())) {
                String[] date = rateData.getDate().split("-");
                // Expects dash-separated date parts and shows the second and third joined by a
                // dot. Text with fewer than two dashes throws here.
                mTvDate.setText(date[1] + "." + date[2]);
            }
            mTvCal.setText(String.valueOf(rateData.getCalValue()));
            // A zero step count, or a step time equal to the text 0.0, counts as no step data, so
            // the empty 48-bar chart replaces the real one.
            if (rateData.getStep() == 0 || rateData.getStepTime().equals("0.0")) {
                stepNothing();
            } else {
                // 48 bars, the same count as the zeros that stepNothing draws.
                mBarChartManager.initBgShadowChart(mBarChatStep, 48);
                mBarChartManager.setBarChatData(rateData.getIntegers());
            }
            //心率
            List<MarkerHeartRate> rates = rateData.getHeartRates();
            if (rates != null && rates.size() > 0) {
                // The last entry of the list is taken as the latest reading.
                mTvNearHeart.setText(rates.get(rates.size() - 1).getHeartValue() + "次/分");
                mTvAverageHeart.setText(rateData.getAverageHearRate());
                List<Integer> heartRates = new ArrayList<>();
                for (MarkerHeartRate item : rates) {
                    heartRates.add(item.getHeartValue());
                }
                mBarChartManager.initHeartRateChart(mLineHeartChart, true);
                mBarChartManager.heartRateSetData(heartRates);
            } else {
                heartNothing();
            }
            /**
             *  睡眠
             */
            VPSleepData vpSleepData = rateData.getVpSleepDatas();
            if (vpSleepData != null) {
                mTvDeepSleepTime.setText(vpSleepData.getDeepSleepTime());
                mTvSleepDown.setText(vpSleepData.getSleepDown());
                mTvSleepUp.setText(vpSleepData.getSleepUp());
                mBarChartManager.initPstNgtBarChat(mBarChatSleep, vpSleepData.getLineNums());
                mBarChartManager.setPstNgtBarChat(vpSleepData.getSleepLineDatas());
            } else {
                // Only the placeholder label is shown; the sleep chart keeps whatever it drew
                // last.
                mTvSleepNull.setVisibility(View.VISIBLE);
            }

        } else {
            stepNothing();
            heartNothing();
            mTvSleepNull.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the heart section with a flat line of 24 zeros, drawn with the false flag used for
     * missing data.
     */
    private void heartNothing() {
        //心率
        mTvNearHeart.setText("无");
        mTvAverageHeart.setText("无");
        List<Integer> heartRates = new ArrayList<>();
        heartRates.clear();
        for (int i = 0; i < 24; i++) {
            heartRates.add(0);
        }
        mBarChartManager.initHeartRateChart(mLineHeartChart, false);
        mBarChartManager.heartRateSetData(heartRates);
        mTvHeartNull.setVisibility(View.VISIBLE);
    }

    /**
     * A row of 48 zero bars on the same 48-bar chart setup, so the empty chart keeps the size of a
     * real one.
     */
    private void stepNothing() {
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            integers.add(0);
        }
        mBarChartManager.initBgShadowChart(mBarChatStep, 48);
        mBarChartManager.setBarChatData(integers);
        mTvStepNull.setVisibility(View.VISIBLE);
    }

    /**
     * Picks an entry by the same rules as setHealthData. In onClick this runs after setHealthData.
     * If that call already pulled viewIndex back to 1, this one draws entry 1 instead of returning
     * early.
     */
    private void setHRVData() {
        if (vpHrvDatas.size() > 0) {
            mTvHrvNull.setVisibility(View.GONE);
            VPHrvData vpHrvData;
            if (vpHrvDatas.size() == 3) {
                vpHrvData = vpHrvDatas.get(viewIndex);
            } else if (vpHrvDatas.size() == 2) {
                if (viewIndex == 2) {
                    viewIndex = 1;
                    XToast.error(getActivity(), "暂无前天的数据");
                    return;
                }
                vpHrvData = vpHrvDatas.get(viewIndex);
            } else {
                vpHrvData = vpHrvDatas.get(0);
            }
            // HRV counts as missing when the entry is absent or both scores are zero.
            if (vpHrvData == null || (vpHrvData.getHrvSocre() == 0 && vpHrvData.getAverageSocre() == 0)) {
                hrvNothing();
            } else {
                mTvHrvIndex.setText(vpHrvData.getHrvSocre() + "");
                mTvAverageHrv.setText(vpHrvData.getAverageSocre() + "毫秒");
                mBarChartManager.initScatterChart(mScatterChart, true);
                mBarChartManager.ScatterSetData(vpHrvData.getHrvDetails(), true);
            }

        } else {
            hrvNothing();
        }
    }

    /**
     * Placeholder of 21 points with indexes 1 to 21 and score -10 each, drawn with the false flag.
     */
    private void hrvNothing() {
        mTvHrvIndex.setText("无");
        mTvAverageHrv.setText("无");
        List<VPHrvData.HRVDetails> HRVDetails = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            VPHrvData.HRVDetails details = new VPHrvData.HRVDetails();
            details.index = i;
            details.score = -10;
            HRVDetails.add(details);
        }
        mBarChartManager.initScatterChart(mScatterChart, false);
        mBarChartManager.ScatterSetData(HRVDetails, false);
        mTvHrvNull.setVisibility(View.VISIBLE);
    }

    /**
     * Picks an entry as setHealthData does, except that a two-entry list with viewIndex 2 resets
     * the index without a toast.
     */
    private void setOxygenDatas() {
        if (oxygenDataList.size() > 0) {
            mTvOxygenNull.setVisibility(View.GONE);
            OxyDbData oxyDbData;
            if (oxygenDataList.size() == 3) {
                oxyDbData = oxygenDataList.get(viewIndex);
            } else if (oxygenDataList.size() == 2) {
                if (viewIndex == 2) {
                    viewIndex = 1;
                    return;
                }
                oxyDbData = oxygenDataList.get(viewIndex);
            } else {
                oxyDbData = oxygenDataList.get(0);
            }
            boolean isOxyData = false;
            // An entry counts as having oxygen data when any value in getOxyValues is positive. A
            // null entry skips the scan and falls through to the placeholder.
            if (oxyDbData != null)
            for (Integer i : oxyDbData.getOxyValues()) {
                if (i > 0) {
                    isOxyData = true;
                    break;
                }
            }
            if (isOxyData) {
                ArrayList<Entry> lineYval = new ArrayList<>();
                int SumNum = 0, avgSumOxy = 0;
                // Reads 60 windows of 7 samples, so both value lists must hold at least 420 items
                // or get throws. Only positive samples count. For 95, 0, 97 and four zeros, count
                // is 2, num is 192 and the point is 96, by integer division.
                for (int i = 0; i < 60; i++) {
                    int avgOxy = 0, num = 0, count = 0;
                    for (int j = 0; j < 7; j++) {
                        if (oxyDbData.getOxyValues().get(i * 7 + j) > 0) {
                            // The average is read at the same position as the counted value, so
                            // each sample is either in both sums or in neither.
                            avgOxy += oxyDbData.getAverageOxygen().get(i * 7 + j);
                            num += oxyDbData.getOxyValues().get(i * 7 + j);
                            count++;
                        }
                    }
                    // Divides by the number of samples counted; a point with none is drawn as 0.
                    lineYval.add(new Entry(i, count > 0 ? num / count : 0));
                    if (count > 0) {
                        avgSumOxy += (avgOxy / count);
                        SumNum++;
                    }
                }
                // SumNum counts only points that had samples, so the shown rate is the mean of
                // those per-point averages.
                int averageOxy = (SumNum > 0) ? (avgSumOxy / SumNum) : 0;

                // The rate comes from getAverageOxygen, not from the charted values, so the text
                // and the line can differ.
                mTvOxygenRate.setText(averageOxy + "%");
                mTvOxygen.setText(oxyDbData.getApneaNum() + "次");
                mBarChartManager.initLineChart(mOxygenChart, 60);
                mBarChartManager.lineChartSetData(lineYval, true);
            } else {
                OxygenOnthing();
            }
        } else {
            OxygenOnthing();
        }
    }

    /*
     * 无血氧数据
     * */
    private void OxygenOnthing() {
        mTvOxygenRate.setText("无");
        mTvOxygen.setText("无");
        // 60 zero points, the same point count as the real chart, drawn with the false flag.
        ArrayList<Entry> lineEntryList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            lineEntryList.add(new Entry(i, 0));
        }
        mBarChartManager.initLineChart(mOxygenChart, 60);
        mBarChartManager.lineChartSetData(lineEntryList, false);
        mTvOxygenNull.setVisibility(View.VISIBLE);
    }


    /**
     * Builds one BraceletData per entry by pairing the three lists by position. It inserts them on
     * the io scheduler, and the success or failure toast runs on the main thread.
     */
    private void postMsg() {
        List<BraceletData> braceletDatas = new ArrayList<>();
        if (null == rateDataList || rateDataList.size() <= 0) return;
        for (int i = 0; i < rateDataList.size(); i++) {
            BraceletData braceletData = new BraceletData();
            StepRateData data = rateDataList.get(i);
            // Stops at the first entry without a date, so no later entry is saved either.
            if (TextUtils.isEmpty(data.getDate())) {
                break;
            }
            // The row is keyed by the start of its day in milliseconds, or 0 if the date cannot be
            // parsed.
            braceletData.setDate(getLongYearTime(data.getDate() + " 00:00:00"));
            braceletData.setStepData(gson.toJson(data));
            SPEditor spEditor = new SPEditor(getActivity());
            braceletData.setUsername(spEditor.getString("user_code"));
            // HRV and oxygen are attached only when those lists reach this position; a shorter
            // list leaves the field unset.
            if (vpHrvDatas.size() > i)
                braceletData.setHrvData(gson.toJson(vpHrvDatas.get(i)));
            if (oxygenDataList.size() > i)
                braceletData.setOxygenData(gson.toJson(oxygenDataList.get(i)));
            braceletDatas.add(braceletData);
        }
        Observable.create(emitter -> {
            DBManger.Companion.getInstance(getActivity())
                    .getBraceletDao()
                    .insertSingle(braceletDatas);
            // onNext fires only after insertSingle returns. An exception from the insert goes to
            // the error consumer, which shows the failure toast.
            emitter.onNext("保存成功");
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> XToast.info(getActivity(), (String) o),
                        throwable -> {
                            throwable.printStackTrace();
                            XToast.error(getActivity(), "保存失败");
                        });
    }

    @Override
    public void onDestroy() {
        // Drops queued messages so that no pending result redraws this fragment's views after it
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_push:
                postMsg();
                break;
            case R.id.image_left:
                // There is nothing to page through when all three lists are empty.
                if (rateDataList.size() <= 0 && vpHrvDatas.size() <= 0 && oxygenDataList.size() <= 0)
                    return;
                // Left raises viewIndex and stops at 2; right lowers it and stops at 0. After each
                // move, all three sections are redrawn in the same order.
                if (viewIndex < 0 || viewIndex >= 2) {
                    XToast.info(getActivity(), "当前页已经是前天的数据了");
                    return;
                }
                viewIndex++;
                setHealthData();
                setHRVData();
                setOxygenDatas();
                break;
            case R.id.image_right:
                if (rateDataList.size() <= 0 && vpHrvDatas.size() <= 0 && oxygenDataList.size() <= 0)
                    return;
                if (viewIndex <= 0) {
                    XToast.info(getActivity(), "当前页已经是今天的数据了");
                    return;
                }
                viewIndex--;
                setHealthData();
                setHRVData();
                setOxygenDatas();
                break;
        }
    }

    /**
     * Parses with sdf and returns milliseconds since the epoch, or 0 when the text does not match
     * the pattern, so callers cannot tell a failed parse from time zero.
     */
    public long getLongYearTime(String strTime) {
        long longTime = 0;
        try {
            longTime = sdf.parse(strTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }
}
