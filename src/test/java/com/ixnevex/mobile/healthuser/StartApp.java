/*
 * Drives the app through a scripted session: start() prepares the phone, opens the launcher
 * activity, then runs each line of the steps file through step, each followed by settle and show.
 * The task is the stack list of Screen entries, changed only by start and close, which call the
 * activity controllers' lifecycle methods in device order and hand results to the caller recorded
 * on each Screen. settle is the pump: it advances the main looper, answers permission requests,
 * opens activities the app started, closes finishing screens and runs services. View lookup goes
 * from root through find or field to shown and all, searching the showing dialog before the
 * activity.
 */
package com.ixnevex.mobile.healthuser;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import healthserver.HealthServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as a user starts it, under Robolectric (the host here); not a test, so CI's test
 * run leaves it out. Run: {@code mvn -B test -Dtest=StartApp [-Dsteps=FILE] [-Dpicture=FILE] [-Dbrand=HUAWEI]}.
 * It starts the stand-in server (stubs/server), sets the phone's clock to now in Asia/Shanghai, opens the
 * manifest's launcher activity, and plays the phone: each activity the app starts opens on top of the one
 * that is showing (launch modes and flags as Android reads them, each intent passed through a Parcel), the
 * covered one is paused and stopped and comes back with its result; services run; system screens (chooser,
 * image picker, Bluetooth, location settings, sign-in) answer as a user who allows. After each step it prints
 * the showing screen and saves its picture as target/screens/NN-Activity.png. The steps are listed in README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /** A screen in the task: its controller, whether it is covered (stopped), and who started it for a result. */
    private static class Screen {
        /**
         * Drives this activity's lifecycle; get() returns the activity it built.
         */
        ActivityController<? extends Activity> controller;
        /**
         * True while covered, after onStop; close and start then call restart before resume.
         */
        boolean stopped;
        /**
         * Set only when the screen was started with a request code of 0 or more; close hands the
         * finished screen's result to this activity.
         */
        Activity caller;
        /**
         * The intent as the caller sent it, passed to receiveResult so the result reaches the
         * request that sent it.
         */
        Intent request;

        Activity get() {
            return controller.get();
        }
    }

    /**
     * The task's activities from bottom to top; the last element is the showing screen.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Running services keyed by class name, so a second start reaches the instance already
     * created.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Identity set: the shadow keeps returning the last permission request, and this keeps one
     * request from being answered on every pass.
     */
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Context app = RuntimeEnvironment.getApplication();
    private HealthServer server;
    /**
     * The connected network, saved on the first net off and given back on net on.
     */
    private NetworkInfo network;
    private Intent launcher;
    /**
     * Screenshot counter, the NN in the picture file names.
     */
    private int shot;
    /**
     * Rises with each service start and is passed to onStartCommand as its start id.
     */
    private int startId;
    /**
     * Last toast text printed; a toast with the same text is not printed again.
     */
    private String lastToast;

    @Test
    public void start() throws Exception {
        server = HealthServer.startForApp();
        // the phone's clock and zone: now, in the users' zone (the app counts its days at UTC+8)
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        // Sets Robolectric's SystemClock wall time to the host's current time, so the app sees
        // today's date.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // The brand can also change during the run with a brand step.
        if (System.getProperty("brand") != null) {
            brand(System.getProperty("brand"));
        }
        // the user allows what the app asks for, notifications too
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants every permission the manifest requests before any activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        shadowOf(app.getSystemService(NotificationManager.class)).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The first matching launcher activity is used; NEW_TASK is added as a launcher would.
        launcher.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // -1: not started for a result.
        start(launcher, -1);
        // 3000 ms for the first screen to load before it is shown.
        settle(3000);
        show("start");
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty()) {
            return;
        }
        // Each non-blank line not starting with # is one step; after it the app gets 1.5 s, then
        // the screen is printed and saved.
        for (String line : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                step(line);
                settle(1500);
                show(line);
            }
        }
    }

    private void step(String line) throws Exception {
        // At most three parts, so the third keeps its spaces: "type note hello there world" gives
        // type, note and "hello there world".
        String[] part = line.split("\\s+", 3);
        Activity top = top();
        switch (part[0]) {
            case "type":
                ((TextView) field(top, part[1])).setText(part.length > 2 ? part[2].replace("{sms}", lastSmsCode()) : "");
                break;
            case "tap":
                // The whole rest of the line is the key, so texts with spaces and the "a @ b" row
                // form work.
                String key = line.substring(4).trim();
                View view = find(top, key);
                // performClick ignores the enabled state, so it is checked here, as a finger's tap
                // on a disabled view does nothing.
                if (view.isEnabled() && view.getParent() instanceof AdapterView) {
                    // a row of a ListView: the list's item click, as a touch on the row gives
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
                } else if (view.isEnabled()) {
                    view.performClick();
                } else {
                    System.out.println("  (" + key + " is disabled: nothing happens)");
                }
                break;
            case "back":
                // Back goes first to a dialog showing over the activity, as the system dispatches
                // it.
                Dialog dialog = dialogOf(top);
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top.onBackPressed();
                }
                break;
            case "wait":
                // wait runs the full settle loop for the given milliseconds.
                settle(Long.parseLong(part[1]));
                break;
            case "clock":
                // clock only moves the looper's clock ahead in one go: nothing is answered, no
                // activity is opened and no service runs meanwhile.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(part[1])));
                break;
            case "net":
                ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean on = part[1].equals("on");
                // Only the first net off saves the connected network, which net on puts back.
                if (!on && network == null) {
                    network = cm.getActiveNetworkInfo();
                }
                shadowOf(cm).setActiveNetworkInfo(on ? network : null);
                // The server is told as well, through its offline field.
                server.offline = !on;
                break;
            case "brand":
                brand(part[1]);
                break;
            case "open":
                // A name starting with "." is relative to the app's package, as in the manifest:
                // ".MainActivity" becomes the package name followed by ".MainActivity".
                String name = part[1].startsWith(".") ? app.getPackageName() + part[1] : part[1];
                start(new Intent().setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
                break;
            case "js":
                // Everything after "js" is the message handed to the page's bridge.
                js(top, line.substring(2).trim());
                break;
            case "push":
                // the push service's broadcast when the user opens its notification (cn.jpush.android.EXTRA: the push's data)
                app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                        .putExtra("cn.jpush.android.EXTRA", part.length > 1 ? line.substring(4).trim() : "{}"));
                break;
            case "kick":
                // the chat server: this account logged in on another device (206) or the code given
                int code = part.length > 1 ? Integer.parseInt(part[1]) : 206;
                // The chat client's listeners are read from its private field by reflection, and
                // each is told of the disconnect with the code.
                List<EMConnectionListener> listeners = ReflectionHelpers.getField(EMClient.getInstance(), "connectionListeners");
                for (EMConnectionListener listener : listeners) {
                    listener.onDisconnected(code);
                }
                break;
            case "restart":
            case "reinstall":
                // Closes every screen from the top down, as when the task is cleared; running
                // services are left as they are.
                while (!stack.isEmpty()) {
                    close(stack.get(stack.size() - 1));
                }
                if (part[0].equals("reinstall")) {
                    // reinstall also deletes every shared-preferences file by name, so the app
                    // starts without saved settings; other data files stay.
                    File prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs");
                    for (File f : prefs.listFiles() == null ? new File[0] : prefs.listFiles()) {
                        app.deleteSharedPreferences(f.getName().replace(".xml", ""));
                    }
                }
                start(launcher, -1);
                break;
            default:
                // An unknown command stops the run.
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    private void brand(String brand) {
        // Both brand and manufacturer are set, so a check of either sees the same name.
        ShadowBuild.setBrand(brand);
        ShadowBuild.setManufacturer(brand);
    }

    // ---------------------------------------------------------------- the task: activities as Android runs them

    /** An intent the app started: opened on top of the showing screen, or answered as the system would. */
    private void start(Intent sent, int requestCode) throws Exception {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The round trip through a Parcel gives the new activity its own copy and fails on extras
        // that cannot be parceled, as on a device.
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The app's class loader lets the copy read back the app's own Parcelable extras.
        intent.setExtrasClassLoader(app.getClassLoader());
        Screen from = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the permission question: answered in settle, as the user allows
        }
        // An implicit intent goes to the app's own activity when one matches; otherwise the
        // system's screens answer it.
        if (intent.getComponent() == null) {
            ResolveInfo own = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
            if (own == null) {
                system(from, sent, intent, requestCode);
                return;
            }
            intent.setClassName(app, own.activityInfo.name);
        }
        // Launch mode is read from the manifest entry of the resolved activity.
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        int flags = intent.getFlags();
        // CLEAR_TASK only clears the task together with NEW_TASK, as on Android.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.get(stack.size() - 1));
            }
        }
        // Later matches overwrite earlier ones, so this is the topmost instance of the class.
        Screen same = null;
        for (Screen s : stack) {
            if (s.get().getClass().getName().equals(info.name)) {
                same = s;
            }
        }
        // singleTask and singleInstance are both handled as clearing down to the existing instance
        // and delivering onNewIntent, in this one task.
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = singleTask || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // Example: stack A B C and B started with CLEAR_TOP: C closes; a standard B (not
        // singleTop) closes as well and a new B opens on A.
        if (same != null && (singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            while (stack.get(stack.size() - 1) != same) {
                close(stack.get(stack.size() - 1));
            }
            if (!singleTop) {
                close(same);
                same = null;
            }
        }
        // The top instance is reused only in singleTop cases; otherwise a new instance is added
        // even when the same class is already on top.
        if (same != null && same == stack.get(stack.size() - 1) && singleTop) {
            // brought to the front with the new intent
            if (same.stopped) {
                same.controller.restart();
                same.stopped = false;
            } else {
                same.controller.pause();
            }
            same.controller.newIntent(intent).resume();
            System.out.println("  " + info.name + " brought to the front (onNewIntent)");
            return;
        }
        // Read again because the closes above may have changed the top.
        from = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
        Screen screen = new Screen();
        screen.controller = Robolectric.buildActivity(type, intent);
        // Caller and request are recorded only for a start for a result, and close uses them.
        if (from != null && requestCode >= 0) {
            screen.caller = from.get();
            screen.request = sent;
        }
        // Order as on Android: the old top pauses, the new screen is set up, then the old one
        // stops.
        if (from != null) {
            from.controller.pause();
        }
        stack.add(screen);
        // setup runs create, start, postCreate, resume and visible on the new activity.
        screen.controller.setup();
        if (from != null) {
            from.controller.stop();
            from.stopped = true;
        }
    }

    /** Intents no screen of the app takes: the system's screens, answered as a user who allows. */
    private void system(Screen from, Intent sent, Intent intent, int requestCode) throws Exception {
        // String.valueOf turns a null action into the text "null", so the equals checks below
        // cannot throw.
        String action = String.valueOf(intent.getAction());
        Intent data = null;
        int result = Activity.RESULT_OK;
        // A chooser is answered as if the user picked an app for the intent it wraps.
        if (Intent.ACTION_CHOOSER.equals(action) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            action = String.valueOf(intent.getAction());
        }
        String picture = System.getProperty("picture");
        // Without -Dpicture the picker comes back cancelled.
        if (action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_OPEN_DOCUMENT)) {
            // the user picks the picture the run names
            if (picture == null) {
                result = Activity.RESULT_CANCELED;
            } else {
                // The result carries a file Uri of the named picture.
                data = new Intent().setData(Uri.fromFile(new File(picture).getAbsoluteFile()));
            }
        } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) && intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null && picture != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(Files.readAllBytes(new File(picture).toPath()));
            }
        } else if (action.equals(BluetoothAdapter.ACTION_REQUEST_ENABLE)) {
            // Turns the shadow adapter on, as when the user accepts the prompt.
            BluetoothAdapter.getDefaultAdapter().enable();
        } else if (action.equals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)) {
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        }
        System.out.println("  system: " + intent + " -> " + (result == Activity.RESULT_OK ? "RESULT_OK " : "RESULT_CANCELED ") + (data == null ? "" : data.getData()));
        // A result only comes back for a start for a result: the caller pauses and stops as if
        // covered, restarts, gets onActivityResult through receiveResult, then resumes, the order
        // Android uses when returning from another screen.
        if (from != null && requestCode >= 0) {
            from.controller.pause().stop();
            from.controller.restart();
            shadowOf(from.get()).receiveResult(sent, result, data);
            from.controller.resume();
        }
    }

    /** A screen that finishes (or is cleared): gone from the task; the one below comes back with the result. */
    private void close(Screen screen) {
        int at = stack.indexOf(screen);
        // Only when the top screen closes does the one below come back.
        boolean wasTop = at == stack.size() - 1;
        stack.remove(at);
        Activity done = screen.get();
        // A screen cleared from the task is finished here; one the app finished keeps the result
        // it set.
        if (!done.isFinishing()) {
            done.finish();
        }
        // A covered screen is already paused and stopped.
        if (!screen.stopped) {
            screen.controller.pause();
        }
        Screen below = wasTop && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
        // Order as on Android: the screen below restarts, gets its result, then resumes; the
        // closed one stops and is destroyed after that.
        if (below != null && below.stopped) {
            below.controller.restart();
            below.stopped = false;
        }
        // A caller already destroyed gets no result.
        if (screen.caller != null && !screen.caller.isDestroyed()) {
            shadowOf(screen.caller).receiveResult(screen.request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        if (below != null) {
            below.controller.resume();
        }
        if (!screen.stopped) {
            screen.controller.stop();
        }
        screen.controller.destroy();
    }

    /** Runs the main looper (and its clock) for about ms milliseconds, doing what Android does between. */
    private void settle(long ms) throws Exception {
        // Deadline in host time; each pass moves the looper 20 ms and the host sleeps 20 ms plus
        // the work, so the looper advances by at most ms in all and the loop runs at least once
        // even for 0.
        long end = System.nanoTime() / 1000000 + ms;
        // the radio hears each monitor near the phone advertise its name
        for (standin.VelnovelMonitor monitor : standin.VelnovelMonitor.around()) {
            // Addresses are upper-cased because getRemoteDevice only takes that form; the name is
            // set on the shadow device the app will find.
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(monitor.address.toUpperCase())).setName(monitor.name);
        }
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Every screen in the stack, not just the top, may have a request waiting.
            for (int i = 0; i < stack.size(); i++) {
                Activity from = stack.get(i).get();
                ShadowActivity.PermissionsRequest asked = shadowOf(from).getLastRequestedPermission();
                if (asked != null && answered.add(asked)) {
                    // the system answers: what the user has allowed is granted, anything else (a group name, say) denied
                    int[] results = new int[asked.requestedPermissions.length];
                    for (int k = 0; k < results.length; k++) {
                        // Since the manifest's permissions were granted at the start, each result
                        // is what checkSelfPermission reports now.
                        results[k] = from.checkSelfPermission(asked.requestedPermissions[k]);
                    }
                    from.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                }
            }
            ShadowActivity.IntentForResult next;
            // Takes each activity the app started, in order; plain starts come with request code
            // -1 and are opened without a result.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
                start(next.intent, next.requestCode);
            }
            // Walks from the top down, and i is checked against the size again because each close
            // shortens the stack.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (i < stack.size() && stack.get(i).get().isFinishing()) {
                    close(stack.get(i));
                }
            }
            services();
            // The host sleeps as well, so background threads such as network calls and the server
            // get real time to answer.
            Thread.sleep(20);
        } while (System.nanoTime() / 1000000 < end);
    }

    /** Services the app starts and stops: created once, each start handed to onStartCommand (an IntentService's onHandleIntent runs on its own thread). */
    private void services() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // An implicit service intent is resolved against the manifest.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            ServiceController<? extends Service> running = services.get(name);
            if (running == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                // onCreate runs once, on the first start of that class.
                running = Robolectric.buildService(type, intent).create();
                services.put(name, running);
            }
            // Each start is delivered with flags 0 and the next start id.
            running.withIntent(intent).startCommand(0, ++startId);
            System.out.println("  service " + name + " started" + (running.get() instanceof IntentService ? " (onHandleIntent)" : ""));
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            // Stops are matched by class name; an implicit stop intent or a service not running is
            // ignored.
            ServiceController<? extends Service> stopped = intent.getComponent() == null ? null : services.remove(intent.getComponent().getClassName());
            if (stopped != null) {
                stopped.destroy();
            }
        }
        // Iterates over a copy of the keys so entries can be removed meanwhile.
        for (String name : new ArrayList<>(services.keySet())) {
            // A service that called stopSelf is destroyed on the next pass.
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                services.remove(name).destroy();
                System.out.println("  service " + name + " stopped itself");
            }
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    // ---------------------------------------------------------------- what the user sees and touches

    /** The dialog showing over this activity, if one is. */
    private Dialog dialogOf(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, so the latest dialog showing over the activity wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            // Unwraps ContextWrappers, such as a themed context, down to the owning activity.
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == activity) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root(Activity activity) {
        Dialog dialog = dialogOf(activity);
        // While a dialog shows, every lookup searches the dialog instead of the activity beneath.
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** A text field: by id name, else the shown field whose hint is that text, else ("EditText") the first shown field. */
    private View field(Activity activity, String key) {
        View root = root(activity);
        // 0 when no id has that name, and the id test is skipped then.
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        for (View v : all(root, TextView.class)) {
            // One pass in tree order: the first shown TextView matching the id wins, or the first
            // EditText whose hint equals the key, or any EditText when the key is "EditText".
            if (v.isShown() && (v.getId() == id && id != 0 || v instanceof EditText
                    && (key.equals(String.valueOf(((EditText) v).getHint())) || key.equals("EditText")))) {
                return v;
            }
        }
        throw new IllegalArgumentException("no field " + key + " on " + activity.getClass().getSimpleName());
    }

    /**
     * On the showing dialog, else on the activity: the view with this id name, or else the clickable view that
     * shows this text (its whole text before one that only holds it), scrolled into view when it is off screen.
     */
    private View find(Activity activity, String key) throws Exception {
        return find(activity, key, true);
    }

    /** As find(activity, key), the view that shows the text itself where clickable is false. */
    private View find(Activity activity, String key, boolean clickable) throws Exception {
        View root = root(activity);
        if (key.contains(" @ ")) {
            // "<id or text> @ <text>": in the list row that holds the view showing the second text
            View row = find(activity, key.substring(key.indexOf(" @ ") + 3), false);
            while (!(row.getParent() instanceof RecyclerView || row.getParent() instanceof AbsListView) && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            root = row;
            key = key.substring(0, key.indexOf(" @ "));
        }
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        View view = null;
        // The first shown view with that id, in tree order.
        for (View v : id == 0 ? Collections.<View>emptyList() : all(root, View.class)) {
            if (view == null && v.getId() == id && v.isShown()) {
                view = v;
            }
        }
        if (view == null) {
            view = shown(root, key, clickable);
        }
        // Only when nothing was found: each shown list scrolls item by item, with 20 ms for rows
        // to bind, until a row shows the key.
        for (View list : view == null ? all(root, View.class) : Collections.<View>emptyList()) {
            if (view != null || !list.isShown()) {
                continue;
            }
            if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
                for (int i = 0; view == null && i < ((RecyclerView) list).getAdapter().getItemCount(); i++) {
                    ((RecyclerView) list).scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    view = shown(root, key, clickable);
                }
            } else if (list instanceof AbsListView && ((AbsListView) list).getAdapter() != null) {
                for (int i = 0; view == null && i < ((AbsListView) list).getAdapter().getCount(); i++) {
                    ((AbsListView) list).setSelection(i);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    view = shown(root, key, clickable);
                }
            }
        }
        // shown only accepts views with some part on screen; asking for each match's rectangle
        // makes its scrolling parents bring it into view, and the search is repeated.
        if (view == null) {
            // off screen in a scrolling view: brought into view
            ArrayList<View> held = new ArrayList<>();
            root.findViewsWithText(held, key, View.FIND_VIEWS_WITH_TEXT);
            for (View v : held) {
                if (view == null && v.isShown()) {
                    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    view = shown(root, key, clickable);
                }
            }
        }
        if (view == null) {
            // The run stops when nothing shows the key.
            throw new IllegalArgumentException("no view " + key + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    /** The shown view with this text (whole text first), or, where clickable, its clickable parent or its list row. */
    private View shown(View root, String text, boolean clickable) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text or content descriptions that contain the key, ignoring
        // case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = null;
        for (View v : found) {
            // whole means the text equals the key exactly; the first shown containing match is
            // kept unless a whole match comes later.
            boolean whole = v instanceof TextView ? text.contentEquals(((TextView) v).getText()) : v.getContentDescription() != null && text.contentEquals(v.getContentDescription());
            // getGlobalVisibleRect is false when no part of the view is on screen.
            if ((view == null || whole) && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
                view = v;
                if (whole) {
                    break;
                }
            }
        }
        // Climbs to the nearest clickable ancestor but stops at a row of an AdapterView, so step
        // can make an item click of it: a label inside a clickable layout gives that layout.
        while (clickable && view != null && !view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first, parent before children, root included when it has the type.
     */
    private static List<View> all(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The showing page's bridge called as its script would: each registered object's one-string @JavascriptInterface method, on the bridge's own thread. */
    private void js(Activity activity, String message) throws Exception {
        // The message goes to the first fitting method of the first bridge on the first shown
        // WebView; no other method is called.
        for (View web : all(root(activity), WebView.class)) {
            if (!web.isShown()) {
                continue;
            }
            // The registered objects are read from the shadow's private map by reflection.
            Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf((WebView) web), "javascriptInterfaces");
            for (Object bridge : bridges.values()) {
                for (Method method : bridge.getClass().getMethods()) {
                    if (method.isAnnotationPresent(JavascriptInterface.class) && method.getParameterCount() == 1
                            && method.getParameterTypes()[0] == String.class) {
                        // The step waits for the call through join; an exception inside is printed
                        // and the run goes on.
                        Thread thread = new Thread(() -> {
                            try {
                                method.invoke(bridge, message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, "JavaBridge");
                        thread.start();
                        thread.join();
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no page with a bridge on " + activity.getClass().getSimpleName());
    }

    private String lastSmsCode() {
        // An empty log gives an empty text and so no code.
        String sms = server.smsLog.isEmpty() ? "" : server.smsLog.get(server.smsLog.size() - 1);
        // Searches after the first ": ", so digits before it are skipped; without ": " indexOf
        // gives -1 and the whole message is searched. "to x: code 123456" gives 123456.
        Matcher m = Pattern.compile("(\\d{6})").matcher(sms.substring(sms.indexOf(": ") + 1));
        return m.find() ? m.group(1) : "";
    }

    private void show(String step) throws Exception {
        Activity top = top();
        // No activity left: only the message is printed, with no picture.
        if (top == null) {
            System.out.println("[" + step + "] the app is closed: the phone's home screen");
            return;
        }
        View root = root(top);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: the third picture, showing MainActivity, is 02-MainActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", shot++, top.getClass().getSimpleName()));
        // At least 1 by 1, since a bitmap of zero size cannot be created before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // A showing dialog's window is drawn on its own, without the activity beneath.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println("[" + step + "] showing " + top.getClass().getName() + "  (" + file + ")"
                + (toast != null && !toast.equals(lastToast) ? "  toast: " + toast : ""));
        // Remembered so the same toast text is not printed again after the next step.
        lastToast = toast;
    }
}
