package com.tenma.ventures.tools.change_activity;

/** An activity with a title bar that a page it hosts may hide. */
public interface TitleChange {
    void hideTitle();
}
