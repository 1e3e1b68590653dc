/*
 * Fills in the three-page 肺高压 form from the Mine tab and submits it. It then reopens the form,
 * goes to its history and checks that the first record's detail shows the same diagnosis, value,
 * level and symptom level. Checked states are read through checkedImage as the resource each image
 * was made from, because the detail screen shows them as pictures.
 */
package com.ixnevex.mobile.healthuser.ui.mine.pulmonaryHypertension;

import static com.ixnevex.mobile.healthuser.ui.mine.Mine.layOut;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.next;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.tap;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.MainActivity;
import com.ixnevex.mobile.healthuser.ui.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PulmonaryHypertensionTest {

    /**
     * Robolectric's drawable shadow gives the resource id the drawable was created from. Comparing
     * it with R.mipmap.checkbox_check tells whether the box shows as checked.
     */
    private static int checkedImage(View row, int id) {
        return Shadows.shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Mine → 肺高压: the three-page form is sent, and the record comes back in the history and its detail. */
    @Test
    public void submittedFormShowsInHistoryAndDetail() throws Exception {
        MainActivity main = Mine.open();
        Activity form = tap(main, R.id.tv_feigaoya);
        ((EditText) form.findViewById(R.id.et_out_diagnosis_content)).setText("特发性肺动脉高压");
        form.findViewById(R.id.btn_next1).performClick();
        // Each next button swaps the visible page, and this check confirms the step went through
        // before page 2 is filled.
        assertEquals(View.VISIBLE, form.findViewById(R.id.page2).getVisibility());

        // 胸痛: present, level 3; WHO level 2
        RecyclerView symptoms = form.findViewById(R.id.recyclerview_other_symptom);
        // Lays out the form so the symptom list binds its rows; row 0 is 胸痛.
        layOut(form);
        View chestPain = symptoms.findViewHolderForAdapterPosition(0).itemView;
        chestPain.findViewById(R.id.ll_symptom_yes).performClick();
        chestPain.findViewById(R.id.ll_symptom_3).performClick();
        form.findViewById(R.id.lllevel2).performClick();
        form.findViewById(R.id.btn_next2).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.page3).getVisibility());

        ((EditText) form.findViewById(R.id.et_xueye)).setText("12.5");
        form.findViewById(R.id.btn_post).performClick();
        // Waiting for the form to finish marks the end of the submission before the history is
        // opened.
        waitFor(form::isFinishing);

        // The form is opened again to reach its history button, and the first history row is taken
        // as the record just sent.
        Activity history = tap(tap(main, R.id.tv_feigaoya), R.id.btn_history);
        RecyclerView records = history.findViewById(R.id.recycler_view);
        waitFor(() -> records.getAdapter().getItemCount() > 0);
        layOut(history);
        records.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next(history);
        TextView diagnosis = detail.findViewById(R.id.et_out_diagnosis_content);
        // The detail fills in only after the server answers, so the diagnosis is awaited before
        // any field is compared.
        waitFor(() -> diagnosis.getText().length() > 0);
        assertEquals("特发性肺动脉高压", diagnosis.getText().toString());
        assertEquals("12.5", ((TextView) detail.findViewById(R.id.et_xueye)).getText().toString());
        assertEquals(R.mipmap.checkbox_check, checkedImage(detail.getWindow().getDecorView(), R.id.iv_level2));
        layOut(detail);
        // the shown list starts with 气促, then the form's symptoms in order
        View shownChestPain = ((RecyclerView) detail.findViewById(R.id.recyclerview_other_symptom))
                .findViewHolderForAdapterPosition(1).itemView;
        // Position 1 here is the form's position 0, so the same symptom is checked for its name
        // and for level 3.
        assertEquals("胸痛", ((TextView) shownChestPain.findViewById(R.id.tv_name_symptom)).getText().toString());
        assertEquals(R.mipmap.checkbox_check, checkedImage(shownChestPain, R.id.iv_symptom_3));
    }
}
