/*
 * Holds one process-wide list of login listeners; both methods lock on the class, so they can be
 * called from any thread.
 */
package com.tenma.ventures.tools;

import java.util.ArrayList;
import java.util.List;

/** The listeners that want to hear of login and logout. */
public final class TMLoginManager {

    public interface OnLoginListener {
        void onLogin();

        void onLogout();
    }

    private static final List<OnLoginListener> LISTENERS = new ArrayList<>();

    private TMLoginManager() {
    }

    /**
     * A listener already in the list, by equals, is not added again, so it appears once.
     */
    public static synchronized void registerLoginChangeListener(OnLoginListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void unregisterLoginChangeListener(OnLoginListener listener) {
        LISTENERS.remove(listener);
    }
}
