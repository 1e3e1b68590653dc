/*
 * Shows toasts: error uses the long duration and info and msg the short one, all through show,
 * which posts to the main looper when called from another thread.
 */
package me.bravanex.android.views.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts; callable from any thread (shown on the main thread). */
public final class XToast {

    private XToast() {
    }

    public static void error(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void info(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void msg(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String msg, int duration) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        // Comparing loopers tells whether this is the main thread; a thread without a looper
        // yields null and takes the posting path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
