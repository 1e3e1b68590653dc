/*
 * Turns blood pressure and heart-rate readings into line-chart series for a fixed list of
 * "yyyy-MM-dd" dates. Each of the three builders walks the dates in order and gives the n-th date
 * x = n. It reports that x with its day of month through updateMap, sorts each reading from that
 * date into a series by threshold, and pads dates that have no readings with zero points. When the
 * reading list is non-empty, it also collects one MarkerResp per date from the day's highest and
 * lowest reading. The finished ChartBlood goes to returnData. getComment and getHeartComment map a
 * day's peak to a label, and haveSomeThing tells whether any point is above zero.
 */
package com.ixnevex.mobile.healthuser.utils;

import android.content.Context;

import com.github.whl.charting.data.Entry;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.db.entry.BloodData;
import com.ixnevex.mobile.healthuser.db.entry.HeartRate;
import com.ixnevex.mobile.healthuser.pojo.BloodPressure;
import com.ixnevex.mobile.healthuser.pojo.ChartBlood;
import com.ixnevex.mobile.healthuser.pojo.MarkerHeartRate;
import com.ixnevex.mobile.healthuser.pojo.MarkerResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartDataManager {

    /**
     * Used only to read comment strings from resources.
     */
    private Context mContext;

    /**
     * Callback for getBloodChartData: updateMap runs once per date, before that date's readings
     * are scanned, then returnData runs once with the finished series.
     */
    public interface BloodCallBack {
        void updateMap(int position, int maxCount);

        void returnData(ChartBlood chartBlood);
    }

    /**
     * Same calling order as BloodCallBack; used by getHeartChartData and getOtherChartData.
     */
    public interface HeartCallBack {
        void updateMap(int position, int maxCount);

        void returnData(ChartBlood chartBlood);
    }


    public ChartDataManager(Context context) {
        this.mContext = context;
    }

    /**
     * SimpleDateFormat is not thread-safe, and this instance is shared by every call on one
     * manager, so the chart builders that use it run one at a time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 填充血压文件数据
     *
     * @param bloodDataList
     * @param list
     * @param callBack
     */
    public synchronized void getBloodChartData(List<BloodData> bloodDataList, String[] list, BloodCallBack callBack) {

        //Low
        ArrayList<Entry> yValues1 = new ArrayList<>();
        //High
        ArrayList<Entry> yValues2 = new ArrayList<>();
        //Very High
        ArrayList<Entry> yValues3 = new ArrayList<>();

        // One entry per date when bloodDataList is non-empty; it stays empty otherwise.
        List<MarkerResp> markerRespList = new ArrayList<>();



        //用来记录当天最高值
        int max = 0;
        //用来记录当天最低值
        int highLastdata = 0;
        //记录所有x坐标
        int xAxis = 0;
        // Maps each x to the label for that date's highest systolic value. A date without readings
        // maps to getComment(0), which is the empty string.
        Map<Integer, String> maxMap = new HashMap<>();
        for (int j = 0; j < list.length; j++) {
            // The third dash-separated part is the day of month, and parseInt turns a part such as
            // "05" into 5.
            String dateTime[] = list[j].split("-");
            // x starts at 1 for the first date and rises by one for every date, whether or not
            // that date has readings.
            xAxis++;
            //记录x坐标
            callBack.updateMap(xAxis, Integer.parseInt(dateTime[2]));
            if (bloodDataList.size() > 0) {
                // The minimum search is seeded above any reading, so minP points at this date's
                // lowest reading whenever the date has one.
                highLastdata = Integer.MAX_VALUE;
                int maxP = 0;
                int minP = 0;
                List<Integer> removeList = new ArrayList<>();
                boolean hasData = false;
                // Every reading is checked against every date, so the work is dates × readings.
                // Points for one date keep the reading order of the list.
                for (int i = 0; i < bloodDataList.size(); i++) {
                    String date = dateFormat.format(bloodDataList.get(i).getTestTime());
                    //如果当天没有数据的用0笔补上,集中在憋在一块不方便查看
                    if (date.equals(list[j])) {
                        hasData = true;
                        BloodData data = bloodDataList.get(i);

                        // max is reset to 0 after each date, and the compare is strict, so maxP
                        // ends at the first reading that holds the day's highest systolic value.
                        if (max < data.getHighPressure()) {
                            max = data.getHighPressure();
                            maxP = i;
                        }
                        if (highLastdata > data.getHighPressure()) {
                            highLastdata = data.getHighPressure();
                            minP = i;
                        }
                        //填充低压数据
                        yValues1.add(new Entry(xAxis, data.getLowPressure()));
                        //高压大于140划入yValues3,否则划入yValues2
                        if (data.getHighPressure() > 140) {
                            float v = data.getHighPressure();
                            yValues3.add(new Entry(xAxis, v));
                        } else {
                            float v = data.getHighPressure();
                            yValues2.add(new Entry(xAxis, v));
                        }
                    } else if (!removeList.contains(xAxis)) {
                        // A reading from another date marks this x for zero padding. The contains
                        // check keeps removeList to at most this one x.
                        removeList.add(xAxis);
                    }
                }
                // Any match on this date cancels the padding, so zero points go only to dates that
                // had none of the readings.
                if (hasData) {
                    removeList.clear();
                }
                for (Integer x : removeList) {
                    // Padding goes into values1 and values2 only; values3 gets no zero points.
                    yValues1.add(new Entry(x, 0));
                    yValues2.add(new Entry(x, 0));
                }
                //添加当天最高和最低值的标记数据
                // Markers stay one per date, as the charts look them up by x - 1; a date without
                // readings gets an empty one.
                MarkerResp markerResp = getBloodMarkerData(list[j], dateTime[2], bloodDataList, maxP, minP);
                // With no match, maxP and minP stayed 0 and the marker was built from the first
                // reading, so its list is replaced with an empty one.
                if (!hasData) {
                    markerResp.setBloodPressures(new ArrayList<>());
                }
                markerRespList.add(markerResp);
            } else {
                // With no readings at all, every date gets zero points and no marker.
                yValues1.add(new Entry(xAxis, 0));
                yValues2.add(new Entry(xAxis, 0));
                max = 0;
            }
            // Example: readings 120/80 and 150/95 on the date at x = 3 give low points (3,80) and
            // (3,95), (3,120) in values2 and (3,150) in values3. getComment(150) then gives
            // blood_mild.
            maxMap.put(xAxis, getComment(max));
            max = 0;
        }
        ChartBlood blood = new ChartBlood();
        blood.setMarkerRespList(markerRespList);
        blood.setValues1(yValues1);
        blood.setValues2(yValues2);
        blood.setValues3(yValues3);
        blood.setMaxMap(maxMap);
        // Runs once, after updateMap has run for every date.
        callBack.returnData(blood);
    }

    //获取血压的评价
    public String getComment(int max) {
        // Bands: 1–89 hypotension, 90–129 normal, 130–139 critical, 140–159 mild, 160–179
        // moderate, 180 and up severe. A value of 0 or below matches no band and returns the empty
        // string; for example, 135 gives blood_critical_value.
        String comment = "";
        if (max < 90 && max > 0) {
            comment = mContext.getResources().getString(R.string.blood_hypotension);
        } else if (max >= 90 && max < 130) {
            comment = mContext.getResources().getString(R.string.blood_normal);
        } else if (max >= 130 && max < 140) {
            comment = mContext.getResources().getString(R.string.blood_critical_value);
        } else if (max >= 140 && max < 160) {
            comment = mContext.getResources().getString(R.string.blood_mild);
        } else if (max >= 160 && max < 180) {
            comment = mContext.getResources().getString(R.string.blood_moderate);
        } else if (max >= 180) {
            comment = mContext.getResources().getString(R.string.blood_severe);
        }
        return comment;
    }

    /**
     * 填充心率文件数据
     *
     * @param heartList
     * @param list
     * @param callBack
     */
    public synchronized void getHeartChartData(List<HeartRate> heartList, String[] list, HeartCallBack callBack) {

        //Normal
        ArrayList<Entry> yValues1 = new ArrayList<>();
        //High
        ArrayList<Entry> yValues2 = new ArrayList<>();

        List<MarkerResp> markerRespList = new ArrayList<>();

        //记录所有x坐标
        int xAxis = 0;

        //用来记录当天最高值
        int max = 0;
        //用来记录当天最低值
        int highLastdata = 0;

        // Maps each x to getHeartComment of that date's peak heart value, with the empty string
        // for dates without readings.
        Map<Integer, String> maxMap = new HashMap<>();
        for (int j = 0; j < list.length; j++) {
            String dateTime[] = list[j].split("-");
            xAxis++;
            //记录x坐标
            callBack.updateMap(xAxis, Integer.parseInt(dateTime[2]));
            if (heartList.size() > 0) {
                // Seeding above any reading lets minP land on the day's lowest heart value.
                highLastdata = Integer.MAX_VALUE;
                int maxP = 0;
                int minP = 0;
                List<Integer> removeList = new ArrayList<>();
                boolean hasData = false;
                for (int i = 0; i < heartList.size(); i++) {
                    String date = dateFormat.format(heartList.get(i).getTestTime());
                    //如果当天没有数据的用0笔补上,集中在憋在一块不方便查看
                    if (date.equals(list[j])) {
                        hasData = true;

                        // As with blood pressure, ties keep the earlier index because the compare
                        // is strict.
                        if (max < heartList.get(i).getHeartDetail()) {
                            max = heartList.get(i).getHeartDetail();
                            maxP = i;
                        }
                        if (highLastdata > heartList.get(i).getHeartDetail()) {
                            highLastdata = heartList.get(i).getHeartDetail();
                            minP = i;
                        }
                        //心率大于100划入yValues2,否则划入yValues1
                        HeartRate data = heartList.get(i);
                        // A value of exactly 100 is plotted in values1, but getHeartComment labels
                        // it heart_100.
                        if (data.getHeartDetail() > 100) {
                            yValues2.add(new Entry(xAxis, data.getHeartDetail()));
                        } else {
                            yValues1.add(new Entry(xAxis, data.getHeartDetail()));
                        }
                    } else if (!removeList.contains(xAxis)) {
                        removeList.add(xAxis);
                    }
                }
                if (hasData) {
                    removeList.clear();
                }
                for (Integer x : removeList) {
                    // Padding goes to values1 only.
                    yValues1.add(new Entry(x, 0));
                }
                //添加当天最高和最低值的标记数据
                MarkerResp markerResp = getHeartMarkerData(list[j], dateTime[2], heartList, maxP, minP, "heart_rate");
                if (!hasData) {
                    markerResp.setMarkerHeartRates(new ArrayList<>());
                }
                markerRespList.add(markerResp);
            } else {
                yValues1.add(new Entry(xAxis, 0));
                max = 0;
            }
            // Example: a day peaking at 72 gives heart_60_100, and a day peaking at 110 gives
            // heart_100 with its point in values2.
            maxMap.put(xAxis, getHeartComment(max));
            max = 0;
        }
        ChartBlood blood = new ChartBlood();
        blood.setMarkerRespList(markerRespList);
        blood.setValues1(yValues1);
        blood.setValues2(yValues2);
        blood.setMaxMap(maxMap);
        callBack.returnData(blood);
    }

    /**
     * 填充其他数据文件数据
     *
     * @param heartList
     * @param dataTime
     * @param metricType
     * @param callBack
     */
    public synchronized void getOtherChartData(List<HeartRate> heartList, String[] dataTime, String metricType, HeartCallBack callBack) {
        //Normal
        ArrayList<Entry> yValues1 = new ArrayList<>();
        //High
        ArrayList<Entry> yValues2 = new ArrayList<>();

        List<MarkerResp> markerRespList = new ArrayList<>();

        //用来记录当天最高值
        float max = 0f;
        //用来记录当天最低值
        float highLastdata = 0f;

        //记录所有x坐标
        int xAxis = 0;

        for (int j = 0; j < dataTime.length; j++) {
            String dateTime[] = dataTime[j].split("-");
            xAxis++;
            //记录x坐标
            callBack.updateMap(xAxis, Integer.parseInt(dateTime[2]));
            if (heartList.size() > 0) {
                // Values here are floats, so the seed is Float.MAX_VALUE and the peak is tracked
                // as a float.
                highLastdata = Float.MAX_VALUE;
                int maxP = 0;
                int minP = 0;
                List<Integer> removeList = new ArrayList<>();
                boolean hasData = false;
                for (int i = 0; i < heartList.size(); i++) {
                    String date = dateFormat.format(heartList.get(i).getTestTime());
                    //如果当天没有数据的用0笔补上,集中在憋在一块不方便查看
                    if (date.equals(dataTime[j])) {
                        hasData = true;

                        // The getOtherValues field is charted instead of the heart value, with the
                        // same strict-compare peak and low tracking.
                        if (max < heartList.get(i).getOtherValues()) {
                            max = heartList.get(i).getOtherValues();
                            maxP = i;
                        }
                        if (highLastdata > heartList.get(i).getOtherValues()) {
                            highLastdata = heartList.get(i).getOtherValues();
                            minP = i;
                        }
                        HeartRate data = heartList.get(i);
                        //数值大于100划入yValues2,否则划入yValues1
                        if (data.getOtherValues() > 100) {
                            yValues2.add(new Entry(xAxis, data.getOtherValues()));
                        } else {
                            yValues1.add(new Entry(xAxis, data.getOtherValues()));
                        }
                    } else if (!removeList.contains(xAxis)) {
                        removeList.add(xAxis);
                    }
                }
                if (hasData) {
                    removeList.clear();
                }
                for (Integer x : removeList) {
                    yValues1.add(new Entry(x, 0));
                }
                //添加当天最高和最低值的标记数据
                MarkerResp markerResp = getHeartMarkerData(dataTime[j], dateTime[2], heartList, maxP, minP, metricType);
                if (!hasData) {
                    markerResp.setMarkerHeartRates(new ArrayList<>());
                }
                markerRespList.add(markerResp);
            } else {
                yValues1.add(new Entry(xAxis, 0));
                max = 0;
            }
            max = 0;
        }
        // No maxMap is set for these metrics; only the two series and the markers are returned.
        ChartBlood blood = new ChartBlood();
        blood.setMarkerRespList(markerRespList);
        blood.setValues1(yValues1);
        blood.setValues2(yValues2);
        callBack.returnData(blood);
    }

    public String getHeartComment(int max) {
        // Bands: 1–59 heart_60, 60–99 heart_60_100, 100 and up heart_100; 0 or below returns the
        // empty string.
        String comment = "";
        if (max < 60 && max > 0) {
            comment = mContext.getResources().getString(R.string.heart_60);
        } else if (max >= 60 && max < 100) {
            comment = mContext.getResources().getString(R.string.heart_60_100);
        } else if (max >= 100) {
            comment = mContext.getResources().getString(R.string.heart_100);
        }
        return comment;
    }

    /**
     * 判断数据是否都是0
     *
     * @return true：证明不都为0，false：证明都为0
     */
    public boolean haveSomeThing(ArrayList<Entry> yValues1, ArrayList<Entry> yValues2) {
        // Stops at the first point with y above 0. A null yValues2 is allowed, and then only
        // yValues1 is checked. Padding points have y = 0, so a range of dates with no readings
        // gives false.
        boolean hasSomeThing = false;
        for (Entry entry : yValues1) {
            if (entry.getY() > 0) {
                hasSomeThing = true;
                break;
            }
        }
        if (yValues2 != null && !hasSomeThing) {
            for (Entry entry : yValues2) {
                if (entry.getY() > 0) {
                    hasSomeThing = true;
                    break;
                }
            }
        }

        return hasSomeThing;
    }

    /**
     * 获取血压某一天的数据仅包含最高，和最低
     *
     * @param allData
     * @return
     */
    public MarkerResp getBloodMarkerData(String date, String index, List<BloodData> allData, int max, int min) {
        // Returns null for an empty list or a max index past its end; min must also be a valid
        // index into allData.
        if (allData.size() == 0 || allData.size() <= max) {
            return null;
        }
        MarkerResp markerResp = new MarkerResp();
        // Type 1 marks blood pressure markers; getHeartMarkerData uses 2.
        markerResp.setType(1);
        markerResp.setDate(date);
        // index is the day of month from the date string, so "07" gives 7.
        markerResp.setIndex(Integer.parseInt(index));
        List<BloodPressure> bloodPressureList = new ArrayList<>();
        BloodData data = allData.get(max);
        BloodPressure pressure = new BloodPressure();
        pressure.setHighPressure(data.getHighPressure());
        pressure.setLowPressure(data.getLowPressure());
        pressure.setTime(data.getTestTime());
        // Entry 0 is the day's highest reading, tagged "max", and entry 1 is its lowest, tagged
        // "min". When the day has a single reading, both entries describe it.
        pressure.setHigh("max");
        bloodPressureList.add(pressure);

        BloodData data2 = allData.get(min);
        BloodPressure pressure2 = new BloodPressure();
        pressure2.setHighPressure(data2.getHighPressure());
        pressure2.setLowPressure(data2.getLowPressure());
        pressure2.setTime(data2.getTestTime());
        pressure2.setHigh("min");
        bloodPressureList.add(pressure2);

        markerResp.setBloodPressures(bloodPressureList);
        return markerResp;
    }

    /**
     * 获取心率或者其他数据某一天的数据仅包含最高，和最低
     *
     * @param allData
     * @return
     */
    public MarkerResp getHeartMarkerData(String date, String index, List<HeartRate> allData, int max, int min, String metricType) {
        if (allData.size() == 0 || allData.size() <= max) {
            return null;
        }
        MarkerResp markerResp = new MarkerResp();
        // Type 2 marks heart-rate and other-metric markers.
        markerResp.setType(2);
        markerResp.setDate(date);
        markerResp.setIndex(Integer.parseInt(index));
        List<MarkerHeartRate> markerHeartRateList = new ArrayList<>();
        HeartRate data = allData.get(max);
        MarkerHeartRate pressure = new MarkerHeartRate();
        // Both the heart value and the other value are copied whatever metricType is.
        pressure.setHeartValue(data.getHeartDetail());
        pressure.setOtherValue(data.getOtherValues());
        pressure.setMetricType(metricType);
        pressure.setTime(data.getTestTime());
        // As in the blood markers, entry 0 is tagged "max" and entry 1 "min".
        pressure.setHigh("max");
        markerHeartRateList.add(pressure);

        HeartRate data2 = allData.get(min);
        MarkerHeartRate pressure2 = new MarkerHeartRate();
        pressure2.setHeartValue(data2.getHeartDetail());
        pressure2.setOtherValue(data2.getOtherValues());
        pressure2.setMetricType(metricType);
        pressure2.setTime(data2.getTestTime());
        pressure2.setHigh("min");
        markerHeartRateList.add(pressure2);

        markerResp.setMarkerHeartRates(markerHeartRateList);
        return markerResp;
    }
}
