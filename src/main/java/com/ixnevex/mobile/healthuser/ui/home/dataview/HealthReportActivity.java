/*
 * Shows a health report for one measurement kind, chosen by the integer "id" extra, over a day,
 * week or month window. Creation sets the title and intro text, defaults the window to the current
 * week and calls updateTimeTv; every window change calls it too, printing the window and running
 * loadData, which for blood pressure, heart rate and glucose requests a page of readings bounded
 * by the window in seconds. Each response list passes through a set method, gated by the finished
 * flag, into a refresh method that builds axis labels and point rows and writes the measured range
 * into data_point_value. The window fields mStartTime, mEndTime and currentTimeType are shared by
 * every loader and refresh, and subscriptions gather in composite until onDestroy clears them.
 */
package com.ixnevex.mobile.healthuser.ui.home.dataview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.whl.charting.charts.ScatterChart;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.bean.home.HeartRateInfo;
import com.ixnevex.mobile.healthuser.bean.home.PressureInfo;
import com.ixnevex.mobile.healthuser.bean.home.SugarInfo;
import com.ixnevex.mobile.healthuser.db.entry.BloodData;
import com.ixnevex.mobile.healthuser.db.entry.HeartRate;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.ui.home.HomeViewModel;
import com.ixnevex.mobile.healthuser.utils.DateUtils;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.utils.StringUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Besides the report screen, the class takes the HomeViewModel callbacks, which are all empty
 * here, and chart selection events, which are only logged.
 */
public class HealthReportActivity extends BaseActivity implements HomeViewModel.HomeModelCallBack, OnChartValueSelectedListener {

