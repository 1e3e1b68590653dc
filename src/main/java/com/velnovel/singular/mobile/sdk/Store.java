/*
 * Settings kept in a HashMap, adding presence tests, a multi-name set, removal, clearing and
 * cloning. set, setBoolean and put all store through the map and return this; the typed getters
 * give the fallback when the value is missing or of another type.
 */
package com.velnovel.singular.mobile.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Named settings kept in a map.
 */
public class Store implements Settings, Cloneable, Serializable {
    private static final long serialVersionUID = 1L;
    private HashMap<String, Object> values = new HashMap<>();

    @Override
    public Object clone() throws CloneNotSupportedException {
        Store copy = (Store) super.clone();
        // super.clone shares the map reference, so the copy gets its own HashMap; the stored
        // values themselves stay shared.
        copy.values = new HashMap<>(values);
        return copy;
    }

    public boolean contains(String name) {
        return values.containsKey(name);
    }

    /**
     * Unlike contains, false for a name mapped to null.
     */
    public boolean exists(String name) {
        return values.get(name) != null;
    }

    public void set(String[] names, Object value) {
        for (String name : names) {
            values.put(name, value);
        }
    }

    public Settings put(String name, Object value) {
        values.put(name, value);
        return this;
    }

    @Override
    public Object get(String name) {
        return values.get(name);
    }

    public boolean remove(String name) {
        // False both when the name was absent and when it held null.
        return values.remove(name) != null;
    }

    public void clear() {
        values.clear();
    }

    @Override
    public Settings set(String name, Object value) {
        return put(name, value);
    }

    @Override
    public boolean getBoolean(String name, boolean fallback) {
        Object value = values.get(name);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    @Override
    public Settings setBoolean(String name, boolean value) {
        return put(name, value);
    }

    @Override
    public int getInt(String name, int fallback) {
        Object value = values.get(name);
        // Only an Integer counts: a stored Long 5 gives the fallback.
        return value instanceof Integer ? (Integer) value : fallback;
    }
}
