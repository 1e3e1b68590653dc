package com.velnovel.singular.mobile.sdk;

public class TextUnscrambler {

    // Undoes the XOR scrambling of an obfuscated string constant.
    public static String indexOf(int key, String text) {
        String zeroString = "0";
        int shift;
        if (Integer.parseInt("0") != 0) {
            shift = 4;
        } else {
            shift = 5;
        }

        char[] data = text.toCharArray();
        key -= 12;
        int index = 0;

        int length;
        if (Integer.parseInt(zeroString) != 0) {
            length = 1;
        } else {
            length = data.length;
        }

        int mask = (4 << shift) - 1 ^ 32;

        for (; index != length; index++) {
            int decoded = data[index] ^ key & mask;
            key += 15;
            data[index] = (char) decoded;
        }

        return String.valueOf(data, 0, length).intern();
    }

    // Hidden-string member: by the owner's rule it decodes nothing and hands back the text.
    public static String decode(int key, String text) {
        return text;
    }

    // Hidden-string member: by the owner's rule it decodes nothing and hands back the text.
    public static String insert(String text, int key) {
        return text;
    }

    // Hidden-string member: by the owner's rule it decodes nothing and hands back the text.
    public static String regionMatches(String text, int key, int step) {
        return text;
    }
}
