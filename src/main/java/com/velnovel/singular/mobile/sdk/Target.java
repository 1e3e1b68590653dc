/*
 * Supplies an Axis.Dependency side through its single method, getAxisSide.
 */
package com.velnovel.singular.mobile.sdk;

public interface Target<T> {
    Axis.Dependency getAxisSide();
}
