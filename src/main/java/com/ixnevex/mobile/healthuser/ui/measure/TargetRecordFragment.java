/*
 * Shows one health metric's readings over a period as a scatter chart, with a range summary, a
 * detail line for the selected point and a calendar popup for choosing the period. The fragment
 * reads the metric key and title from its arguments. It loads stored data and then network data
 * through the TargetRecordViewModel singleton, and both results go through setChratComm, which
 * picks the chart setup for blood pressure, heart rate or any other metric. The last ChartBlood
 * drawn is kept in a field. The failure callbacks read it to decide whether to show the empty
 * panel, and the chart selection listener reads it for point details. Choosing a new period in the
 * popup reloads from the network only.
 */
package com.ixnevex.mobile.healthuser.ui.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.whl.charting.charts.ScatterChart;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.listener.OnChartValueSelectedListener;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.MultipleNumModel;
import com.necer.enumeration.SelectedModel;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.app.BaseFragment;
import com.ixnevex.mobile.healthuser.pojo.BloodPressure;
import com.ixnevex.mobile.healthuser.pojo.ChartBlood;
import com.ixnevex.mobile.healthuser.pojo.MarkerHeartRate;
import com.ixnevex.mobile.healthuser.pojo.MarkerResp;
import com.ixnevex.mobile.healthuser.ui.home.HomeChartManager;
import com.ixnevex.mobile.healthuser.utils.ChartDataManager;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.bravanex.android.views.toast.XToast;

public class TargetRecordFragment extends BaseFragment {

    /**
     * Parses the yyyy-MM-dd strings of the dates chosen in the popup calendar.
     */
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Formats the time of the highest reading shown when a chart point is selected.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm");
    private String metricType;
    /**
     * The period passed to every view model load. Entries 0 and 6 form the interval label, and the
     * array is replaced when a new range is accepted in the popup.
     */
    private String[] date;
    private PopupWindow popupWindow;
    private ScatterChart mScatterChart;
    private HomeChartManager homeChartManager;
    private ChartDataManager chartDataManager;
    /**
     * Last chart data drawn by setChratComm. It stays null until the first load succeeds, which
     * the onFail callbacks check, and the selection listener reads it.
     */
    private ChartBlood mChartBlood;

    private LinearLayout mLinearNothing;
    private TextView mTvInterval;
    private LinearLayout mLinearHigh;
    private TextView mTvRange;
    private TextView mTvBloodRange;
    private String metricName;
    private LinearLayout mLinearMetric;
    private ImageView mIvIcon;
    private TextView mTvMetricName;
    private TextView mTvMetricEg;
    private TextView mTvMetricResult;
    private TextView mTvUnit;

    /**
     * These two argument keys must match the ones read back in onCreateViewProxy.
     */
    public static Fragment newInstance(String type, String metricName) {
        Bundle bundle = new Bundle();
        bundle.putString("metric_type", type);
        bundle.putString("title_metric", metricName);
        Fragment listFragment = new TargetRecordFragment();
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_target_record;
    }

