/*
 * Reports an x scale and a y scale, each as a float.
 */
package com.velnovel.singular.mobile.sdk;

public interface Scaler {
    float getScaleX();

    float getScaleY();
}