    /**
     * Only the intro view matching tagId is made visible in onCreateProxy; the other two keep
     * their layout visibility.
     */
    private TextView tvIntroHeart, tvIntroPressure, tvIntroSugar;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Parses full timestamps of the form year-month-day hour:minute:second in getLongYearTime.
     */
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    /**
     * Formats mStartTime so that refresh methods in month mode can cut out the year (characters 0
     * to 3) and the month (characters 5 and 6).
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    private HomeViewModel homeViewModel;
    private TextView day, week, month, text_time;
    private ScatterChart scatterChart;
    private Random random = new Random();
    /**
     * tagId selects the measurement kind for the whole screen; loadTime counts pressure refreshes
     * that got a non-null list.
     */
    private int tagId, loadTime;
    private TextView data_point_name, data_point_value;
    private ImageView data_info_pre, data_info_next;
    private ImageView mIvBack;
    private DataChartManager mDataChartManager;
    private Gson gson = new Gson();
    /**
     * Holds every request subscription so onDestroy can dispose them together.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_health_report;
    }

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        JavaUtils.initToolbarNoView((Toolbar)findViewById(R.id.toolbar_health_report), this);
        TextView title = findViewById(R.id.toolbar_title);
        mIvBack = findViewById(R.id.iv_back);

        // A missing extra gives 0, which, like any value above 5, matches no case below or in
        // loadData, so the title stays unchanged and nothing is loaded.
        tagId = getIntent().getIntExtra("id", 0);

        tvIntroHeart = findViewById(R.id.tv_intro_heart_rate);
        tvIntroPressure = findViewById(R.id.tv_intro_pressure);
        tvIntroSugar = findViewById(R.id.tv_intro_sugar);

        // Going by the titles set, 1 is blood pressure, 2 heart rate, 3 blood glucose, 4 blood
        // oxygen saturation and 5 sleep; only the first three have an intro text.
        switch (tagId){
            case 1:
                title.setText("血压");
                tvIntroPressure.setVisibility(View.VISIBLE);
                break;
            case 2:
                title.setText("心率");
                tvIntroHeart.setVisibility(View.VISIBLE);
                break;
            case 3:
                title.setText("血糖");
                tvIntroSugar.setVisibility(View.VISIBLE);
                break;
            case 4:
                title.setText("血氧饱和度");
                break;
            case 5:
                title.setText("睡眠");
                break;
        }

        day = findViewById(R.id.timeTypeDay);
        week = findViewById(R.id.timeTypeWeek);
        month = findViewById(R.id.timeTypeMonth);
        // setView must run before setListener, because the listeners are attached to views such as
        // data_info_pre that setView looks up; swapping them would attach to null references.
        setView();
        setListener();
    }

    private void setView() {

        scatterChart = findViewById(R.id.data_Chart);

        text_time = findViewById(R.id.text_time);

        // The screen opens on the week window, so currentTimeType is set to 1 and the week tab
        // gets the selected colour and background to match.
        mStartTime = DateUtils.getWeekStart();
        mEndTime = DateUtils.getWeekEnd();
        day.setTextColor(Color.parseColor("#1C1F24"));
        week.setTextColor(Color.parseColor("#00C8AB"));
        month.setTextColor(Color.parseColor("#1C1F24"));
        day.setBackground(null);
        week.setBackground(getResources().getDrawable(R.drawable.time_circle_yes));
        month.setBackground(null);
        currentTimeType = 1;

        data_info_pre = findViewById(R.id.data_info_pre);//上一天/周/月
        data_info_next = findViewById(R.id.data_info_next);//下一天/周/月
        data_point_name = findViewById(R.id.data_point_name);//数据项名称
        data_point_value = findViewById(R.id.data_point_value);//数据项指标值

        mDataChartManager = new DataChartManager(this);

        // Called last because loadData writes into data_point_name and data_point_value, which are
        // looked up just above.
        updateTimeTv();
    }

    private void loadData(){
        // Kinds 4 and 5 only set labels and make no request; kinds 1 to 3 also start a request for
        // the current window.
        switch (tagId){
            case 1:
                data_point_name.setText("血压 mmHg");
                // This fixed reference range is shown until a non-empty list reaches
                // refreshPressureChart, which replaces it with the measured range.
                data_point_value.setText("90/60-140/90");
                getBloodpressList(scatterChart);
                break;
            case 2:
                // No value text is set for heart rate here, so the previous text stays until
                // refreshChart writes the measured range.
                data_point_name.setText("心率 次/分");
                getHeartrateList(scatterChart);
                break;
            case 3:
                data_point_name.setText("血糖 mmol/L");
                data_point_value.setText("3.0-8.0");
                getBloodglucoseList(scatterChart);
                break;
            case 4:
                data_point_name.setText("血氧饱和度");
                data_point_value.setText("90%-98%");
                break;
            case 5:
                data_point_name.setText("睡眠");
                data_point_value.setText("3.0-8.0");
                break;
        }
    }

    /**
     * 获取心率
     */
    private void getHeartrateList(ScatterChart scatterChart) {
        // Request body asks for the first page (offset 0) of up to 100 readings within the window.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", 0);
        jsonObject.addProperty("size", 100);
        // Integer division turns the millisecond window into whole seconds, dropping any
        // remainder.
        jsonObject.addProperty("start_time", mStartTime/1000);
        jsonObject.addProperty("end_time", mEndTime/1000);
        Disposable disposable = ApiRepository.INSTANCE.getHeartrateList(jsonObject.toString()).subscribe(res -> {
            Log.i("xxx1 getHeartrateList", gson.toJson(res));
            // Responses without a code field, or with a code other than 200, are dropped without
            // changing the screen; errors are only printed.
            if (res.has("code") && res.get("code").getAsInt()== 200){
                JsonObject data = res.get("data").getAsJsonObject();

                Type type = new TypeToken<List<HeartRateInfo>>(){}.getType();
                // If the data object has no list field, Gson gets a null element and returns null,
                // so the refresh sees a null list.
                List<HeartRateInfo> heartRateInfos = gson.fromJson(data.get("list"), type);

                setHeartChart(scatterChart, heartRateInfos);
            }
        }, Throwable::printStackTrace);
        composite.add(disposable);

        // Runs right after subscribing, with a null list, apart from any response that arrives
        // later.
        setHeartChart(scatterChart, null);
    }

