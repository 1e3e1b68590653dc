/*
 * Logs in, opens 设置 from the Mine tab and taps 退出登录. This must land on a new login screen with the
 * stored login flag cleared, no current chat user, and the earlier screens finishing.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal;

import static com.ixnevex.mobile.healthuser.ui.mine.Mine.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMClient;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.ui.MainActivity;
import com.ixnevex.mobile.healthuser.ui.login.LoginActivity;
import com.ixnevex.mobile.healthuser.ui.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Mine → 设置 → 退出登录: the stored login and the chat session end, every screen closes, the login screen opens. */
    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        MainActivity main = Mine.open();
        SettingActivity setting = tap(main, R.id.tv_setting);
        // Checked first so the false after logout shows the tap cleared the flag, rather than it
        // never having been set.
        assertTrue(new SPEditor(setting).getBoolean("is_login"));
        LoginActivity login = tap(setting, R.id.tv_login_out);
        assertFalse(new SPEditor(login).getBoolean("is_login"));
        assertNull(EMClient.getInstance().getCurrentUser());
        // Both screens opened on the way must be finishing, not only the settings screen.
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }
}
