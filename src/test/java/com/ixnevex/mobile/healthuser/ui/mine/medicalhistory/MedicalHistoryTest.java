/*
 * Opens the 病史记录 web screen from the Mine tab and plays the page's side of the "android"
 * JavaScript bridge by calling postMessage directly on the registered interface. One test asks for
 * the token and checks that the JavaScript callback URL carries the login's token. The other asks
 * for a detail page and checks which activity is started.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicalhistory;

import static com.ixnevex.mobile.healthuser.ui.mine.Mine.tap;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.AppConfig;
import com.ixnevex.mobile.healthuser.ui.mine.Mine;
import com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.detail.WebInvokeActivityDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MedicalHistoryTest {

    /** Mine → 病史记录: the history page loads, and when it asks the "android" bridge for the token it gets the login's. */
    @Test
    public void historyPageLoadsAndGetsTheToken() throws Exception {
        WebInvokeActivity web = tap(Mine.open(), R.id.tv_history);
        assertEquals("病史记录", text(web, R.id.toolbar_title));
        // Robolectric's shadow records the last URL loaded and the JavaScript interfaces
        // registered on the view.
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.view_web));
        assertEquals("https://web.wellness-app.example/html/user/index.html", page.getLastLoadedUrl());
        ((AnalyticsWebInterface) page.getJavascriptInterface("android")).postMessage("{\"fcName\":\"getTMToken\"}");
        // Runs the work the bridge posted to the main thread, so the callback load has happened
        // before the URL is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String token = AppConfig.INSTANCE.getAccessToken();
        // A non-empty token keeps the callback check below from passing on an empty value.
        assertFalse(token.isEmpty());
        assertEquals("javascript:getTMTokenCallback('{\"auth_token\":\"" + token + "\"}')", page.getLastLoadedUrl());
    }

    /** The history page asks the bridge to open a page with a header, its isHead given as a string: the detail screen opens. */
    @Test
    public void historyPageOpensADetailPage() throws Exception {
        WebInvokeActivity web = tap(Mine.open(), R.id.tv_history);
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.view_web));
        ((AnalyticsWebInterface) page.getJavascriptInterface("android")).postMessage("{\"fcName\":\"goToPage\",\"data\":"
                + "{\"isHead\":\"1\",\"title\":\"详情\",\"url\":\"http://web.wellness-app.example/html/user/index.html\"}}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only the started intent is checked; the detail screen itself is never built.
        assertEquals(WebInvokeActivityDetail.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
