package com.ixnevex.mobile.healthuser.ui.mine.personal;

import static com.ixnevex.mobile.healthuser.ui.mine.Mine.tap;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.text;
import static com.ixnevex.mobile.healthuser.ui.mine.Mine.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.mobile.healthuser.LoggedIn;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.ui.MainActivity;
import com.ixnevex.mobile.healthuser.ui.mine.Mine;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import me.bravanex.android.views.item.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    private static String right(Activity a, int id) {
        return ((ItemView) a.findViewById(id)).getRightTextView().getText().toString();
    }

    /** Opens the child from the screen, lets run act on it, and hands its result back to the screen. */
    private static void edit(Activity on, int id, java.util.function.Consumer<Activity> run) throws Exception {
        Activity child = tap(on, id);
        run.accept(child);
        shadowOf(on).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static PersonalActivity open(MainActivity main) throws Exception {
        PersonalActivity p = tap(main, R.id.imv_head);
        waitFor(() -> right(p, R.id.iv_name).length() > 0);
        return p;
    }

    /** Mine → avatar → 姓名 → 保存 → 保存: the server keeps the new name, and the screen shows it when opened again. */
    @Test
    public void editedNameIsSavedAndShown() throws Exception {
        MainActivity main = Mine.open();
        PersonalActivity personal = open(main);
        edit(personal, R.id.iv_name, edit -> {
            ((TextView) edit.findViewById(R.id.et_content)).setText("王五");
            edit.findViewById(R.id.tv_save).performClick();
        });
        assertEquals("王五", right(personal, R.id.iv_name));
        personal.findViewById(R.id.save).performClick();
        waitFor(personal::isFinishing);
        assertEquals("王五", right(open(main), R.id.iv_name));
    }

    /**
     * A new number, tags skipped, lands on 个人信息 and can't go back: name, ID, gender, and the region picked on the
     * map where the phone is (the nearest of the places near it); 保存 → 保存成功, and the server keeps the address.
     */
    @Test
    public void newAccountPicksItsRegionOnTheMap() throws Exception {
        System.setProperty("healthuser.stub.amap", "{\"positions\":[{\"latitude\":30.2741,\"longitude\":120.1552}],\"places\":["
                + "{\"name\":\"东坡路菜场\",\"latitude\":30.2746,\"longitude\":120.1552,\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"上城区\",\"township\":\"湖滨街道\"},"
                + "{\"name\":\"龙翔桥大厦\",\"latitude\":30.2742,\"longitude\":120.1553,\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"上城区\",\"township\":\"湖滨街道\"}]}");
        PersonalActivity personal = tap(Mine.logIn("13900000019"), R.id.tv_skip);
        waitFor(() -> right(personal, R.id.iv_phone_no).equals("13900000019"));
        edit(personal, R.id.iv_name, edit -> {
            ((TextView) edit.findViewById(R.id.et_content)).setText("赵六");
            edit.findViewById(R.id.tv_save).performClick();
        });
        edit(personal, R.id.iv_id_card, edit -> {
            ((TextView) edit.findViewById(R.id.et_content)).setText("330102199001011234");
            edit.findViewById(R.id.tv_save).performClick();
        });
        personal.findViewById(R.id.iv_gender).performClick();
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        edit(personal, R.id.iv_street, map -> {
            try {
                waitFor(() -> text(map, R.id.location_tv).equals("浙江省杭州市上城区湖滨街道龙翔桥大厦"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            map.findViewById(R.id.location_tv).performClick();
        });
        assertEquals("杭州市上城区湖滨街道", right(personal, R.id.iv_street));
        personal.findViewById(R.id.save).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PersonalExtActivity.class, Mine.next(personal).getClass());
        JsonObject saved = LoggedIn.INSTANCE.await(ApiRepository.INSTANCE.getUserInfo(1)).getAsJsonObject("data");
        assertEquals("杭州市上城区湖滨街道", saved.get("street_address").getAsString());
        assertEquals("龙翔桥大厦", saved.get("detail_address").getAsString());
    }

    private static String tags(Activity a) {
        return ((com.ixnevex.mobile.healthuser.view.ItemView) a.findViewById(R.id.iv_disease_tag)).getRightTextView().getText().toString();
    }

    /** Mine → avatar → 慢病标签: two picked tags come back named, are saved with the profile, and show when it opens again. */
    @Test
    public void pickedIllnessTagsAreSavedWithTheProfile() throws Exception {
        MainActivity main = Mine.open();
        PersonalActivity personal = open(main);
        edit(personal, R.id.iv_add_tag, choose -> {
            try {
                ViewGroup flow = choose.findViewById(R.id.id_flowlayout);
                waitFor(() -> flow.getChildCount() > 2);
                flow.getChildAt(0).performClick();
                flow.getChildAt(2).performClick();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            choose.findViewById(R.id.tv_save).performClick();
        });
        assertEquals("高血压,冠心病", tags(personal));
        personal.findViewById(R.id.save).performClick();
        waitFor(personal::isFinishing);
        // the user comes back once the saved profile has been loaded again
        waitFor(() -> Arrays.asList(1, 3).equals(SharePUtils.getUserInfo(main).getIllness_info()));
        // the tag names come with their own request, after the profile
        PersonalActivity again = open(main);
        waitFor(() -> "高血压,冠心病".equals(tags(again)));
    }

    /** Mine → 健康信息: height and weight from the wheels, the answers, 保存; opened again, the server's copy shows them. */
    @Test
    public void healthInformationIsSavedAndReadBack() throws Exception {
        MainActivity main = Mine.open();
        PersonalExtActivity ext = tap(main, R.id.tv_health_information);
        for (int wheel : new int[]{R.id.iv_height, R.id.iv_weight}) {
            ext.findViewById(wheel).performClick();
            ArrayList<View> ok = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
            ok.get(0).performClick();
        }
        ((RadioButton) ext.findViewById(R.id.rb_drink_yes)).setChecked(true);
        ((RadioButton) ext.findViewById(R.id.rb_second_smoke_no)).setChecked(true);
        ((TextView) ext.findViewById(R.id.et_disease)).setText("无");
        ((TextView) ext.findViewById(R.id.et_allergy)).setText("青霉素");
        ext.findViewById(R.id.btn_save).performClick();
        waitFor(ext::isFinishing);

        PersonalExtActivity again = tap(main, R.id.tv_health_information);
        waitFor(() -> text(again, R.id.et_allergy).length() > 0);
        assertEquals("青霉素", text(again, R.id.et_allergy));
        assertEquals("150cm", right(again, R.id.iv_height));
        assertEquals("50.0kg", right(again, R.id.iv_weight));
        assertEquals(50 / 1.5 / 1.5, Double.parseDouble(text(again, R.id.et_bmi)), 1e-9);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_drink_yes)).isChecked());
    }

    /**
     * Mine → avatar → 头像: the picked picture goes to uCrop; what uCrop hands back (the square the user cropped) is put
     * into the picture store and saved as user_pic with 保存; 我的, opened again, loads it from there. uCrop itself crops in
     * the start runner, which draws with native graphics; tests draw with Robolectric's legacy graphics (native ones are
     * missing on Linux Arm), where uCrop can't crop, so its result is played here.
     */
    @Test
    public void croppedAvatarIsUploadedSavedAndShown() throws Exception {
        MainActivity main = Mine.open();
        PersonalActivity personal = open(main);
        personal.findViewById(R.id.imv_head).performClick();
        // the system's image picker: the user picks a picture
        Intent asked = nextStarted(personal);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(personal).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // uCrop: the picked picture in, a square of at most 120 px written where the app asked
        Intent crop = nextStarted(personal);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picture), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        File cropped = new File(UCrop.getOutput(crop).getPath());
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        waitFor(() -> !personal.getHeadUrl().isEmpty());
        personal.findViewById(R.id.save).performClick();
        waitFor(personal::isFinishing);

        // 我的, opened again, loads the saved profile and its head from the store, which holds the cropped bytes
        MainActivity again = Mine.open();
        waitFor(() -> personal.getHeadUrl().equals(new SPEditor(again).getString("user_logo")));
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        try (InputStream in = new URL(personal.getHeadUrl()).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                stored.write(b);
            }
        }
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), stored.toByteArray());
    }

    private static Intent nextStarted(Activity on) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(on).getNextStartedActivity()) != null);
        return next[0];
    }
}
