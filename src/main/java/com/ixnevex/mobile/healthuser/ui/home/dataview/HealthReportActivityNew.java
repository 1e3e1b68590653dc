/*
 * Shows one health measurement, chosen by the intent extra "id", as a scatter chart built from
 * plain views over a day, week or month, with a value-range line and a tap-to-inspect popup. Every
 * range change goes through updateTimeTv, which sets the range text and calls loadData. loadData
 * cancels earlier requests and starts one get…List request, which draws an empty chart at once and
 * redraws it when a 200 response arrives. Each refresh… method turns readings into Object[] rows
 * keyed by column label, and its init… method rebuilds rlChart, rlChartY and rlChartX. Tapping a
 * column shows its marker line and calls clickLine, which lists that column's readings in a popup.
 */
package com.ixnevex.mobile.healthuser.ui.home.dataview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.whl.charting.data.Entry;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.bean.home.HeartRateInfo;
import com.ixnevex.mobile.healthuser.bean.home.OxygenInfo;
import com.ixnevex.mobile.healthuser.bean.home.PressureInfo;
import com.ixnevex.mobile.healthuser.bean.home.SugarInfo;
import com.ixnevex.mobile.healthuser.bean.home.TemperatureInfo;
import com.ixnevex.mobile.healthuser.db.entry.BloodData;
import com.ixnevex.mobile.healthuser.db.entry.HeartRate;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.ui.home.HomeViewModel;
import com.ixnevex.mobile.healthuser.utils.DateUtils;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.utils.LogUtil;
import com.ixnevex.mobile.healthuser.utils.StringUtil;
import com.tenma.ventures.tools.TMDensity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Implements HomeViewModel.HomeModelCallBack and OnChartValueSelectedListener, but those callbacks
 * are empty or only log; the charts below are built from Views and layouts placed by margins.
 */
public class HealthReportActivityNew extends BaseActivity implements HomeViewModel.HomeModelCallBack, OnChartValueSelectedListener {

