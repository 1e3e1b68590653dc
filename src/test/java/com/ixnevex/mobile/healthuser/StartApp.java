package com.ixnevex.mobile.healthuser;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import healthserver.HealthServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as a user starts it, under Robolectric (the host here); not a test, so CI's test
 * run leaves it out. Run: {@code mvn -B test -Dtest=StartApp [-Dsteps=FILE]}.
 * It starts the stand-in server (stubs/server), opens the manifest's launcher activity, follows every
 * activity the app starts, and after each step prints the showing screen and saves its picture as
 * target/screens/NN-Activity.png. A steps file gives one user action a line: {@code type <id> <text>}
 * ({@code {sms}} stands for the last SMS code the server sent), {@code tap <id>}, {@code back},
 * {@code wait <ms>}, {@code reinstall} (the app's data cleared, started again); {@code #} starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity in the stack, the one that started it for a result and the request code (or null). */
    private final List<Object[]> callers = new ArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private HealthServer server;
    private int shot;
    private String lastToast;

    @Test
    public void start() throws Exception {
        server = HealthServer.startForApp();
        // the user allows what the app asks for, notifications too
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        open(launcher, null);
        settle(3000);
        show("start");
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                step(line, launcher);
                settle(1500);
                show(line);
            }
        }
    }

    private void step(String line, Intent launcher) throws Exception {
        String[] part = line.split("\\s+", 3);
        Activity top = top();
        switch (part[0]) {
            case "type":
                ((TextView) find(top, part[1])).setText(part.length > 2 ? part[2].replace("{sms}", lastSmsCode()) : "");
                break;
            case "tap":
                find(top, part[1]).performClick();
                break;
            case "back":
                top.onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(part[1]));
                break;
            case "reinstall":
                while (!stack.isEmpty()) {
                    callers.remove(stack.size() - 1);
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                File prefs = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs");
                for (File f : prefs.listFiles() == null ? new File[0] : prefs.listFiles()) {
                    RuntimeEnvironment.getApplication().deleteSharedPreferences(f.getName().replace(".xml", ""));
                }
                open(launcher, null);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    private void open(Intent intent, Object[] caller) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        callers.add(caller);
        controller.setup();
    }

    /** Runs the main looper (and its clock) for about ms milliseconds, opening each activity the app starts. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            for (int i = 0; i < stack.size(); i++) {
                Activity from = stack.get(i).get();
                ShadowActivity.PermissionsRequest asked = shadowOf(from).getLastRequestedPermission();
                if (asked != null && answered.add(asked)) {
                    // the system answers: what the user has allowed is granted, anything else (a group name, say) denied
                    int[] results = new int[asked.requestedPermissions.length];
                    for (int k = 0; k < results.length; k++) {
                        results[k] = from.checkSelfPermission(asked.requestedPermissions[k]);
                    }
                    from.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                }
                ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent() != null) {
                    open(next.intent, next.requestCode >= 0 ? new Object[]{from, next.intent} : null);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity done = stack.get(i).get();
                if (done.isFinishing() && stack.size() > 1) {
                    Object[] caller = callers.remove(i);
                    if (caller != null) {
                        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    stack.remove(i).pause().stop().destroy();
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** On the showing dialog, else on the activity: the view with this id name, or else the clickable view that shows this text. */
    private View find(Activity activity, String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            ArrayList<View> shown = new ArrayList<>();
            root.findViewsWithText(shown, idName, View.FIND_VIEWS_WITH_TEXT);
            for (View v : shown) {
                if (view == null && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                    while (!v.isClickable() && v.getParent() instanceof View) {
                        v = (View) v.getParent();
                    }
                    view = v;
                }
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    private String lastSmsCode() {
        String sms = server.smsLog.isEmpty() ? "" : server.smsLog.get(server.smsLog.size() - 1);
        Matcher m = Pattern.compile("(\\d{6})").matcher(sms.substring(sms.indexOf(": ") + 1));
        return m.find() ? m.group(1) : "";
    }

    private void show(String step) throws Exception {
        Activity top = top();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", shot++, top.getClass().getSimpleName()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println("[" + step + "] showing " + top.getClass().getName() + "  (" + file + ")"
                + (toast != null && !toast.equals(lastToast) ? "  toast: " + toast : ""));
        lastToast = toast;
    }
}
