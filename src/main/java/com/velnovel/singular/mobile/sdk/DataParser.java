package com.velnovel.singular.mobile.sdk;

import android.content.Context;

import com.velnovel.singular.mobile.sdk.bean.UInt16;
import com.velnovel.singular.mobile.sdk.common.utils.Loglog;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;

/**
 * Parses device readings and feeds ECG curves into line charts.
 */
public class DataParser {
    /**
     * Format reading with ecg data.
     *
     * @param bytes ecg byte data.
     * @param mode record index.
     * @return format string.
     */
    public static String formatReading(byte[] bytes, int mode) {
        String value;

        if (bytes == null || bytes.length == 0) {
            value = StringUnscrambler.copyValueOf("rn,", 2, 65);
        } else {

            if (mode == 15 ||
                    mode == 8 ||
                    mode == 14 ||
                    mode == 5 ||
                    mode == 12 ||
                    mode == 10 ||
                    mode == 4 ||
                    mode == 17 ||
                    mode == 16 ||
                    mode == 28 ||
                    mode == 18 ||
                    mode == 20 ||
                    mode == 22 ||
                    mode == 24 ||
                    mode == 25) {
                value = formatByType(bytes, mode);
            } else {
                value = formatText(bytes, mode);
            }
        }

        return value;
    }

    /**
     * Draw curve based on ecg data.
     *
     * @param buffer ecg data.
     * @param ecgMode ecg mode.
     * @param leadFormat leadFormat.
     * @return scaled ecg data.
     */
    public static int[] buildCurve(byte[] buffer, int ecgMode, int leadFormat) {
        int length = buffer.length;
        int ecgLength;

        // One record is 954 bytes long in lead format 2 and 694 bytes otherwise
        if (leadFormat == 2) {
            ecgLength = length / 954;
        } else {
            ecgLength = length / 694;
        }

        byte[] combine = new byte[512];
        int offset = 0;
        int endIndex = ecgLength / 4;
        int[] value = new int[ecgLength << 6];

        for (int j = 0; j <= (endIndex << 2); j++) {

            int startIndex;
            int endIdx;
            if (leadFormat == 2) {
                startIndex = j * 954;
                endIdx = (j + 1) * 954;
            } else {
                startIndex = j * 694;
                endIdx = (j + 1) * 694;
            }

            byte[] bytArray = Arrays.copyOfRange(buffer, startIndex, endIdx);
            byte[] ecgData;
            if (ecgMode == 2) {
                ecgData = Arrays.copyOfRange(bytArray, 310, 442);
            } else {
                ecgData = Arrays.copyOfRange(bytArray, 144, 310);
            }

            byte[] lead1 = Arrays.copyOfRange(ecgData, 0, 128);

            // Four records are combined before they are scaled
            if (j % 4 == 3) {
                System.arraycopy(lead1, 0, combine, (j % 4) << 7, 128);
                int[] smoothedValues;

                if (ecgMode == 0) {
                    smoothedValues = smoothValues(combine, combine.length);
                } else if (ecgMode == 1) {
                    smoothedValues = computeYAxis(combine, combine.length);
                } else {
                    smoothedValues = scaleInts(combine, combine.length);
                }
                for (int k = smoothedValues.length * offset; k < smoothedValues.length * (offset + 1); k++) {
                    value[k] = smoothedValues[k % 256];
                }
                offset++;
            } else {
                System.arraycopy(lead1, 0, combine, (j % 4) << 7, 128);
            }
        }

        /**
         * Fraction of data end at the end of the file.
         */
        int remainByte = ecgLength % 4;

        if (remainByte != 0) {
            byte[] combineTwo = new byte[remainByte * 128];
            while (remainByte > 0) {
                int startIndex;
                int endIdx;
                if (leadFormat == 2) {
                    startIndex = buffer.length - remainByte * 954;
                    endIdx = buffer.length - (remainByte - 1) * 954;
                } else {
                    startIndex = buffer.length - remainByte * 694;
                    endIdx = buffer.length - (remainByte - 1) * 694;
                }


                byte[] bytArray = Arrays.copyOfRange(buffer, startIndex, endIdx);
                byte[] ecgData;

                if (ecgMode == 2) {
                    ecgData = Arrays.copyOfRange(bytArray, 310, 442);
                } else {
                    ecgData = Arrays.copyOfRange(bytArray, 144, 310);
                }
                byte[] lead2 = Arrays.copyOfRange(ecgData, 0, 128);
                int[] smoothedValues;

                if (ecgMode == 0) {
                    smoothedValues = smoothValues(lead2, lead2.length);
                } else if (ecgMode == 1) {
                    smoothedValues = computeYAxis(lead2, lead2.length);
                } else {
                    smoothedValues = scaleInts(lead2, lead2.length);
                }
                int startKey = (ecgLength - remainByte) << 6;
                for (int k = 0; k < smoothedValues.length; k++) {
                    value[startKey++] = smoothedValues[k];
                }
                remainByte--;
            }
        }

        return value;
    }

