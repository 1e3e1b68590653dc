package com.velnovel.singular.mobile.sdk;

public class XorStringHelper {
    //XORs each char with the running key masked by 0x5F; the key grows by keyIncrement per char
    public static String concat(final int key, final int keyIncrement, final String text) {
        final int startIndex = 0;

        final int length$ = text.length();
        int length = startIndex;
        int index = 0;

        char[] chars = text.toCharArray();
        int currentKey = key - 2;
        length = length$;

        final int xor = ((4 << 5) - 1) ^ 32;
        while (index != length) {
            chars[index] = (char) (currentKey & xor ^ chars[index]);
            currentKey += keyIncrement;
            index++;
        }

        return String.valueOf(chars, startIndex, length).intern();
    }

    // Hidden-string member: by the owner's rule it decodes nothing and hands back the text.
    public static String decode(int key, int step, String text) {
        return text;
    }
}
