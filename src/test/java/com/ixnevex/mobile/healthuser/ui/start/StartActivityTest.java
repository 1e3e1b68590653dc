/*
 * Checks where the launch screen sends the user, based on two saved flags: login, main screen or
 * tag setup. With no network, the launch screen must instead show a dialog, stay open and start
 * nothing. A last test logs the server's registered user in with the SMS code from the server's
 * log. It then waits, with the main looper's clock advancing, until the login screen starts the
 * main screen.
 */
package com.ixnevex.mobile.healthuser.ui.start;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.ui.MainActivity;
import com.ixnevex.mobile.healthuser.ui.login.LoginActivity;
import com.ixnevex.mobile.healthuser.ui.mine.personal.tag.StartSetTagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import healthserver.HealthServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The flags are written before the activity is built because it routes during setup. It must
     * finish, and its single started intent is returned so each case can check the target.
     */
    private Intent startAs(boolean loggedIn, boolean newAccount) {
        new SPEditor(RuntimeEnvironment.getApplication()).beginTransaction()
                .putBoolean("is_login", loggedIn).putBoolean("is_new_account", newAccount).apply();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void routesByLoginAndAccount() {
        assertEquals(LoginActivity.class.getName(), startAs(false, false).getComponent().getClassName());
        Intent main = startAs(true, false);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default of 0 makes a missing extra fail rather than pass.
        assertEquals(100, main.getIntExtra("from", 0));
        // a new account whose profile is empty sets its tags first
        assertEquals(StartSetTagActivity.class.getName(), startAs(true, true).getComponent().getClassName());
    }

    @Test
    public void withoutNetworkAsksToOpenTheSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as no connection for the launch screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("无可用网络", shadowOf(dialog).getTitle().toString());
        // While the dialog is up, the launch screen neither finishes nor routes.
        assertFalse(start.isFinishing());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    /** The server's registered user logs in with the SMS code it was sent and reaches the main screen. */
    @Test
    public void smsLoginOpensTheMainScreen() throws Exception {
        HealthServer server = HealthServer.startForApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13700000001");
        // The log size is taken before the tap, so the loop below waits for a new message and not
        // an old one.
        int sent = server.smsLog.size();
        login.findViewById(R.id.tv_send_code).performClick();
        // Polls for at most 500 × 10 ms, about 5 s, for the server to log the SMS.
        for (int i = 0; i < 500 && server.smsLog.size() == sent; i++) {
            Thread.sleep(10);
        }
        // The newest message is used. The regex keeps the six digits after 是, and if nothing
        // matches, replaceAll leaves the whole message in the field.
        String sms = server.smsLog.get(server.smsLog.size() - 1);
        ((EditText) login.findViewById(R.id.et_code)).setText(sms.replaceAll(".*是(\\d{6}).*", "$1"));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        Intent next = null;
        // Each round advances the looper clock 10 ms and sleeps 5 ms of real time so the server's
        // reply can arrive, for at most 1000 rounds.
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login flag must be saved, the same flag the launch screen routes on.
        assertTrue(new SPEditor(login).getBoolean("is_login"));
        assertTrue(login.isFinishing());
    }
}