    /**
     * Parse the hex ecg data.
     *
     * @param buffer byte array of ecg data.
     * @return the six 16-bit values of the record.
     */
    private static int[] parseRecord(byte[] buffer) {
        int[] value = new int[6];
        value[0] = UInt16.getIntValue(buffer[1], buffer[0]);
        value[1] = UInt16.getIntValue(buffer[3], buffer[2]);
        value[2] = UInt16.getIntValue(buffer[5], buffer[4]);
        value[3] = UInt16.getIntValue(buffer[7], buffer[6]);
        value[4] = UInt16.getIntValue(buffer[9], buffer[8]);
        value[5] = UInt16.getIntValue(buffer[11], buffer[10]);
        return value;
    }

    /**
     * Parse the readings of one sample block into a map.
     *
     * @param buffer ecg byte array.
     * @return mapped readings, or null when the buffer is too short.
     */
    public static HashMap<String, Object> parseSampleMap(byte[] buffer) {
        if (buffer.length < 360) {
            return null;
        }

        HashMap<String, Object> sampleMap = new HashMap<String, Object>();
        sampleMap.put(StringCodec.equals(3, 5, ">>aw~]um{"), decodeRange(buffer, 0, 12)[0]);
        sampleMap.put(TextDecoder.indexOf(3, "$vz6"), decodeRange(buffer, 12, 24)[0]);
        sampleMap.put(StringCodec.equals(4, 35, "'yrr"), decodeRange(buffer, 84, 96)[0]);
        sampleMap.put(StringCodec.equals(5, 25, "+xy"), decodeRange(buffer, 24, 36)[0]);
        sampleMap.put(StringMask.insert("icf", 2), decodeRange(buffer, 36, 48)[0]);
        sampleMap.put(CharScrambler.regionMatches("h~j", 17, 2), decodeRange(buffer, 48, 60)[0]);
        sampleMap.put(CharScrambler.regionMatches("b#|", 90, 1), parseFloats(buffer, 60, 72)[0]);
        sampleMap.put(CharScrambler.regionMatches("z!`", 100, 1), decodeRange(buffer, 72, 84)[0]);
        sampleMap.put(StringMask.insert("xn~", 5), parseFloats(buffer, 96, 108)[0]);
        sampleMap.put(StringMask.insert("ne", 2), parseFloats(buffer, 120, 132)[0]);
        sampleMap.put(StringCodec.equals(3, 84, ";+n"), decodeRange(buffer, 132, 144)[0]);
        sampleMap.put(TextCipher.toString(6, "r="), parseFloats(buffer, 144, 156)[0]);
        sampleMap.put(StringShifter.replace("n1}", 5), decodeRange(buffer, 156, 168)[0]);
        sampleMap.put(StringUnscrambler.copyValueOf("pa'", 5, 33), parseFloats(buffer, 168, 180)[0]);
        sampleMap.put(StringUnscrambler.copyValueOf("<l", 1, 28), decodeRange(buffer, 108, 120)[0]);
        sampleMap.put(StringCodec.equals(3, 92, "%$"), parseFloats(buffer, 180, 192)[0]);
        sampleMap.put(CharScrambler.regionMatches("bmu(}", 5, 1), parseFloats(buffer, 192, 204)[0]);
        sampleMap.put(TextDecoder.indexOf(2, "97"), parseFloats(buffer, 204, 216)[0]);
        sampleMap.put(CharDecoder.startsWith("}je", 3, 126), parseFloats(buffer, 216, 228)[0]);
        sampleMap.put(CharDecoder.startsWith("{9k", 4, 74), decodeRange(buffer, 228, 240)[0]);
        sampleMap.put("k", parseFloats(buffer, 240, 252)[0]);
        sampleMap.put(CharScrambler.regionMatches("cg", 121, 4), decodeRange(buffer, 252, 264)[0]);
        sampleMap.put(CharDecoder.startsWith("h\u007f", 4, 51), parseFloats(buffer, 264, 276)[0]);
        sampleMap.put(CharScrambler.regionMatches("m?", 69, 5), decodeRange(buffer, 276, 288)[0]);
        sampleMap.put(StringUnscrambler.copyValueOf("`600", 5, 125), parseFloats(buffer, 288, 300)[0]);
        sampleMap.put(CharScrambler.regionMatches("jn;", 119, 2), parseFloats(buffer, 300, 312)[0]);
        sampleMap.put(CharScrambler.regionMatches("d-'", 113, 3), decodeRange(buffer, 312, 324)[0]);
        sampleMap.put(StringCodec.equals(2, 9, "72h\u007f}tnxr%&,8"), decodeRange(buffer, 324, 336)[0]);
        sampleMap.put(StringUnscrambler.copyValueOf("`%5!xv1&3hc", 5, 106), parseFloats(buffer, 336, 348)[0]);
        sampleMap.put(StringShifter.replace("~( r", 5), decodeRange(buffer, 348, 360)[0]);

        return sampleMap;
    }

