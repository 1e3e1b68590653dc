/*
 * Drives the Mine tab's doctor flow against the test server. The doctor entry reaches the hospital
 * list either directly or through the empty 我的医生 list; a hospital and then a doctor are opened by
 * their first rows. One test binds that doctor, checks he is the only bound row and sends him a
 * chat message. The other cuts the server off and checks that a pulled reload ends and keeps its
 * rows.
 */
package com.ixnevex.mobile.healthuser.ui.mine.binddoctor;

import static com.ixnevex.mobile.healthuser.ui.mine.Mine.layOut;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.next;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.tap;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.text;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.mine.Mine;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

    /**
     * Waits until the list's adapter holds at least one row, then lays the screen out so row 0
     * gets a view holder, since the lookup returns null without layout. It then taps that row and
     * returns the screen it starts.
     */
    private static Activity openRow(Activity list, int id) throws Exception {
        RecyclerView rows = list.findViewById(id);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layOut(list);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(list);
    }

    /** Mine → 我的医生 with none bound: hospital → doctor → bind; the bound doctor is listed, and a message reaches him. */
    @Test
    public void boundDoctorIsListedAndGetsAMessage() throws Exception {
        // Set before Mine.open() so the property is already in place when the screens start.
        System.setProperty("healthuser.stub.amap", "{\"positions\":[{\"latitude\":39.9,\"longitude\":116.4}]}");
        Activity opened = tap(Mine.open(), R.id.tv_my_doctor);
        // with none bound the tab opens the hospitals, or, once it has loaded the empty list, 我的医生 and its 绑定医生 does
        Activity community = opened instanceof MyDoctorListActivity ? tap(opened, R.id.btn_bind_doctor) : opened;
        // Opens the first row of the hospitals, then the first row of that hospital's doctors.
        Activity doctor = openRow(openRow(community, R.id.rv), R.id.rv);
        // Tapping only once the button reads 绑定医生 keeps the tap from landing before the doctor's
        // page has loaded.
        waitFor(() -> text(doctor, R.id.btn_bind).equals("绑定医生"));
        String name = text(doctor, R.id.tv_name);
        MyDoctorListActivity mine = tap(doctor, R.id.btn_bind);
        RecyclerView rows = mine.findViewById(R.id.rv);
        // Exactly one row is expected: the doctor just bound, since none were bound before.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layOut(mine);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.tv_contact).performClick();
        Activity chat = next(mine);
        String to = chat.getIntent().getStringExtra("userId");
        ArrayList<View> field = new ArrayList<>();
        // The send button is found by its text. Its parent is the input bar, whose first child is
        // the edit field.
        chat.getWindow().getDecorView().findViewsWithText(field, "发送", View.FIND_VIEWS_WITH_TEXT);
        ViewGroup bar = (ViewGroup) field.get(0).getParent();
        ((EditText) bar.getChildAt(0)).setText("医生您好");
        field.get(0).performClick();
        // Reads the chat SDK's local conversation with the userId the chat screen was started for;
        // the last message is the one just sent.
        List<EMMessage> sent = EMClient.getInstance().chatManager().messagesWith(to);
        assertEquals("医生您好", sent.get(sent.size() - 1).getText());
    }

    /** The hospitals, pulled to reload with the server out of reach: the spinner closes and the rows stay. */
    @Test
    public void aFailedReloadOfTheHospitalsClosesItsSpinner() throws Exception {
        System.setProperty("healthuser.stub.amap", "{\"positions\":[{\"latitude\":39.9,\"longitude\":116.4}]}");
        Activity opened = tap(Mine.open(), R.id.tv_my_doctor);
        Activity community = opened instanceof MyDoctorListActivity ? tap(opened, R.id.btn_bind_doctor) : opened;
        RecyclerView rows = community.findViewById(R.id.rv);
        SmartRefreshLayout refresh = community.findViewById(R.id.refresh_layout);
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && refresh.getState() == RefreshState.None);
        int shown = rows.getAdapter().getItemCount();

        Mine.server.offline = true;
        try {
            refresh.autoRefresh();
            // The spinner must be running here, or the wait below would pass without any reload
            // having happened.
            assertNotEquals(RefreshState.None, refresh.getState());
            waitFor(() -> refresh.getState() == RefreshState.None);
        } finally {
            // Put back in finally so a failed assertion doesn't leave the shared server offline.
            Mine.server.offline = false;
        }
        assertEquals(shown, rows.getAdapter().getItemCount());
    }
}
