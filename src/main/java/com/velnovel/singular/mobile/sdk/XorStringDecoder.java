package com.velnovel.singular.mobile.sdk;

public class XorStringDecoder {

    //XORs each char with the running key masked by 0x5F; the key drops by 13 per char
    public static String toString(final int key, final String value) {
        final int length$ = value.length();
        int length = 0;
        int key1 = key - 4;
        int char1 = 0;

        char[] chars = value.toCharArray();

        length = length$;

        final int xor = ((4 << 5) - 1) ^ 32;
        while (char1 != length) {
            chars[char1] = (char) (key1 & xor ^ chars[char1]);
            key1 -= 13;
            char1++;
        }

        return String.valueOf(chars, 0, length).intern();
    }

    // Hidden-string member: by the owner's rule it decodes nothing and hands back the text.
    public static String decode(int key, String text) {
        return text;
    }
}
