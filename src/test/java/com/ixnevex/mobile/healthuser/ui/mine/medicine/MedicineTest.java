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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.mine.Mine;
import com.ixnevex.mobile.healthuser.ui.mine.medicine.add.AddMedicineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MedicineTest {

    private static void ok(Activity screen, int row) {
        screen.findViewById(row).performClick();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Mine → 我的用药 → 添加: a searched drug with dates, dose and times is added, listed and shown in detail. */
    @Test
    public void addedMedicineIsListedAndShown() throws Exception {
        MedicineRecordActivity records = tap(Mine.open(), R.id.tv_yongyao);
        AddMedicineActivity add = tap(records, R.id.btn_add);
        SearchMedicineActivity search = tap(add, R.id.rl_medicine_name);
        RecyclerView drugs = search.findViewById(R.id.medicineList);
        waitFor(() -> drugs.getAdapter().getItemCount() > 0);
        layOut(search);
        drugs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlPoiSearch).performClick();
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

        records.onResume();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layOut(records);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(drug, ((TextView) row.findViewById(R.id.tv_record_medicine_name)).getText().toString());
        row.performClick();
        Activity detail = next(records);
        assertEquals("2.0mg每次", text(detail, R.id.tv_amount_value));
        // the four default times, as codes through the server, named again
        assertEquals("第一次 早上 餐后\n第二次 中午 餐后\n第三次 晚上 餐后\n第四次 夜间 餐后", text(detail, R.id.tv_rate_content));
    }
}
