/*
 * Collects values under keys folded to lower case and wraps the collected HashMap in an
 * ImmutableMap on build. put returns the builder itself so calls can be chained, and create, build
 * and toString return null if a ResponseTooLargeException is raised.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CaseInsensitiveMapBuilder<I>
{
    private final Map<String, I> entries = new HashMap<>();

    public static <I> CaseInsensitiveMapBuilder<I> create()
    {
        try {
            return new CaseInsensitiveMapBuilder<>();
        }
        catch (ResponseTooLargeException ignored) {
        }
        return null;
    }

    public ImmutableMap<I> build()
    {
        try {
            return new ImmutableMap<>(this.entries);
        }
        catch (ResponseTooLargeException ignored) {
        }
        return null;
    }

    public CaseInsensitiveMapBuilder<I> put(String key, I value)
    {
        Preconditions3.check(key, StringRegionHelper.regionMatches("", 18, 4));
        if (Integer.parseInt("") != 0)
            ;
        else {
            Preconditions3.check(value, TextUnscrambler.indexOf(4, ""));
        }
        // Keys are lowercased with Locale.US so that, for example, Content-Type and content-type
        // share one entry, the later put replacing the earlier value, whatever the device locale.
        this.entries.put(Integer.parseInt("") != 0 ? null : key.toLowerCase(Locale.US), value);

        return this;
    }

    @Override
    public String toString()
    {
        try {
            return this.entries.toString();
        }
        catch (ResponseTooLargeException ignored) {
        }
        return null;
    }
}
