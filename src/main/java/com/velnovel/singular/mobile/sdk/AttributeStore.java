/*
 * Stores named values in its own map and, on a miss, asks its parent, but only when that parent is
 * also an AttributeStore.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.HashMap;

/**
 * Named values, falling back to a parent's.
 */
public class AttributeStore implements Chain {
    private final Chain parent;
    private final HashMap<String, Object> values = new HashMap<>();

    public AttributeStore() {
        this(null);
    }

    public AttributeStore(Chain parent) {
        this.parent = parent;
    }

    public Object getValue(String name) {
        Object value = values.get(name);
        // A stored null counts as a miss, so the parent's value shows through; removing and
        // clearing touch only this store, never the parent.
        return value == null && parent instanceof AttributeStore ? ((AttributeStore) parent).getValue(name) : value;
    }

    public Object removeValue(String name) {
        return values.remove(name);
    }

    public void putValue(String name, Object value) {
        values.put(name, value);
    }

    public void clearValues() {
        values.clear();
    }
}
