/*
 * Static helpers that turn raw measurement bytes into line-chart points and size the chart axes.
 * The wave extractors slice fixed regions out of a record. The point builders decode cached
 * parameter beans or record bytes and append scaled entries to caller-owned lists. The jitter and
 * axis methods share one table that gives a value for each parameter type. The class keeps no
 * state, so every result depends only on the arguments, the lists passed in and Math.random.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import com.velnovel.singular.mobile.sdk.Axis;
import com.velnovel.singular.mobile.sdk.ChartEntry;
import com.velnovel.singular.mobile.sdk.DataParser;
import com.velnovel.singular.mobile.sdk.WaveDataException;
import com.velnovel.singular.mobile.sdk.bean.ParameterByteBean;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Arrays;

public class LineChartValueTools {


    /**
     * Returns bytes 144 to 271 of the record: the inner copy takes indices 144 to 309 (166 bytes)
     * and the outer copy keeps its first 128. Arrays.copyOfRange zero-pads a record shorter than
     * 310 bytes, and throws for a record shorter than 144.
     */
    public static byte[] extractFirstWaveBytes(byte[] bytes) {

        try {
            return Arrays.copyOfRange(Arrays.copyOfRange(bytes, 144, 310), 0, 128);
        } catch (WaveDataException e) {
        }

        return null;
    }

    /**
     * Returns bytes 310 to 437: the inner copy spans 310 to 441 (132 bytes), which is then trimmed
     * to its first 128. Bytes past the end of the record come back as zeros, and a record shorter
     * than 310 bytes makes the copy throw.
     */
    public static byte[] extractSecondWaveBytes(byte[] bytes) {

        try {
            return Arrays.copyOfRange(Arrays.copyOfRange(bytes, 310, 442), 0, 128);
        } catch (WaveDataException e) {
        }

        return null;
    }

    /**
     * Gives a random offset for the parameter type. It multiplies a base range for that type, from
     * the same table configureAxis uses as its maximum, by a factor in [0.15, 0.25) taken from
     * Math.random, then by dots. Example: type 0 with dots 2 gives 300 × 0.15..0.25 × 2, which is
     * 90 up to just under 150. Unlisted types have range 0, so the result is 0.
     */
    public static float computeJitterRange(int type, float dots) {
        float jitterRange = 0;
        switch (type) {
            case 0:
                jitterRange = 300f;
                break;
            case 1:
            case 9:
            case 24:
            case 26:
            case 29:
                jitterRange = 100;
                break;
            case 2:
                jitterRange = 350;
                break;
            case 3:
            case 11:
            case 15:
            case 28:
                jitterRange = 200;
                break;
            case 4:
                jitterRange = 650;
                break;
            case 5:
                jitterRange = 25f;
                break;
            case 6:
                jitterRange = 120f;
                break;
            case 7:
                jitterRange = 65;
                break;
            case 8:
                jitterRange = 60;
                break;
            case 10:
                jitterRange = 12f;
                break;
            case 12:
                jitterRange = 8.5f;
                break;
            case 13:
            case 17:
                jitterRange = 50;
                break;
            case 14:
                jitterRange = 8;
                break;
            case 16:
                jitterRange = 10;
                break;
            case 18:
                jitterRange = 110000;
                break;
            case 19:
                jitterRange = 1500;
                break;
            case 20:
                jitterRange = 9;
                break;
            case 21:
                jitterRange = 175;
                break;
            case 22:
                jitterRange = 16;
                break;
            case 23:
                jitterRange = 140;
                break;
            case 25:
                jitterRange = 20;
                break;
            case 27:
                jitterRange = 250;
                break;
            default:
                jitterRange = 0;
                break;
        }

        float random;
        try {
            random = (float) Math.random();
        } catch (WaveDataException e) {
            return 0f;
        }
        return jitterRange * (0.15f + random / 10f) * dots;
    }

    /**
     * Returns a random multiplier in [0.5, 1.5).
     */
    public static float randomFactor() {
        try {
            return (float) Math.random() + 0.5f;
        } catch (WaveDataException e) {
        }
        return 0f;
    }

    /*
     * Scales a value by the resolution and shifts it by the offset; zero stays zero.
     */
    public static float scaleValue(float num, float currentResolution,
                                   float originOffsetY) {
        if (num == 0f) {
            return 0f;
        }

        // Example: num 10, resolution 2 and offset 5 give 10 × 2 + 5 = 25.
        return num * currentResolution + originOffsetY;
    }

    /**
     * For each cached parameter bean, decodes the 12-byte slot selected by byteFrom and appends
     * its first value, scaled, as a chart point. Entries whose first value is 0 or whose second
     * value is 1 are skipped. byteFrom 3 sends points to mDiaPoints and any other slot sends them
     * to mSysPoints; in both cases the first decoded value is the one plotted.
     */
    public static void addParamPoints(ArrayList<ChartEntry> mSysPoints,
                                      ArrayList<ChartEntry> mDiaPoints,
                                      ArrayList<ParameterByteBean> mParamBeanCache, int byteFrom,
                                      float currentResolution, float originOffsetY) {
        if (mParamBeanCache.size() > 0) {
            int x = mParamBeanCache.size();
            for (int index = 0; index < x; index++) {
                ParameterByteBean paramBean = mParamBeanCache.get(index);
                byte[] paramFullByteData = paramBean.getTotalByte();
                // each parameter occupies 12 bytes
                int[] paramValues = DataParser.decodeRange(
                        paramFullByteData, byteFrom * 12, (byteFrom + 1) * 12);
                int sys = paramValues[0];
                int dia = paramValues[1];
                if (sys != 0 && dia != 1) {
                    if (byteFrom == 3) {
                        // The second argument is the target list's size modulo 50, so it cycles
                        // through 0 to 49 as points accumulate.
                        mDiaPoints.add(new ChartEntry(scaleValue(
                                sys, currentResolution, originOffsetY),
                                mDiaPoints.size() % 50));
                    } else {
                        mSysPoints.add(new ChartEntry(scaleValue(
                                sys, currentResolution, originOffsetY),
                                mSysPoints.size() % 50));
                    }
                }

            }
        }
    }

    /**
     * Float counterpart of addParamPoints: the slot is decoded with parseFloats, the same 0/1 skip
     * rule applies, and every kept point goes to mSysPoints. An empty cache adds nothing.
     */
    public static void addFloatPoints(ArrayList<ChartEntry> mSysPoints,
                                      ArrayList<ParameterByteBean> mParamBeanCache, int byteFrom,
                                      float currentResolution, float originOffsetY) {
        if (mParamBeanCache.size() > 0) {
            int x = mParamBeanCache.size();
            for (int index = 0; index < x; index++) {
                ParameterByteBean paramBean = mParamBeanCache.get(index);
                byte[] paramFullByteData = paramBean.getTotalByte();
                // each parameter occupies 12 bytes
                float[] paramValues = DataParser.parseFloats(
                        paramFullByteData, byteFrom * 12, (byteFrom + 1) * 12);
                float sys = paramValues[0];
                float dia = paramValues[1];
                if (sys != 0f && dia != 1f) {
                    mSysPoints.add(new ChartEntry(scaleValue(
                            sys, currentResolution, originOffsetY),
                            mSysPoints.size() % 50));
                }

            }
        }
    }

    /**
     * Builds a curve from the record for keys 1001, 1002 and 1003, passing 0, 2 and 1 as
     * buildCurve's second argument. Each value is appended as a point whose second argument is the
     * list size modulo 300. Any other key appends nothing.
     */
    public static void addWavePoints(byte[] bytesFromRecord,
                                     ArrayList<ChartEntry> mPoints, int key, int byteFrom) {

        int[] dots = null;
        switch (key) {
            case 1001: {
                dots = DataParser.buildCurve(bytesFromRecord, 0,
                        byteFrom);
                for (int i = 0; i < dots.length; i++) {
                    mPoints.add(new ChartEntry(dots[i], mPoints.size() % 300));
                }
                break;
            }
            case 1002: {
                dots = DataParser.buildCurve(bytesFromRecord, 2,
                        byteFrom);
                for (int i = 0; i < dots.length; i++) {
                    // For key 1002 only, negative samples are replaced by 175 before plotting.
                    if (dots[i] < 0) {
                        dots[i] = 175;
                    }
                    mPoints.add(new ChartEntry(dots[i], mPoints.size() % 300));
                }
                break;
            }
            case 1003:
                dots = DataParser.buildCurve(bytesFromRecord, 1,
                        byteFrom);
                for (int i = 0; i < dots.length; i++) {
                    mPoints.add(new ChartEntry(dots[i], mPoints.size() % 300));
                }
                break;

        }
    }

    /**
     * For keys 1001 to 1003, sets the maximum of the axis returned by a9 to 200 and the minimum to
     * 100, or to 120 for key 1002, then calls setEnabled(true) on a9's result. Any other key
     * returns early and leaves the chart untouched.
     */
    public static void configureChartScale(LineChart mChart, int key) {
        float min = 100;
        Axis left = null;
        switch (key) {
            case 1001:
                left = mChart.a9();

                left.setMaxValue(200);
                left = mChart.a9();

                min = 100;
                break;
            case 1002:
                left = mChart.a9();
                left.setMaxValue(200);
                left = mChart.a9();
                min = 120;
                break;
            case 1003:
                left = mChart.a9();
                left.setMaxValue(200);
                left = mChart.a9();
                break;
            default:
                return;
        }
        // Key 1003 keeps the initial minimum of 100.
        left.setMinValue(min);
        mChart.a9().setEnabled(true);

    }

    /*
     * Sets the axis range for the given parameter key.
     */
    public static void configureAxis(Axis left, int key, float currentResolution,
                                     float originOffsetY) {
        float max = 0f;
        switch (key) {
            case 0:
                max = 300f;
                break;
            case 1:
            case 9:
            case 24:
            case 26:
            case 29:
                max = 100;
                break;
            case 2:
                max = 350;
                break;
            case 3:
            case 11:
            case 15:
            case 28:
                max = 200;
                break;
            case 4:
                max = 650;
                break;
            case 5:
                max = 25;
                break;
            case 6:
                max = 120;
                break;
            case 7:
                max = 65;
                break;
            case 8:
                max = 60;
                break;
            case 10:
                max = 12f;
                break;
            case 12:
                max = 8.5f;
                break;
            case 13:
            case 17:
                max = 50;
                break;
            case 14:
                max = 8;
                break;
            case 16:
                max = 10;
                break;
            case 18:
                max = 110000;
                break;
            case 19:
                max = 1500;
                break;
            case 20:
                max = 9;
                break;
            case 21:
                max = 175;
                break;
            case 22:
                max = 16;
                break;
            case 23:
                max = 140;
                break;
            case 25:
                max = 20;
                break;
            case 27:
                max = 250;
                break;

            default:
                max = 0f;
                break;
        }
        // The maximum is the scaled table value plus originOffsetY a second time. Example: key 0
        // with resolution 2 and offset 10 gives 300 × 2 + 10 = 610, then 620. Unlisted keys give
        // max 0, which scaleValue keeps at 0, so the top of the axis is just the offset.
        left.setMinValue(0f);
        left.setMaxValue(scaleValue(max, currentResolution, originOffsetY)
                + originOffsetY);
        left.enableGridDashedLine(10f, 10f, 0f);
        left.setDrawGridLines(false);
    }
}