    @Override
    protected void onCreateViewProxy(View rootView, Bundle savedInstanceState) {
        mScatterChart = rootView.findViewById(R.id.target_chart);
        mLinearNothing = rootView.findViewById(R.id.linear_report_nothing);
        mTvInterval = rootView.findViewById(R.id.tv_interval);
        mLinearHigh = rootView.findViewById(R.id.linear_high);
        mTvRange = rootView.findViewById(R.id.target_range);

        mTvBloodRange = rootView.findViewById(R.id.tv_metric_range);
        mLinearMetric = rootView.findViewById(R.id.linear_metric_result);
        mIvIcon = rootView.findViewById(R.id.image_icon);
        mTvMetricName = rootView.findViewById(R.id.tv_metric_name);

        mTvMetricEg = rootView.findViewById(R.id.tv_metric);
        mTvMetricResult = rootView.findViewById(R.id.text_metric_result);
        mTvUnit = rootView.findViewById(R.id.tv_unit);


        homeChartManager = new HomeChartManager(getActivity());
        chartDataManager = new ChartDataManager(getActivity());

        // 获取日期时间段
        date = JavaUtils.getPeriodDate("");
        mTvInterval.setText("<" + date[0] + "-" + date[6] + ">");

        // 获取传递的参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            metricType = bundle.getString("metric_type");
            metricName = bundle.getString("title_metric");
            mTvBloodRange.setText(metricName + "范围");
            //指标
            mTvUnit.setText(TargetRecordViewModel.getInstance(getActivity()).getMetricUnit(metricType));
            // Stored data is requested before network data, so a stored chart can be drawn first
            // and later redrawn by the network result through the same setChratComm.
            loadSql();
            initData();
        }
        // Listeners are attached outside the argument check, so they are set whatever arguments
        // arrived.
        setListener();
    }

    /**
     * Draws locally stored data. Blood pressure uses its own loader and always sets the blood
     * pressure icon and titles. Every other metric goes through loadMetricSql, and only heart rate
     * gets an icon and titles here. The network callbacks are left empty because only the
     * stored-data path reports through this callback.
     */
    private void loadSql() {
        if (metricType.equals("blood_pressure")) {
            TargetRecordViewModel.getInstance(getActivity()).loadSqlBlood(date, new TargetRecordViewModel.MetricCallBack() {
                @Override
                public void onNetSucc(ChartBlood mChartBlood, Map<Integer, Integer> data) {

                }

                @Override
                public void onSqlSucc(ChartBlood mChartBlood, Map<Integer, Integer> data) {
                    mIvIcon.setImageResource(R.mipmap.iv_home_pressure);
                    mTvMetricName.setText(getResources().getString(R.string.blood_pressure));
                    mTvMetricEg.setText(getResources().getString(R.string.en_blood_pressure));
                    setChratComm(mChartBlood, data);
                }

                @Override
                public void onFail() {
                    // mChartBlood here is the fragment field, since onFail has no parameters, so
                    // the empty panel appears only if no earlier load has drawn a chart.
                    if (mChartBlood == null) {
                        showLinearNothing(true);
                    }
                }
            });
        } else {
            TargetRecordViewModel.getInstance(getActivity()).loadMetricSql(date, metricType, new TargetRecordViewModel.MetricCallBack() {
                @Override
                public void onNetSucc(ChartBlood mChartBlood, Map<Integer, Integer> data) {

                }

                @Override
                public void onSqlSucc(ChartBlood mChartBlood, Map<Integer, Integer> data) {
                    if (metricType.equals("heart_rate")) {
                        mIvIcon.setImageResource(R.mipmap.iv_heartrate);
                        mTvMetricName.setText(getResources().getString(R.string.heart_rate));
                        mTvMetricEg.setText(getResources().getString(R.string.en_heart_rate));
                    }
                    setChratComm(mChartBlood, data);
                }

                @Override
                public void onFail() {
                    if (mChartBlood == null) {
                        showLinearNothing(true);
                    }
                }
            });
        }
    }

    /**
     * Stores the data and draws it when haveSomeThing reports content in the first two value
     * lists. Otherwise it hides the result row and shows the empty panel. The metric key picks the
     * chart setup: blood pressure passes three value lists, while heart rate and other metrics
     * both use setHeartRateData with two.
     */
    private void setChratComm(ChartBlood mChartBlood, Map<Integer, Integer> data) {
        this.mChartBlood = mChartBlood;
        boolean haves = chartDataManager.haveSomeThing(mChartBlood.getValues1(), mChartBlood.getValues2());
        if (haves) {
            if (metricType.equals("blood_pressure")) {
                homeChartManager.initHomeBloodChart(mScatterChart, haves);
                // For blood pressure the manager's map is replaced on every load.
                homeChartManager.setIntegerHashMap(data);
                homeChartManager.setBloodData(mChartBlood.getValues1(), mChartBlood.getValues2(), mChartBlood.getValues3(), mScatterChart, mChartBlood.getMarkerRespList());
            } else if (metricType.equals("heart_rate")) {
                homeChartManager.initHeartChart(mScatterChart, haves);

                // Heart rate and other metrics keep the first non-empty map the manager received
                // and ignore maps from later loads.
                if (homeChartManager.getIntegerHashMap().size() == 0) {
                    homeChartManager.setIntegerHashMap(data);
                }

                homeChartManager.setHeartRateData(mChartBlood.getValues1(), mChartBlood.getValues2(), mScatterChart, mChartBlood.getMarkerRespList());
            } else {
                // Other metrics get their own chart setup but reuse the heart rate data setter.
                homeChartManager.initOtherChart(mScatterChart, haves);

                if (homeChartManager.getIntegerHashMap().size() == 0) {
                    homeChartManager.setIntegerHashMap(data);
                }
                homeChartManager.setHeartRateData(mChartBlood.getValues1(), mChartBlood.getValues2(), mScatterChart, mChartBlood.getMarkerRespList());
            }
            // 设置范围
            setRange(mChartBlood.getMarkerRespList());
            mLinearMetric.setVisibility(View.VISIBLE);
            // 隐藏或显示
            showLinearNothing(false);
        } else {
            mLinearMetric.setVisibility(View.GONE);
            showLinearNothing(true);
        }
    }

    private void setListener() {

        mTvInterval.setOnClickListener(v -> showPopupWindow());

        mScatterChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // X values are one-based positions. The point at x 3 reads marker list entry 2,
                // while the max map is keyed by x itself.
                int index = (int) e.getX();
                if (metricType.equals("blood_pressure")) {
                    List<BloodPressure> tempTime = mChartBlood.getMarkerRespList().get(index - 1).getBloodPressures();
                    int temp = 0;
                    int index1 = 0;

                    // Finds the highest high-pressure reading of that point. temp starts at 0, so
                    // readings 130 and 150 end with temp 150 and index1 1, and if no reading
                    // exceeds 0, index1 stays 0.
                    for (int j = 0; j < tempTime.size(); j++) {
                        if (temp < tempTime.get(j).getHighPressure()) {
                            temp = tempTime.get(j).getHighPressure();
                            index1 = j;
                        }
                    }

                    String text;
                    // Above 140, the reading's time, a label and its value are put before the
                    // map's summary for that x. For example, 150 gives the time, label, 150, then
                    // the summary. At 140 or below, only the summary is shown.
                    if (temp > 140) {
                        text = dateFormat2.format(tempTime.get(index1).getTime()) + " 异常值：" + tempTime.get(index1).getHighPressure() + "  " + mChartBlood.getMaxMap().get(index);
                    } else {
                        text = mChartBlood.getMaxMap().get(index);
                    }

                    mTvMetricResult.setText(text);
                } else if (metricType.equals("heart_rate")) {
                    List<MarkerHeartRate> tempTime = mChartBlood.getMarkerRespList().get(index - 1).getMarkerHeartRates();
                    int temp = 0;
                    int i = 0;
                    for (int j = 0; j < tempTime.size(); j++) {
                        if (temp < tempTime.get(j).getHeartValue()) {
                            temp = tempTime.get(j).getHeartValue();
                            i = j;
                        }
                    }

                    String text;
                    // Same pattern for heart rate, with 100 as the threshold that adds the time
                    // and value of the highest reading.
                    if (temp > 100) {
                        text = dateFormat2.format(tempTime.get(i).getTime()) + " 异常值：" + tempTime.get(i).getHeartValue() + "  " + mChartBlood.getMaxMap().get(index);
                    } else {
                        text = mChartBlood.getMaxMap().get(index);
                    }
                    mTvMetricResult.setText(text);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Requests network data for the current period and metric. On success it redraws through
     * setChratComm, replacing any chart drawn from stored data. It runs at start and again after
     * each accepted period selection.
     */
    private void initData() {
        // 再用网络更新数据
        TargetRecordViewModel.getInstance(getActivity()).loadNetMetric(date, metricType, new TargetRecordViewModel.MetricCallBack() {
            @Override
            public void onNetSucc(ChartBlood mChartBlood, Map<Integer, Integer> data) {
                setChratComm(mChartBlood, data);
            }

            @Override
            public void onSqlSucc(ChartBlood mChartBlood, Map<Integer, Integer> data) {

            }

            @Override
            public void onFail() {
                // Same field check as in loadSql: the empty panel is shown only while nothing has
                // been drawn.
                if (mChartBlood == null) {
                    showLinearNothing(true);
                }
            }
        });

    }

    /**
     * Each value starts from a bound that any reading replaces and is widened over all readings. For blood
     * pressure the text is "minHigh-maxHigh/minLow-maxLow". For example, highs 120 and 135 with
     * lows 80 and 90 give "120-135/80-90".
     */
    private void setRange(List<MarkerResp> mxRespList) {
        String text;
        if (metricType.equals("blood_pressure")) {
            int max = Integer.MIN_VALUE;
            int mix = Integer.MIN_VALUE;

            int max2 = Integer.MAX_VALUE;
            int mix2 = Integer.MAX_VALUE;

            for (MarkerResp markerResp : mxRespList) {

                List<BloodPressure> bloodPressureList = markerResp.getBloodPressures();
                for (BloodPressure bloodPressure : bloodPressureList) {
                    // min holds the reading's high pressure: max takes its largest value and max2
                    // its smallest.
                    int min = bloodPressure.getHighPressure();
                    if (max < min) {
                        max = min;
                    }
                    if (max2 > min) {
                        max2 = min;
                    }
                    // max1 holds the low pressure: mix takes its largest value and mix2 its
                    // smallest.
                    int max1 = bloodPressure.getLowPressure();
                    if (max1 > mix) {
                        mix = max1;
                    }
                    if (max1 < mix2) {
                        mix2 = max1;
                    }
                }

            }
            text = max2 + "-" + max + "/" + mix2 + "-" + mix;
        } else if (metricType.equals("heart_rate")) {
            // Heart rate scans the integer heart values of every marker and prints them as
            // lowest-highest.
            int maxHeart = Integer.MIN_VALUE;
            int mixHeart = Integer.MAX_VALUE;

            for (MarkerResp markerResps : mxRespList) {
                List<MarkerHeartRate> noted = markerResps.getMarkerHeartRates();
                for (MarkerHeartRate markerHeartRate : noted) {
                    if (maxHeart < markerHeartRate.getHeartValue()) {
                        maxHeart = markerHeartRate.getHeartValue();
                    }

                    if (mixHeart > markerHeartRate.getHeartValue()) {
                        mixHeart = markerHeartRate.getHeartValue();
                    }
                }
            }
            text = mixHeart + "-" + maxHeart;
        } else {
            // Other metrics read float values from the same marker list. -Float.MAX_VALUE is the
            // lowest float, whereas Float.MIN_VALUE is the smallest positive one. Concatenation
            // prints floats with a decimal point, so values 36.5 and 37 give "36.5-37.0".
            float maxFloat = -Float.MAX_VALUE;
            float mixFloat = Float.MAX_VALUE;

            for (MarkerResp markerResps : mxRespList) {
                List<MarkerHeartRate> noted = markerResps.getMarkerHeartRates();
                for (MarkerHeartRate markerHeartRate : noted) {
                    if (maxFloat < markerHeartRate.getOtherValue()) {
                        maxFloat = markerHeartRate.getOtherValue();
                    }

                    if (mixFloat > markerHeartRate.getOtherValue()) {
                        mixFloat = markerHeartRate.getOtherValue();
                    }
                }
            }
            text = mixFloat + "-" + maxFloat;
        }
        mTvRange.setText(text);
    }

    /**
     * Switches between the chart view and the empty panel. The interval label stays visible in
     * both states so another period can still be chosen.
     */
    private void showLinearNothing(boolean isNothing) {
        if (isNothing) {
            mTvInterval.setVisibility(View.VISIBLE);
            mTvBloodRange.setVisibility(View.GONE);
            mLinearHigh.setVisibility(View.GONE);
            mScatterChart.setVisibility(View.GONE);
            mLinearNothing.setVisibility(View.VISIBLE);
        } else {
            mTvInterval.setVisibility(View.VISIBLE);
            mTvBloodRange.setVisibility(View.VISIBLE);
            mLinearHigh.setVisibility(View.VISIBLE);
            mScatterChart.setVisibility(View.VISIBLE);
            mLinearNothing.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the calendar popup on the first tap and reuses the same window on later taps.
     */
    private void showPopupWindow() {
        if (null == popupWindow) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popupwindow, null);
            final MonthCalendar monthCalendar = (MonthCalendar) view.findViewById(R.id.monthCalendar);
            final TextView month = (TextView) view.findViewById(R.id.month);

            monthCalendar.setSelectedMode(SelectedModel.MULTIPLE);
            // Selection is limited to two dates, which become the ends of the new range.
            monthCalendar.setMultipleNum(2, MultipleNumModel.FULL_REMOVE_FIRST);
            monthCalendar.setOnCalendarMultipleChangedListener((baseCalendar, year, month1, localDates, allSelectList) -> {
                month.setText(year + "-" + month1);
                // Acts only once both dates are picked. They may arrive in either order, which is
                // handled below.
                if (allSelectList.size() == 2) {
                    String startTime = allSelectList.get(0).toString();
                    String formatTime = allSelectList.get(1).toString();

                    try {

                        Date dateStart = dateFormat1.parse(startTime);
                        Date dateEnd = dateFormat1.parse(formatTime);
                        long startDate = dateStart.getTime();
                        long endDate = dateEnd.getTime();
                        // Divides by 86,400,000 ms per day, and the absolute difference makes the
                        // order irrelevant. Picking the 3rd and 12th of a month gives 9 days,
                        // which is over 7, so an error toast appears and the popup stays open.
                        long between_days = (Math.abs(startDate - endDate)) / (1000 * 3600 * 24);
                        if (between_days > 7) {
                            XToast.error(getActivity(), "一次只能查看7天的数据");
                        } else {
                            // The earlier date opens the label, and the later one is passed to
                            // getPeriodDate to build the new period.
                            if (dateStart.before(dateEnd)) {
                                mTvInterval.setText("<" + startTime + "-" + formatTime + ">");
                                date = JavaUtils.getPeriodDate(formatTime);
                            } else {
                                mTvInterval.setText("<" + formatTime + "-" + startTime + ">");
                                date = JavaUtils.getPeriodDate(startTime);
                            }
                            // Only the network load is rerun for the new period, and the popup
                            // closes once it has been started.
                            initData();
                            popupWindow.dismiss();
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            });
            // Setting a background drawable together with setOutsideTouchable lets a tap outside
            // the popup close it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bali_sleep_result_bg));
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(mTvInterval, 10, 10);
    }

    @Override
    public void onDestroy() {
        // Tears down the shared view model singleton before the fragment's own destruction.
        TargetRecordViewModel.getInstance(getActivity()).destroy();
        super.onDestroy();
    }
}
