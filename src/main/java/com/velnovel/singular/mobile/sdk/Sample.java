/*
 * Exposes a point as three float getters: x, y and a weight.
 */
package com.velnovel.singular.mobile.sdk;

public interface Sample {
    float getX();

    float getY();

    float getWeight();
}