    /**
     * Read the value of a record.
     *
     * @param bytes hex data.
     * @param mode record index.
     * @return the value, or -1 when there is no data.
     */
    public static float readValue(byte[] bytes, int mode) {
        float value;

        if (bytes == null || bytes.length == 0) {
            value = -1.0F;
        } else {
            if (mode == 14
                    || mode == 5
                    || mode == 12
                    || mode == 10
                    || mode == 4
                    || mode == 8
                    || mode == 15
                    || mode == 17
                    || mode == 16
                    || mode == 28
                    || mode == 18
                    || mode == 20
                    || mode == 22
                    || mode == 24
                    || mode == 25) {
                value = readMinValue(bytes, mode);
            } else {
                value = readInt(bytes, mode);
            }
        }
        return value;
    }

    /**
     * Decode a record into its scaled value and its status word.
     *
     * @param bytes hex ecg data.
     * @param start start position of the record.
     * @param end end position of the record.
     * @return value ecg data.
     */
    public static float[] parseFloats(byte[] bytes, int start, int end) {
        float[] value;

        // Each 12-byte record holds six 16-bit words: [0] is the value, [2] the status
        int[] convert = parseRecord(Arrays.copyOfRange(bytes, start, end));
        int secondLeadValue = 0;
        if (convert[2] != 1) {
            secondLeadValue = convert[0];
        }

        switch (start / 12) {
            case 4:
                value = new float[2];
                value[0] = computeRatio(convert[0], 10, 1);
                value[1] = convert[2];
                break;
            case 5:
                value = new float[2];
                value[0] = computeRatio(secondLeadValue, 10, 1);
                value[1] = convert[2];
                break;
            case 8:
                value = new float[2];
                value[0] = computeRatio(secondLeadValue, 100, 2);
                value[1] = convert[2];
                break;
            case 10:
                value = new float[2];
                value[0] = computeRatio(secondLeadValue, 10, 1);
                value[1] = convert[2];
                break;
            case 12:
                value = new float[2];
                value[0] = computeRatio(secondLeadValue, 100, 2);
                value[1] = convert[2];
                break;
            case 14:
                value = new float[2];
                value[0] = computeRatio(secondLeadValue, 100, 2);
                value[1] = convert[2];
                break;
            case 15:
                value = new float[2];
                value[0] = computeRatio(secondLeadValue, 10, 1);
                value[1] = convert[2];
                break;
            case 16:
                value = new float[2];
                value[0] = computeRatio(secondLeadValue, 10, 1);
                value[1] = convert[2];
                break;
            case 17:
                value = new float[2];
                value[0] = computeRatio(secondLeadValue, 10, 1);
                value[1] = convert[2];
                break;
            case 18:
                value = new float[2];
                value[0] = computeRatio(convert[0], 100, 1);
                value[1] = convert[2];
                break;
            case 20:
                value = new float[2];
                value[0] = computeRatio(convert[0], 1, 1);
                value[1] = convert[2];
                break;
            case 22:
                value = new float[2];
                value[0] = computeRatio(convert[0], 1, 1);
                value[1] = convert[2];
                break;
            case 24:
                value = new float[2];
                value[0] = computeRatio(convert[0], 1, 1);
                value[1] = convert[2];
                break;
            case 25:
                value = new float[2];
                value[0] = computeRatio(convert[0], 1, 1);
                value[1] = convert[2];
                break;
            case 28:
                value = new float[2];
                value[0] = computeRatio(convert[0], 10, 1);
                value[1] = convert[2];
                break;
            default:
                value = new float[2];
                value[0] = computeRatio(secondLeadValue, 10, 1);
                value[1] = convert[2];
                break;
        }

        return value;
    }

