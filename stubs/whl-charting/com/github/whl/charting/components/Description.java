package com.github.whl.charting.components;

/**
 * Stand-in for the chart library's description label (com.github.whl.charting, not served by any
 * registry). The app turns it off on every chart, and the stand-in charts do not draw it.
 */
public class Description extends ComponentBase {
}
