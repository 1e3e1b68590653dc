package me.bravanex.android.devkit.act;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities that are open, in the order they were added. */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** A copy, so callers may finish activities while they walk it. */
    public List<Activity> getActivity() {
        return new ArrayList<>(activities);
    }

    /** Finishes every activity in the stack and empties it. */
    public void finishAll() {
        for (Activity activity : getActivity()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
