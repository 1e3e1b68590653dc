/*
 * Configures scatter charts for blood pressure, heart rate and other readings, then fills them
 * with colored data sets. Each of the three init methods applies the same base look: a white
 * background, dragging without zoom, a bottom x axis with 7 labels, only the left y axis and no
 * legend. They differ in y range and in x grid lines, chosen by the allday flag. setBloodData and
 * setHeartRateData build one data set per series, attach a new DetailsMarkerView for tap details,
 * set the data and redraw. integerHashMap maps an x index to the label value, and the axis
 * formatter and every marker use it, so set it before drawing.
 */
package com.ixnevex.mobile.healthuser.ui.home;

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

public class HomeChartManager {

    private Context mContext;

    /**
     * This default is replaced in the constructor, so every data set uses the converted 10f value
     * as its shape size.
     */
    private float radius = 20;
    /**
     * The x-axis formatter reads this field at format time, but each marker keeps the map it was
     * given when data was last set.
     */
    private Map<Integer, Integer> integerHashMap = new HashMap<>();

    public HomeChartManager(Context context) {
        mContext = context;
        radius = JavaUtils.dip2px(mContext, 10f);
    }

    /**
     * The y axis starts at 50. Unless allday is set, it is capped at 150 with no vertical grid.
     * With allday, the top is left to the chart and vertical grid lines are drawn.
     */
    public void initHomeBloodChart(final ScatterChart chart, boolean allday){
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);


