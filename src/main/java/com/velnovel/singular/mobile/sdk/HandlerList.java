/*
 * Indexed view of RequestHandler objects, read by size and position.
 */
package com.velnovel.singular.mobile.sdk;

public interface HandlerList {
    int size();

    RequestHandler get(int index);
}
