package com.sinocare.multicriteriasdk;

/**
 * Stand-in for the Sinocare multi-meter SDK (not served). The app only releases it when the main
 * screen closes; the stand-in connects to no meter, so there is nothing to release.
 */
public class MulticriteriaSDKManager {
    public static void finishAll() {
    }
}
