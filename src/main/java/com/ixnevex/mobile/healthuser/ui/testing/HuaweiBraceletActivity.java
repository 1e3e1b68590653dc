/*
 * Shows a wearable's health data on one screen: a seven-day step histogram, today's heart rate as
 * a 288-point line chart, the latest night's sleep breakdown and a live heart-rate readout. On
 * create it queries sport totals from the sensor SDK. A successful, non-empty result fills the
 * histogram and then starts the heart-rate query, the sleep query and the real-time heart-rate
 * stream. A 3-second timer requests SDK permissions and closes the screen if no sport records have
 * arrived by then. SDK records are also passed to the bridge data provider in uploadData, while
 * qualifying live readings and the chosen sleep record are posted to the app server through
 * ApiRepository. The SDK queries share mStartTime and mEndTime, each rewriting them before use,
 * and every Rx subscription is held in composite or mDisposable so onDestroy can dispose it.
 */
package com.ixnevex.mobile.healthuser.ui.testing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.whl.charting.charts.LineChart;
import com.github.whl.charting.charts.ScatterChart;
import com.github.whl.charting.components.XAxis;
import com.github.whl.charting.components.YAxis;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.data.LineData;
import com.github.whl.charting.data.LineDataSet;
import com.github.whl.charting.formatter.IFillFormatter;
import com.github.whl.charting.formatter.ValueFormatter;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.interfaces.dataprovider.LineDataProvider;
import com.github.whl.charting.interfaces.datasets.ILineDataSet;
import com.github.whl.charting.listener.OnChartValueSelectedListener;
import com.github.whl.charting.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.MetadataCompressResultInfo;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.RRIData;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.DeviceDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.HealthDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.PersonalDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.SportDataPermissionConfig;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.provider.DeviceProvider;
import com.huawei.hiresearch.sensor.provider.HealthProvider;
import com.huawei.hiresearch.sensor.provider.SportProvider;
import com.huawei.hiresearch.sensor.service.query.QueryOption;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.bean.home.HeartRateInfo;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.db.entry.BloodData;
import com.ixnevex.mobile.healthuser.db.entry.HeartRate;
import com.ixnevex.mobile.healthuser.event.home.UpdateChartEvent;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.ui.home.HomeViewModel;
import com.ixnevex.mobile.healthuser.ui.home.dataview.DataChartManager;
import com.ixnevex.mobile.healthuser.ui.home.dataview.HealthReportActivityNew;
import com.ixnevex.mobile.healthuser.utils.DateUtils;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.ixnevex.mobile.healthuser.utils.StringUtil;
import com.ixnevex.mobile.healthuser.view.chart.HistogramData;
import com.ixnevex.mobile.healthuser.view.chart.HistogramView;
import com.ixnevex.mobile.healthuser.view.chart.MyMarkerView;
import com.tenma.ventures.tools.TMDensity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.bravanex.android.views.button.LoadingButton;
import me.bravanex.android.views.toast.XToast;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnChartValueSelectedListener so the heart-rate chart can report taps here; the
 * HomeModelCallBack methods all have empty bodies.
 */
public class HuaweiBraceletActivity extends BaseActivity implements HomeViewModel.HomeModelCallBack,OnChartValueSelectedListener {