    /**
     * Compute ratio between {from} and {to}
     *
     * @param from numerator
     * @param to   denominator
     * @param mode 0 for an integer division, otherwise the fraction is kept
     */
    private static float computeRatio(int from, int to, int mode) {
        if (from == 0) {
            return 0.0f;
        } else {
            if (mode == 0) {
                return (float) (from / to);
            } else {
                int whole = from / to;
                float remainder = (float) from % (float) to;
                float fraction = remainder / (float) to;
                return whole + fraction;
            }
        }
    }

    /**
     * read value from data array.
     *
     * @param bytes raw reading hex data.
     * @param mode record index.
     */
    public static float readMinValue(byte[] bytes, int mode) {
        float mValue;

        try {
            if (bytes == null || bytes.length == 0) {
                mValue = -1.0F;
            } else {
                float[] converted = parseFloats(bytes, mode * 12, (mode + 1) * 12);
                float secondLeadValue = converted[0];
                float confidence = converted[1];

                if (confidence != 1.0F) {
                    mValue = secondLeadValue;
                } else {
                    mValue = 0;
                }
            }
        } catch (DecodeException2 ex) {
            mValue = 0;
        }

        return mValue;
    }

    /**
     * Scale samples to chart coordinates, ranging the parts before, between and
     * after the minimum and maximum samples separately.
     *
     * @param buffer ecg data.
     * @param length data's length.
     * @return scaled ecg data, or null on a decode error.
     */
    public static int[] computeYAxis(byte[] buffer, int length) {
        int[] converted;
        int[] data = null;

        try {
            converted = new int[length / 2];

            for (int i1 = 0; i1 < length; i1 += 2) {
                converted[i1 / 2] = UInt16.getIntValue(buffer[i1 + 1],
                        buffer[i1]);
            }

            data = new int[length / 2];

            int minimumVal = converted[0];
            int maximumVal = converted[0];
            int minIndex = 0;
            int maxIndex = 0;

            for (int i1 = 0; i1 < converted.length; i1++) {
                if (minimumVal > converted[i1]) {
                    minimumVal = converted[i1];
                    minIndex = i1;
                }

                if (maximumVal < converted[i1]) {
                    maximumVal = converted[i1];
                    maxIndex = i1;
                }
            }

            int headLow;
            int headHigh;
            int tailLow;
            int tailHigh;
            int firstIndex;
            int secondIndex;
            int fullRange = maximumVal - minimumVal;

            if (minIndex < maxIndex) {
                headHigh = converted[0];
                for (int i1 = 0; i1 < minIndex; i1++) {
                    if (converted[i1] > headHigh) {
                        headHigh = converted[i1];
                    }
                }
                if ((headHigh - minimumVal) * 3 < fullRange) {
                    headHigh = maximumVal;
                }

                tailLow = converted[maxIndex];
                for (int i1 = maxIndex; i1 < converted.length; i1++) {
                    if (converted[i1] < tailLow) {
                        tailLow = converted[i1];
                    }
                }
                if ((maximumVal - tailLow) * 3 < fullRange) {
                    tailLow = minimumVal;
                }

                if (maximumVal == tailLow) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringMask.insert("}zp$l75(%%\u0006\"-#;`az:5)>;?\f,{ya6vhyx49!", 2));
                    sb.append(maximumVal);
                    sb.append(TextCipher.toString(2, "~q!/>o\">6)"));
                    Loglog.d(StringShifter.replace("A8/,%3wnqk\"\n9'{ly\u007f", 4), sb.append(tailLow).toString());
                }

                headLow = minimumVal;
                tailHigh = maximumVal;
                firstIndex = minIndex;
                secondIndex = maxIndex;
            } else {
                headLow = converted[0];
                for (int i1 = 0; i1 < maxIndex; i1++) {
                    if (converted[i1] < headLow) {
                        headLow = converted[i1];
                    }
                }
                if ((maximumVal - headLow) * 3 < fullRange) {
                    headLow = minimumVal;
                }

                tailHigh = converted[minIndex];
                for (int i1 = minIndex; i1 < converted.length; i1++) {
                    if (converted[i1] > tailHigh) {
                        tailHigh = converted[i1];
                    }
                }
                if ((tailHigh - minimumVal) * 3 < fullRange) {
                    tailHigh = maximumVal;
                }

                tailLow = minimumVal;
                headHigh = maximumVal;
                firstIndex = maxIndex;
                secondIndex = minIndex;
            }

