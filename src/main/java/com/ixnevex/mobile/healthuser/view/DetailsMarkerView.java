/*
 * Chart marker that, when a point is highlighted, finds that point's record and fills a time label
 * plus highest and lowest titles, times and values. The highlighted entry's x is mapped through
 * indexMap to a record index, and the record in markerResps with that index is shown. Type 1
 * records show blood pressure pairs; every other type shows a single metric whose titles are
 * chosen from its metric type string. Call setMarkerResp and setIndexMap with matching data before
 * the chart highlights a point.
 */
package com.ixnevex.mobile.healthuser.view;

import android.content.Context;
import android.widget.TextView;

import com.github.whl.charting.components.MarkerView;
import com.github.whl.charting.data.Entry;
import com.github.whl.charting.highlight.Highlight;
import com.github.whl.charting.utils.MPPointF;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.pojo.BloodPressure;
import com.ixnevex.mobile.healthuser.pojo.MarkerHeartRate;
import com.ixnevex.mobile.healthuser.pojo.MarkerResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsMarkerView extends MarkerView {

    private Context mContext;

    /**
     * Bound once in the constructor to the views of layout_marker and rewritten on each refresh.
     */
    private final TextView markerTime,highTitle,lowTitle,maxTime,minTime,maxValues,minValues;

    /**
     * Must not be null while indexMap is non-empty, because refreshContent iterates it.
     */
    private List<MarkerResp> markerResps = new ArrayList<>();
    /**
     * Keys are chart x positions (entry x truncated to int), values are MarkerResp indices; when
     * null or empty, refreshContent leaves every label as it was.
     */
    private Map<Integer,Integer> indexMap = new HashMap<>();

    /**
     * Formats epoch-millisecond times as 24-hour hour:minute in the default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    public DetailsMarkerView(Context context) {
        super(context, R.layout.layout_marker);

        mContext = context;
        markerTime = findViewById(R.id.marker_time);

        highTitle = findViewById(R.id.tv_high_title);
        lowTitle = findViewById(R.id.tv_low_title);
        maxTime = findViewById(R.id.max_time);
        minTime = findViewById(R.id.min_time);
        maxValues = findViewById(R.id.tv_max_values);
        minValues = findViewById(R.id.tv_min_values);
    }

    public void setMarkerResp(List<MarkerResp> markerResp) {
        // Keeps the caller's list reference, so later changes to that list show on the next
        // refresh.
        this.markerResps = markerResp;
    }

    public void setIndexMap(Map<Integer,Integer> map) {
        this.indexMap = map;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Truncates toward zero, so an x of 3.7 becomes key 3.
        int xIndex = (int)e.getX();

        if (indexMap != null && indexMap.size() > 0) {
            // Every x the chart can highlight needs a key, since a missing key gives null and
            // unboxing it to int fails. For example, with {0→5, 1→6}, highlighting x=1 selects the
            // record whose index is 6.
            int xLabel = indexMap.get(xIndex);
            // Every record with a matching index is applied in list order, so if indices repeat,
            // the last match's values stay on screen.
            for (MarkerResp markerResp:markerResps) {
                if (markerResp.getIndex() == xLabel) {
                    markerTime.setText(markerResp.getDate());
                    if (markerResp.getType() == 1) {

                        highTitle.setText(mContext.getResources().getString(R.string.highest_blood));
                        lowTitle.setText(mContext.getResources().getString(R.string.lowest_blood));

                        List<BloodPressure> bloodPressures = markerResp.getBloodPressures();
                        // A reading whose high is "max" fills the max row; any other value fills
                        // the min row. A later reading overwrites an earlier one in the same row.
                        for (BloodPressure pressure:bloodPressures) {
                            if (pressure.getHigh().equals("max")) {
                                Long time = pressure.getTime();
                                String date = dateFormat.format(time);
                                maxTime.setText(date);
                                // Shown as high/low, e.g. 120 and 80 become "120/80".
                                maxValues.setText(pressure.getHighPressure()+"/"+pressure.getLowPressure());
                            } else {
                                Long time = pressure.getTime();
                                String date = dateFormat.format(time);
                                minTime.setText(date);
                                minValues.setText(pressure.getHighPressure()+"/"+pressure.getLowPressure());
                            }
                        }
                    } else {
                        // Titles start empty and carry over between iterations. An unrecognised
                        // metric type keeps the previous reading's titles, or empty text for the
                        // first reading.
                        String metricType = "";
                        String minTitle = "";
                        List<MarkerHeartRate> markerHeartRates = markerResp.getMarkerHeartRates();
                        for (MarkerHeartRate rate:markerHeartRates) {

                            // Each known metric type string selects a fixed pair of highest and
                            // lowest title texts.
                            if (rate.getMetricType().equals("oxygen_saturation")) {
                                metricType = "最高血氧";
                                minTitle = "最低血氧";
                            } else if (rate.getMetricType().equals("mean_arterial_pressure")) {
                                metricType = "最高平均动脉压";
                                minTitle = "最低平均动脉压";
                            } else if (rate.getMetricType().equals("heart_rate")) {
                                metricType = "最高心率";
                                minTitle = "最低心率";
                            } else if (rate.getMetricType().equals("cardiac_output")) {
                                metricType = "最高心输出量";
                                minTitle = "最低心输出量";
                            } else if (rate.getMetricType().equals("stroke_volume")) {
                                metricType = "最高每搏输出量";
                                minTitle = "最低每搏输出量";
                            } else if (rate.getMetricType().equals("blood_viscosity")) {
                                metricType = "最高血黏度";
                                minTitle = "最低血黏度";
                            } else if (rate.getMetricType().equals("blood_ph")) {
                                metricType = "最高血PH值";
                                minTitle = "最低血PH值";
                            } else if (rate.getMetricType().equals("pco2")) {
                                metricType = "最高二氧化碳分压";
                                minTitle = "最低二氧化碳分压";
                            } else if (rate.getMetricType().equals("po2")) {
                                metricType = "最高氧分压";
                                minTitle = "最低氧分压";
                            } else if (rate.getMetricType().equals("o2")) {
                                metricType = "最高氧含量";
                                minTitle = "最低氧含量";
                            } else if (rate.getMetricType().equals("co2")) {
                                metricType = "最高二氧化碳含量";
                                minTitle = "最低二氧化碳含量";
                            } else if (rate.getMetricType().equals("hemoglobin")) {
                                metricType = "最高血红蛋白";
                                minTitle = "最低血红蛋白";
                            } else if (rate.getMetricType().equals("hematocrit")) {
                                metricType = "最高红细胞积压";
                                minTitle = "最低红细胞积压";
                            } else if (rate.getMetricType().equals("red_biood_cells")) {
                                metricType = "最高红细胞计数";
                                minTitle = "最低红细胞计数";
                            }

                            // Set on every reading, so the last reading's metric decides the
                            // titles left on screen.
                            highTitle.setText(metricType);
                            lowTitle.setText(minTitle);

                            if (rate.getHigh().equals("max")) {
                                Long time = rate.getTime();
                                String date = dateFormat.format(time);
                                maxTime.setText(date);
                                // Heart rate takes its number from getHeartValue, and every other
                                // metric from getOtherValue.
                                if (rate.getMetricType().equals("heart_rate")) {
                                    maxValues.setText(String.valueOf(rate.getHeartValue()));
                                } else {
                                    maxValues.setText(String.valueOf(rate.getOtherValue()));
                                }
                            } else {
                                Long time = rate.getTime();
                                String date = dateFormat.format(time);
                                minTime.setText(date);
                                if (rate.getMetricType().equals("heart_rate")) {
                                    minValues.setText(String.valueOf(rate.getHeartValue()));
                                } else {
                                    minValues.setText(String.valueOf(rate.getOtherValue()));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs after the labels are filled, and also when indexMap is empty.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Negative width and height put the marker's bottom-right corner at the highlighted point,
        // so the marker appears up and to the left of it.
        return new MPPointF(-(getWidth()), -getHeight());
    }

}
