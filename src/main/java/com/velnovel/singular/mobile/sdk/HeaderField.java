/*
 * One header as a name and its value; MessageQueue keeps these in the order added.
 */
package com.velnovel.singular.mobile.sdk;

public interface HeaderField {
    String getName();

    String getValue();
}
