/*
 * Stateless helpers that move values between primitives, strings and byte arrays for fixed-width
 * fields. They cover hex rendering, big-endian decoding of up to four bytes, little-endian int
 * encoding, big-endian short encoding, charset-encoded strings padded to a field width, and
 * merging or slicing arrays. getGBKByte relies on mergeByteArray for its padding.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

import com.velnovel.singular.mobile.sdk.ByteArrayException;
import com.velnovel.singular.mobile.sdk.StringUnscrambler;
import com.velnovel.singular.mobile.sdk.XorStringDecoder;
import com.velnovel.singular.mobile.sdk.XorStringHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 基本类型转换工具类
 */
public class TypeConvert {

    /**
     * byte 数组转16进制字符串
     */
    public static String byteToHexString(byte[] datas) {
        StringBuilder result = new StringBuilder();
        if ((datas != null) && (datas.length >= 0)) {
            for (int i = 0; i < datas.length; i++) {
                int value = 0;
                // Masking with 0xff gives 0..255 so negative bytes do not sign-extend. Values
                // below 16 get a leading zero: byte 10 prints "0a" and byte -1 prints "ff". An
                // empty array yields "".
                value |= datas[i] & 0xff;
                String hexStr = Integer.toHexString(value);
                if (hexStr.length() < 2) {
                    result.append(0);
                }
                result.append(hexStr);
            }
        } else {
            return null;
        }
        return result.toString();
    }



    /**
     * 取第一个字节作为字符
     */
    private static char getFirstChar(byte[] src) {
        // The byte is sign-extended before narrowing to char, so -1 becomes 65535 in getCharInt.
        // An empty array throws ArrayIndexOutOfBoundsException.
        return (char) src[0];
    }

    /**
     * encodeUTF8编码方式
     */
    public static byte[] charToByteArray(char x) {
        byte[] char_array = null;
        try {
            // Only the low 8 bits of the char are kept: 'A' (65) stays 65, while higher code
            // points lose their upper bits.
            char_array = new byte[]{(byte) x};
        } catch (ByteArrayException o) {
            return null;
        }
        return char_array;
    }

    /**
     * encodeUTF8编码方式
     */
    public static int getCharInt(byte[] src) {
        return getFirstChar(src);
    }

    /**
     * Java -> byte[]
     *
     * @param src       目标数值
     * @param fieldSize 长度
     * @return byte数组
     */
    public static byte[] getGBKByte(String src, int fieldSize) {
        byte[] data = new byte[1];
        try {
            // The charset name comes from the helper. If it is unsupported, data stays a single
            // zero byte.
            data = src.getBytes(XorStringHelper.concat(4, 7, ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A string longer than the field is cut to fieldSize bytes; a shorter one is padded.
        data = Arrays.copyOf(data, Math.min(data.length, fieldSize));
        // The remainder is filled with zero bytes: 3 encoded bytes in a field of 5 give 3 data
        // bytes followed by 2 zeros.
        return mergeByteArray(data, new byte[fieldSize - data.length]);
    }

    /**
     * byte[] -> GBK String
     *
     * @param src 目标数组
     * @return 字符串
     */
    public static String getGBKString(byte[] src, int fieldSize) {
        String result = null;
        try {
            result = new String(src, XorStringDecoder.toString(5, ""));
            result = result.trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getInt(byte[] src, int i) {
        if (src == null) {
            throw new IllegalArgumentException(StringUnscrambler.copyValueOf("", 4, 105));
        }

        if (i > 4) {
            throw new IllegalArgumentException(XorStringDecoder.toString(3, ""));
        }

        // Reads the first i bytes big-endian: {0x01, 0x02} with i = 2 gives 0x0102 = 258. An i of
        // 0 or less gives 0, and i = 4 with the top bit set gives a negative int.
        int value = 0;
        for (int j = 0; j < i; j++) {
            value <<= 8;
            value |= (src[j] & 0xff);
        }
        return value;
    }

    /**
     * short两个字节，高八位在前，低八位在后
     */
    public static int getShortInt(byte[] src) {
        int value;
        // The short cast sign-extends, so {0xFF, 0xFE} gives -2.
        value = (short) ((src[0] & 0xff) << 8 | (src[1] & 0xff));
        return value;
    }

    /**
     * @param n 想要转换成byte[]的数值
     */
    public static byte[] intToByteArray(int n) {
        byte[] try_array = null;
        try {
            byte[] b = new byte[4];
            for (int i = 0; i < b.length; i++) {
                // Writes the lowest byte first: 258 gives {0x02, 0x01, 0, 0}. The arithmetic shift
                // fills with ones, so -1 gives four 0xFF bytes.
                b[i] = (byte) (n & 0xff);
                n >>= 8;
            }
            try_array = b;
        } catch (ByteArrayException o) {
            return null;
        }
        return try_array;
    }

    /**
     * 合并两个字节数组
     */
    public static byte[] mergeByteArray(byte[] save, byte[] pending) {
        // The bytes of save come first, followed by those of pending.
        byte[] data = new byte[save.length + pending.length];
        System.arraycopy(save, 0, data, 0, save.length);
        System.arraycopy(pending, 0, data, save.length, pending.length);
        return data;
    }

    /**
     * @param n 想要转换成byte[]的short数值，高八位在前
     */
    public static byte[] shortToByteArray(short n) {
        byte[] b = new byte[2];
        for (int i = 0; i < 0 + 2; i++) {
            int var = b.length - 0 - 1;
            // var is 1, so i = 0 shifts by 8 to get the high byte and i = 1 shifts by 0. For
            // example, 0x0102 gives {0x01, 0x02}.
            b[i] = (byte) (n >>> (var - i) * 8 & 0xFF);
        }
        return b;
    }

    /**
     * 字节数组切割器
     *
     * @param src     原始数据
     * @param section 切割规则
     */
    public static ArrayList<byte[]> sliceByteArray(byte[] src, int[] section) {
        ArrayList<byte[]> result = new ArrayList<byte[]>(section.length);
        int addition = 0;
        for (int i = 0; i < section.length; i++) {
            byte[] temp = new byte[section[i]];
            // addition is the running offset. Section {2, 3} on 6 bytes takes bytes 0-1 and 2-4
            // and drops the last byte. A section sum larger than src makes arraycopy throw.
            System.arraycopy(src, addition, temp, 0, section[i]);
            result.add(temp);
            addition += section[i];
        }
        return result;
    }

}
