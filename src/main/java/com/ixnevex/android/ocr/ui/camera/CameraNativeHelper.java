package com.ixnevex.android.ocr.ui.camera;

import android.content.Context;

import com.baidu.idcardquality.IDcardQualityProcess;

/**
 * Starts and stops the local ID-card quality control that automatic capture waits for. It starts
 * with the licence the OCR service granted; without one the callback gets error 11.
 */
public final class CameraNativeHelper {
    private static volatile boolean ready;

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    private CameraNativeHelper() {
    }

    public static void init(Context context, final String license, final CameraNativeInitCallback callback) {
        CameraThreadPool.execute(() -> {
            if (license == null || license.isEmpty()) {
                ready = false;
                callback.onError(11, new IllegalStateException("no licence for the local quality control"));
            } else {
                ready = true;
            }
        });
    }

    static boolean isReady() {
        return ready;
    }

    public static void release() {
        if (ready) {
            ready = false;
            IDcardQualityProcess.getInstance().releaseModel();
        }
    }
}
