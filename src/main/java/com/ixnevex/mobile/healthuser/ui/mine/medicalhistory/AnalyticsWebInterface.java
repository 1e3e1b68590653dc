/*
 * Passes messages posted by page script in a WebView to one registered Java listener; with no
 * listener set, a message is only logged.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicalhistory;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class AnalyticsWebInterface {

    private static String TAG = AnalyticsWebInterface.class.getSimpleName();

    private  AnalyticsWebListener webListener;

    public void setListeners(AnalyticsWebListener webListener) {
        this.webListener = webListener;
    }

    public void removeListener() {
        this.webListener = null;
    }

    /**
     * The WebView calls this on its own background thread, not the main thread, so a listener that
     * updates views must switch threads itself.
     */
    @JavascriptInterface
    public void postMessage(String answerData){
        Log.i(TAG, "answerData = " + answerData);
        if (webListener != null) {
            webListener.onPostMessage(answerData);
        }
    }

    public interface AnalyticsWebListener{
        void onPostMessage(String answerData);
    }
}
