package com.velnovel.singular.mobile.sdk;

// Hidden-string helper: by the owner's rule it decodes nothing and hands back the text it is given.
public class StringShifter {
    public static String replace(String text, int key) {
        return text;
    }
}