        // A tap highlights a point only within this distance, and each tap highlights the nearest
        // point.
        chart.setMaxHighlightDistance(50f);
        chart.setHighlightPerTapEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        // Value labels are turned off on every data set, so this limit on drawn values does not
        // come into play.
        chart.setMaxVisibleValueCount(2000);
        chart.setPinchZoom(false);
        chart.animateY(1000);
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
        chart.getAxisRight().setEnabled(false);
        XAxis x1 = chart.getXAxis();
        x1.setPosition(XAxis.XAxisPosition.BOTTOM);
        x1.setEnabled(true);
        x1.setLabelCount(7);
        // Each x value is shown as the mapped integer for its truncated index. For example, 3.7
        // looks up key 3, and a missing key prints "null".
        x1.setValueFormatter(new CustomFormatterHeart());
        x1.setTextColor(Color.parseColor("#aaaaaa"));
        x1.setAxisLineColor(Color.parseColor("#aaaaaa"));
        YAxis y1 = chart.getAxisLeft();
        YAxis y2 = chart.getAxisRight();
        x1.setDrawAxisLine(true);
        y1.setDrawAxisLine(true);
        y2.setDrawAxisLine(false);
        y1.setDrawGridLines(false);
        y1.setAxisMinValue(50);
        if (!allday) {
            y1.setAxisMaxValue(150);
            x1.setDrawGridLines(false);
        }else{
            x1.setDrawGridLines(true);
        }
        y1.setAxisLineColor(Color.parseColor("#aaaaaa"));
        y1.setTextColor(Color.parseColor("#aaaaaa"));
        chart.getLegend().setEnabled(false);
    }

    /**
     * The y axis starts at 50 and is capped at 90 unless allday is set. With allday, 10f-wide
     * light vertical grid lines form bands behind the points instead.
     */
    public void initHeartChart(final ScatterChart chart, boolean allday){
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);


        chart.setMaxHighlightDistance(50f);
        chart.setHighlightPerTapEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setMaxVisibleValueCount(2000);
        chart.setPinchZoom(false);
        chart.animateY(1000);
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
        chart.getAxisRight().setEnabled(false);
        XAxis x1 = chart.getXAxis();
        x1.setPosition(XAxis.XAxisPosition.BOTTOM);
        x1.setEnabled(true);
        x1.setLabelCount(7);
        x1.setValueFormatter(new CustomFormatterHeart());
        x1.setTextColor(Color.parseColor("#aaaaaa"));
        x1.setAxisLineColor(Color.parseColor("#aaaaaa"));
        YAxis y1 = chart.getAxisLeft();
        YAxis y2 = chart.getAxisRight();
        x1.setDrawAxisLine(true);
        y1.setDrawAxisLine(true);
        y2.setDrawAxisLine(false);
        x1.setDrawGridLines(false);
        y1.setDrawGridLines(false);
        y1.setAxisMinValue(50);
        if (!allday) {
            y1.setAxisMaxValue(90);
        }else{
            x1.setDrawGridLines(true);
            x1.setGridLineWidth(10f);
            x1.setGridColor(Color.parseColor("#FEE7DB"));
        }
        y1.setAxisLineColor(Color.parseColor("#aaaaaa"));
        y1.setTextColor(Color.parseColor("#aaaaaa"));
        chart.getLegend().setEnabled(false);
    }

    /**
     * This is the same setup with no entry animation. The y axis starts at 1 and is capped at 10
     * unless allday is set, and allday draws the same wide light x bands as the heart chart.
     */
    public void initOtherChart(final ScatterChart chart, boolean allday){
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setMaxHighlightDistance(50f);
        chart.setHighlightPerTapEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setMaxVisibleValueCount(2000);
        chart.setPinchZoom(false);
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
        chart.getAxisRight().setEnabled(false);
        XAxis x1 = chart.getXAxis();
        x1.setPosition(XAxis.XAxisPosition.BOTTOM);
        x1.setEnabled(true);
        x1.setLabelCount(7);
        x1.setValueFormatter(new CustomFormatterHeart());
        x1.setTextColor(Color.parseColor("#aaaaaa"));
        x1.setAxisLineColor(Color.parseColor("#aaaaaa"));
        YAxis y1 = chart.getAxisLeft();
        YAxis y2 = chart.getAxisRight();
        x1.setDrawAxisLine(true);
        y1.setDrawAxisLine(true);
        y2.setDrawAxisLine(false);
        x1.setDrawGridLines(false);
        y1.setDrawGridLines(false);
        y1.setAxisMinValue(1);
        if (!allday) {
            y1.setAxisMaxValue(10);
        }else{
            x1.setDrawGridLines(true);
            x1.setGridLineWidth(10f);
            x1.setGridColor(Color.parseColor("#FEE7DB"));
        }
        y1.setAxisLineColor(Color.parseColor("#aaaaaa"));
        y1.setTextColor(Color.parseColor("#aaaaaa"));
        chart.getLegend().setEnabled(false);
    }


    /**
     * Systolic readings become green squares and diastolic readings yellow circles. Pulse becomes
     * orange circles only when pulseRates is non-null, so the data set order, and with it the data
     * set index of a highlight, is systolic, diastolic, then pulse.
     */
    public void setBloodData(ArrayList<Entry> systolicEntry, ArrayList<Entry> diastolicEntry, ArrayList<Entry> pulseRates, ScatterChart chart, List<MarkerResp> markerRespList){
        ScatterDataSet set1 = new ScatterDataSet(systolicEntry, "");
        set1.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        set1.setColor(Color.parseColor("#91DC7F"));
        set1.setDrawValues(false);
        set1.setScatterShapeSize(radius);
        setHighLightStyle(set1);
        ScatterDataSet set2 = new ScatterDataSet(diastolicEntry, "");
        set2.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set2.setDrawValues(false);
        set2.setScatterShapeSize(radius);
        set2.setColor(Color.parseColor("#FFEB7F"));
        setHighLightStyle(set2);
        ScatterDataSet set3 = null;
        if (pulseRates != null){
            set3 = new ScatterDataSet(pulseRates, "");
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

        // create a data object with the datasets
        ScatterData data = new ScatterData(dataSets);
        // A new marker is built on each call and replaces the previous one, taking the current
        // readings list and index map.
        DetailsMarkerView detailsMarkerView = new DetailsMarkerView(mContext);
        detailsMarkerView.setChartView(chart);
        detailsMarkerView.setMarkerResp(markerRespList);
        detailsMarkerView.setIndexMap(integerHashMap);
        chart.setMarker(detailsMarkerView);
        chart.setData(data);
        // A redraw is requested so the new data and marker appear at once.
        chart.invalidate();

    }


    /**
     * Normal readings become light orange circles. A second, red set is added only when
     * pulseRatesRED is non-null, making it data set index 1.
     */
    public void setHeartRateData(ArrayList<Entry> pulseRates, ArrayList<Entry> pulseRatesRED, ScatterChart chart, List<MarkerResp> markerRespList){
        ScatterDataSet set1 = new ScatterDataSet(pulseRates, "");
        set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set1.setColor(Color.parseColor("#FFA676"));
        set1.setDrawValues(false);
        set1.setScatterShapeSize(radius);
        setHighLightStyle(set1);
        ScatterDataSet set3 = null;
        if (pulseRatesRED != null){
            set3 = new ScatterDataSet(pulseRatesRED, "");
            set3.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set3.setDrawValues(false);
            set3.setScatterShapeSize(radius);
            set3.setColor(Color.parseColor("#F05931"));
            setHighLightStyle(set3);
        }

        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        if(set3 != null)
            dataSets.add(set3);
        // create a data object with the datasets
        ScatterData data = new ScatterData(dataSets);

        DetailsMarkerView detailsMarkerView = new DetailsMarkerView(mContext);
        detailsMarkerView.setChartView(chart);
        detailsMarkerView.setMarkerResp(markerRespList);
        detailsMarkerView.setIndexMap(integerHashMap);
        chart.setMarker(detailsMarkerView);
        chart.setData(data);
        chart.invalidate();

    }


    /**
     * This is the formatter shared by all three chart setups. It turns x positions into labels
     * from integerHashMap.
     */
    private class CustomFormatterHeart extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            return "" + String.valueOf(integerHashMap.get((int)value));
        }


    }

    /**
     * A highlight draws only a thin dark vertical line through the tapped point and no horizontal
     * line.
     */
    private void setHighLightStyle(ScatterDataSet set1){
        set1.setHighLightColor(Color.parseColor("#1e4a49"));
        set1.setHighlightLineWidth(1f);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(false);
    }

    /**
     * This replaces the reference: axis labels use the new map at once, while markers already
     * attached keep the old map until data is set again.
     */
    public void setIntegerHashMap(Map<Integer, Integer> integerMap){
        integerHashMap = integerMap;
    }

    /**
     * The live map is returned, so changes to it are seen by the formatter and by existing
     * markers.
     */
    public Map<Integer, Integer> getIntegerHashMap(){
        return integerHashMap;
    }

}