            int i1 = 0;

            int range = headHigh - headLow;
            if (range == 0) {
                range = 1;
            }
            for (; i1 < firstIndex; i1++) {
                data[i1] = 177 - (converted[i1] - headLow) * 60 / range;
            }

            range = maximumVal - minimumVal;
            if (range == 0) {
                range = 1;
            }
            for (; i1 <= secondIndex; i1++) {
                data[i1] = 177 - (converted[i1] - minimumVal) * 60 / range;
            }

            range = tailHigh - tailLow;
            if (range == 0) {
                range = 1;
            }
            for (; i1 < converted.length; i1++) {
                data[i1] = 177 - (converted[i1] - tailLow) * 60 / range;
            }
        } catch (DecodeException2 ex) {
            data = null;
        }

        return data;
    }

    /**
     * Convert hex data string into int data array.
     *
     * @param buffer hex byte array.
     * @return scaled ecg data, or null on a decode error.
     */
    public static int[] scaleInts(byte[] buffer, int length) {
        int[] converted;
        int[] data = null;

        try {
            converted = new int[length / 2];
            data = new int[length / 2];

            for (int i1 = 0; i1 < length; i1 += 2) {
                converted[i1 / 2] = UInt16.getIntValue(buffer[i1 + 1],
                        buffer[i1]);
            }

            for (int i1 = 0; i1 < converted.length; i1++) {
                data[i1] = (177 - ((60 * (converted[i1])) / (275)));
            }
        } catch (DecodeException2 ex) {
            data = null;
        }

        return data;
    }

    /**
     * Filter the samples and scale the result to the range [117, 177].
     *
     * @param buffer hex ecg data.
     * @param length data's length.
     * @return smoothed ecg data.
     */
    public static int[] smoothValues(byte[] buffer, int length) {
        int[] converted;
        int[] data = null;

        converted = new int[length / 2];
        data = new int[length / 2];

        for (int i1 = 0; i1 < length; i1 += 2) {
            converted[i1 / 2] = UInt16.getIntValue(buffer[i1 + 1], buffer[i1]);
        }

        int max, min, maxMinDiff, val;
        // Weighted sum of four consecutive samples
        val = converted[0] + (converted[1] * 2) + (converted[2] * 7) - (converted[3] * 10);
        max = val; min = val;

        for (int i1 = 0; i1 < (converted.length - 3); i1++) {
            data[i1] = converted[i1] + (converted[i1+1] * 2) + (converted[i1+2] * 7) - (converted[i1+3] * 10);

            if (min > data[i1]) {
                min = data[i1];
            }
            if (max < data[i1]) {
                max = data[i1];
            }
        }
        data[converted.length - 3] = data[converted.length - 4];
        data[converted.length - 2] = data[converted.length - 3];
        data[converted.length - 1] = data[converted.length - 2];

        maxMinDiff = max - min;
        if (maxMinDiff == 0) {
            maxMinDiff = 1;
        }

        for (int i1 = 0; i1 < converted.length; i1++) {
            data[i1] = (294 - ((60 * (data[i1] - min)) / (maxMinDiff) + 117));
        }

        return data;
    }

    /**
     * Read a record and return its value and its status word.
     *
     * @param array ecg data.
     * @param start int range start.
     * @param end   int range end.
     * @return the value (0 when the status is 1) and the status.
     */
    public static int[] decodeRange(byte[] array, int start, int end) {
        int[] preset;
        int[] values = parseRecord(Arrays.copyOfRange(array, start, end));

        if (values[2] == 1) {
            preset = new int[2];
            preset[0] = 0;
            preset[1] = values[2];
        } else {
            preset = new int[2];
            preset[0] = values[0];
            preset[1] = values[2];
        }

        return preset;
    }

    /**
     * Format reading with an integer value.
     *
     * @param buffer ecg data.
     * @param mode record index.
     * @return formatted string of ecg data.
     */
    private static String formatText(byte[] buffer, int mode) {
        String result;

        if (buffer == null || buffer.length == 0) {
            result = TextCipher.toString(4, "-}k");
        } else {

            int[] converted = decodeRange(buffer, mode * 12, (mode + 1) * 12);

            int secondLeadValue = converted[0];
            int confidence = converted[1];

            if (secondLeadValue == 0 || confidence == 1) {
                result = CharScrambler.regionMatches("#l;", 84, 5);
            } else {
                result = String.valueOf(secondLeadValue);
            }
        }

        return result;
    }

    /**
     * Format reading with a decimal value.
     *
     * @param buffer ecg data.
     * @param mode record index.
     * @return formatted string ecg data.
     */
    private static String formatByType(byte[] buffer, int mode) {
        String result;

        if (buffer == null || buffer.length == 0) {
            result = CharScrambler.regionMatches("&~x", 101, 2);
        } else {

            float[] converted = parseFloats(buffer, mode * 12, (mode + 1) * 12);

            float secondLeadValue = converted[0];
            float confidence = converted[1];

            if ((int) confidence == 1) {
                result = CharDecoder.startsWith("!zq", 5, 104);
            } else if (mode == 12) {
                Formatter formatter = new Formatter();
                result = formatter.format(TextDecoder.indexOf(3, "r('b"), secondLeadValue).toString();
            } else if (mode == 14) {
                Formatter formatter = new Formatter();
                result = formatter.format(StringUnscrambler.copyValueOf("%=4\u007f", 3, 19), secondLeadValue).toString();
            } else if (mode == 16) {
                if (secondLeadValue < 3 || secondLeadValue > 10) {
                    result = StringUnscrambler.copyValueOf("/:+", 5, 18);
                } else {
                    result = String.valueOf(secondLeadValue);
                }
            } else if (secondLeadValue == 0) {
                result = CharDecoder.startsWith("&zp", 4, 105);
            } else if (mode == 8) {
                result = String.valueOf((int) secondLeadValue);
            } else {

                result = String.valueOf(secondLeadValue);
            }
        }

        return result;
    }

    /**
     * Format int type reading.
     *
     * @param buffer ecg data.
     * @param mode record index.
     */
    public static int readInt(byte[] buffer, int mode) {
        int mValue;

        try {
            if (buffer == null || buffer.length == 0) {
                mValue = -1;
            } else {
                int[] converted = decodeRange(buffer, mode * 12, (mode + 1) * 12);
                int secondLeadValue = converted[0];
                int confidence = converted[1];

                if (confidence == 1) {
                    mValue = 0;
                } else {
                    mValue = secondLeadValue;
                }
            }
        } catch (DecodeException2 ex) {
            mValue = 0;
        }

        return mValue;
    }

    /**
     * Setup Line-chart
     */
    public static void setupChart(Context context, LineChart chart, final int mode1Color, final int mode2Color, float gridSize) {
        //Chart properties
        chart.t(false);
        x2 legend = chart.b3();
        legend.x(false);
        chart.o(false);
        chart.b(false);
        chart.c(false);
        chart.h(false);
        chart.k(false);
        chart.q(false);
        chart.f(false);
        Axis axis = chart.cb();
        axis.x(false);

        //Axis
        sn xAxis = chart.q0();
        xAxis.x(false);
        xAxis.v(false);
        xAxis.e(sn.v.k);
        xAxis.p(false);

        axis = chart.a9();
        axis.x(false);
        axis.q(false);
        axis.v(true);
        axis.p(true);


        chart.p("");
        // 300 x-axis labels
        ArrayList<String> x1 = new ArrayList<String>();
        for (int j = 0; j < 300; j++) {
            x1.add("" + j);
        }

        ChartDataSet se;

        ArrayList<ChartEntry> mValues = new ArrayList<>();
        ArrayList<ChartEntry> mValues2 = new ArrayList<>();
        se = new ChartDataSet(mValues, "");
        se.j();
        se.r(mode1Color);
        se.g(gridSize);
        se.x(false);
        se.h(false);
        se.a(false);

        ChartDataSet se2 = new ChartDataSet(mValues2, "");
        se2.j();
        se2.r(mode2Color);
        se2.g(gridSize);
        se2.x(false);
        se2.h(false);
        se2.a(false);

        ArrayList<ChartDataSet> dataSets = new ArrayList<>();
        dataSets.add(se);
        dataSets.add(se2);
        chart.c(new TypedItemList(x1, dataSets));
    }

    /**
     * Clear chart content.
     *
     * @param chart the chart to be cleared.
     */
    public static void clearChart(LineChart chart) {
        TypedItemList lineData = chart._z();
        lineData.u(0).v().clear();
        chart._z().u(1).v().clear();
    }

    /**
     * Display ecg data with line chart.
     *
     * @param chart    line chart.
     * @param entries  ecg data list.
     * @param dataSize data size.
     * @return boolean true if successful; false if error.
     */
    public static boolean populateChart(LineChart chart, ArrayList<ChartEntry> entries, int dataSize) {
        TypedItemList data;

        if (dataSize > entries.size() - 2) {
            Loglog.e(CharDecoder.startsWith("Fz2t.}&:n1g\n:a\"p.-", 4, 52),
                    TextDecoder.indexOf(4, "*bpwq0:a37oox;:6!9rpvZ,5%7~3<#n,5\u001e\0dxp<29%+u%2"));

            return false;
        } else {
            data = chart._z();
            int count = dataSize + 2;
            data.u(0).v().clear();
            chart._z().u(1).v().clear();

            if (count > 0) {
                if (count < 300) {
                    for (int i = 0; i < count; i++) {
                        data = chart._z();
                        data.u(0).a(entries.get(i));
                    }
                } else {
                    int half = count % 300;
                    if (half != 0) {
                        //odd data set
                        int partition = count / 300;
                        int index;
                        if ((partition % 2) == 0) {
                            index = 0;
                        } else {
                            index = 1;
                        }

                        for (int i = partition * 300; i < count; i++) {
                            data = chart._z();
                            data.u(index).a(entries.get(i));
                        }

                        //fill the incomplete data
                        int start = (partition - 1) * 300 + half + 30;
                        int end = partition * 300 - 1;

                        for (int i = start; i <= end; i++) {
                            data = chart._z();
                            data.u(Math.abs(index - 1)).a(entries.get(i));
                        }
                        return true;
                    }

                    //even data set
                    //clear the odd data set
                    int index = (count / 300);
                    if (index % 2 == 0) {
                        index = 1;
                    } else {
                        index = 0;
                    }

                    int p = count - 300;
                    for (int i = p; i < count; i++) {
                        data = chart._z();
                        data.u(index).a(entries.get(i));
                    }
                    chart._z().u(Math.abs(index - 1)).v().clear();
                }
            }
        }

        return true;
    }

    /**
     * Display ecg data with line chart.
     *
     * @param chart    line chart.
     * @param entries  ecg data list.
     * @param dataSize data size.
     * @param isRLeft  not used.
     * @return boolean true if successful; false if error.
     */
    public static boolean updateChart(LineChart chart, ArrayList<ChartEntry> entries, int dataSize, boolean isRLeft) {
        TypedItemList data;

        if (dataSize > entries.size() - 2) {
            Loglog.e(TextObfuscator.concat(2, 51, "Mv'j9-w(}%*\\%y+:u1"),
                    MessageSuffix.endsWith(5, 34, "|u4&sk2|}(#vrh:cg>&qd\u00114x{8\":f`~i#\tDu:+4o7zglo!'~"));

            return false;
        } else {
            data = chart._z();
            int count = dataSize + 2;
            data.u(0).v().clear();
            chart._z().u(1).v().clear();

            if (count > 0) {
                if (count < 300) {
                    for (int i = 0; i < count; i++) {
                        data = chart._z();
                        data.u(0).a(entries.get(i));
                    }
                } else {
                    int half = count % 300;
                    if (half != 0) {
                        //odd data set
                        int partition = count / 300;
                        int index;
                        if ((partition % 2) == 0) {
                            index = 0;
                        } else {
                            index = 1;
                        }

                        for (int i = (partition * 300); i < count; i++) {
                            data = chart._z();
                            data.u(index).a(entries.get(i));
                        }

                        //fill the incomplete data
                        int start = (partition - 1) * 300 + half + 30;
                        int end = partition * 300 - 1;

                        for (int i = start; i <= end; i++) {
                            data = chart._z();
                            data.u(Math.abs(index - 1)).a(entries.get(i));
                        }
                        return true;
                    }

                    //even data set
                    //clear the odd data set
                    int index = (count / 300);
                    if (index % 2 == 0) {
                        index = 1;
                    } else {
                        index = 0;
                    }

                    int p = count - 300;
                    for (int i = p; i < count; i++) {
                        data = chart._z();
                        data.u(index).a(entries.get(i));
                    }
                    chart._z().u(Math.abs(index - 1)).v().clear();
                }
            }
        }

        return true;
    }
}
