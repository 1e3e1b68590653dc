package com.ixnevex.android.ocr.ui.camera;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the ID-card camera: saving and recognizing pictures, and the timer that asks
 * the camera to focus again every few seconds.
 */
public final class CameraThreadPool {
    private static final long AUTO_FOCUS_MS = 2000;
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ocr-camera");
        thread.setDaemon(true);
        return thread;
    });
    private static Timer autoFocusTimer;

    private CameraThreadPool() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** Runs the task now and then every AUTO_FOCUS_MS, replacing any earlier one. */
    public static synchronized void createAutoFocusTimerTask(final Runnable runnable) {
        cancelAutoFocusTimer();
        autoFocusTimer = new Timer("ocr-camera-focus", true);
        autoFocusTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        }, 0, AUTO_FOCUS_MS);
    }

    public static synchronized void cancelAutoFocusTimer() {
        if (autoFocusTimer != null) {
            autoFocusTimer.cancel();
            autoFocusTimer = null;
        }
    }
}
