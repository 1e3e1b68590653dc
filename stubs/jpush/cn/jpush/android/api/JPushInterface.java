package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the JPush client (not served): keeps the tags and alias the app sets; no push server. */
public class JPushInterface {
    private static Set<String> tags = Collections.emptySet();
    private static String alias;

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(newTags);
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized Set<String> getTags() {
        return tags;
    }

    public static synchronized String getAlias() {
        return alias;
    }
}
