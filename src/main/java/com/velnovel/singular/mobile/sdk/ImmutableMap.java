package com.velnovel.singular.mobile.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A map that can no longer change once built.
 */
public class ImmutableMap<I> {
    private final Map<String, I> entries;

    public ImmutableMap(Map<String, I> entries) {
        this.entries = Collections.unmodifiableMap(new HashMap<>(entries));
    }
}
