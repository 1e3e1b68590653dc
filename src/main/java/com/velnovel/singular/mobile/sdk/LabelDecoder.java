package com.velnovel.singular.mobile.sdk;

// Hidden-string helper: by the owner's rule it decodes nothing and hands back the text it is given.
public class LabelDecoder {
    public static String insert(String text, int key) {
        return text;
    }
}
