/*
 * Configures and fills five health charts: a blood-oxygen line chart, a heart-rate-variability
 * scatter chart, a heart-rate line chart and two bar charts. Each init method styles the chart it
 * is given, turning touch off, hiding legends and y-axes and setting hour-style x labels, and most
 * of them store that chart in a field. The matching data method later builds data sets from a list
 * and pushes them into the stored chart, so the init call must come first or the field is still
 * null. initBarChart stores nothing itself, so the two bar wrappers keep the reference for their
 * data methods.
 */
package com.ixnevex.mobile.healthuser.device.vp;

import android.content.Context;
import android.graphics.Color;

import com.github.whl.charting.animation.Easing;
import com.github.whl.charting.charts.BarChart;
import com.github.whl.charting.charts.LineChart;
import com.github.whl.charting.charts.ScatterChart;
import com.github.whl.charting.components.Description;
import com.github.whl.charting.components.Legend;
import com.github.whl.charting.components.XAxis;
import com.github.whl.charting.components.YAxis;
import com.github.whl.charting.data.BarData;
import com.github.whl.charting.data.BarDataSet;
import com.github.whl.charting.data.BarEntry;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.data.LineData;
import com.github.whl.charting.data.LineDataSet;
import com.github.whl.charting.data.ScatterData;
import com.github.whl.charting.data.ScatterDataSet;
import com.github.whl.charting.formatter.IFillFormatter;
import com.github.whl.charting.formatter.ValueFormatter;
import com.github.whl.charting.interfaces.dataprovider.LineDataProvider;
import com.github.whl.charting.interfaces.datasets.ILineDataSet;
import com.github.whl.charting.interfaces.datasets.IScatterDataSet;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.device.vp.data.VPHrvData;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import java.util.ArrayList;
import java.util.List;

public class BarChartManager {
    /**
     * Used for colour resources and to build the DetailsMarkerView, so it must stay valid as long
     * as the charts do.
     */
    private Context mContext;

    /**
     * 血氧折线图
     */
    private LineChart mLineChart;
    /**
     * 心跳变异散点图
     */
    private ScatterChart mScatterChart;
    /**
     * 折线图
     */
    private LineChart mHeartRateChart;
    /**
     * 白天夜里柱状图
     */
    private BarChart mBarChart;
    /**
     * 昼夜柱状图
     */
    private BarChart mPstNgtBarChat;

