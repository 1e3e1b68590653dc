/*
 * Tests coordinates against a region and gives its left, right and height.
 */
package com.velnovel.singular.mobile.sdk;

public interface ViewRect {
    boolean isAboveBottom(float y);

    boolean isBelowTop(float y);

    boolean isXVisible(float x);

    float left();

    float right();

    float height();
}
