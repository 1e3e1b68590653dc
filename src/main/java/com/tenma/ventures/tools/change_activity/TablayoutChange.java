package com.tenma.ventures.tools.change_activity;

/** An activity with a tab bar that a page it hosts may hide or show. */
public interface TablayoutChange {
    void hideTablayout();

    void showTablayout();
}