    private ImageView mIvBack;
    private LoadingButton btnSync,btnUpload;
    private LinearLayout rlContentData;
    private RelativeLayout rlSync;
    private int tagId;
    private TextView tvIntroHeart,tvIntroPressure,tvIntroSugar;
    private HistogramView mHistogramView;
    private ScatterChart scatterChart;
    private TextView text_time;
    private DataChartManager mDataChartManager;
    private HomeViewModel homeViewModel;
    /**
     * Holds the app-server subscriptions: the day's heart-rate list, live heart-rate uploads and
     * the sleep upload. onDestroy clears it.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    private TextView last_heartRate,tv_sleep_day,tv_sleep_wake,tv_sleep_dream,tv_sleep_deep,tv_sleep_light,sleepStartTimeTv
    ,nightSleepTimeTv;
    private ImageView data_info_pre,data_info_next;
    private TextView data_point_name,data_point_value;
    private int index;
    /**
     * Window bounds in milliseconds. setView first stores the week bounds, but querySportSum,
     * queryHeartRate and querySleepData each overwrite both fields before building their
     * DataQuery, so the stored value reflects whichever of them ran last.
     */
    private long mStartTime;
    private long mEndTime;
    private TextView tv_heart_value;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    private Random random = new Random();
    private int loadTime;
    private Gson gson = new Gson();
    /**
     * Holds the SDK subscriptions (permissions, sport, heart-rate, sleep, device list) and the
     * bridge uploads. onDestroy clears it.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private boolean finished = false;
    /**
     * Filled from the "device_id" extra and passed through Integer.parseInt on every upload, so it
     * must be decimal integer text or the upload code throws NumberFormatException.
     */
    private String mdeviceId = "";
    private LineChart mLineChartHeart;
    /**
     * After setData this is the very list that was passed in, so it is the same object as values.
     */
    private ArrayList<Entry> list1;
    private  List<HistogramData> mDataHistogramTotal,mDataHistogramTotal2;
    /**
     * One entry per five-minute slot of the day, 24 × 12 = 288 in all. x is the slot index and y
     * is the heart rate, or 0 when the slot has no reading.
     */
    ArrayList<Entry> values = new ArrayList<>();
    View view_sleep_wake,view_sleep_dream,view_sleep_deep,view_sleep_light;
    /**
     * The first sleep record with a positive night-sleep time from the latest sleep query. The
     * upload button only sends something while this is non-null.
     */
    private SleepData mSleepData = null;
    /**
     * Date of mSleepData, used as the key in the "local_sleep" store of uploaded days. A value of
     * 0 means no record has been chosen, and both the upload path and the button check then skip
     * the store.
     */
    private int sleepDay;
    /**
     * Sport-sum records as generic JSON objects. It stays null until a sport query succeeds and is
     * replaced by each later success, even an empty one. The 3-second timer and onResume both read
     * null or empty as "no data yet".
     */
    private List<JsonObject> list = null;
    /**
     * Counts onResume calls so that onResume can act only on the second one.
     */
    private int resumeTime = 0;
    @Override
    protected void onCreateProxy( Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        // Read before anything else, because every later heart-rate and sleep upload parses it.
        mdeviceId = getIntent().getStringExtra("device_id");
        judgeHasSync();
        // Starts the sport query at once; its success path triggers the other data loads.
        querySportSum();
        //定时3秒
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the timer fires, this branch runs if the sport query has not yet answered
                // or has answered with no records. requestAuth starts the permission request, then
                // finish closes this screen.
                if(list == null || list.size() == 0){
                    requestAuth();
                    finish();
                }

            }
        },3000L);
        JavaUtils.initToolbarNoView(findViewById(R.id.toolbar_health_report),this);
        ((TextView)findViewById(R.id.toolbar_title)).setText("华为手表");
        mIvBack = findViewById(R.id.iv_back_toolbar);
        btnSync = findViewById(R.id.btn_sync);
        rlContentData = findViewById(R.id.rl_content_data);
        rlSync = findViewById(R.id.rl_sync_data);
        tagId = getIntent().getIntExtra("id",0);
        tvIntroHeart = findViewById(R.id.tv_intro_heart_rate);
        tvIntroPressure = findViewById(R.id.tv_intro_pressure);
        tvIntroSugar = findViewById(R.id.tv_intro_sugar);
        // setListener relies on btnSync and mIvBack having been looked up above; setView finds
        // btnUpload itself.
        setView();
        setListener();
        chart();
    }
    /**
     * Shows seven zero-step placeholder bars first, so the histogram has content before the sport
     * query answers, then starts loading today's heart rates.
     */
    private void chart(){
        mHistogramView = findViewById(R.id.histogram_view_item_1);
        mLineChartHeart = findViewById(R.id.line_Chart_heart);
        initDataHistogram();
        getLocalHeartData();
    }
    /**
     * Fetches today's heart rates from the app server, rebuilds values as 288 slots and redraws
     * the chart. It runs at startup and again after every successful live heart-rate upload, so
     * the chart picks up the new point.
     */
    private void getLocalHeartData() {
        // The window is one full day: 28800000 ms is 8 h, so (now + 8 h) % 86400000 is the time
        // since midnight at UTC+8, and it runs from that midnight to the next. start_time and
        // end_time are sent in seconds, hence the /1000 below.
        long startTime =System.currentTimeMillis() - (System.currentTimeMillis() + 28800000l) % 86400000l;
        long endTime = startTime + 86400000l;
        final JsonObject json = new JsonObject();
        json.addProperty("offset",0);
        // A page of up to 1000 records from offset 0. That is more than the 288 five-minute slots
        // one day can fill.
        json.addProperty("size",1000);
        json.addProperty("start_time",startTime/1000);
        json.addProperty("end_time",endTime/1000);

        Disposable disposable = ApiRepository.INSTANCE.getHeartrateList(json.toString()).subscribe(result -> {
            Log.i("xxx1 getHeartrateList",gson.toJson(result));
            // Only a body with code 200 rebuilds the chart. Any other code, a missing code or a
            // failed request leaves values and the chart as they were.
            if(result.has("code")){
                if(result.get("code").getAsInt() == 200){
                    JsonObject asJsonObject = result.get("data").getAsJsonObject();
                    // This local list hides the field of the same name, so the sport records stay
                    // untouched.
                    List<HeartRateInfo> list = gson.fromJson(asJsonObject.get("list"),new TypeToken<List<HeartRateInfo>>(){}.getType());
                    // Cleared before refilling so that repeated loads do not append past 288
                    // entries.
                    values.clear();
                    if(list !=null && list.size()>0){
                        JsonObject jsonObject = new JsonObject();
                        for(int i = 0;i<list.size();i++){
                            // A record is kept when isPoint accepts its census time and its rate
                            // is not 255, the same value the live stream skips. getMinKedu gives
                            // the slot key, and a later record with the same key replaces the
                            // earlier one.
                            if(StringUtil.isPoint(list.get(i).getCensus_time()) && list.get(i).getHeart_rate()!=255){
                                jsonObject.addProperty(StringUtil.getMinKedu(list.get(i).getCensus_time()),list.get(i).getHeart_rate());
                            }
                        }
                        if(jsonObject.size()>0){
                            // Reads keys "0" to "287" in order. Every branch below fills all 288
                            // slots, with 0 for a missing slot, so the chart always gets a full
                            // day.
                            for(int i = 0;i<288;i++){
                                if(jsonObject.get(""+i)!=null){
                                    // Going through getAsFloat, then a string, then parseFloat
                                    // gives back the same float value.
                                    values.add(new Entry(i, Float.parseFloat(jsonObject.get(""+i).getAsFloat()+""),getResources().getDrawable(R.drawable.star)));
                                }else{
                                    values.add(new Entry(i, 0,getResources().getDrawable(R.drawable.star)));
                                }

                            }
                        }else{
                            for(int i = 0;i<288;i++){
                                values.add(new Entry(i, 0,getResources().getDrawable(R.drawable.star)));
                            }
                        }


                    }else{
                        for(int i = 0;i<288;i++){
                            values.add(new Entry(i, 0,getResources().getDrawable(R.drawable.star)));
                        }
                    }

                    initChartHeart();
                }

            }

        }, Throwable::printStackTrace);
        composite.add(disposable);
    }
    /**
     * 点击chart监听
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", xIndex: " + e.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
    }
    @Override
    public void onNothingSelected() {
    }
    /**
     * Reapplies the whole chart setup on every load, then hands values to setData, which either
     * creates the data set or refreshes it.
     */
    private void initChartHeart(){
        mLineChartHeart.setBackgroundColor(Color.parseColor("#f6f6f6"));
        // no description text
        mLineChartHeart.getDescription().setEnabled(false);

        // enable touch gestures
        mLineChartHeart.setTouchEnabled(true);

        // value selection listener
        mLineChartHeart.setOnChartValueSelectedListener(this);
        mLineChartHeart.setDrawGridBackground(false);

        mLineChartHeart.getLegend().setEnabled(false);

        // enable scaling and dragging
        mLineChartHeart.setScaleXEnabled(true);
        mLineChartHeart.setScaleYEnabled(false);
        // Only horizontal zoom is allowed, up to 20×, so the 288 points can be spread out while
        // the 40–180 scale stays fixed.
        mLineChartHeart.getViewPortHandler().setMaximumScaleX(20f);

        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mLineChartHeart.setMarker(mv);

        XAxis xAxis = mLineChartHeart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                Log.i("ccc",""+value);
                int value1 = (int)value;
                // Each slot is 5 minutes, so hours = slot / 12 and minutes = (slot % 12) × 5. Slot
                // 150 gives 12 and 6 × 5 = 30, shown as "12:30"; slot 7 shows as "0:35".
                return  (value1 /12) + ":"+getMyString((value1 %12)*5);
            }
        });
        // 获取左侧Y轴坐标
        YAxis leftAxis = mLineChartHeart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        YAxis axisRight = mLineChartHeart.getAxisRight();
        axisRight.setEnabled(false);
        // 设置Y轴最大最小值
        leftAxis.setAxisMaximum(180f);
        // With this fixed 40–180 range, the zero-filled slots lie below the axis minimum.
        leftAxis.setAxisMinimum(40f);
        // Fills 288 zero entries only when values is still empty at this point.
        if(values == null || values.size() == 0){
            for(int i = 0;i<288;i++){
                values.add(new Entry(i, 0,getResources().getDrawable(R.drawable.star)));
            }
        }
        setData(values);
    }
    /**
     * The first call builds and styles the data set. Later calls only swap entries into it, so the
     * styling set here is kept.
     */
    private void setData(ArrayList<Entry> values) {
        // create a dataset and give it a type
        list1 = new ArrayList<>();
        list1 = values;
        // Once the chart holds data, the new entries go into the existing set1, and both the data
        // and the chart are told about the change before redrawing.
        if (mLineChartHeart.getData() != null &&
                mLineChartHeart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mLineChartHeart.getData().getDataSetByIndex(0);
            set1.setValues(list1);
            mLineChartHeart.getData().notifyDataChanged();
            mLineChartHeart.notifyDataSetChanged();
            mLineChartHeart.invalidate();
        } else {


            set1 = new LineDataSet(list1, "DataSet 1");

            set1.setDrawIcons(false);

            // line and point color
            set1.setColor(Color.parseColor("#FF8972"));
            set1.setCircleColor(Color.parseColor("#FF8972"));

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // text size of values
            set1.setValueTextSize(9f);

            // draw selection line as dashed

            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill reaches down to the left axis minimum (40) rather than to zero.
                    return mLineChartHeart.getAxisLeft().getAxisMinimum();
                }
            });

            //Drawable & Color
            if (Utils.getSDKInt() >= 18) {

                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // 设置显示数值
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String s = value  +"";
                    if(s.length() == 0){
                        return s;
                    }
                    // Value labels drop the decimals by cutting at the dot, so 72.0 becomes "72".
                    return s.substring(0,s.indexOf("."));
                }
            });
            // set data
            mLineChartHeart.setData(data);
        }
    }
    /**
     * Created on the first setData call and reused by every later one.
     */
    LineDataSet set1;
    /**
     * Pads to two digits for the axis labels: 5 gives "05", while 30 stays "30".
     */
    private String getMyString(int i){
        if(i<10){
            return "0"+i;
        }else{
            return i+"";
        }
    }
    /**
     * Builds seven bars, i = 0 to 6, labelled with getMonthDay2(6) down to getMonthDay2(0), and
     * fills in steps from the sport records.
     */
    private void initDataHistogram(List<JsonObject> list) {
        mDataHistogramTotal = new ArrayList<HistogramData>();
        for(int i = 0;i<7;i++){
          String tempString =  StringUtil.getMonthDay2(6-i);
            boolean isHave = false;
            for(int j = 1;j<list.size()+1;j++){
                // The label is compared with characters 4 to 7 of each record's "date" string.
                // Every matching record adds its own bar, so two records with one label both
                // appear. A label with no match gets a 0-step bar.
                if(tempString.equals(list.get(j-1).get("date").getAsString().substring(4,8))){
                    mDataHistogramTotal.add(new HistogramData(i, tempString, Integer.parseInt((list.get(j-1).get("steps").getAsInt())+"")));
                    isHave = true;
                }
            }
            if(!isHave){
                mDataHistogramTotal.add(new HistogramData(i, tempString, 0));
            }
        }
        Log.i("hhh",mDataHistogramTotal.size()+"size ");
        // Replaces the placeholder bars from the no-argument overload.
        mHistogramView.setDataTotal(mDataHistogramTotal);

        // 默认
        mHistogramView.setPaints(Color.argb(255,246,246,246),
                Color.argb(255,199,237,231),
                Color.argb(255,0,200,171),
                Color.argb(255,168,168,168));
    }
    /**
     * Sets an int flag in its own preference file to 1 the first time the screen opens. Later
     * calls read 1 and write nothing. commit writes synchronously.
     */
    private void judgeHasSync(){
        SharedPreferences sp = getSharedPreferences("open_huawei",0);
        int open_huawei = sp.getInt("open_huawei",0);
        if(open_huawei == 0){
            SharedPreferences sp1 = getSharedPreferences("open_huawei", 0);
            SharedPreferences.Editor editor = sp1.edit();
            if(sp1.getInt("open_huawei",0) == 0){
                editor.putInt("open_huawei", 1);
                editor.commit();
            }

        }
    }
    private void setView(){
        scatterChart = findViewById(R.id.data_Chart);
        text_time = findViewById(R.id.text_time);
        // The week bounds are kept only until the first SDK query rewrites these fields.
        mStartTime = DateUtils.getWeekStart();
        mEndTime = DateUtils.getWeekEnd();
        tv_heart_value = findViewById(R.id.tv_heart_value_detail) ;
        last_heartRate = findViewById(R.id.last_heartRate);
        tv_sleep_day = findViewById(R.id.tv_sleep_day);
        tv_sleep_wake = findViewById(R.id.tv_sleep_wake);
        tv_sleep_dream = findViewById(R.id.tv_sleep_dream);
        tv_sleep_deep = findViewById(R.id.tv_sleep_deep);
        tv_sleep_light = findViewById(R.id.tv_sleep_light);
        sleepStartTimeTv =  findViewById(R.id.sleepStartTimeTv);
        nightSleepTimeTv =  findViewById(R.id.nightSleepTimeTv);
        view_sleep_wake = findViewById(R.id.view_sleep_wake);
        view_sleep_dream = findViewById(R.id.view_sleep_dream);
        view_sleep_deep  = findViewById(R.id.view_sleep_deep);
        view_sleep_light  = findViewById(R.id.view_sleep_light);
        // The heart-rate value opens the report screen with type "心率".
        tv_heart_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HuaweiBraceletActivity.this,HealthReportActivityNew.class);
                intent.putExtra("type","心率");
                startActivity(intent);
            }
        });
        btnUpload = findViewById(R.id.btn_upload);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 is the loading state. It moves to 2 in either callback below.
                btnUpload.setStatus(1);
                // Upload time in whole seconds, sent as census_time.
                long created_at = System.currentTimeMillis() / 1000;

                // When no sleep record has been chosen yet, no request is made.
                if(mSleepData!=null){
                    // 上传睡眠
                    final JsonObject json = new JsonObject();
                    // The SDK times are in milliseconds and the server gets seconds, so both are
                    // divided by 1000.
                    json.addProperty("sleep_start_time",mSleepData.getStartTime()/1000);
                    json.addProperty("sleep_end_time", mSleepData.getEndTime()/1000);
                    json.addProperty("type", 0);
                    json.addProperty("device_id", Integer.parseInt(mdeviceId));
                    json.addProperty("census_time", created_at);
                    json.addProperty("light_sleep", mSleepData.getLightSleep());
                    json.addProperty("deep_sleep", mSleepData.getDeepSleep());
                    json.addProperty("dream_time", mSleepData.getDreamTime());
                    json.addProperty("deep_sleep_score", mSleepData.getDeepSleepScore());
                    json.addProperty("sleep_score", mSleepData.getSleepScore());
                    json.addProperty("night_sleep_time", mSleepData.getNightSleepTime());
                    json.addProperty("sleep_total_time", mSleepData.getSleepTotalTime());
                    json.addProperty("wake_up_times", mSleepData.getWakeUpTimes());
                    Disposable disposable = ApiRepository.INSTANCE.addSomnusInfo(json.toString()).subscribe(result -> {
                        btnUpload.setStatus(2);
                        XToast.info(HuaweiBraceletActivity.this,"上传成功");
                        Log.i("xxx addSomnusInfo",gson.toJson(result));
                        // Adds sleepDay to the "local_sleep" JSON and saves it. A later
                        // querySleepData for the same day then finds the key and does not
                        // re-enable the button.
                        JsonObject json1 = SharePUtils.getLocalSleep(getMContext());
                        if(sleepDay!=0){
                            if(!json1.has(""+sleepDay)){
                                json1.addProperty(""+sleepDay,true);
                                new SPEditor(getMContext()).beginTransaction().
                                        putString("local_sleep", gson.toJson(json1)).apply();
                            }
                        }
                        // Greys out and disables the button, so the same night cannot be sent
                        // twice from this screen.
                        btnUpload.setBackground(getResources().getDrawable(R.drawable.corner_gray_bg66));
                        btnUpload.setTextColor(Color.parseColor("#999999"));
                        btnUpload.setEnabled(false);

                    }, e -> {
                        e.printStackTrace();
                        btnUpload.setStatus(2);
                        XToast.info(HuaweiBraceletActivity.this,"上传失败");
                    });
                    composite.add(disposable);
                }
             }

        });



    }
    private void setListener(){
        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sync button only waits 5 seconds. It then hides the sync panel and shows the
                // data panel; this handler requests no data.
                btnSync.setStatus(1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSync.setStatus(2);
                        rlSync.setVisibility(View.GONE);
                        rlContentData.setVisibility(View.VISIBLE);
                    }
                },5000L);
            }
        });
        mIvBack.setOnClickListener(v-> finish());
    }
    /**
     * Asks the SDK for personal, health (including real-time heart rate), sport and device
     * permissions in a single config.
     */
    private void requestAuth() {
        SensorManager sensorManager = SensorManager.getInstance();
        PersonalDataPermissionConfig userProfile = new PersonalDataPermissionConfig();
        userProfile.userProfileFeature();
        userProfile.userSexAge();

        HealthDataPermissionConfig health = new HealthDataPermissionConfig();
        health.sleep();
        health.weight();
        health.heartRate();
        health.bloodPressure();
        health.bloodSugar();
        health.spo2();
        health.heartRealTime();

        SportDataPermissionConfig sport = new SportDataPermissionConfig();
        sport.sportSum();
        sport.motion();
        sport.sportRealTime();

        DeviceDataPermissionConfig device = new DeviceDataPermissionConfig();
        device.deviceInfomation();

        HiResearchDataPermissionConfig allDataPermissionConfig = new HiResearchDataPermissionConfig();
        allDataPermissionConfig.setUserProfile(userProfile);
        allDataPermissionConfig.setHealth(health);
        allDataPermissionConfig.setSport(sport);
        device.deviceInfomation();
        allDataPermissionConfig.setDevice(device);

        Disposable disposableAuth = sensorManager.requestAuth(allDataPermissionConfig)
                .subscribe(response -> {
                    // On success it runs the sport, heart-rate and sleep queries and starts the
                    // live stream. A refusal is only logged and an error is ignored.
                    if (response.getSuccess()) {
                        Log.i("hhh","请求鉴权成功");
                        querySportSum();
                        queryHeartRate();
                        startRealtimeHeartRate();
                        querySleepData();
                    } else {
                        int statusCode = response.getCode();
                        String msg = response.getMessage();
                        Log.i("hhh","请求鉴权失败"+msg);
                    }
                }, e -> {

                });
        mDisposable.add(disposableAuth);

    }
    private void querySportSum(){
        // 查询运动信息
        SportProvider sportProvider = SensorManager.getInstance().getSportProvider();
        DataQuery dataQuery = new DataQuery();
        // These are the same day boundaries as the heart-rate window, but the start is pulled back
        // a further 604800000 ms (7 days). The query therefore covers 8 days, ending at the next
        // midnight at UTC+8.
        mStartTime = System.currentTimeMillis() - (System.currentTimeMillis() + 28800000l) % 86400000l-604800000;
        mEndTime = System.currentTimeMillis() - (System.currentTimeMillis() + 28800000l) % 86400000l + 86400000l;
        // At most 100 records starting at offset 0, with order option 0, for each of the queries
        // in this class.
        dataQuery.setStartTime(mStartTime);
        dataQuery.setEndTime(mEndTime);
        QueryOption option = new QueryOption();
        option.setOffset(0);
        option.setLimit(100);
        option.setOrder(0);
        dataQuery.setOption(option);
        Disposable disposableMonth = sportProvider.querySportSum(dataQuery)
                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        //结果数据
                        JsonObject jsonObject = gson.fromJson(gson.toJson(resp), new TypeToken<JsonObject>() {
                        }.getType());
                        list =gson.fromJson(jsonObject.get("data"), new TypeToken<List<JsonObject>>() {
                        }.getType());
                        List<SportSumData> data = resp.getData();
                        if(data != null && data.size()>0){
                            // The typed records themselves go to the bridge upload.
                            uploadData("914b5380",data);
                        }
                        // Only a non-empty result starts the heart-rate and sleep queries, the
                        // live stream and the histogram update. An empty result leaves list empty,
                        // so the startup timer still sees no data.
                        if (data != null && data.size() > 0) {
                            queryHeartRate();
                            querySleepData();
                            startRealtimeHeartRate();
                            // 当日总步数
                            for (SportSumData sportSumData : data) {
                                //总步数，公里数，卡路里，运动强度
                                int steps = sportSumData.getSteps();
                                int distance = sportSumData.getDistance();
                                int calories = sportSumData.getCalories();
                                int intensity = sportSumData.getIntensity();
                                Log.i("hhh","当日总步数"+steps);
                            }
                            initDataHistogram(list);

                        } else {
                            Log.i("hhh","当日总步数为空");
                        }
                    } else {
                        int statusCode = resp.getCode();
                        String msg = resp.getMessage();
                        Log.i("hhh","当日总步数"+msg);
                    }
                }, e -> Log.i("hhh","当日总步数异常"+e.getMessage()));
        mDisposable.add(disposableMonth);
    }
    /**
     * Fetches the device list and reads each device's id, name, version, type and connection state
     * into local variables without storing them.
     */
    private void queryWearDeviceInfo() {
        DeviceProvider deviceProvider = SensorManager.getInstance().getDeviceProvider();
        Disposable disposable = deviceProvider.getAllDeviceList().subscribe(resp -> {
            if (resp.getSuccess()) {
                List<WearDeviceInfo> data = resp.getData();
                if(data!=null){
                    for(WearDeviceInfo wearDeviceInfo : data){
                        String deviceId = wearDeviceInfo.getId();
                        String name = wearDeviceInfo.getDeviceName();
                        String version = wearDeviceInfo.getVersion();
                        int type = wearDeviceInfo.getProductType();
                        //连接状态
                        int deviceConnectState = wearDeviceInfo.getDeviceConnectState();
                    }
                }

            } else {
                int statusCode = resp.getCode();
                String msg = resp.getMessage();

            }
        }, e -> {

        });
        mDisposable.add(disposable);
    }
    /**
     * Queries today's heart-rate summaries from the SDK over the same day bounds as
     * getLocalHeartData, in milliseconds here. It uploads any records to the bridge and logs each
     * one's max, min and resting rate.
     */
    private void queryHeartRate(){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        DataQuery dataQuery = new DataQuery();
        mStartTime = System.currentTimeMillis() - (System.currentTimeMillis() + 28800000l) % 86400000l;
        mEndTime = System.currentTimeMillis() - (System.currentTimeMillis() + 28800000l) % 86400000l + 86400000l;
        dataQuery.setStartTime(mStartTime);
        dataQuery.setEndTime(mEndTime);
        QueryOption option = new QueryOption();
        option.setOffset(0);
        option.setLimit(100);
        option.setOrder(0);
        dataQuery.setOption(option);
        Disposable disposableMonth = healthProvider.queryHeartRate(dataQuery)
                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        List<HeartRateData> data = resp.getData();
                        if(data != null && data.size()>0){
                            uploadData("914b5380",data);
                        }
                       if(data!=null){
                           for(HeartRateData healthData : data){
                               int max = healthData.getMaxHeartRate();
                               int min = healthData.getMinHeartRate();
                               int resting = healthData.getRestHeartRate();
                               Log.i("hhh","最高心率"+max+"-"+min+"-"+resting);
                           }
                       }

                    } else {
                        int statusCode = resp.getCode();
                        String msg = resp.getMessage();

                    }
                }, e -> {

                });
        mDisposable.add(disposableMonth);
    }
    /**
     * Subscribes to live heart-rate readings. Nothing happens when the SDK has no health provider.
     * onDestroy stops the stream.
     */
    private void startRealtimeHeartRate() {

        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        if (healthProvider != null) {
            healthProvider.startRealtimeHeartRate(new RealTimeDataReadListener<HeartRateRealTimeData>() {

                @Override
                public void onDataChange(HeartRateRealTimeData data) {
                    int hr = data.getHr();
                    int sqi = data.getSqi();
                    long timeStamp = data.getTimeStamp();
                    Log.i("hhh","实时心率"+hr+":"+sqi+":"+timeStamp);
                    // A rate of 255 does not update the text, and the upload branch below also
                    // skips it.
                    if(hr!=255){
                        last_heartRate.setText("最近心率："+hr+"次/分");
                    }
                    // Converts the millisecond timestamp to seconds for getMinSec and for the
                    // upload.
                    int census_time = Integer.parseInt((timeStamp/1000)+"");
                    String minSed = StringUtil.getMinSec(census_time);
                    int isBetwen  = Integer.parseInt(minSed.substring(0,2));
                    // Uploads only when the first two characters of getMinSec's result, read as a
                    // number, are a multiple of 5 and characters 3–4 are below 5. For a string
                    // shaped like "35:02" this passes, while "35:07" or "36:02" do not. Every
                    // reading that passes is sent, so several can go out within one such window.
                    if(isBetwen%5 == 0 && Integer .parseInt(minSed.substring(3,5)) < 5){
                        //满足条件上传心率
                        if(hr!=255){
                            Log.i("hhh","上传心率"+minSed);
                            final JsonObject json = new JsonObject();
                            json.addProperty("heart_rate",hr);
                            json.addProperty("type", 0);
                            json.addProperty("device_id", Integer.parseInt(mdeviceId));
                            json.addProperty("motion_type", 1);
                            json.addProperty("census_time", Integer.parseInt(census_time+""));
                            // On success it posts an UpdateChartEvent of type 0 on the default
                            // EventBus and reloads the day chart from the server.
                            Disposable disposable = ApiRepository.INSTANCE.addHeartrateInfo(json.toString()).subscribe(result -> {
                                UpdateChartEvent updateChartEvent = new UpdateChartEvent();
                                updateChartEvent.setType(0);
                                EventBus.getDefault().post(updateChartEvent);
                                Log.i("hhh","上传心率success"+gson.toJson(result));
                                getLocalHeartData();
                            }, Throwable::printStackTrace);
                            composite.add(disposable);
                        }

                    }
                }

                @Override
                public void onError(int code, String msg) {
                    Log.i("hhh","onError: 实时心率采集"+msg);
                }
            });
        }
    }

    /**
     * Called from onDestroy to end the stream; both callbacks ignore the outcome.
     */
    private void stopRealtimeHeartRate() {
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        healthProvider.stopRealtimeHeartRate(new RealTimeDataStopListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
    /**
     * Streams beat-interval readings and logs each list as JSON.
     */
    private void startRealtimeRRI(){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        healthProvider.startRealtimeRRI(new RealTimeDataReadListener<RRIRealTimeData>() {
            @Override
            public void onDataChange(RRIRealTimeData data) {
                long time = data.getTimeStamp();
                int duration = data.getIntensity();
                List<RRIData> rriList = data.getRriList();
                Log.i("hhh startRealtimeRRI",gson.toJson(rriList));
            }

            @Override
            public void onError(int code, String msg) {
                Log.i("hhh startRealtimeRRI","onError"+msg);
            }
        });
    }
    private void stopRealtimeRRI(){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        healthProvider.stopRealtimeRRI(new RealTimeDataStopListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
    /**
     * Queries sleep records over the noon-to-noon window and shows the first night with a positive
     * night-sleep time.
     */
    private void querySleepData(){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        DataQuery dataQuery = new DataQuery();
        // 43200000 ms is 12 h, so this 24 h window runs noon to noon at UTC+8: 12 h before
        // today's midnight at UTC+8 is 12:00 on the previous day. A night that crosses midnight
        // therefore falls inside one query.
        mStartTime = System.currentTimeMillis() - (System.currentTimeMillis() + 28800000l) % 86400000l-43200000l;
        mEndTime = System.currentTimeMillis() - (System.currentTimeMillis() + 28800000l) % 86400000l + 43200000l;
        dataQuery.setStartTime(mStartTime);
        dataQuery.setEndTime(mEndTime);
        QueryOption option = new QueryOption();
        option.setOffset(0);
        option.setLimit(100);
        option.setOrder(0);
        dataQuery.setOption(option);
        Disposable disposableMonth = healthProvider.querySleepData(dataQuery)
                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        List<SleepData> data = resp.getData();
                        // Any records, including ones skipped below, are uploaded to the bridge
                        // first.
                        if(data != null && data.size()>0){
                            uploadData("914b5380",data);
                        }
                        if(data!=null){
                            for(int i = 0;i<data.size();i++){
                                SleepData sleepData = data.get(i);
                                // The first record that passes wins. The return at the end of this
                                // block ends the callback, so later records are ignored.
                                if(sleepData.getNightSleepTime()>0){
                                    mSleepData = sleepData;
                                    long startTime = sleepData.getStartTime();
                                    long endTime = sleepData.getEndTime();
                                    int sleepScore = sleepData.getSleepScore();
                                    int lightSleep = sleepData.getLightSleep();
                                    int deepSleep = sleepData.getDeepSleep();
                                    int dreamTime = sleepData.getDreamTime();
                                    int deepSleepScore = sleepData.getDeepSleepScore();
                                    int nightSleepTime = sleepData.getNightSleepTime();
                                    int sleepTotalTime = sleepData.getSleepTotalTime();
                                    int wakeUpTimes = sleepData.getWakeUpTimes();
                                    Log.i("hhh","睡眠时长"+nightSleepTime);
                                    tv_sleep_day.setText("日期："+sleepData.getDate());
                                    sleepDay = sleepData.getDate();
                                    // 100 dp in pixels is the width given to the longest sleep
                                    // stage.
                                    int totalWidth = TMDensity.dipToPx(getMContext(),100);
                                    int fullTime = lightSleep>deepSleep?lightSleep:deepSleep;
                                    fullTime = fullTime>dreamTime?fullTime:dreamTime;
                                    // fullTime is the largest of light, deep and dream; wake is
                                    // whatever part of nightSleepTime those three stages do not
                                    // cover.
                                    int wakeTime = nightSleepTime - dreamTime - lightSleep - deepSleep;
                                    int finalFullTime = fullTime;
                                    // Each bar width is totalWidth × stage / fullTime, set through
                                    // a posted runnable. Take light 200, deep 100, dream 50 and
                                    // night 400: fullTime = 200 and wake = 50, so the bars are
                                    // 100, 50, 25 and 25 dp. When wake exceeds fullTime, the wake
                                    // bar is wider than 100 dp.
                                    view_sleep_wake.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ViewGroup.LayoutParams params = view_sleep_wake.getLayoutParams();
                                            params.width = (int) (totalWidth*(Float.valueOf(wakeTime+"")/ Float.valueOf(finalFullTime+"")));
                                            view_sleep_wake.setLayoutParams(params);
                                        }
                                    });
                                    view_sleep_dream.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ViewGroup.LayoutParams params = view_sleep_dream.getLayoutParams();
                                            params.width = (int) (totalWidth*(Float.valueOf(dreamTime+"")/ Float.valueOf(finalFullTime+"")));
                                            view_sleep_dream.setLayoutParams(params);
                                        }
                                    });
                                    view_sleep_light.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ViewGroup.LayoutParams params = view_sleep_light.getLayoutParams();
                                            params.width = (int) (totalWidth*(Float.valueOf(lightSleep+"")/ Float.valueOf(finalFullTime+"")));
                                            view_sleep_light.setLayoutParams(params);
                                        }
                                    });
                                    view_sleep_deep.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ViewGroup.LayoutParams params = view_sleep_deep.getLayoutParams();
                                            params.width = (int) (totalWidth*(Float.valueOf(deepSleep+"")/Float.valueOf(finalFullTime+"")));
                                            view_sleep_deep.setLayoutParams(params);
                                        }
                                    });



                                    // The labels use sleepTotalTime rather than nightSleepTime,
                                    // both for the wake remainder and for every percentage.
                                    tv_sleep_wake.setText(getTime((sleepTotalTime - dreamTime - lightSleep - deepSleep),sleepTotalTime));
                                    tv_sleep_dream.setText(getTime(dreamTime,sleepTotalTime));
                                    tv_sleep_light.setText(getTime(lightSleep,sleepTotalTime));
                                    tv_sleep_deep.setText(getTime(deepSleep,sleepTotalTime));
                                    nightSleepTimeTv.setText(getTime1(sleepTotalTime));
                                    if(nightSleepTimeTv.getText().toString().equals("无数据")){
                                        sleepStartTimeTv.setText("无数据");
                                    }else{
                                        // getHourMin takes seconds, so the millisecond start time
                                        // is divided by 1000.
                                        sleepStartTimeTv.setText(StringUtil.getHourMin(Integer.parseInt((startTime/1000)+"")));
                                    }
                                    //检查该日数据是否已经上传
                                    JsonObject json = SharePUtils.getLocalSleep(getMContext());
                                    // Enables and colours the upload button only when this day is
                                    // missing from "local_sleep"; otherwise the button keeps its
                                    // current state.
                                    if(sleepDay!=0){
                                        if(!json.has(""+sleepDay)){
                                            btnUpload.setBackground(getResources().getDrawable(R.drawable.corner_green_bg6));
                                            btnUpload.setTextColor(Color.parseColor("#ffffff"));
                                            btnUpload.setEnabled(true);
                                        }
                                    }
                                    return;
                                }
                            }

                        }

                    } else {
                        int statusCode = resp.getCode();
                        String msg = resp.getMessage();

                    }
                }, e -> {

                });
        mDisposable.add(disposableMonth);
    }
    /**
     * Sends any SensorData list (sport sums, heart-rate summaries or sleep records) through one
     * bridge upload path, with uid choosing the BridgeManager2 instance. The progress callbacks
     * read values but take no action.
     */
    private <T extends SensorData> void uploadData(String uid, List<T> datas){
        BridgeDataProvider bridgeDataProvider = BridgeManager2.getInstance(uid).getBridgeDataProvider();
        Disposable disposable = bridgeDataProvider.uploadSportHealth(datas, new OnMetadataUploadProgressChanged() {
            @Override
            public void onCompressProgress(BinaryProgressStatus compressProgressStatus) {
                long currentCount = compressProgressStatus.getMaxValue();
                int totalCount = compressProgressStatus.getCurrentValue();
            }

            @Override
            public void onCompressComplete(MetadataCompressResultInfo resultInfo) {

            }

            @Override
            public void onUploadProgress(BinaryProgressStatus uploadProgressStatus) {
                long currentCount = uploadProgressStatus.getMaxValue();
                int totalCount = uploadProgressStatus.getCurrentValue();
            }
        }).subscribe(baseHttpResponse -> {
            // The outcome is only logged, and the caller does not learn of it.
            if (baseHttpResponse.getSuccess()){
                Log.i("hhh","uploadData: 上传成功");
            }else {
                int code = baseHttpResponse.getStatusCode();
                String msg = baseHttpResponse.getCode();
                Log.i("hhh","uploadData: 上传失败"+baseHttpResponse.getMessage());
            }

        }, throwable -> {
            Log.i("hhh","uploadData: 异常"+throwable.getMessage());
        });
        mDisposable.add(disposable);
    }
    /**
     * Formats minutes as hours and minutes plus a percentage of total. time 135 with total 450
     * gives 100 × 0.3 = 30 and 135 % 60 = 15, so the result is "2小时15分(30%)".
     */
    private String getTime(int time,int total){
       // The int cast drops the fraction of the percentage. When time and total are both 0, the
       // division gives NaN, which casts to 0, so the label shows "(0%)".
       String baifen = "("+ (int)(100*(Float.valueOf(time+"")/ Float.valueOf(total+""))) +"%)";
        // Anything below 60 takes the minutes branch, including negative values: -10 with total
        // 450 gives "-10分钟(-2%)".
        if(time>=60){
            int temp =time%60;
            if(temp == 0){
                return  time/60+"小时"+baifen;
            }else{
                return  time/60+"小时"+time%60+"分"+baifen;
            }
        }else{
            return  time+"分钟"+baifen;
        }
    }
    /**
     * Same formatting without the percentage: 90 gives "1小时30分", 120 gives "2小时" and 45 gives
     * "45分钟".
     */
    private String getTime1(int time){
        if(time>=60){
            int temp =time%60;
            if(temp == 0){
                return  time/60+"小时";
            }else{
                return  time/60+"小时"+time%60+"分";
            }
        }else{
            return  time+"分钟";
        }
    }
    /**
     * Seven zero-step bars labelled by getMonthDay1 from six days ago to now. 86400000 × 6 =
     * 518400000 stays below the int maximum, so the int multiplications do not overflow.
     */
    private void initDataHistogram() {
        mDataHistogramTotal = new ArrayList<HistogramData>();
        mDataHistogramTotal.add(new HistogramData(1, StringUtil.getMonthDay1(System.currentTimeMillis()-86400000*6), 0));
        mDataHistogramTotal.add(new HistogramData(2, StringUtil.getMonthDay1(System.currentTimeMillis()-86400000*5), 0));
        mDataHistogramTotal.add(new HistogramData(3, StringUtil.getMonthDay1(System.currentTimeMillis()-86400000*4), 0));
        mDataHistogramTotal.add(new HistogramData(4, StringUtil.getMonthDay1(System.currentTimeMillis()-86400000*3), 0));
        mDataHistogramTotal.add(new HistogramData(5, StringUtil.getMonthDay1(System.currentTimeMillis()-86400000*2), 0));
        mDataHistogramTotal.add(new HistogramData(6, StringUtil.getMonthDay1(System.currentTimeMillis()-86400000*1), 0));
        mDataHistogramTotal.add(new HistogramData(7, StringUtil.getMonthDay1(System.currentTimeMillis()), 0));
        mHistogramView.setDataTotal(mDataHistogramTotal);
        mHistogramView.setPaints(Color.argb(255,246,246,246),
                Color.argb(255,199,237,231),
                Color.argb(255,0,200,171),
                Color.argb(255,168,168,168));
    }
    /**
     * The HomeModelCallBack callbacks below all have empty bodies.
     */
    @Override
    public void onNetSucc(List<BloodData> bloodDataList, List<HeartRate> heartList) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSucc(List<BloodData> bloodList, List<HeartRate> heartList) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // homeViewModel is destroyed only if it has been set.
        if(homeViewModel!=null){
            homeViewModel.destroy();
        }
        // Stops the real-time heart-rate stream started by startRealtimeHeartRate, then disposes
        // the chart and upload requests held in composite and the sensor, auth and bridge
        // requests held in mDisposable.
        stopRealtimeHeartRate();
        composite.clear();
        mDisposable.clear();
    }
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string to epoch milliseconds. If parsing fails, it returns 0
     * after printing the stack trace.
     */
    private long getLongYearTime(String strYearTime) {
        long getTime = 0;
        try {
            // "yyyy-MM-dd HH:mm:ss", Locale.CHINESE
            getTime = dateFormat1.parse(strYearTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes.
        Log.i("hhh","onActivityResult: "+ requestCode+";"+resultCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("xxx","onResume: "+resumeTime);
        // The first resume comes right after create and is skipped, since create already started
        // the queries; resumeTime then becomes 1. On the second resume, if list is still null or
        // empty, all four data loads run again. From the third resume on, nothing is reloaded.
        if(resumeTime ==1){
            if(list == null || list.size() == 0){
                querySportSum();
                queryHeartRate();
                startRealtimeHeartRate();
                querySleepData();
            }
        }
        resumeTime++;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_huawei_report;
    }
}
