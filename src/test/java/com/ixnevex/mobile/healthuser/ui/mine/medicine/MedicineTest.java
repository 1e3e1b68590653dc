/*
 * Adds a medicine from the Mine tab with the clock set to 00:30 in Shanghai, then follows it
 * through the record list, its detail screen and the home panel. Pickers are accepted at their
 * defaults through ok(), and the drug is taken from the first search result. Each child screen's
 * result is handed back by hand, because each activity is built separately.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicine;

import static com.ixnevex.mobile.healthuser.ui.mine.Mine.layOut;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.next;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.tap;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.text;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.MainActivity;
import com.ixnevex.mobile.healthuser.ui.mine.Mine;
import com.ixnevex.mobile.healthuser.ui.mine.medicine.add.AddMedicineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bigkoo.pickerview") // the date picker reads the phone's clock
public class MedicineTest {

    /**
     * Read when the test instance is created, before the test changes the JVM-wide default, so
     * restoreZone can put it back for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Taps a row that opens a picker dialog, then accepts the dialog with its 确定 button, keeping
     * the picker's default value.
     */
    private static void ok(Activity screen, int row) {
        screen.findViewById(row).performClick();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Mine → 我的用药 → 添加 at 00:30 in Asia/Shanghai: a searched drug taken today is sent for the picked
     * day, listed, shown in detail and in the home panel's 当前用药.
     */
    @Test
    public void addedMedicineIsListedAndShown() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        long day = 24 * 3600 * 1000L;
        // Moves the clock to 00:30 in Shanghai (UTC+8). (now + 8 h) % day is the time since
        // Shanghai midnight, so subtracting it gives that midnight, and 1800 s are then added. For
        // example, at 02:00 UTC, 10 h are taken off to reach 16:00 UTC of the day before, which
        // becomes 16:30 UTC. At that moment the UTC date still lags the Shanghai date, so a day
        // worked out in the wrong zone would not match.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() - (System.currentTimeMillis() + 8 * 3600 * 1000L) % day + 1800 * 1000L);
        MainActivity main = Mine.open();
        MedicineRecordActivity records = tap(main, R.id.tv_yongyao);
        AddMedicineActivity add = tap(records, R.id.btn_add);
        SearchMedicineActivity search = tap(add, R.id.rl_medicine_name);
        RecyclerView drugs = search.findViewById(R.id.medicineList);
        waitFor(() -> drugs.getAdapter().getItemCount() > 0);
        layOut(search);
        drugs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlPoiSearch).performClick();
        // Hands the search screen's result to the add screen, as Android would when the search
        // screen finishes.
        shadowOf(add).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        String drug = text(add, R.id.tv_medicine_name_value);

        ok(add, R.id.rl_start_time);
        ok(add, R.id.rl_end_time);
        add.findViewById(R.id.rl_amount).performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.et_amount)).setText("2");
        amount.findViewById(R.id.ok_btn).performClick();
        add.findViewById(R.id.rl_rate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        add.findViewById(R.id.btn_add).performClick();
        waitFor(add::isFinishing);

        // The record list is not brought back to the foreground when the add screen finishes, so
        // its resume is called here to have it load the list again.
        records.onResume();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layOut(records);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(drug, ((TextView) row.findViewById(R.id.tv_record_medicine_name)).getText().toString());
        row.performClick();
        Activity detail = next(records);
        assertEquals(text(add, R.id.tv_start_time_value), text(detail, R.id.tv_start_time_value));
        assertEquals(text(add, R.id.tv_end_time_value), text(detail, R.id.tv_end_time_value));
        // The amount typed as 2 comes back formatted with one decimal place.
        assertEquals("2.0mg每次", text(detail, R.id.tv_amount_value));
        // the four default times, as codes through the server, named again
        assertEquals("第一次 早上 餐后\n第二次 中午 餐后\n第三次 晚上 餐后\n第四次 夜间 餐后", text(detail, R.id.tv_rate_content));
        waitFor(() -> text(main, R.id.my_medicine_record_detail).startsWith(drug));
    }
}