    /**
     * Range tabs; the selected one gets the accent colour and the time_circle_yes background, the
     * other two the dark colour and no background.
     */
    private TextView day, week, month;
    private DataChartManager mDataChartManager;
    private int currentTimeType; // 0:日,1:周,2:月
    private ImageView data_info_pre, data_info_next;
    private TextView tvIntroPressure, tvIntroHeart, tvIntroSugar;
    /**
     * Shows the current range as "start ~ end"; only updateTimeTv writes it.
     */
    private TextView text_time;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Parses full timestamps for getLongYearTime; the fixed locale keeps parsing independent of
     * the device default.
     */
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    /**
     * Formats mStartTime as yyyy-MM-dd so the month views can cut the year and month out of fixed
     * character positions.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    private Random random = new Random();
    private LinearLayout ll_data_info_pre, ll_data_info_next, ll_temperature_tip;
    private ImageView mIvBack;
    /**
     * Start and end of the shown range in epoch milliseconds; requests send them divided by 1000,
     * i.e. in seconds, and the week labels are derived from mStartTime.
     */
    long mStartTime, mEndTime;
    /**
     * rlChart holds the grid lines and the clickable columns, rlChartY the Y labels, rlChartX the
     * X labels; each init…Chart clears and refills all three.
     */
    private FrameLayout rlChart, rlChartY, rlChartX;
    /**
     * Its layout height sets the chart height used by every init…Chart, and clickLine adds the
     * popup to it.
     */
    private RelativeLayout rlContent;
    /**
     * Holds the in-flight list request; loadData clears it so a response for an older range cannot
     * redraw the chart, and onDestroy disposes it.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    private boolean finished = false;
    private Gson gson = new Gson();
    /**
     * Measurement name set from tagId; clickLine passes it to StringUtil.getMeasureUint for the
     * unit, and getShowValue compares it with the blood-pressure name to pick the two-value
     * format.
     */
    private String mCurrentType = "";
    /**
     * Measurement kind from the intent extra "id": 1 pressure, 2 heart rate, 3 glucose, 4 oxygen,
     * 5 sleep, 6 temperature, and 0 when the extra is missing.
     */
    private int tagId;
    /**
     * Caption and range text for the current measurement, written by loadData and then by the
     * refresh methods.
     */
    private TextView data_point_name, data_point_value;
    private HomeViewModel homeViewModel;
    /**
     * Popup currently attached to rlContent by clickLine, kept so the next tap can remove it
     * before adding a new one.
     */
    private LinearLayout ll_title;
    /**
     * width is the drawable chart width in pixels; every init…Chart recomputes it and clickLine
     * reads it later to place the popup.
     */
    private int loadTime, width;
    /**
     * Scrolling text view inside the current popup; it is separate from the local tv_title in
     * onCreateProxy, which is the toolbar title.
     */
    private TextView tv_title;
    /**
     * Gets one entry per column on every chart rebuild; the column click handlers use only its
     * size, as the upper bound when hiding marker lines with ids k + 90.
     */
    private ArrayList<Integer> ids = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_health_report_new;
    }

    /**
     * Reads the measurement kind and sets the toolbar title, the matching intro text and
     * mCurrentType. It then finds the chart containers before setView, because setView ends in
     * updateTimeTv, which loads data and immediately rebuilds rlChart, rlChartY and rlChartX.
     */
    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        JavaUtils.initToolbarNoView(findViewById(R.id.toolbar_health_report), HealthReportActivityNew.this);

        TextView tv_title = findViewById(R.id.toolbar_title);
        mIvBack = findViewById(R.id.iv_back);
        // A missing extra gives 0, which matches none of the cases below. The title then keeps its
        // layout text and mCurrentType stays empty, while loadData still treats 0 as heart rate.
        tagId = getIntent().getIntExtra("id", 0);

        tvIntroHeart = findViewById(R.id.tv_intro_heart_rate);
        tvIntroPressure = findViewById(R.id.tv_intro_pressure);
        tvIntroSugar = findViewById(R.id.tv_intro_sugar);
        ll_temperature_tip = findViewById(R.id.ll_temperature_tip);
        switch (tagId) {
            case 1://血压
                tv_title.setText("血压");
                tvIntroPressure.setVisibility(View.VISIBLE);
                mCurrentType = "血压";
                break;
            case 2://心率
                tv_title.setText("心率");
                tvIntroHeart.setVisibility(View.VISIBLE);
                mCurrentType = "心率";
                break;
            case 3://血糖
                tv_title.setText("血糖");
                tvIntroSugar.setVisibility(View.VISIBLE);
                mCurrentType = "血糖";
                break;
            case 4://血氧
                tv_title.setText("血氧饱和度");
                mCurrentType = "血氧饱和度";
                break;
            case 5://睡眠
                tv_title.setText("睡眠");
                mCurrentType = "睡眠";
                break;
            case 6://体温
                tv_title.setText("体温");
                ll_temperature_tip.setVisibility(View.VISIBLE);
                mCurrentType = "体温";
                break;
        }
        day = findViewById(R.id.timeTypeDay);
        week = findViewById(R.id.timeTypeWeek);
        month = findViewById(R.id.timeTypeMonth);
        rlChart = findViewById(R.id.rlChart);
        rlChartY = findViewById(R.id.rlChartY);
        rlChartX = findViewById(R.id.rlChartX);
        rlContent = findViewById(R.id.rlContent);
        // setView must run before setListener, which attaches handlers to ll_data_info_pre and
        // ll_data_info_next, views that setView looks up.
        setView();
        setListener();
    }

    /**
     * Finds the remaining views, selects the week tab as the starting range and triggers the first
     * load through updateTimeTv.
     */
    private void setView() {
        text_time = findViewById(R.id.text_time);
        /*默认是按周显示*/
        mStartTime = DateUtils.getWeekStart();
        mEndTime = DateUtils.getWeekEnd();
        day.setTextColor(Color.parseColor("#1C1F24"));
        week.setTextColor(Color.parseColor("#00C8AB"));
        month.setTextColor(Color.parseColor("#1C1F24"));

        day.setBackground(null);
        week.setBackground(getResources().getDrawable(R.drawable.time_circle_yes));
        month.setBackground(null);
        // Must agree with the week range set above; the refresh methods build 7 column labels when
        // currentTimeType is 1.
        currentTimeType = 1;

        data_info_pre = findViewById(R.id.data_info_pre);
        ll_data_info_pre = findViewById(R.id.ll_data_info_pre);
        data_info_pre = findViewById(R.id.data_info_pre);
        ll_data_info_next = findViewById(R.id.ll_data_info_next);
        data_point_name = findViewById(R.id.data_point_name);
        data_point_value = findViewById(R.id.data_point_value);
        mDataChartManager = new DataChartManager(HealthReportActivityNew.this);
        // Called last because loadData writes to data_point_name and data_point_value, found just
        // above, and rebuilds the chart from mStartTime.
        updateTimeTv();
    }

    /**
     * Writes the reference range into data_point_value. When a request returns points, the refresh
     * method replaces it with the observed min–max. Heart rate sets no range here, so its value
     * text is cleared. Sleep (5) only sets labels: no request is made and the
     * chart area is not rebuilt.
     */
    private void loadData() {
        // Disposes any request still running for a previous range, so its late response cannot
        // draw over the new chart; unlike dispose, clear leaves composite usable for the request
        // added next.
        composite.clear();
        switch (tagId) {
            case 0://默认
            case 2://心率
                data_point_name.setText("心率 次/分");
                data_point_value.setText("");
                getHeartrateList();
                break;
            case 1://血压
                data_point_name.setText("血压 mmHg");
                data_point_value.setText("90/60-140/90");
                getBloodpressList();
                break;
            case 3://血糖
                data_point_name.setText("血糖 mmol/L");
                data_point_value.setText("3.0-8.0");
                getBloodglucoseList();
                break;
            case 4://血氧

                data_point_name.setText("血氧饱和度");
                data_point_value.setText("90%-100%");
                getBloodoxygenList();
                break;
            case 5://睡眠
                data_point_name.setText("睡眠");
                data_point_value.setText("3.0-8.0");
                break;
            case 6://体温

                data_point_name.setText("体温 ℃");
                data_point_value.setText("35-38");
                getTemperatureList();
                break;
        }
    }


    /**
     * Requests up to 100 heart-rate readings from offset 0 for mStartTime to mEndTime in seconds;
     * for example, a span of 86,400,000 ms is sent as a span of 86,400.
     */
    private void getHeartrateList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", 0);
        jsonObject.addProperty("size", 100);
        jsonObject.addProperty("start_time", mStartTime / 1000);
        jsonObject.addProperty("end_time", mEndTime / 1000);
        // Only a body whose code is 200 is used: data.list is parsed into HeartRateInfo objects
        // and sorted before drawing. Any other code leaves the empty chart in place, and errors
        // are only printed.
        Disposable disposable = ApiRepository.INSTANCE.getHeartrateList(jsonObject.toString()).subscribe(
                jsonElement -> {
                    Log.i("xxx1 getHeartrateList", gson.toJson(jsonElement));
                    if (jsonElement.has("code") && jsonElement.get("code").getAsInt() == 200) {
                        JsonObject jsonObject1 = jsonElement.get("data").getAsJsonObject();
                        List<HeartRateInfo> list = this.gson.fromJson(jsonObject1.get("list"), new TypeToken<List<HeartRateInfo>>() {
                        }.getType());
                        // Collections.sort relies on HeartRateInfo's natural ordering; that order
                        // becomes the order of rows in twoData and so the line order in
                        // clickLine's popup.
                        Collections.sort(list);
                        setHeartChart(list);
                    }
                }, Throwable::printStackTrace);
        composite.add(disposable);
        // Draws the empty grid and axes for the new range right away, so a failed or non-200
        // request leaves an empty chart for the current range, not the previous chart.
        setHeartChart(null);
    }

    /**
     * Same request shape as getHeartrateList, but with size 1000 and the temperature endpoint; the
     * response is logged twice, once formatted through LogUtil.
     */
    private void getTemperatureList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", 0);
        jsonObject.addProperty("size", 1000);
        jsonObject.addProperty("start_time", mStartTime / 1000);
        jsonObject.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getTemperatureList(jsonObject.toString()).subscribe(
                jsonElement -> {
                    LogUtil.printJson("xxx1 ", gson.toJson(jsonElement), "getTemperatureList");
                    Log.i("xxx1 getTemperatureList", gson.toJson(jsonElement));
                    if (jsonElement.has("code") && jsonElement.get("code").getAsInt() == 200) {
                        JsonObject jsonObject1 = jsonElement.get("data").getAsJsonObject();
                        List<TemperatureInfo> list = this.gson.fromJson(jsonObject1.get("list"), new TypeToken<List<TemperatureInfo>>() {
                        }.getType());
                        Collections.sort(list);
                        setTemperatureChart(list);
                    }
                }, Throwable::printStackTrace);
        composite.add(disposable);
        // Empty temperature chart for the new range until a successful response redraws it.
        setTemperatureChart(null);
    }

    /**
     * Glucose request, also with size 1000; the parsed SugarInfo list is sorted and drawn like the
     * others.
     */
    private void getBloodglucoseList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", 0);
        jsonObject.addProperty("size", 1000);
        jsonObject.addProperty("start_time", mStartTime / 1000);
        jsonObject.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getBloodglucoseList(jsonObject.toString()).subscribe(
                jsonElement -> {
                    Log.i("xxx getBloodglucoseList", gson.toJson(jsonElement));
                    if (jsonElement.has("code") && jsonElement.get("code").getAsInt() == 200) {
                        JsonObject jsonObject1 = jsonElement.get("data").getAsJsonObject();
                        List<SugarInfo> list = this.gson.fromJson(jsonObject1.get("list"), new TypeToken<List<SugarInfo>>() {
                        }.getType());
                        Collections.sort(list);
                        setSugarChart(list);
                    }
                }, Throwable::printStackTrace);
        composite.add(disposable);
        setSugarChart(null);
    }

    /**
     * Blood-pressure request with size 100; each PressureInfo carries both systolic and diastolic
     * values.
     */
    private void getBloodpressList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", 0);
        jsonObject.addProperty("size", 100);
        jsonObject.addProperty("start_time", mStartTime / 1000);
        jsonObject.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getBloodpressList(jsonObject.toString()).subscribe(
                jsonElement -> {
                    Log.i("xxx getBloodpressList", gson.toJson(jsonElement));
                    if (jsonElement.has("code") && jsonElement.get("code").getAsInt() == 200) {
                        JsonObject jsonObject1 = jsonElement.get("data").getAsJsonObject();
                        List<PressureInfo> list = this.gson.fromJson(jsonObject1.get("list"), new TypeToken<List<PressureInfo>>() {
                        }.getType());
                        Collections.sort(list);
                        setPressureChart(list);
                    }
                }, Throwable::printStackTrace);
        composite.add(disposable);
        setPressureChart(null);
    }

    /**
     * Oxygen-saturation request with size 100, handled like the heart-rate request.
     */
    private void getBloodoxygenList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", 0);
        jsonObject.addProperty("size", 100);
        jsonObject.addProperty("start_time", mStartTime / 1000);
        jsonObject.addProperty("end_time", mEndTime / 1000);
        Disposable disposable = ApiRepository.INSTANCE.getBloodoxygenList(jsonObject.toString()).subscribe(
                jsonElement -> {
                    Log.i("xxx getBloodpressList", gson.toJson(jsonElement));
                    if (jsonElement.has("code") && jsonElement.get("code").getAsInt() == 200) {
                        JsonObject jsonObject1 = jsonElement.get("data").getAsJsonObject();
                        List<OxygenInfo> list = this.gson.fromJson(jsonObject1.get("list"), new TypeToken<List<OxygenInfo>>() {
                        }.getType());
                        Collections.sort(list);
                        setOxygenChart(list);
                    }
                }, Throwable::printStackTrace);
        composite.add(disposable);
        setOxygenChart(null);
    }

    /**
     * Each set…Chart only forwards to its refresh method; null and an empty list both produce a
     * chart with grid and labels but no points.
     */
    private void setHeartChart(List<HeartRateInfo> list) {
        refreshHeartChart(list);
    }

    private void setSugarChart(List<SugarInfo> list) {
        refreshSugarChart(list);
    }

    private void setPressureChart(List<PressureInfo> list) {
        refreshPressureChart(list);
    }

    private void setOxygenChart(List<OxygenInfo> list) {
        refreshOxygenChart(list);
    }

    private void setTemperatureChart(List<TemperatureInfo> list) {
        refreshTemperature(list);
    }

    /**
     * Builds the column labels for the current range and turns each reading into an Object[] of
     * column key, time text and heart rate. A row is drawn only if its key equals a label. Also
     * writes the observed minimum and maximum.
     */
    private void refreshHeartChart(List<HeartRateInfo> list) {

        List<String> dayList = new ArrayList<>();
        // Day view: 24 hourly columns labelled "0" to "23".
        if (currentTimeType == 0) {//日

            for (int i = 0; i < 24; i++) {
                dayList.add("" + (i));
            }

        } else if (currentTimeType == 1) {//周

            // Week view: seven labels from StringUtil.getMonthDay for mStartTime plus 0 to 6 whole
            // days; i * 86,400,000 stays within int range, since 6 days is 518,400,000.
            for (int i = 0; i < 7; i++) {
                dayList.add(StringUtil.getMonthDay(mStartTime + i * 1000 * 3600 * 24));
            }


        } else {//月
            // Month view: the year is cut from characters 0–3 and the month from 5–6 of the
            // yyyy-MM-dd text. One label per day is then added, from "1" up to the count
            // StringUtil.getDaysByYearMonth returns.
            String sameTime = dateFormat2.format(new Date(mStartTime));
            int day = StringUtil.getDaysByYearMonth(Integer.parseInt(sameTime.substring(0, 4)), Integer.parseInt(sameTime.substring(5, 7)));
            for (int i = 0; i < day; i++) {
                dayList.add((i + 1) + "");
            }
        }


        List<Object[]> twoData = new ArrayList<>();
        List<BloodData> modleList = new ArrayList<>();
        // Null or empty input goes straight to drawing, and data_point_value keeps the text
        // loadData gave it.
        if (list != null && list.size() > 0) {


            minmax:
            {
                int heartMin, heartMax;

                // Seeding minimum and maximum from the first reading avoids sentinel values; the
                // loop checks index 0 again, which changes nothing.
                heartMin = list.get(0).getHeart_rate();
                heartMax = list.get(0).getHeart_rate();

                for (int i = 0; i < list.size(); i++) {
                    if (heartMin > list.get(i).getHeart_rate()) {
                        heartMin = list.get(i).getHeart_rate();
                    }
                    if (heartMax < list.get(i).getHeart_rate()) {
                        heartMax = list.get(i).getHeart_rate();
                    }
                    // Set on every pass, so after the loop it shows the overall range; for
                    // example, readings 72, 65 and 90 end as "65 - 90".
                    data_point_value.setText(heartMin + " - " + heartMax);
                    Object[] temp = new Object[3];
                    // The column key follows the label format of the current view: the hour for
                    // day, the month-day from seconds times 1000 for week, and the day of month
                    // for month.
                    if (currentTimeType == 0) {
                        temp[0] = StringUtil.getHour(list.get(i).getCensus_time());
                    } else if (currentTimeType == 1) {
                        temp[0] = StringUtil.getMonthDay(list.get(i).getCensus_time() * 1000L);
                    } else {
                        temp[0] = StringUtil.getDay(list.get(i).getCensus_time());
                    }
                    // Time-of-day text that clickLine prints beside the value.
                    temp[1] = StringUtil.getHourMin(list.get(i).getCensus_time());
                    // Stored boxed; initHeartChart reads it back through toString and
                    // Float.parseFloat.
                    temp[2] = list.get(i).getHeart_rate();
                    twoData.add(temp);
                }

            }
        }


        initHeartChart(dayList, twoData);
    }

    /**
     * Rebuilds the whole chart: six horizontal grid lines and six Y labels, then one clickable
     * column per label. Each column holds a hidden marker line, an X label and a 6 dp dot for each
     * reading whose key equals the label.
     */
    private void initHeartChart(List<String> dayList, List<Object[]> twoData) {

        // Clearing all three containers first keeps views and click handlers from the previous
        // range or request from piling up under the new ones.
        rlChart.removeAllViews();
        rlChartY.removeAllViews();
        rlChartX.removeAllViews();

        WindowManager manager = (WindowManager) getMContext().getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels minus 80 dp is the width shared out among the columns.
        width = manager.getDefaultDisplay().getWidth();
        width = width - TMDensity.dipToPx(getMContext(), 80);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        // Takes the height from rlContent's layout parameters, so that height must be a fixed
        // pixel size, not a MATCH_PARENT or WRAP_CONTENT constant, for the margin arithmetic
        // below.
        int mChartHeight = layoutParams.height;
        for (int i = 0; i < 6; i++) {
            View v = new View(getMContext());
            v.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Grid lines sit at odd twelfths of the height; for a 600 px chart they fall at 50,
            // 150, 250, 350, 450 and 550 px.
            layoutParams1.topMargin = mChartHeight / 12 * (i * 2 + 1);
            v.setId(i);
            v.setLayoutParams(layoutParams1);
            rlChart.addView(v);
        }


        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getMContext());
            // Labels run 200, 168, 136, 104, 72, 40 from top to bottom, 32 apart, one per grid
            // line.
            textView.setText((5 - i) * 32 + 40 + "");
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            // Raised by 10 dp so each label sits roughly centred on its grid line.
            params1.topMargin = mChartHeight / 12 * (i * 2 + 1) - TMDensity.dipToPx(getMContext(), 10);
            textView.setLayoutParams(params1);
            rlChartY.addView(textView);
        }


        // Columns are added after the grid lines, so they draw above them and take the taps.
        for (int i = 0; i < dayList.size(); i++) {
            RelativeLayout lineRl = new RelativeLayout(getMContext());
            // Each column is width / count wide and spans the ten twelfths between the first and
            // last grid lines: 500 px tall starting at 50 px for a 600 px chart. Integer division
            // can leave up to count − 1 px unused at the right.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width / dayList.size(), mChartHeight / 12 * 10);
            lineRl.setId(i);
            int mLeftRangePadding = width / dayList.size();
            params2.leftMargin = mLeftRangePadding * i;
            params2.topMargin = mChartHeight / 12;
            lineRl.setLayoutParams(params2);

            View rl = new View(getMContext());
            rl.setBackgroundColor(Color.parseColor("#9C9C9C"));
            // The marker is five sixths of the chart tall, the same 500 px as the column in the
            // 600 px example. It sits at the column's centre and stays GONE until the column is
            // tapped.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, mChartHeight / 6 * 5);
            layoutParams2.leftMargin = width / dayList.size() / 2;
            // Marker ids are the column index plus 90. With at most 31 columns, column ids reach
            // 30 and grid lines use 0–5, so marker ids match neither and findViewById(i + 90)
            // finds the marker.
            rl.setId(i + 90);
            rl.setLayoutParams(layoutParams2);
            rl.setVisibility(View.GONE);
            lineRl.addView(rl);



            TextView textView1 = new TextView(getMContext());
            textView1.setText(dayList.get(i));
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            TextPaint FontPaint = new TextPaint();
            // The label is measured at 15 sp and half its width subtracted, so it centres on the
            // column middle, (column width / 2) × (2i + 1).
            FontPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            int picAliasH = (int) FontPaint.measureText(dayList.get(i));
            params3.leftMargin = (width / dayList.size() / 2) * (i * 2 + 1) - picAliasH / 2;
            params3.topMargin =0;
            textView1.setLayoutParams(params3);
            // The day view labels every third hour (0, 3, …, 21), the week view all seven days,
            // and the month view days 1, 5, 9 and so on.
            if (currentTimeType == 0) {
                if (i % 3 == 0) {
                    rlChartX.addView(textView1);
                }
            } else if (currentTimeType == 1) {
                rlChartX.addView(textView1);
            } else {
                if (i % 4 == 0) {
                    rlChartX.addView(textView1);
                }
            }


            ids.add(i);
            // Scans every reading for each column, so a rebuild costs columns × readings
            // comparisons, for example 31 × 100 for a month of heart rate.
            for (int j = 0; j < twoData.size(); j++) {
                if (twoData.get(j)[0].toString().equals(dayList.get(i))) {
                    // Colour bands: below 40 or above 120 is red, 40 to 50 inclusive is yellow,
                    // anything else is green; so 45 is yellow and 72 green.
                    float Hr = Float.parseFloat(twoData.get(j)[2].toString());
                    View view;
                    //异常
                    if (Hr < 40 || Hr > 120) {
                        view = View.inflate(this, R.layout.circle_red, null);
                        //异常边界
                    } else if (Hr >= 40 && Hr <= 50) {
                        view = View.inflate(this, R.layout.circle_yellow, null);
                    } else {
                        view = View.inflate(this, R.layout.circle_green, null);
                    }
                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getMContext(), 6), TMDensity.dipToPx(getMContext(), 6));
                    params4.leftMargin = width / dayList.size() / 2 - TMDensity.dipToPx(getMContext(), 3);
                    // Maps 40–200 onto the column from bottom to top and subtracts 3 dp to centre
                    // the 6 dp dot. With a 500 px column, 120 gives 500 × (1 − 80/160) = 250 px.
                    // Values outside 40–200 land outside the column.
                    params4.topMargin = (int) (layoutParams2.height * (1 - (Float.parseFloat(twoData.get(j)[2].toString()) - 40) / 160)) - TMDensity.dipToPx(getMContext(), 3);
                    view.setLayoutParams(params4);
                    lineRl.addView(view);
                }
            }
            rlChart.addView(lineRl);
            // Copied into an effectively final local so the listener captures this column's index.
            int temp = i;
            lineRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hides every marker for indexes below ids.size(), then shows only the tapped
                    // column's marker, so at most one is visible.
                    for (int k = 0; k < ids.size(); k++) {
                        if (findViewById(k + 90) != null) {
                            findViewById(k + 90).setVisibility(View.GONE);
                        }
                    }
                    if (findViewById(temp + 90) != null) {
                        findViewById(temp + 90).setVisibility(View.VISIBLE);
                    }
                    clickLine(temp, twoData, dayList.get(temp), dayList.size());

                }
            });

        }

    }

    /**
     * Same column and row building as refreshHeartChart, with temperature as a double value and a
     * ℃ suffix on the observed range, e.g. "36.2 - 37.5℃".
     */
    private void refreshTemperature(List<TemperatureInfo> list) {

        List<String> dayList = new ArrayList<>();
        if (currentTimeType == 0) {//日

            for (int i = 0; i < 24; i++) {
                dayList.add("" + (i));
            }

        } else if (currentTimeType == 1) {//周

            for (int i = 0; i < 7; i++) {
                dayList.add(StringUtil.getMonthDay(mStartTime + i * 1000 * 3600 * 24));
            }


        } else {//月
            String sameTime = dateFormat2.format(new Date(mStartTime));
            int day = StringUtil.getDaysByYearMonth(Integer.parseInt(sameTime.substring(0, 4)), Integer.parseInt(sameTime.substring(5, 7)));
            for (int i = 0; i < day; i++) {
                dayList.add((i + 1) + "");
            }
        }


        List<Object[]> twoData = new ArrayList<>();
        List<BloodData> modleList = new ArrayList<>();
        if (list != null && list.size() > 0) {


            minmax:
            {
                double heartMin, heartMax;

                heartMin = list.get(0).getTemperature();
                heartMax = list.get(0).getTemperature();

                for (int i = 0; i < list.size(); i++) {
                    if (heartMin > list.get(i).getTemperature()) {
                        heartMin = list.get(i).getTemperature();
                    }
                    if (heartMax < list.get(i).getTemperature()) {
                        heartMax = list.get(i).getTemperature();
                    }
                    data_point_value.setText(heartMin + " - " + heartMax + "℃");
                    Object[] temp = new Object[3];
                    if (currentTimeType == 0) {
                        temp[0] = StringUtil.getHour(list.get(i).getCensus_time());
                    } else if (currentTimeType == 1) {
                        temp[0] = StringUtil.getMonthDay(list.get(i).getCensus_time() * 1000L);
                    } else {
                        temp[0] = StringUtil.getDay(list.get(i).getCensus_time());
                    }
                    temp[1] = StringUtil.getHourMin(list.get(i).getCensus_time());
                    // Stored as a double; initTemperatureChart parses it back from its string
                    // form.
                    temp[2] = list.get(i).getTemperature();
                    twoData.add(temp);
                }

            }
        }


        initTemperatureChart(dayList, twoData);
    }

    /**
     * Same layout as initHeartChart on a 32–42 ℃ scale; only the Y labels, colour bands and
     * vertical mapping differ.
     */
    private void initTemperatureChart(List<String> dayList, List<Object[]> twoData) {

        rlChart.removeAllViews();
        rlChartY.removeAllViews();
        rlChartX.removeAllViews();

        WindowManager manager = (WindowManager) getMContext().getSystemService(Context.WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();
        width = width - TMDensity.dipToPx(getMContext(), 80);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        int mChartHeight = layoutParams.height;
        for (int i = 0; i < 6; i++) {
            View v = new View(getMContext());
            v.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams1.topMargin = mChartHeight / 12 * (i * 2 + 1);
            v.setId(i);
            v.setLayoutParams(layoutParams1);
            rlChart.addView(v);
        }


        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getMContext());
            // Labels 42, 40, 38, 36, 34, 32 from top to bottom, 2 apart.
            textView.setText((5 - i) * 2 + 32 + "");
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            params1.topMargin = mChartHeight / 12 * (i * 2 + 1) - TMDensity.dipToPx(getMContext(), 10);
            textView.setLayoutParams(params1);
            rlChartY.addView(textView);
        }


        for (int i = 0; i < dayList.size(); i++) {
            RelativeLayout lineRl = new RelativeLayout(getMContext());
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width / dayList.size(), mChartHeight / 12 * 10);
            lineRl.setId(i);
            int mLeftRangePadding = width / dayList.size();
            params2.leftMargin = mLeftRangePadding * i;
            params2.topMargin = mChartHeight / 12;
            lineRl.setLayoutParams(params2);

            View rl = new View(getMContext());
            rl.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, mChartHeight / 6 * 5);
            layoutParams2.leftMargin = width / dayList.size() / 2;
            rl.setId(i + 90);
            rl.setLayoutParams(layoutParams2);
            rl.setVisibility(View.GONE);
            lineRl.addView(rl);



            TextView textView1 = new TextView(getMContext());
            textView1.setText(dayList.get(i));
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            TextPaint FontPaint = new TextPaint();
            FontPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            int picAliasH = (int) FontPaint.measureText(dayList.get(i));
            params3.leftMargin = (width / dayList.size() / 2) * (i * 2 + 1) - picAliasH / 2;
            params3.topMargin =0;
            textView1.setLayoutParams(params3);
            if (currentTimeType == 0) {
                if (i % 3 == 0) {
                    rlChartX.addView(textView1);
                }
            } else if (currentTimeType == 1) {
                rlChartX.addView(textView1);
            } else {
                if (i % 4 == 0) {
                    rlChartX.addView(textView1);
                }
            }


            ids.add(i);
            for (int j = 0; j < twoData.size(); j++) {
                if (twoData.get(j)[0].toString().equals(dayList.get(i))) {
                    // Bands: below 35 or above 39 is red, 37.3 to 39 is yellow, and 35 up to 37.3
                    // is green; e.g. 36.5 is green and 38.0 yellow.
                    double Hr = Double.parseDouble(twoData.get(j)[2].toString());
                    View view;
                    //异常
                    if (Hr < 35 || Hr > 39) {
                        view = View.inflate(this, R.layout.circle_red, null);
                        //异常边界
                    } else if (Hr >= 37.3 && Hr <= 39) {
                        view = View.inflate(this, R.layout.circle_yellow, null);
                    } else {
                        view = View.inflate(this, R.layout.circle_green, null);
                    }
                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getMContext(), 6), TMDensity.dipToPx(getMContext(), 6));
                    params4.leftMargin = width / dayList.size() / 2 - TMDensity.dipToPx(getMContext(), 3);
                    // Maps 32–42 onto the column: 37 gives 1 − 5/10 = 0.5, 250 px down a 500 px
                    // column before the 3 dp offset.
                    params4.topMargin = (int) (layoutParams2.height * (1 - (Float.parseFloat(twoData.get(j)[2].toString()) - 32) / 10)) - TMDensity.dipToPx(getMContext(), 3);
                    view.setLayoutParams(params4);
                    lineRl.addView(view);
                }
            }
            rlChart.addView(lineRl);
            int temp = i;
            lineRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int k = 0; k < ids.size(); k++) {
                        if (findViewById(k + 90) != null) {
                            findViewById(k + 90).setVisibility(View.GONE);
                        }
                    }
                    if (findViewById(temp + 90) != null) {
                        findViewById(temp + 90).setVisibility(View.VISIBLE);
                    }
                    clickLine(temp, twoData, dayList.get(temp), dayList.size());

                }
            });

        }

    }

    /**
     * Replaces any open popup with a new one that lists every row whose column key equals the
     * tapped label, one line each. The popup is placed horizontally from the column's right edge.
     * Nothing is added when the column has no rows.
     */
    private void clickLine(int position, List<Object[]> twoData, String temp, int size) {
        // Removed first so only one popup is attached at a time, even when the tapped column turns
        // out to be empty.
        if (ll_title != null) {
            rlContent.removeView(ll_title);
        }
        Log.i("xxx", position + "点击了");
        ll_title = (LinearLayout) View.inflate(getMContext(), R.layout.title, null);
        // Assigns the field tv_title, so it always points at the newest popup's text.
        tv_title = ll_title.findViewById(R.id.tv_title);
        // The touch listener together with ScrollingMovementMethod lets a long list scroll inside
        // the popup rather than the surrounding layout taking the gesture.
        tv_title.setOnTouchListener(onTouchListener);
        tv_title.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        });
        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());

        String result = "";
        // Each matching row adds one line: its time text, six spaces, the value from getShowValue,
        // the unit from StringUtil.getMeasureUint for mCurrentType, and a newline.
        for (int i = 0; i < twoData.size(); i++) {
            if (twoData.get(i)[0].toString().equals(temp)) {
                if (result.equals("")) {
                    result = result + twoData.get(i)[1] + "      " + getShowValue(twoData.get(i)) + StringUtil.getMeasureUint(mCurrentType) + "\n";
                } else {

                    result = result + twoData.get(i)[1] + "      " + getShowValue(twoData.get(i)) + StringUtil.getMeasureUint(mCurrentType) + "\n";
                }
            }
        }
        if (!result.equals("")) {
            // Drops the final newline so the popup ends without a blank line.
            tv_title.setText(result.substring(0, result.length() - 1));

            TextPaint FontPaint = new TextPaint();
            FontPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            // Popup width is estimated from a fixed sample line at 15 sp, not from the actual
            // text.
            int picAliasH = (int) FontPaint.measureText("07:55      455次/分");

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // x is the tapped column's right edge, width / size × (position + 1). The popup goes
            // right of it, at x + 50 px + 45 dp, when x is narrower than the popup or the popup
            // still ends before width − 100. Otherwise it ends at x. With width 1000, size 7 and a
            // 300 px popup, position 0 gives x = 142 and goes right; position 6 gives x = 994 and
            // leftMargin 694.
            if ((width / size) * (position + 1) < picAliasH) {
                params.leftMargin = width / size * (position + 1) + 50 + TMDensity.dipToPx(getMContext(), 45);
            } else if ((width / size) * (position + 1) + picAliasH < width - 100) {
                params.leftMargin = width / size * (position + 1) + 50 + TMDensity.dipToPx(getMContext(), 45);
            } else {
                params.leftMargin = width / size * (position + 1) - picAliasH;
            }
            rlContent.addView(ll_title, params);
        }


    }

    /**
     * Blood-pressure rows hold systolic at index 2 and diastolic at 3 and print as
     * diastolic-systolic with mmHg, so a row {…, 120, 80} gives "80-120mmHg". Every other kind
     * prints index 2 unchanged.
     */
    private String getShowValue(Object[] value) {
        if ("血压".equals(mCurrentType)) {
            return value[3] + "-" + value[2] + "mmHg";
        } else {
            return value[2] + "";
        }
    }

    /**
     * Same building as refreshHeartChart with glucose readings as doubles; the observed range
     * replaces the reference text once readings arrive.
     */
    private void refreshSugarChart(List<SugarInfo> list) {

        List<String> dayList = new ArrayList<>();
        if (currentTimeType == 0) {//日

            for (int i = 0; i < 24; i++) {
                dayList.add("" + (i));
            }

        } else if (currentTimeType == 1) {//周

            for (int i = 0; i < 7; i++) {
                dayList.add(StringUtil.getMonthDay(mStartTime + i * 1000 * 3600 * 24));
            }


        } else {//月
            String sameTime = dateFormat2.format(new Date(mStartTime));
            int day = StringUtil.getDaysByYearMonth(Integer.parseInt(sameTime.substring(0, 4)), Integer.parseInt(sameTime.substring(5, 7)));
            for (int i = 0; i < day; i++) {
                dayList.add((i + 1) + "");
            }
        }


        List<Object[]> twoData = new ArrayList<>();
        List<BloodData> modleList = new ArrayList<>();
        if (list != null && list.size() > 0) {


            minmax:
            {
                double heartMin, heartMax;

                heartMin = list.get(0).getBlood_glucose();
                heartMax = list.get(0).getBlood_glucose();

                for (int i = 0; i < list.size(); i++) {
                    if (heartMin > list.get(i).getBlood_glucose()) {
                        heartMin = list.get(i).getBlood_glucose();
                    }
                    if (heartMax < list.get(i).getBlood_glucose()) {
                        heartMax = list.get(i).getBlood_glucose();
                    }
                    // Doubles print with a decimal point, so readings 5.6 and 7.2 give "5.6 -
                    // 7.2".
                    data_point_value.setText(heartMin + " - " + heartMax);
                    Object[] temp = new Object[3];
                    if (currentTimeType == 0) {
                        temp[0] = StringUtil.getHour(list.get(i).getCensus_time());
                    } else if (currentTimeType == 1) {
                        temp[0] = StringUtil.getMonthDay(list.get(i).getCensus_time() * 1000L);
                    } else {
                        temp[0] = StringUtil.getDay(list.get(i).getCensus_time());
                    }
                    temp[1] = StringUtil.getHourMin(list.get(i).getCensus_time());
                    temp[2] = list.get(i).getBlood_glucose();
                    twoData.add(temp);
                }

            }
        }


        initSugarChart(dayList, twoData);
    }

    /**
     * Same layout as initHeartChart on a 1–16 mmol/L scale.
     */
    private void initSugarChart(List<String> dayList, List<Object[]> twoData) {

        rlChart.removeAllViews();
        rlChartY.removeAllViews();
        rlChartX.removeAllViews();

        WindowManager manager = (WindowManager) getMContext().getSystemService(Context.WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();
        width = width - TMDensity.dipToPx(getMContext(), 80);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        int mChartHeight = layoutParams.height;
        for (int i = 0; i < 6; i++) {
            View v = new View(getMContext());
            v.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams1.topMargin = mChartHeight / 12 * (i * 2 + 1);
            v.setId(i);
            v.setLayoutParams(layoutParams1);
            rlChart.addView(v);
        }


        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getMContext());
            // Labels 16, 13, 10, 7, 4, 1 from top to bottom, 3 apart.
            textView.setText((5 - i) * 3 + 1 + "");
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            params1.topMargin = mChartHeight / 12 * (i * 2 + 1) - TMDensity.dipToPx(getMContext(), 10);
            textView.setLayoutParams(params1);
            rlChartY.addView(textView);
        }


        for (int i = 0; i < dayList.size(); i++) {
            RelativeLayout lineRl = new RelativeLayout(getMContext());
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width / dayList.size(), mChartHeight / 12 * 10);
            lineRl.setId(i);
            int mLeftRangePadding = width / dayList.size();
            params2.leftMargin = mLeftRangePadding * i;
            params2.topMargin = mChartHeight / 12;
            lineRl.setLayoutParams(params2);

            View rl = new View(getMContext());
            rl.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, mChartHeight / 6 * 5);
            layoutParams2.leftMargin = width / dayList.size() / 2;
            rl.setId(i + 90);
            rl.setLayoutParams(layoutParams2);
            rl.setVisibility(View.GONE);
            lineRl.addView(rl);



            TextView textView1 = new TextView(getMContext());
            textView1.setText(dayList.get(i));
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            TextPaint FontPaint = new TextPaint();
            FontPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            int picAliasH = (int) FontPaint.measureText(dayList.get(i));
            params3.leftMargin = (width / dayList.size() / 2) * (i * 2 + 1) - picAliasH / 2;
            params3.topMargin =0;
            textView1.setLayoutParams(params3);
            if (currentTimeType == 0) {
                if (i % 3 == 0) {
                    rlChartX.addView(textView1);
                }
            } else if (currentTimeType == 1) {
                rlChartX.addView(textView1);
            } else {
                if (i % 4 == 0) {
                    rlChartX.addView(textView1);
                }
            }


            ids.add(i);
            for (int j = 0; j < twoData.size(); j++) {
                if (twoData.get(j)[0].toString().equals(dayList.get(i))) {
                    // Here green is the middle band: 3.9 to 11.1 is green, below 2.5 or above 20
                    // is red, and the gaps 2.5–3.9 and 11.1–20 are yellow; e.g. 3.0 is yellow and
                    // 6.5 green.
                    float Hr = Float.parseFloat(twoData.get(j)[2].toString());
                    View view;
                    //异常
                    if (Hr < 2.5 || Hr > 20) {
                        view = View.inflate(this, R.layout.circle_red, null);
                        //异常边界
                    } else if (Hr >= 3.9 && Hr <= 11.1) {
                        view = View.inflate(this, R.layout.circle_green, null);
                    } else {
                        view = View.inflate(this, R.layout.circle_yellow, null);
                    }
                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getMContext(), 6), TMDensity.dipToPx(getMContext(), 6));
                    params4.leftMargin = width / dayList.size() / 2 - TMDensity.dipToPx(getMContext(), 3);
                    // Maps 1–16 onto the column: 7 gives 1 − 6/15 = 0.6, 300 px down a 500 px
                    // column.
                    params4.topMargin = (int) (layoutParams2.height * (1 - (Float.parseFloat(twoData.get(j)[2].toString()) - 1) / 15)) - TMDensity.dipToPx(getMContext(), 3);
                    view.setLayoutParams(params4);
                    lineRl.addView(view);
                }
            }
            rlChart.addView(lineRl);
            int temp = i;
            lineRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int k = 0; k < ids.size(); k++) {
                        if (findViewById(k + 90) != null) {
                            findViewById(k + 90).setVisibility(View.GONE);
                        }
                    }
                    if (findViewById(temp + 90) != null) {
                        findViewById(temp + 90).setVisibility(View.VISIBLE);
                    }
                    clickLine(temp, twoData, dayList.get(temp), dayList.size());

                }
            });

        }

    }

    /**
     * Tracks systolic and diastolic minima and maxima separately and stores four-slot rows of key,
     * time, systolic and diastolic, the layout getShowValue expects.
     */
    private void refreshPressureChart(List<PressureInfo> list) {


        List<String> dayList = new ArrayList<>();
        if (currentTimeType == 0) {//日

            for (int i = 0; i < 24; i++) {
                dayList.add("" + (i));
            }

        } else if (currentTimeType == 1) {//周

            for (int i = 0; i < 7; i++) {
                dayList.add(StringUtil.getMonthDay(mStartTime + i * 1000 * 3600 * 24));
            }


        } else {//月
            String sameTime = dateFormat2.format(new Date(mStartTime));
            int day = StringUtil.getDaysByYearMonth(Integer.parseInt(sameTime.substring(0, 4)), Integer.parseInt(sameTime.substring(5, 7)));
            for (int i = 0; i < day; i++) {
                dayList.add((i + 1) + "");
            }
        }


        List<Object[]> twoData = new ArrayList<>();
        List<BloodData> modleList = new ArrayList<>();
        if (list != null && list.size() > 0) {


            minmax:
            {
                int heartMin, heartMax, diastolicMax, diastolicMin;

                heartMin = list.get(0).getSystolic();
                heartMax = list.get(0).getSystolic();
                diastolicMin = list.get(0).getDiastolic();
                diastolicMax = list.get(0).getDiastolic();

                for (int i = 0; i < list.size(); i++) {
                    if (heartMin > list.get(i).getSystolic()) {
                        heartMin = list.get(i).getSystolic();
                    }
                    if (heartMax < list.get(i).getSystolic()) {
                        heartMax = list.get(i).getSystolic();
                    }
                    if (diastolicMin > list.get(i).getDiastolic()) {
                        diastolicMin = list.get(i).getDiastolic();
                    }
                    if (diastolicMax < list.get(i).getDiastolic()) {
                        diastolicMax = list.get(i).getDiastolic();
                    }
                    // Shows systolic/diastolic minimum to maximum; the two halves can come from
                    // different readings, so 120/85 and 135/75 give "120/75 - 135/85".
                    data_point_value.setText(heartMin + "/" + diastolicMin + " - " + heartMax + "/" + diastolicMax);
                    Object[] temp = new Object[4];
                    if (currentTimeType == 0) {
                        temp[0] = StringUtil.getHour(list.get(i).getCensus_time());
                    } else if (currentTimeType == 1) {
                        temp[0] = StringUtil.getMonthDay(list.get(i).getCensus_time() * 1000L);
                    } else {
                        temp[0] = StringUtil.getDay(list.get(i).getCensus_time());
                    }
                    temp[1] = StringUtil.getHourMin(list.get(i).getCensus_time());
                    temp[2] = list.get(i).getSystolic();
                    temp[3] = list.get(i).getDiastolic();
                    twoData.add(temp);
                }

            }
        }

        initPressureChart(dayList, twoData);

    }

    /**
     * Same layout and 40–200 scale as the heart-rate chart, but each reading draws two dots in its
     * column, one systolic and one diastolic.
     */
    private void initPressureChart(List<String> dayList, List<Object[]> twoData) {


        rlChart.removeAllViews();
        rlChartY.removeAllViews();
        rlChartX.removeAllViews();

        WindowManager manager = (WindowManager) getMContext().getSystemService(Context.WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();
        width = width - TMDensity.dipToPx(getMContext(), 80);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        int mChartHeight = layoutParams.height;
        for (int i = 0; i < 6; i++) {
            View v = new View(getMContext());
            v.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams1.topMargin = mChartHeight / 12 * (i * 2 + 1);
            v.setId(i);
            v.setLayoutParams(layoutParams1);
            rlChart.addView(v);
        }


        // Same 200-to-40 labels as heart rate, since both pressure dots use that scale.
        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getMContext());
            textView.setText((5 - i) * 32 + 40 + "");
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            params1.topMargin = mChartHeight / 12 * (i * 2 + 1) - TMDensity.dipToPx(getMContext(), 10);
            textView.setLayoutParams(params1);
            rlChartY.addView(textView);
        }


        for (int i = 0; i < dayList.size(); i++) {
            RelativeLayout lineRl = new RelativeLayout(getMContext());
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width / dayList.size(), mChartHeight / 12 * 10);
            lineRl.setId(i);
            int mLeftRangePadding = width / dayList.size();
            params2.leftMargin = mLeftRangePadding * i;
            params2.topMargin = mChartHeight / 12;
            lineRl.setLayoutParams(params2);

            View rl = new View(getMContext());
            rl.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, mChartHeight / 6 * 5);
            layoutParams2.leftMargin = width / dayList.size() / 2;
            rl.setId(i + 90);
            rl.setLayoutParams(layoutParams2);
            rl.setVisibility(View.GONE);
            lineRl.addView(rl);



            TextView textView1 = new TextView(getMContext());
            textView1.setText(dayList.get(i));
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            TextPaint FontPaint = new TextPaint();
            FontPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            int picAliasH = (int) FontPaint.measureText(dayList.get(i));
            params3.leftMargin = (width / dayList.size() / 2) * (i * 2 + 1) - picAliasH / 2;
            params3.topMargin =0;
            textView1.setLayoutParams(params3);
            if (currentTimeType == 0) {
                if (i % 3 == 0) {
                    rlChartX.addView(textView1);
                }
            } else if (currentTimeType == 1) {
                rlChartX.addView(textView1);
            } else {
                if (i % 4 == 0) {
                    rlChartX.addView(textView1);
                }
            }


            ids.add(i);
            for (int j = 0; j < twoData.size(); j++) {
                if (twoData.get(j)[0].toString().equals(dayList.get(i))) {
                    // Parsed as int, so rows must hold whole numbers, as refreshPressureChart
                    // stores them.
                    int Hr1 = Integer.parseInt(twoData.get(j)[2].toString());
                    int Hr2 = Integer.parseInt(twoData.get(j)[3].toString());
                    // Systolic strictly between 80 and 180 is yellow above 130 and green
                    // otherwise; 80 or less and 180 or more are red. Diastolic strictly between 50
                    // and 120 is yellow above 80 and green otherwise, else red. So 135/85 draws
                    // two yellow dots and 120/78 two green ones.
                    View view1, view2;
                    //异常
                    if (Hr1 < 180 && Hr1 > 80) {
                        if (Hr1 > 130) {
                            view1 = View.inflate(this, R.layout.circle_yellow, null);
                        } else {
                            view1 = View.inflate(this, R.layout.circle_green, null);
                        }
                    } else {
                        view1 = View.inflate(this, R.layout.circle_red, null);
                    }
                    //异常
                    if (Hr2 < 120 && Hr2 > 50) {
                        if (Hr2 > 80) {
                            view2 = View.inflate(this, R.layout.circle_yellow, null);
                        } else {
                            view2 = View.inflate(this, R.layout.circle_green, null);
                        }
                    } else {
                        view2 = View.inflate(this, R.layout.circle_red, null);
                    }
                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getMContext(), 6), TMDensity.dipToPx(getMContext(), 6));
                    params4.leftMargin = width / dayList.size() / 2 - TMDensity.dipToPx(getMContext(), 3);
                    // Both dots use the heart-rate mapping: systolic 120 sits at 500 × (1 −
                    // 80/160) = 250 px and diastolic 80 at 500 × 0.75 = 375 px in a 500 px column.
                    params4.topMargin = (int) (layoutParams2.height * (1 - (Float.parseFloat(twoData.get(j)[2].toString()) - 40) / 160)) - TMDensity.dipToPx(getMContext(), 3);

                    LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getMContext(), 6), TMDensity.dipToPx(getMContext(), 6));
                    params5.leftMargin = width / dayList.size() / 2 - TMDensity.dipToPx(getMContext(), 3);
                    params5.topMargin = (int) (layoutParams2.height * (1 - (Float.parseFloat(twoData.get(j)[3].toString()) - 40) / 160)) - TMDensity.dipToPx(getMContext(), 3);
                    view1.setLayoutParams(params4);
                    view2.setLayoutParams(params5);


                    lineRl.addView(view1);
                    lineRl.addView(view2);
                }
            }
            rlChart.addView(lineRl);
            int temp = i;
            lineRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int k = 0; k < ids.size(); k++) {
                        if (findViewById(k + 90) != null) {
                            findViewById(k + 90).setVisibility(View.GONE);
                        }
                    }
                    if (findViewById(temp + 90) != null) {
                        findViewById(temp + 90).setVisibility(View.VISIBLE);
                    }
                    clickLine(temp, twoData, dayList.get(temp), dayList.size());

                }
            });

        }


    }


    /**
     * Same building as refreshHeartChart with integer saturation values; rows get four slots but
     * only the first three are filled, and the range gets a % suffix.
     */
    private void refreshOxygenChart(List<OxygenInfo> list) {

        List<String> dayList = new ArrayList<>();
        if (currentTimeType == 0) {//日

            for (int i = 0; i < 24; i++) {
                dayList.add("" + (i));
            }

        } else if (currentTimeType == 1) {//周

            for (int i = 0; i < 7; i++) {
                dayList.add(StringUtil.getMonthDay(mStartTime + i * 1000 * 3600 * 24));
            }


        } else {//月
            String sameTime = dateFormat2.format(new Date(mStartTime));
            int day = StringUtil.getDaysByYearMonth(Integer.parseInt(sameTime.substring(0, 4)), Integer.parseInt(sameTime.substring(5, 7)));
            for (int i = 0; i < day; i++) {
                dayList.add((i + 1) + "");
            }
        }


        List<Object[]> twoData = new ArrayList<>();
        if (list != null && list.size() > 0) {


            minmax:
            {
                int heartMin, heartMax;

                heartMin = list.get(0).getBlood_oxygen();
                heartMax = list.get(0).getBlood_oxygen();

                for (int i = 0; i < list.size(); i++) {
                    if (heartMin > list.get(i).getBlood_oxygen()) {
                        heartMin = list.get(i).getBlood_oxygen();
                    }
                    if (heartMax < list.get(i).getBlood_oxygen()) {
                        heartMax = list.get(i).getBlood_oxygen();
                    }
                    // For example, readings 95 and 98 show "95 - 98%".
                    data_point_value.setText(heartMin + " - " + heartMax + "%");
                    Object[] temp = new Object[4];
                    if (currentTimeType == 0) {
                        temp[0] = StringUtil.getHour(list.get(i).getCensus_time());
                    } else if (currentTimeType == 1) {
                        temp[0] = StringUtil.getMonthDay(list.get(i).getCensus_time() * 1000L);
                    } else {
                        temp[0] = StringUtil.getDay(list.get(i).getCensus_time());
                    }
                    temp[1] = StringUtil.getHourMin(list.get(i).getCensus_time());
                    temp[2] = list.get(i).getBlood_oxygen();
                    twoData.add(temp);
                }

            }
        }


        initOxygenChart(dayList, twoData);
    }

    /**
     * Same layout as initHeartChart on a 0–100 % scale.
     */
    private void initOxygenChart(List<String> dayList, List<Object[]> twoData) {

        rlChart.removeAllViews();
        rlChartY.removeAllViews();
        rlChartX.removeAllViews();

        WindowManager manager = (WindowManager) getMContext().getSystemService(Context.WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();
        width = width - TMDensity.dipToPx(getMContext(), 80);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        int mChartHeight = layoutParams.height;
        for (int i = 0; i < 6; i++) {
            View v = new View(getMContext());
            v.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams1.topMargin = mChartHeight / 12 * (i * 2 + 1);
            v.setId(i);
            v.setLayoutParams(layoutParams1);
            rlChart.addView(v);
        }


        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getMContext());
            // The 20.0f makes these float labels, printed as "100.0", "80.0" down to "0.0".
            textView.setText((5 - i) * 20.0f + 0 + "");
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            params1.topMargin = mChartHeight / 12 * (i * 2 + 1) - TMDensity.dipToPx(getMContext(), 10);
            textView.setLayoutParams(params1);
            rlChartY.addView(textView);
        }


        for (int i = 0; i < dayList.size(); i++) {
            RelativeLayout lineRl = new RelativeLayout(getMContext());
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width / dayList.size(), mChartHeight / 12 * 10);
            lineRl.setId(i);

            params2.leftMargin = width / dayList.size() * i;
            params2.topMargin = mChartHeight / 12;
            lineRl.setLayoutParams(params2);

            View rl = new View(getMContext());
            rl.setBackgroundColor(Color.parseColor("#9C9C9C"));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, mChartHeight / 6 * 5);
            layoutParams2.leftMargin = width / dayList.size() / 2;
            rl.setId(i + 90);
            rl.setLayoutParams(layoutParams2);
            rl.setVisibility(View.GONE);
            lineRl.addView(rl);



            TextView textView1 = new TextView(getMContext());
            textView1.setText(dayList.get(i));
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            TextPaint FontPaint = new TextPaint();
            FontPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
            int picAliasH = (int) FontPaint.measureText(dayList.get(i));
            params3.leftMargin = (width / dayList.size() / 2) * (i * 2 + 1) - picAliasH / 2;
            params3.topMargin =0;
            textView1.setLayoutParams(params3);
            if (currentTimeType == 0) {
                if (i % 3 == 0) {
                    rlChartX.addView(textView1);
                }
            } else if (currentTimeType == 1) {
                rlChartX.addView(textView1);
            } else {
                if (i % 4 == 0) {
                    rlChartX.addView(textView1);
                }
            }


            ids.add(i);
            for (int j = 0; j < twoData.size(); j++) {
                if (twoData.get(j)[0].toString().equals(dayList.get(i))) {
                    // Below 90 is red, exactly 90 yellow, above 90 green; 95 sits 500 × 0.05 = 25
                    // px below the top of a 500 px column.
                    int Hr = Integer.parseInt(twoData.get(j)[2].toString());
                    View view;
                    //异常
                    if (Hr < 90) {
                        view = View.inflate(this, R.layout.circle_red, null);
                        //异常边界
                    } else if (Hr == 90) {
                        view = View.inflate(this, R.layout.circle_yellow, null);
                    } else {
                        view = View.inflate(this, R.layout.circle_green, null);
                    }
                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(TMDensity.dipToPx(getMContext(), 6), TMDensity.dipToPx(getMContext(), 6));
                    params4.leftMargin = width / dayList.size() / 2 - TMDensity.dipToPx(getMContext(), 3);
                    params4.topMargin = (int) (layoutParams2.height * (1 - (Float.parseFloat(twoData.get(j)[2].toString()) - 0) / 100)) - TMDensity.dipToPx(getMContext(), 3);
                    view.setLayoutParams(params4);
                    lineRl.addView(view);
                }
            }
            rlChart.addView(lineRl);
            int temp = i;
            lineRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int k = 0; k < ids.size(); k++) {
                        if (findViewById(k + 90) != null) {
                            findViewById(k + 90).setVisibility(View.GONE);
                        }
                    }
                    if (findViewById(temp + 90) != null) {
                        findViewById(temp + 90).setVisibility(View.VISIBLE);
                    }
                    clickLine(temp, twoData, dayList.get(temp), dayList.size());

                }
            });

        }

    }

    /**
     * Attached to each popup's text view. Returning false leaves the event to the view's own
     * handling, so ScrollingMovementMethod still scrolls it.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Disallow the touch request for parent scroll on touch of child view
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Releasing on ACTION_UP hands later gestures back to the parent views.
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }

            return false;
        }

    };


    /**
     * Wires the back button, the three range tabs and the previous and next arrows; every handler
     * that changes the range ends in updateTimeTv, so the label and data reload together.
     */
    private void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tab marks itself active and the other two inactive, sets currentTimeType and starts
        // a fresh range from the clock or DateUtils, dropping any earlier paging.
        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day.setTextColor(Color.parseColor("#00C8AB"));
                week.setTextColor(Color.parseColor("#1C1F24"));
                month.setTextColor(Color.parseColor("#1C1F24"));

                day.setBackground(getResources().getDrawable(R.drawable.time_circle_yes));
                week.setBackground(null);
                month.setBackground(null);
                currentTimeType = 0;
                // (now + 8 h) % 86,400,000 is the time elapsed since 00:00 at UTC+8, so going back by
                // it gives that midnight, and the end is 24 h after the start.
                mStartTime = System.currentTimeMillis() - (System.currentTimeMillis() + 1000 * 3600 * 8) % (1000 * 3600 * 24);
                mEndTime = System.currentTimeMillis() - (System.currentTimeMillis() + 1000 * 3600 * 8) % (1000 * 3600 * 24) + 1000 * 3600 * 24;
                updateTimeTv();
            }
        });
        week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day.setTextColor(Color.parseColor("#1C1F24"));
                week.setTextColor(Color.parseColor("#00C8AB"));
                month.setTextColor(Color.parseColor("#1C1F24"));

                day.setBackground(null);
                week.setBackground(getResources().getDrawable(R.drawable.time_circle_yes));
                month.setBackground(null);
                currentTimeType = 1;
                mStartTime = DateUtils.getWeekStart();
                mEndTime = DateUtils.getWeekEnd();
                updateTimeTv();
            }
        });
        month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day.setTextColor(Color.parseColor("#1C1F24"));
                week.setTextColor(Color.parseColor("#1C1F24"));
                month.setTextColor(Color.parseColor("#00C8AB"));

                day.setBackground(null);
                week.setBackground(null);
                month.setBackground(getResources().getDrawable(R.drawable.time_circle_yes));
                currentTimeType = 2;
                mStartTime = DateUtils.getMonthStart();
                mEndTime = DateUtils.getMonthEnd();
                updateTimeTv();
            }
        });

        // Day and week step back by a fixed 86,400,000 and 604,800,000 ms; the month step uses
        // Calendar.
        ll_data_info_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTimeType == 0) {
                    mStartTime = mStartTime - (1000 * 3600 * 24);
                    mEndTime = mEndTime - (1000 * 3600 * 24);
                    updateTimeTv();
                } else if (currentTimeType == 1) {
                    mStartTime = mStartTime - (1000 * 3600 * 24 * 7);
                    mEndTime = mEndTime - (1000 * 3600 * 24 * 7);
                    updateTimeTv();
                } else if (currentTimeType == 2) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(mStartTime));
                    // Moves the start back one calendar month, keeping its day of month; the
                    // lenient Calendar turns month −1 into December of the previous year.
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                    mStartTime = calendar.getTimeInMillis();

                    calendar = Calendar.getInstance();
                    calendar.setTime(new Date(mEndTime));
                    // Setting day 1 before changing the month keeps an end on the 31st from
                    // rolling over. After moving back into a 30-day month, getActualMaximum then
                    // sets day 30, not the 1st of the following month.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    mEndTime = calendar.getTimeInMillis();
                    updateTimeTv();
                }
            }
        });
        // Mirror of the previous-arrow handler, with each step added instead of subtracted.
        ll_data_info_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTimeType == 0) {
                    mStartTime = mStartTime + (1000 * 3600 * 24);
                    mEndTime = mEndTime + (1000 * 3600 * 24);
                    updateTimeTv();
                } else if (currentTimeType == 1) {
                    mStartTime = mStartTime + (1000 * 3600 * 24 * 7);
                    mEndTime = mEndTime + (1000 * 3600 * 24 * 7);
                    updateTimeTv();
                } else if (currentTimeType == 2) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(mStartTime));
                    // Forward month step; month 12 rolls into January of the next year under the
                    // lenient Calendar.
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                    mStartTime = calendar.getTimeInMillis();

                    calendar = Calendar.getInstance();
                    calendar.setTime(new Date(mEndTime));
                    // Same day-1 step, so the end lands on the last day of the next month, e.g. 28
                    // or 29 when that month is February.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    mEndTime = calendar.getTimeInMillis();
                    updateTimeTv();
                }
            }
        });
    }

    /**
     * Single path after every range change: writes "start ~ end" through JavaUtils.getFormatTime
     * and reloads the current measurement for the new range.
     */
    private void updateTimeTv() {
        text_time.setText(JavaUtils.getFormatTime(mStartTime) + " ~ " + JavaUtils.getFormatTime(mEndTime));
        loadData();
    }

    /**
     * onSucc, onNetSucc and onFail are empty, so those callbacks have no effect on this screen.
     */
    @Override
    public void onSucc(List<BloodData> bloodPressureList, List<HeartRate> heartRateList) {
    }


    /**
     * dispose, unlike the clear in loadData, also rejects later additions, so a response arriving
     * after destroy cannot reach the released views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        composite.dispose();
        if (homeViewModel != null) {
            homeViewModel.destroy();
        }
    }

    @Override
    public void onNetSucc(List<BloodData> bloodPressureList, List<HeartRate> heartRateList) {
    }

    @Override
    public void onFail() {

    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" with dateFormat1 into epoch milliseconds; unparseable text
     * prints the stack trace and returns 0.
     */
    private long getLongYearTime(String time) {
        long timestamp = 0;
        try {
            timestamp = dateFormat1.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Only logs the selected entry's value, x position and data set index.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("VAL SELECTED", "Value: " + e.getY() + ", xIndex: " + e.getX()
                + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
    }
}
