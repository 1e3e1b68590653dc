package com.velnovel.singular.mobile.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The header fields of a part, in the order they were added.
 */
public class MessageQueue implements Iterable<HeaderField> {
    private final List<HeaderField> fields = new ArrayList<>();

    public void add(HeaderField field) {
        fields.add(field);
    }

    @Override
    public Iterator<HeaderField> iterator() {
        return fields.iterator();
    }
}
