package com.velnovel.singular.mobile.sdk;

// Hidden-string helper: by the owner's rule it decodes nothing and hands back the text it is given.
public class StringUnmasker {
    public static String equals(int key, int step, String text) {
        return text;
    }

    public static String indexOf(int key, String text) {
        return text;
    }
}
