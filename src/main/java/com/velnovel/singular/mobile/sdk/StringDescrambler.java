package com.velnovel.singular.mobile.sdk;

// Hidden-string helper: by the owner's rule it decodes nothing and hands back the text it is given.
public class StringDescrambler {
    public static String concat(int key, int step, String text) {
        return text;
    }
}