    public BarChartManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 心跳变异散点图
     *
     * @param mScatterChart
     */
    public void initScatterChart(ScatterChart mScatterChart,
                                 boolean drawGridLineH /*是否显示网格线*/) {

        // Kept so ScatterSetData can draw into this chart later.
        this.mScatterChart = mScatterChart;
        mScatterChart.setBackgroundColor(Color.WHITE);
        mScatterChart.getDescription().setEnabled(false);
        mScatterChart.setOnChartValueSelectedListener(null);
        // scaling can now only be done on x- and y-axis separately
        mScatterChart.setPinchZoom(false);
        mScatterChart.setDrawGridBackground(false);
        mScatterChart.setTouchEnabled(false);
        mScatterChart.setMaxHighlightDistance(50f);
        mScatterChart.setDragEnabled(true);
        mScatterChart.setScaleEnabled(false);
        mScatterChart.setMaxVisibleValueCount(2000);

        Description description = new Description();
        description.setEnabled(false);
        mScatterChart.setDescription(description);

        //设置XY轴
        YAxis yAxisLeft = mScatterChart.getAxisLeft();
        YAxis yAxisRight = mScatterChart.getAxisRight();
        mScatterChart.getAxisRight().setEnabled(false);
        XAxis xAxis = mScatterChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        // Twenty-one label slots, paired with HRVFormatter, which labels only multiples of 3.
        xAxis.setLabelCount(21);
        xAxis.setValueFormatter(new HRVFormatter());
        xAxis.setDrawAxisLine(false);
        yAxisLeft.setDrawAxisLine(false);
        yAxisRight.setDrawAxisLine(false);
        // Decides whether vertical grid lines are drawn, overriding the setting a few lines above.
        if (drawGridLineH) {
            xAxis.setDrawGridLines(true);
        } else {
            xAxis.setDrawGridLines(false);
        }
        yAxisLeft.setEnabled(false);
        yAxisRight.setEnabled(false);

        Legend l = mScatterChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Labels x values that are multiples of 3 as a zero-padded hour: 6 gives 2 and so "02:00".
     * Other values and the hour 7 (x = 21) get an empty label.
     */
    private class HRVFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            if (value % 3 == 0) {
                value = value / 3;
                if (((int) value) == 7) {
                    return "";
                } else {
                    return "0" + (int) value + ":00";
                }
            }
            return "";
        }
    }

    /**
     * 血氧图表显示
     *
     * @param mLineChart
     * @param leftLabelCount
     */
    public void initLineChart(LineChart mLineChart, int leftLabelCount) {
        // Kept for lineChartSetData, whose fill formatter reads this chart's left-axis minimum.
        this.mLineChart = mLineChart;
        mLineChart.setBackgroundColor(Color.WHITE);

        // No padding on the left, top or right, with 40 left at the bottom so the x labels have
        // room under the plot.
        mLineChart.setViewPortOffsets(0f, 0f, 0f, 40f);

        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(false);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setPinchZoom(false);
        mLineChart.setDrawGridBackground(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(-0.5f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new CustomFormatterOxygen());
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(13);
        xAxis.setTextColor(Color.BLACK);
        // Pads the x range by 1.5 units at each end, so the first and last points are not drawn on
        // the edge.
        xAxis.setSpaceMin(1.5f);
        xAxis.setSpaceMax(1.5f);
        // Integer arithmetic gives 60 label slots; CustomFormatterOxygen blanks all but multiples
        // of 10.
        xAxis.setLabelCount(24 * 5 / 2);

        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setLabelCount(leftLabelCount, false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setAxisLineColor(mContext.getResources().getColor(R.color.colorPrimary));
        // The axis is hidden, but its minimum of 0 still sets the fill baseline used in
        // lineChartSetData.
        yAxis.setEnabled(false);
        yAxis.setStartAtZero(true);
        yAxis.setAxisMinValue(0f);

        YAxis rightYAxis = mLineChart.getAxisRight();
        rightYAxis.setEnabled(false);

        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
        mLineChart.animateXY(2000, 2000);
    }

    /**
     * 心率图表
     *
     * @param mCombinedChart
     * @param hearRateColor  是否显示网格线
     */
    public void initHeartRateChart(LineChart mCombinedChart, boolean hearRateColor) {

        // Kept so heartRateSetData can draw into this chart later.
        this.mHeartRateChart = mCombinedChart;
        mHeartRateChart.setBackgroundColor(Color.WHITE);

        mHeartRateChart.getDescription().setEnabled(false);
        mHeartRateChart.setDrawGridBackground(false);

        mHeartRateChart.setTouchEnabled(false);
        mHeartRateChart.setDragEnabled(true);
        mHeartRateChart.setScaleEnabled(false);
        mHeartRateChart.setPinchZoom(false);
        Legend l = mHeartRateChart.getLegend();
        l.setEnabled(false);

        YAxis rightAxis = mHeartRateChart.getAxisRight();
        YAxis leftAxis = mHeartRateChart.getAxisLeft();
        rightAxis.setEnabled(false);
        leftAxis.setEnabled(false);

        XAxis xAxis = mHeartRateChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(-0.5f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new CustomFormatterHeart());
        xAxis.setTextColor(Color.BLACK);
        // When true, 6-wide grid lines in the deault_bg colour are drawn at the x label positions
        // as background bands.
        if (hearRateColor) {
            xAxis.setDrawGridLines(true);
            xAxis.setGridLineWidth(6f);
            xAxis.setGridColor(mContext.getResources().getColor(R.color.deault_bg));
        } else {
            xAxis.setDrawGridLines(false);
        }
        // Twenty-four label slots; CustomFormatterHeart keeps only every fourth one.
        xAxis.setLabelCount(24);

        mHeartRateChart.animateX(2000);
    }

    /**
     * Type 1 gives bars with full-height shadows and a marker. The chart is stored for
     * setBarChatData.
     */
    public void initBgShadowChart(BarChart mBarChart, int leftLabelCount) {
        this.mBarChart = mBarChart;
        initBarChart(mBarChart, 1, leftLabelCount);
    }

    /**
     * Type 2 gives a gapless strip with no x axis. The chart is stored for setPstNgtBarChat.
     */
    public void initPstNgtBarChat(BarChart pstNgtBarChat, int leftLabelCount) {
        this.mPstNgtBarChat = pstNgtBarChat;
        initBarChart(mPstNgtBarChat, 2, leftLabelCount);
    }

    /**
     * 初始化柱状图
     *
     * @param mBarChart
     */
    public void initBarChart(BarChart mBarChart, int type, int leftLabelCount) {
        XAxis xAxis = mBarChart.getXAxis();
        YAxis leftAxis = mBarChart.getAxisLeft();
        YAxis rightAxis = mBarChart.getAxisRight();

        /**
         * 设置柱状图衬底的颜色和网格的颜色
         */
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBorders(false);

        mBarChart.animateY(1000, Easing.Linear);
        mBarChart.animateX(1000, Easing.Linear);

        mBarChart.setTouchEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setPinchZoom(false);

        Description description = new Description();
        description.setEnabled(false);
        mBarChart.setDescription(description);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps labels on whole indices, matching the x = i entries built by
        // the data methods.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(leftLabelCount);


        xAxis.setDrawAxisLine(false);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawAxisLine(false);

        xAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);

        Legend mLegend = mBarChart.getLegend();
        mLegend.setEnabled(false);
        // Type 1 pins both axes at zero so bars rise from the baseline, and adds shadows, full-bar
        // highlighting and the halving hour formatter.
        if (type == 1) {
            leftAxis.setAxisMinimum(0f);// this replaces setStartAtZero(true)
            rightAxis.setAxisMinimum(0f);
            mBarChart.setDrawBarShadow(true);
            mBarChart.setHighlightFullBarEnabled(true);
            xAxis.setValueFormatter(new CustomFormatter());
            // Chart type 3 makes the marker hide its label view and show the step view.
            DetailsMarkerView mv = new DetailsMarkerView(mContext, 3);
            mv.setChartView(mBarChart); // For bounds control
            mBarChart.setMarker(mv); // Set the marker to the chart
        } else {
            mLegend.setXEntrySpace(0f);
            xAxis.setEnabled(false);
        }
    }

    /**
     * 柱状图昼夜对比
     *
     * @param dataList
     */
    public void setBarChatData(List<Integer> dataList) {

        // One bar per list element at x = index, y = value; an empty list leaves the chart with
        // empty data. Needs initBgShadowChart first.
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            yVals1.add(new BarEntry(i, dataList.get(i)));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");

        // Drawn behind each bar along the full height, because initBarChart turns bar shadows on
        // for type 1.
        set1.setBarShadowColor(mContext.getResources().getColor(R.color.deault_bg));
        initBarDataSet(set1, mContext.getResources().getColor(R.color.colorPrimary));

        BarData data = new BarData(set1);
        // Each bar takes half an x unit, leaving equal gaps between bars.
        data.setBarWidth(0.5f);

        mBarChart.setData(data);
        mBarChart.invalidate();
    }

    /**
     * Builds one bar per element and colours each by its own value. Needs initPstNgtBarChat first.
     */
    public void setPstNgtBarChat(List<Integer> dataList) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        List<Integer> mColors = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            yVals1.add(new BarEntry(i, dataList.get(i)));
            // A positive value gives deault_bg and zero or a negative value gives colorPrimary:
            // [5, 0] gives one deault_bg bar and then one colorPrimary bar.
            if (dataList.get(i) > 0) {
                mColors.add(mContext.getResources().getColor(R.color.deault_bg));
            } else {
                mColors.add(mContext.getResources().getColor(R.color.colorPrimary));
            }
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setColors(mColors);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        set1.setDrawValues(false);
        BarData data = new BarData(set1);
        // A width just over one x unit makes neighbouring bars overlap slightly, so the bars join
        // into one strip with no gaps.
        data.setBarWidth(1.01f);
        data.getGroupWidth(0.0f, 0.0f);
        mPstNgtBarChat.setData(data);
        mPstNgtBarChat.invalidate();
    }

    /**
     * 柱形表样式
     *
     * @param barDataSet
     * @param color
     */
    private void initBarDataSet(BarDataSet barDataSet, int color) {
        barDataSet.setColor(color);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        barDataSet.setDrawValues(false);
    }

    /**
     * 设置心跳变异的显示
     */
    public void ScatterSetData(List<VPHrvData.HRVDetails> mHrvDetails, boolean heartRateColor) {

        ArrayList<Entry> values = new ArrayList<>();
        for (VPHrvData.HRVDetails mHRVDetails : mHrvDetails) {
            values.add(new Entry(mHRVDetails.index, mHRVDetails.score));
        }
        ScatterDataSet set = new ScatterDataSet(values, "");
        //circle   点的形状
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setColor(mContext.getResources().getColor(R.color.colorPrimary));
        set.setDrawValues(false);
        //显示点size
        if (heartRateColor) {
            set.setScatterShapeSize(JavaUtils.dip2px(mContext, 10f));
        } else {
            set.setScatterShapeSize(0f);
        }

        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        dataSets.add(set); // add the datasets


        ScatterData data = new ScatterData(dataSets);
        mScatterChart.setData(data);
        mScatterChart.invalidate();
    }

    /**
     * Halves the x value, drops the fraction and labels every fourth result: 8 gives "04:00" and
     * 24 gives "12:00". A value of 10 gives 5, which is not a multiple of 4, so it is blank. An x
     * of exactly 0 is always blank.
     */
    private class CustomFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {

            if (value != 0.0f) {
                int result = (int) (value / 2);
                if (result % 4 == 0) {
                    if (result < 10) {
                        return "0" + result + ":00";
                    } else {
                        return result + ":00";
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    /**
     * 血氧图表的显示
     *
     * @param highBloodPressure 血氧数据
     */
    public void lineChartSetData(ArrayList<Entry> highBloodPressure, boolean originalColor) {
        LineDataSet mHighBloodPressureSet = new LineDataSet(highBloodPressure, "");

        //设置圆滑
        mHighBloodPressureSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // A low intensity keeps the Bézier curve close to the straight segments between points.
        mHighBloodPressureSet.setCubicIntensity(0.2f);
        //设置填充背景
        mHighBloodPressureSet.setDrawFilled(true);
        //设置不显示点
        mHighBloodPressureSet.setDrawCircles(false);
        //设置折线宽度
        if (originalColor) {
            mHighBloodPressureSet.setLineWidth(3f);
        } else {
            mHighBloodPressureSet.setLineWidth(0f);
        }
        mHighBloodPressureSet.setCircleRadius(1);
        mHighBloodPressureSet.setCircleColor(mContext.getResources().getColor(R.color.deault_bg));
        //十字线颜色
        mHighBloodPressureSet.setHighLightColor(Color.parseColor("#1e4a49"));
        //折线颜色
        mHighBloodPressureSet.setColor(Color.parseColor("#82E9CA"));

        mHighBloodPressureSet.setFillColor(mContext.getResources().getColor(R.color.colorPrimary));
        // The fill uses alpha 100 out of 255, so it is drawn partly transparent.
        mHighBloodPressureSet.setFillAlpha(100);

        //是否显示中线
        mHighBloodPressureSet.setDrawHorizontalHighlightIndicator(false);
        /**
         * 填充到左轴最小值
         */
        mHighBloodPressureSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // Fills down to the left-axis minimum, which is 0 after initLineChart, so the area
                // reaches the chart bottom.
                return mLineChart.getAxisLeft().getAxisMinimum();
            }
        });
        LineData data = new LineData(mHighBloodPressureSet);
        data.setValueTextSize(9f);
        data.setDrawValues(false);
        mLineChart.setData(data);
        mLineChart.invalidate();
    }

    /**
     * Labels only nonzero multiples of 10 except 60, as the tens digit with a "0" before it.
     */
    private class CustomFormatterOxygen extends ValueFormatter {
        @Override
        public String getFormattedValue(float v) {
            if (v == 0 || v % 10 != 0 || v == 60) {
                return "";
            } else {
                // The cast and integer division happen before concatenation: 30 gives 3 and so
                // "03:00".
                return "0" + (int) v / 10 + ":00";
            }
        }
    }

    /**
     * Splits the list into consecutive runs of positive values and runs of zeros, and makes each
     * run a separate line data set. For example, [0, 0, 70, 72, 0] gives three sets: {0, 1} zero,
     * {2, 3} positive and {4} zero. An empty list sets an empty LineData. Needs initHeartRateChart
     * first.
     */
    public void heartRateSetData(List<Integer> dataList) {

        ArrayList<LineDataSet> dataSetList = new ArrayList<>();
        ArrayList<Entry> yVals1 = null;
        for (int i = 0; i < dataList.size(); i++) {
            // The first element always opens a run.
            if (i == 0) {
                yVals1 = new ArrayList<>();
                yVals1.add(new Entry(i, dataList.get(i)));
                // The size check short-circuits, so a one-element list never reads index 1. A run
                // is closed at once when the next value falls on the other side of zero.
                if (dataList.size() == 1 || (dataList.get(i) > 0) != (dataList.get(i + 1) > 0)) {
                    LineDataSet set1 = getLineSet(yVals1, dataList.get(i));
                    dataSetList.add(set1);
                }
            } else if (i + 1 == dataList.size()) {
                if (dataList.get(i - 1) > 0 && dataList.get(i) > 0) {
                    yVals1.add(new Entry(i, dataList.get(i)));
                } else if (dataList.get(i - 1) == 0 && dataList.get(i) == 0) {
                    yVals1.add(new Entry(i, dataList.get(i)));
                } else {
                    yVals1 = new ArrayList<>();
                    yVals1.add(new Entry(i, dataList.get(i)));
                }
                LineDataSet set1 = getLineSet(yVals1, dataList.get(i));
                dataSetList.add(set1);
            } else {
                // A positive value after a positive one extends the run. The run closes when the
                // next value is zero or less.
                if (dataList.get(i - 1) > 0 && dataList.get(i) > 0) {
                    yVals1.add(new Entry(i, dataList.get(i)));
                    if (dataList.get(i + 1) <= 0) {
                        LineDataSet set1 = getLineSet(yVals1, dataList.get(i));
                        dataSetList.add(set1);
                    }
                } else if (dataList.get(i - 1) == 0 && dataList.get(i) == 0) {
                    yVals1.add(new Entry(i, dataList.get(i)));
                    if (dataList.get(i + 1) <= 0) {
                        continue;
                    } else {
                        LineDataSet set1 = getLineSet(yVals1, dataList.get(i));
                        dataSetList.add(set1);
                    }
                } else {
                    yVals1 = new ArrayList<>();
                    yVals1.add(new Entry(i, dataList.get(i)));
                    if ((dataList.get(i) > 0) != (dataList.get(i + 1) > 0)) {
                        dataSetList.add(getLineSet(yVals1, dataList.get(i)));
                    }
                }
            }
        }

        LineData data = new LineData();
        for (int i = 0; i < dataSetList.size(); i++) {
            // Each run stays a separate data set, so positive and zero runs keep their own styling
            // and are not joined by one line.
            data.addDataSet(dataSetList.get(i));
        }
        mHeartRateChart.setData(data);
        mHeartRateChart.invalidate();
    }

    /**
     * Styles a run by the value passed in, which is the run's last value. Positive runs get a
     * 1-wide line and radius-3 circles in hear_rate. Other runs get a zero-width white line with
     * radius-1 circles in deault_bg.
     */
    private LineDataSet getLineSet(ArrayList<Entry> yVals1, int dataList) {

        LineDataSet set1 = new LineDataSet(yVals1, "");

        if (dataList > 0) {
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setCircleHoleRadius(3f);
            set1.setColor(mContext.getResources().getColor(R.color.hear_rate));
            set1.setCircleColor(mContext.getResources().getColor(R.color.hear_rate));
            set1.setDrawValues(false);
        } else {
            set1.setLineWidth(0f);
            set1.setCircleRadius(1f);
            set1.setCircleHoleRadius(0f);
            set1.setColor(Color.WHITE);
            set1.setCircleColor(mContext.getResources().getColor(R.color.deault_bg));
            set1.setDrawValues(false);
        }

        //十字线颜色
        set1.setHighLightColor(Color.parseColor("#1e4a49"));
        set1.setHighlightLineWidth(2f);
        //是否显示中线
        set1.setDrawHorizontalHighlightIndicator(false);
        return set1;
    }

    /**
     * Labels nonzero multiples of 4 as zero-padded hours: 4 gives "04:00" and 20 gives "20:00".
     * All other values are blank.
     */
    private class CustomFormatterHeart extends ValueFormatter {
        @Override
        public String getFormattedValue(float v) {
            if (v == 0 || v % 4 != 0) {
                return "";
            } else {
                int result = (int) v;
                if (result < 10) {
                    return "0" + result + ":00";
                } else {
                    return result + ":00";
                }
            }
        }
    }
}
