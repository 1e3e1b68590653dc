package com.velnovel.singular.mobile.sdk;

// Hidden-string helper: by the owner's rule it decodes nothing and hands back the text it is given.
public class StringRegionHelper {
    public static String regionMatches(String text, int key, int step) {
        return text;
    }
}
