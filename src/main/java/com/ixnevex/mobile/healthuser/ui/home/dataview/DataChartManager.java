/*
 * Sets up scatter charts and loads point data into them: the init methods style a chart's axes,
 * touch handling and grid, and setBloodData or setHeartRateData build colored data sets, attach a
 * DetailsMarkerView and redraw. The three init methods share every setting except the left-axis
 * range, the animation and the detail-mode grid lines. One map from integer x positions to label
 * values is shared across the class. The x-axis formatter reads the field each time it formats a
 * label, while each marker keeps the reference that was current when data was set, so the map
 * should be in place before data is loaded.
 */
package com.ixnevex.mobile.healthuser.ui.home.dataview;

import android.content.Context;
import android.graphics.Color;

import com.github.whl.charting.charts.ScatterChart;
import com.github.whl.charting.components.Description;
import com.github.whl.charting.components.XAxis;
import com.github.whl.charting.components.YAxis;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.data.ScatterData;
import com.github.whl.charting.data.ScatterDataSet;
import com.github.whl.charting.formatter.ValueFormatter;
import com.github.whl.charting.interfaces.datasets.IScatterDataSet;
import com.ixnevex.mobile.healthuser.pojo.MarkerResp;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.ixnevex.mobile.healthuser.view.DetailsMarkerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataChartManager {

    private Context mContext;
    /**
     * Scatter shape size for every data set; the 20f default is replaced in the constructor, so it
     * only applies if that assignment were removed.
     */
    private float radius = 20f;
    /**
     * Keys are x positions cast to int and values are what the x-axis shows; the same instance is
     * handed to each marker view, so mutating it affects both, but replacing it does not reach
     * markers already attached.
     */
    private Map<Integer, Integer> integerHashMap = new HashMap<>();

    public DataChartManager(Context context) {
        this.mContext = context;
        // Derives the point size from the context via dip2px, so dots keep a consistent on-screen
        // size across screen densities.
        radius = JavaUtils.dip2px(context, 10f);
    }

    /**
     * 常规的血压
     */
    public void initHomeBloodChart(ScatterChart mChart, boolean isDetail) {
        //设置背景
        mChart.setBackgroundColor(Color.WHITE);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        // Taps farther than 50 from a point highlight nothing, which keeps the marker from jumping
        // to distant entries.
        mChart.setMaxHighlightDistance(50f);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDragEnabled(true);
        // Scaling and pinch zoom are off, so the user can only drag, and the axis ranges set below
        // stay as configured.
        mChart.setScaleEnabled(false);
        mChart.setMaxVisibleValueCount(2000);
        mChart.setPinchZoom(false);
        mChart.animateY(1000);
        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);
        // 右方 y 轴设置
        YAxis yAxis1 = mChart.getAxisRight();
        yAxis1.setEnabled(false);
        // x轴设置
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setLabelCount(7);
        // Labels come from integerHashMap, not from the raw x value, so the map must hold a key
        // for each labelled position.
        xAxis.setValueFormatter(new CustomFormatterHeart());
        xAxis.setTextColor(Color.parseColor("#aaaaaa"));
        xAxis.setAxisLineColor(Color.parseColor("#aaaaaa"));
        // 左方 y 轴设置
        YAxis yAxis = mChart.getAxisLeft();
        YAxis yAxissY = mChart.getAxisRight();

        xAxis.setDrawAxisLine(true);
        yAxis.setDrawAxisLine(true);
        yAxissY.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);

        // Outside detail mode the left axis is fixed at 50 to 150; in detail mode only the minimum
        // is fixed and the maximum follows the data.
        yAxis.setAxisMinValue(50f);
        if (!isDetail) {
            yAxis.setAxisMaxValue(150f);
            // Vertical grid lines are shown only in detail mode.
            xAxis.setDrawGridLines(false);
        } else {
            xAxis.setDrawGridLines(true);
        }

        yAxis.setAxisLineColor(Color.parseColor("#aaaaaa"));

        yAxis.setTextColor(Color.parseColor("#aaaaaa"));
        mChart.getLegend().setEnabled(false);

    }

    /**
     * 心率
     */
    public void initHeartChart(ScatterChart mChart, boolean isDetail) {
        //设置背景
        mChart.setBackgroundColor(Color.WHITE);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setMaxHighlightDistance(50f);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setMaxVisibleValueCount(2000);
        mChart.setPinchZoom(false);
        mChart.animateY(1000);
        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);
        // 右方 y 轴设置
        YAxis yAxis1 = mChart.getAxisRight();
        yAxis1.setEnabled(false);
        // x轴设置
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(new CustomFormatterHeart());
        xAxis.setTextColor(Color.parseColor("#aaaaaa"));
        xAxis.setAxisLineColor(Color.parseColor("#aaaaaa"));
        // 左方 y 轴设置
        YAxis yAxis = mChart.getAxisLeft();
        YAxis yAxissY = mChart.getAxisRight();
        xAxis.setDrawAxisLine(true);
        yAxis.setDrawAxisLine(true);
        yAxissY.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        yAxis.setDrawGridLines(false);

        // Same layout as the blood chart but with a 50 to 90 range outside detail mode; detail
        // mode draws wide, pale vertical grid lines behind the points.
        yAxis.setAxisMinValue(50f);
        if (!isDetail) {
            yAxis.setAxisMaxValue(90f);
        } else {
            xAxis.setDrawGridLines(true);
            // A width of 10 makes each grid line a band rather than a thin rule.
            xAxis.setGridLineWidth(10);
            xAxis.setGridColor(Color.parseColor("#FEE7DB"));
        }
        yAxis.setAxisLineColor(Color.parseColor("#aaaaaa"));

        yAxis.setTextColor(Color.parseColor("#aaaaaa"));
        mChart.getLegend().setEnabled(false);
    }


    /**
     * 其他
     */
    public void initOtherChart(ScatterChart mChart, boolean isDetail) {
        //设置背景
        mChart.setBackgroundColor(Color.WHITE);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setMaxHighlightDistance(50f);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setMaxVisibleValueCount(2000);
        // Unlike the other two init methods, no Y animation is started here.
        mChart.setPinchZoom(false);
        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);
        // 右方 y 轴设置
        YAxis yAxis1 = mChart.getAxisRight();
        yAxis1.setEnabled(false);
        // x轴设置
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(new CustomFormatterHeart());
        xAxis.setTextColor(Color.parseColor("#aaaaaa"));
        xAxis.setAxisLineColor(Color.parseColor("#aaaaaa"));
        // 左方 y 轴设置
        YAxis yAxis = mChart.getAxisLeft();
        YAxis yAxissY = mChart.getAxisRight();
        xAxis.setDrawAxisLine(true);
        yAxis.setDrawAxisLine(true);
        yAxissY.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        yAxis.setDrawGridLines(false);

        // Axis range 1 to 10 outside detail mode; detail mode fixes only the minimum of 1.
        yAxis.setAxisMinValue(1f);
        if (!isDetail) {
            yAxis.setAxisMaxValue(10f);
        } else {
            xAxis.setDrawGridLines(true);
            xAxis.setGridLineWidth(10);
            xAxis.setGridColor(Color.parseColor("#FEE7DB"));
        }
        yAxis.setAxisLineColor(Color.parseColor("#aaaaaa"));

        yAxis.setTextColor(Color.parseColor("#aaaaaa"));
        mChart.getLegend().setEnabled(false);

    }


    public void setBloodData(ArrayList<Entry> values, ArrayList<Entry> values1, ArrayList<Entry> values2,
                             ScatterChart mChart, List<MarkerResp> list) {
        // The data-set order (square set first, then the two circle sets) fixes the data-set index
        // each highlight carries, which the marker may rely on.
        ScatterDataSet set1 = new ScatterDataSet(values, "");
        set1.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        set1.setColor(Color.parseColor("#91DC7F"));
        set1.setDrawValues(false);
        set1.setScatterShapeSize(radius);
        setHighLightStyle(set1);


        ScatterDataSet set2 = new ScatterDataSet(values1, "");
        set2.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set2.setDrawValues(false);
        set2.setScatterShapeSize(radius);
        set2.setColor(Color.parseColor("#FFEB7F"));
        setHighLightStyle(set2);

        ScatterDataSet set3 = null;
        // A null third list yields a chart with two data sets instead of three.
        if (values2 != null) {
            set3 = new ScatterDataSet(values2, "");
            set3.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set3.setDrawValues(false);
            set3.setScatterShapeSize(radius);
            set3.setColor(Color.parseColor("#F7874B"));
            setHighLightStyle(set3);
        }


        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        if (set3 != null) {
            dataSets.add(set3);
        }
        ScatterData data = new ScatterData(dataSets);
        // A fresh marker is built on every call and replaces any earlier one, taking the marker
        // list and the map reference current at this moment.
        DetailsMarkerView markerView = new DetailsMarkerView(mContext);
        markerView.setChartView(mChart);
        markerView.setMarkerResp(list);
        markerView.setIndexMap(integerHashMap);
        mChart.setMarker(markerView);
        // set data
        mChart.setData(data);
        // Forces a redraw so the new data and marker appear immediately.
        mChart.invalidate();
    }

    /**
     * 心率
     */
    public void setHeartRateData(ArrayList<Entry> values2, ArrayList<Entry> values3,
                                 ScatterChart mChart, List<MarkerResp> list) {

        // The first list is always turned into a data set, while a null second list leaves the
        // chart with one set.
        ScatterDataSet set2 = new ScatterDataSet(values2, "");
        set2.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set2.setColor(Color.parseColor("#FFA676"));
        set2.setDrawValues(false);
        set2.setScatterShapeSize(radius);
        setHighLightStyle(set2);


        ScatterDataSet set3 = null;
        if (values3 != null) {
            set3 = new ScatterDataSet(values3, "");
            set3.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set3.setDrawValues(false);
            set3.setScatterShapeSize(radius);
            set3.setColor(Color.parseColor("#F05931"));
            setHighLightStyle(set3);
        }


        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        if (set3 != null) {
            dataSets.add(set3);
        }
        ScatterData data = new ScatterData(dataSets);


        DetailsMarkerView markerView = new DetailsMarkerView(mContext);
        markerView.setChartView(mChart);
        markerView.setMarkerResp(list);
        markerView.setIndexMap(integerHashMap);
        mChart.setMarker(markerView);
        // set data

        mChart.setData(data);
        mChart.invalidate();

    }

    /**
     * Highlights draw a thin dark vertical line through the tapped x position but no horizontal
     * line.
     */
    private void setHighLightStyle(ScatterDataSet set1) {
        set1.setHighLightColor(Color.parseColor("#1e4a49"));
        set1.setHighlightLineWidth(1);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(false);
    }


    /**
     * Swapping the map takes effect for axis labels at once, because the formatter reads this
     * field, but not for markers created earlier.
     */
    public void setIntegerHashMap(Map<Integer, Integer> integerHashMap) {
        this.integerHashMap = integerHashMap;
    }

    public Map<Integer, Integer> getIntegerHashMap() {
        return integerHashMap;
    }

    /**
     * A non-static inner class so it can read the outer integerHashMap each time it formats.
     */
    private class CustomFormatterHeart extends ValueFormatter {


        public CustomFormatterHeart() {
        }


        @Override
        public String getFormattedValue(float value) {
            // The cast truncates, so 3.7 looks up key 3; a missing key concatenates to the text
            // "null".
            return "" + integerHashMap.get((int) value);
        }
    }


}
