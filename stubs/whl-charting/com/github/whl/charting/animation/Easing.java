package com.github.whl.charting.animation;

/**
 * Stand-in for the chart library's easing functions (com.github.whl.charting, not served by any
 * registry). The stand-in charts do not animate, so an easing is only a name.
 */
public enum Easing {
    Linear
}
