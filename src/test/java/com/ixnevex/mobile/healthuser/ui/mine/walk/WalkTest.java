/*
 * Drives the six-minute walk test end to end under Robolectric: GPS is switched on, a system
 * property supplies two positions, and the main looper's clock is run past the six minutes. The
 * result screen must show the step count. A heart rate is entered, and the result is posted. The
 * same result must then appear as the first row of the records list, where its detail screen shows
 * the heart rate and no post button.
 */
package com.ixnevex.mobile.healthuser.ui.mine.walk;

import static com.ixnevex.mobile.healthuser.ui.mine.Mine.layOut;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.next;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.tap;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.text;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.MainActivity;
import com.ixnevex.mobile.healthuser.ui.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WalkTest {

    /** Mine → 6MWT: six minutes walked along 155.7 m give 310 steps; the result with a heart rate is sent and listed. */
    @Test
    public void walkIsMeasuredSentAndListed() throws Exception {
        MainActivity main = Mine.open();
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // two fixes 155.7 m apart along a meridian
        System.setProperty("healthuser.stub.amap", "{\"positions\":[{\"latitude\":39.9,\"longitude\":116.4},{\"latitude\":39.9014,\"longitude\":116.4}]}");
        Activity start = tap(main, R.id.tv_6mwt);
        start.findViewById(R.id.btn_start).performClick();
        // Six minutes is 360 s, so idling 361 s carries the looper clock past the end of the walk
        // and lets the result screen start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(361));
        WalkResultActivity result = next(start);
        assertEquals("310", text(result, R.id.tv_step_num));

        result.findViewById(R.id.rl_heart_rate).performClick();
        Dialog heartRate = ShadowDialog.getLatestDialog();
        ((EditText) heartRate.findViewById(R.id.et_heart_rate)).setText("80");
        heartRate.findViewById(R.id.ok_btn).performClick();
        // The deadline is fixed once, so the wait below is a plain 1.5 s of real time between
        // saving the heart rate and posting.
        long userInfo = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > userInfo);
        result.findViewById(R.id.btn_post).performClick();
        waitFor(result::isFinishing);

        // The first tap reopens the walk screen, and the second opens its records from the
        // toolbar.
        Activity records = tap(tap(main, R.id.tv_6mwt), R.id.toolbar_right_tv);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The records arrive asynchronously, so the item count is polled before any row is read.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // View holders exist only after layout, so without this the lookup at position 0 returns
        // null.
        layOut(records);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("310", ((TextView) row.findViewById(R.id.tv_record_step_num)).getText().toString());
        row.findViewById(R.id.llWalkRecordItem).performClick();
        Activity shown = next(records);
        waitFor(() -> text(shown, R.id.tv_heart_rate_value).length() > 0);
        assertEquals("80 次/分", text(shown, R.id.tv_heart_rate_value));
        // A result opened from the records hides its post button, so it cannot be sent twice.
        assertEquals(View.GONE, shown.findViewById(R.id.btn_post).getVisibility());
    }
}
