package me.bravanex.android.devkit.fm;

/** A fragment that wants to see the back press before its activity does. */
public interface FragmentBackHandler {

    /** Returns true when the fragment took the back press, so the activity must not act on it. */
    boolean onKeyBack();
}
