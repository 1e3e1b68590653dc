/*
 * Keeps a message's headers in one list that every lookup scans front to back, matching names
 * without regard to case. Single lookups return the first match, so the earliest of several
 * duplicates wins. setHeader replaces that first match in place, which keeps the order of the
 * list.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The headers of a message, in the order they were set.
 */
public abstract class HeaderBase implements Frame {
    protected final List<ContentMetadata> suffix = new ArrayList<ContentMetadata>();

    @Override
    public ContentMetadata getHeader(String name) {
        for (ContentMetadata header : suffix) {
            if (header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        // Returns null rather than throwing when no header matches; hasHeader relies on this.
        return null;
    }

    public ContentMetadata findHeader(String name) {
        return getHeader(name);
    }

    @Override
    public ContentMetadata[] getHeaders(String name) {
        List<ContentMetadata> found = new ArrayList<ContentMetadata>();
        for (ContentMetadata header : suffix) {
            if (header.getName().equalsIgnoreCase(name)) {
                found.add(header);
            }
        }
        // An empty array, not null, when nothing matches.
        return found.toArray(new ContentMetadata[0]);
    }

    @Override
    public void setHeaders(ContentMetadata[] headers) {
        // Replaces every header with the array's contents in array order, keeping any duplicates
        // as given.
        suffix.clear();
        suffix.addAll(Arrays.asList(headers));
    }

    public boolean hasHeader(String name) {
        return getHeader(name) != null;
    }

    /** Replaces the first header of that name, or adds one. */
    public void setHeader(String name, String value) {
        MessageEntry header = new MessageEntry(name, value);
        for (int i = 0; i < suffix.size(); i++) {
            if (suffix.get(i).getName().equalsIgnoreCase(name)) {
                suffix.set(i, header);
                return;
            }
        }
        suffix.add(header);
    }
}