    /**
     * 获取血糖列表
     */
    private void getBloodglucoseList(ScatterChart scatterChart) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", 0);
        // Glucose asks for up to 1000 readings per page, while heart rate and pressure ask for
        // 100.
        jsonObject.addProperty("size", 1000);
        jsonObject.addProperty("start_time", mStartTime/1000);
        jsonObject.addProperty("end_time", mEndTime/1000);
        Disposable disposable = ApiRepository.INSTANCE.getBloodglucoseList(jsonObject.toString()).subscribe(res -> {
            Log.i("xxx getBloodglucoseList", gson.toJson(res));
            if (res.has("code") && res.get("code").getAsInt()== 200){
                JsonObject data = res.get("data").getAsJsonObject();
                Type type = new TypeToken<List<SugarInfo>>(){}.getType();

                List<SugarInfo> heartRateInfos = gson.fromJson(data.get("list"), type);

                setSugarChart(scatterChart, heartRateInfos);
            }
        }, Throwable::printStackTrace);
        composite.add(disposable);

        setSugarChart(scatterChart, null);
    }

    /**
     * 获取血压列表
     */
    private void getBloodpressList(ScatterChart scatterChart) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offset", 0);
        jsonObject.addProperty("size", 100);
        jsonObject.addProperty("start_time", mStartTime/1000);
        jsonObject.addProperty("end_time", mEndTime/1000);
        Disposable disposable = ApiRepository.INSTANCE.getBloodpressList(jsonObject.toString()).subscribe(res -> {
            Log.i("xxx getBloodpressList", gson.toJson(res));
            if (res.has("code") && res.get("code").getAsInt()== 200){
                JsonObject data = res.get("data").getAsJsonObject();
                Type type = new TypeToken<List<PressureInfo>>(){}.getType();

                List<PressureInfo> heartRateInfos = gson.fromJson(data.get("list"), type);

                setPressureChart(scatterChart, heartRateInfos);
            }
        }, Throwable::printStackTrace);
        composite.add(disposable);

        setPressureChart(scatterChart, null);
    }

    /**
     * While this stays false, each set method returns at once and no refresh runs.
     */
    private boolean finished = false;

    /**
     * Hands the list to refreshChart only when finished is true; the chart argument is not read
     * here.
     */
    private void setHeartChart(ScatterChart scatterChart, List<HeartRateInfo> list) {
        if (!finished){
            return;
        }
        refreshChart(list);
    }


    /**
     * Same gate as setHeartChart, leading to the glucose refresh.
     */
    private void setSugarChart(ScatterChart scatterChart, List<SugarInfo> list) {
        if (!finished){
            return;
        }
        refreshSugarChart(list);
    }

    /**
     * Same gate as setHeartChart, leading to the pressure refresh.
     */
    private void setPressureChart(ScatterChart scatterChart, List<PressureInfo> list) {
        if (!finished){
            return;
        }
        refreshPressureChart(list);
    }


    /**
     * Builds x axis labels for the current mode, then walks the heart rate list to find its
     * extremes and pair each reading with its time label.
     */
    private void refreshChart(List<HeartRateInfo> list){
        Object[] xAxisValue = new Object[]{};
        // Day mode uses 24 fixed hour labels, "1" to "24".
        if (currentTimeType == 0){
            xAxisValue = new Object[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
        }else if (currentTimeType == 1){
            List<String> xAxisList = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // Week labels start at mStartTime and step one day; for i = 6 the offset is 6 ×
                // 86,400,000 = 518,400,000 ms, which still fits in int arithmetic.
                xAxisList.add(StringUtil.getMonthDay(mStartTime + 60*60*24*1000*i));
            }
            xAxisValue = xAxisList.toArray(new Object[xAxisList.size()]);
        }else {
            String date = dateFormat2.format(new Date(mStartTime));
            int year = Integer.parseInt(date.substring(0,4));
            int month = Integer.parseInt(date.substring(5,7));
            // Month mode makes one label per day of the month holding mStartTime, so a 30-day
            // month gives labels 1 to 30.
            int days = StringUtil.getDaysByYearMonth(year, month);

            List<Integer> xAxisList = new ArrayList<>();
            for (int i = 0; i < days; i++) {
                xAxisList.add(i + 1);
            }
            xAxisValue = xAxisList.toArray(new Object[xAxisList.size()]);
        }

        List<Object[]> values1 = new ArrayList<>();
        List<Object[]> values2 = new ArrayList<>();

        int min = 0;//最小心率
        int max = 0;//最大心率
        // For a null or empty list min and max stay 0 and the value text is left as it was.
        if (list != null && list.size() > 0) {
            min = list.get(0).getHeart_rate();
            max = list.get(0).getHeart_rate();
            for (int i = 0; i < list.size(); i++) {
                if (min > list.get(i).getHeart_rate()) {
                    min = list.get(i).getHeart_rate();
                }
                if (max < list.get(i).getHeart_rate()) {
                    max = list.get(i).getHeart_rate();
                }

                // The text is rewritten on every pass, so the last pass shows the full range; for
                // rates 72, 65, 88 it reads "72 - 72", then "65 - 72", then "65 - 88".
                data_point_value.setText(min + " - " + max);
                // Each row pairs a time label with the rate; the week case multiplies census_time
                // by 1000L, since getMonthDay is also given the millisecond mStartTime above.
                values1.add(new Object[]{
                        currentTimeType == 0 ? StringUtil.getHour(list.get(i).getCensus_time()) : (currentTimeType == 1 ? StringUtil.getMonthDay(list.get(i).getCensus_time()*1000L): StringUtil.getDay(list.get(i).getCensus_time())),
                        list.get(i).getHeart_rate()});
            }
        }
        if (list != null) {
            values1.toArray(new Object[list.size()]);
        }

    }


    /**
     * Builds the same axis labels and rows as refreshChart, but for glucose readings held as
     * doubles.
     */
    private void refreshSugarChart(List<SugarInfo> list){
        Object[] xAxisValue = new Object[]{};
        if (currentTimeType == 0){
            xAxisValue = new Object[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
        }else if (currentTimeType == 1){
            List<String> xAxisList = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                xAxisList.add(StringUtil.getMonthDay(mStartTime + 60*60*24*1000*i));
            }
            xAxisValue = xAxisList.toArray(new Object[xAxisList.size()]);
        }else {
            String date = dateFormat2.format(new Date(mStartTime));
            int year = Integer.parseInt(date.substring(0,4));
            int month = Integer.parseInt(date.substring(5,7));
            int days = StringUtil.getDaysByYearMonth(year, month);

            List<Integer> xAxisList = new ArrayList<>();
            for (int i = 0; i < days; i++) {
                xAxisList.add(i + 1);
            }
            xAxisValue = xAxisList.toArray(new Object[xAxisList.size()]);
        }

        List<Object[]> values1 = new ArrayList<>();
        List<Object[]> values2 = new ArrayList<>();

        double min = 0;//最小血糖
        double max = 0;//最大血糖
        if (list != null && list.size() > 0) {
            min = list.get(0).getBlood_glucose();
            max = list.get(0).getBlood_glucose();
            for (int i = 0; i < list.size(); i++) {
                if (min > list.get(i).getBlood_glucose()) {
                    min = list.get(i).getBlood_glucose();
                }
                if (max < list.get(i).getBlood_glucose()) {
                    max = list.get(i).getBlood_glucose();
                }

                // Concatenating doubles keeps a decimal point, so whole values show as, for
                // example, "5.0 - 7.2".
                data_point_value.setText(min + " - " + max);
                values1.add(new Object[]{
                        currentTimeType == 0 ? StringUtil.getHour(list.get(i).getCensus_time()) : (currentTimeType == 1 ? StringUtil.getMonthDay(list.get(i).getCensus_time()*1000L): StringUtil.getDay(list.get(i).getCensus_time())),
                        list.get(i).getBlood_glucose()});
            }
        }
        if (list != null) {
            values1.toArray(new Object[list.size()]);
        }
    }

    /**
     * Builds the same axis labels as refreshChart, then tracks systolic and diastolic values in
     * two parallel row lists.
     */
    private void refreshPressureChart(List<PressureInfo> list){
        Object[] xAxisValue = new Object[]{};
        if (currentTimeType == 0){
            xAxisValue = new Object[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
        }else if (currentTimeType == 1){
            List<String> xAxisList = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                xAxisList.add(StringUtil.getMonthDay(mStartTime + 60*60*24*1000*i));
            }
            xAxisValue = xAxisList.toArray(new Object[xAxisList.size()]);
        }else {
            String date = dateFormat2.format(new Date(mStartTime));
            int year = Integer.parseInt(date.substring(0,4));
            int month = Integer.parseInt(date.substring(5,7));
            int days = StringUtil.getDaysByYearMonth(year, month);

            List<Integer> xAxisList = new ArrayList<>();
            for (int i = 0; i < days; i++) {
                xAxisList.add(i + 1);
            }
            xAxisValue = xAxisList.toArray(new Object[xAxisList.size()]);
        }

        List<Object[]> values1 = new ArrayList<>();
        List<Object[]> values2 = new ArrayList<>();

        int minD = 0;//最小舒张压
        int maxD = 0;//最大舒张压
        int minS = 0;//最小收缩压
        int maxS = 0;//最大收缩压
        // The four extremes are tracked on their own, so one range end can combine values from
        // different readings.
        if (list != null && list.size() > 0) {
            minS = list.get(0).getSystolic();
            maxS = list.get(0).getSystolic();
            minD = list.get(0).getDiastolic();
            maxD = list.get(0).getDiastolic();
            for (int i = 0; i < list.size(); i++) {
                if (minS > list.get(i).getSystolic()) {
                    minS = list.get(i).getSystolic();
                }
                if (maxS < list.get(i).getSystolic()) {
                    maxS = list.get(i).getSystolic();
                }
                if (minD > list.get(i).getDiastolic()) {
                    minD = list.get(i).getDiastolic();
                }
                if (maxD < list.get(i).getDiastolic()) {
                    maxD = list.get(i).getDiastolic();
                }

                // For readings 120/80 and 135/75 the loop ends with "120/75 - 135/80": lowest
                // systolic over lowest diastolic, then highest over highest.
                data_point_value.setText(minS + "/" + minD + " - " + maxS + "/" + maxD);
                values1.add(new Object[]{
                        currentTimeType == 0 ? StringUtil.getHour(list.get(i).getCensus_time()) : (currentTimeType == 1 ? StringUtil.getMonthDay(list.get(i).getCensus_time()*1000L): StringUtil.getDay(list.get(i).getCensus_time())),
                        list.get(i).getSystolic()});
                // values2 gets a row for each row in values1, with the same time label and the
                // diastolic value.
                values2.add(new Object[]{
                        currentTimeType == 0 ? StringUtil.getHour(list.get(i).getCensus_time()) : (currentTimeType == 1 ? StringUtil.getMonthDay(list.get(i).getCensus_time()*1000L): StringUtil.getDay(list.get(i).getCensus_time())),
                        list.get(i).getDiastolic()});
            }
        }
        if (list != null) {
            values1.toArray(new Object[list.size()]);
            values2.toArray(new Object[list.size()]);
            loadTime ++;
        }

    }

    /**
     * Only the tab listeners set this, to 0, 1 or 2, and every refresh and pre/next handler
     * branches on it.
     */
    private int currentTimeType;// 0 日 1 周 2 月

    /**
     * Window bounds in epoch milliseconds; loaders send them to the server divided by 1000.
     */
    long mStartTime, mEndTime;

    private void setListener() {
        // The back icon just closes the activity.
        mIvBack.setOnClickListener(v -> this.finish());

        // Each tab listener restyles the three tabs so only the chosen one is highlighted, resets
        // the window to the current period, and reloads through updateTimeTv.
        day.setOnClickListener(v -> {
            day.setTextColor(Color.parseColor("#00C8AB"));
            week.setTextColor(Color.parseColor("#1C1F24"));
            month.setTextColor(Color.parseColor("#1C1F24"));
            day.setBackground(getResources().getDrawable(R.drawable.time_circle_yes));
            week.setBackground(null);
            month.setBackground(null);
            currentTimeType = 0;
            // The day window uses a fixed UTC+8 offset, not the device zone. (now + 8 h)%86,400,000
            // is the time since midnight at UTC+8, so now minus it gives 00:00 at UTC+8.
            mStartTime = System.currentTimeMillis() - (System.currentTimeMillis() + 8*3600*1000L)%86400000;
            // The end is that midnight plus 24 hours, so the window is exactly one day long.
            mEndTime = System.currentTimeMillis() - (System.currentTimeMillis() + 8*3600*1000L)%86400000 + 24*3600*1000L;
            updateTimeTv();
        });
        // Week bounds come from DateUtils, the same source setView uses for the opening window.
        week.setOnClickListener(v -> {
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
        });
        // Month bounds come from DateUtils.getMonthStart and getMonthEnd.
        month.setOnClickListener(v -> {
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
        });
        // Moves both bounds back one period for the current mode and reloads.
        data_info_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTimeType == 0) {
                    // 86,400,000 ms is 24 hours, so day windows move by exactly one day.
                    mStartTime = mStartTime - 86400000;
                    mEndTime = mEndTime - 86400000;
                    updateTimeTv();
                } else if (currentTimeType == 1) {
                    // 7 × 86,400,000 = 604,800,000 ms, one week, which fits in int before being
                    // added to the long.
                    mStartTime = mStartTime - 7*86400000;
                    mEndTime = mEndTime - 7*86400000;
                    updateTimeTv();
                } else if (currentTimeType == 2){
                    // Month steps use Calendar, which is lenient by default, so January minus one
                    // month rolls back to December of the previous year.
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date(mStartTime));                //设置开始时间
                    c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
                    mStartTime = c.getTimeInMillis();                //获得开始时间的毫秒数

                    Calendar c2 = Calendar.getInstance();
                    c2.setTime(new Date(mEndTime));                //设置结束时间
                    c2.set(Calendar.MONTH, c2.get(Calendar.MONTH) - 1);
                    mEndTime = c2.getTimeInMillis();                //获得结束时间的毫秒数

                    updateTimeTv();
                }
            }
        });

        // Mirrors the previous-period handler with the period added instead.
        data_info_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTimeType == 0) {
                    mStartTime = mStartTime + 86400000;
                    mEndTime = mEndTime + 86400000;
                    updateTimeTv();
                } else if (currentTimeType == 1) {
                    mStartTime = mStartTime + 7*86400000;
                    mEndTime = mEndTime + 7*86400000;
                    updateTimeTv();
                } else if (currentTimeType == 2){
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date(mStartTime));                //设置开始时间
                    // Adding one to December's month index rolls over to January of the next year.
                    c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);
                    mStartTime = c.getTimeInMillis();                //获得开始时间的毫秒数

                    Calendar c2 = Calendar.getInstance();
                    c2.setTime(new Date(mEndTime));                //设置结束时间
                    c2.set(Calendar.MONTH, c2.get(Calendar.MONTH) + 1);
                    mEndTime = c2.getTimeInMillis();                //获得结束时间的毫秒数

                    updateTimeTv();
                    updateTimeTv();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updateTimeTv() {
        text_time.setText(JavaUtils.getFormatTime(mStartTime) + " ~ " + JavaUtils.getFormatTime(mEndTime));

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes every subscription, so responses arriving after destruction are not
        // delivered to this activity's views.
        composite.clear();

        // homeViewModel is only destroyed when it has been set.
        if (homeViewModel!=null)
            homeViewModel.destroy();
    }

    @Override
    public void onSucc(List<BloodData> list,List<HeartRate> list1) {

    }

    @Override
    public void onNetSucc(List<BloodData> list,List<HeartRate> list1) {

    }

    /**
     * Returns the parsed epoch milliseconds, or 0 when the text does not match the pattern, so a
     * result of 0 cannot be told apart from the epoch itself.
     */
    private long getLongYearTime(String time){
        long result = 0;
        try {
            result = dateFormat1.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Selection only logs the entry's y and x values and the index of its data set.
        Log.i("VAL SELECTED", "Value: " + e.getY() + ", xIndex: " + e.getX() + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
    }
}
