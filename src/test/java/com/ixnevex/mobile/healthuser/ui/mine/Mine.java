package com.ixnevex.mobile.healthuser.ui.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.MainActivity;
import com.ixnevex.mobile.healthuser.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import healthserver.HealthServer;

/** The server's registered user logs in on the login screen; the main screen opens at its Mine tab. */
public final class Mine {
    public static HealthServer server;

    private Mine() {
    }

    public static MainActivity open() throws Exception {
        MainActivity main = logIn("13700000001");
        ViewPager pager = main.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(3);
        waitFor(() -> main.findViewById(R.id.tv_yongyao) != null);
        return main;
    }

    /** The user, allowing what the app asks for, logs mobile in by the SMS code it was sent: the screen the login opens. */
    public static <T extends Activity> T logIn(String mobile) throws Exception {
        server = HealthServer.startForApp();
        // the user allows what the app asks for
        PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.requestedPermissions);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
        int sent = server.smsLog.size();
        login.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> server.smsLog.size() > sent);
        String sms = server.smsLog.get(server.smsLog.size() - 1);
        ((TextView) login.findViewById(R.id.et_code)).setText(sms.replaceAll(".*是(\\d{6}).*", "$1"));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        return next(login);
    }

    /** Waits for the activity that from starts, and starts it with the intent as Android delivers it (parcelled). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        // (system screens, which name no component, are left to the system)
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        Parcel parcel = Parcel.obtain();
        started[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    /** Taps the view and starts the activity that this opens. */
    public static <T extends Activity> T tap(Activity on, int id) throws Exception {
        on.findViewById(id).performClick();
        return next(on);
    }

    /** Runs the main looper, with its clock, until done() holds (the server's answers arrive there). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** Lays out a screen so that its lists bind their rows. */
    public static void layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
