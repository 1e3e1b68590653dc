/*
 * Collects data frames pushed by the device manager into one shared session and, at the end, turns
 * the newest frame into a result map for registered listeners. The constructor subscribes the
 * session to data, connection and status callbacks. Medial status 2 starts a session and a
 * watchdog thread. Each frame is stored, parsed into a rolling list of parameter beans and counted
 * to listeners. The watchdog and status changes post codes to a main-looper handler, which either
 * interrupts with an error code or finishes. Once results exist, new frames are dropped until
 * reset runs.
 */
package com.velnovel.singular.mobile.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velnovel.singular.mobile.sdk.bean.ParameterByteBean;
import com.velnovel.singular.mobile.sdk.common.utils.Loglog;
import com.velnovel.singular.mobile.sdk.common.utils.TimeTool;
import com.velnovel.singular.mobile.sdk.device.VelnovelDeviceManager;
import com.velnovel.singular.mobile.sdk.device.DeviceStatus;
import com.velnovel.singular.mobile.sdk.device.IOnDataAvailableListener;
import com.velnovel.singular.mobile.sdk.device.IOnUpdateDeviceConnectionListener;
import com.velnovel.singular.mobile.sdk.device.IOnUpdateDeviceStatusListener;
import com.velnovel.singular.mobile.sdk.measurement.DeviceManager;
import com.velnovel.singular.mobile.sdk.measurement.IMeasurementListener;
import com.velnovel.singular.mobile.sdk.measurement.LineChartValueTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The same instance is also the Runnable body of the watchdog thread started in
 * onUpdateDeviceStatus(DeviceStatus).
 */
public class MeasurementSession implements IOnDataAvailableListener, IOnUpdateDeviceStatusListener, IOnUpdateDeviceConnectionListener, Runnable {
    private static MeasurementSession instance;
    /**
     * Set true by every frame; the watchdog uses it to choose between the 25 s startup check and
     * the 8 s gap check.
     */
    private boolean awaitingFrames = false;
    private ConnectivityManager connectivityManager;
    private Context context;
    /**
     * The newest frame; finishMeasurement parses it, and reset empties it so a later finish fails
     * its length check with code 4.
     */
    private byte[] rawData = new byte[0];
    /**
     * Frames of the current session in arrival order, read by 1-based index as frameNo - 1.
     */
    private ArrayList<byte[]> frames;
    private ArrayList<IMeasurementListener> listeners = new ArrayList<>();
    private boolean measuring = false;
    /**
     * Holds the start time while measuring, briefly holds the duration inside finishMeasurement,
     * and 0 means no start recorded yet.
     */
    private long measureStartMillis = 0L;
    /**
     * Set when medial status 2 arrives; while it is 0 the watchdog skips the 25 s check.
     */
    private long connectStartMillis = 0L;
    private long lastFrameMillis = 0L;
    /**
     * Null while collecting; a successful finish fills it, which makes both data and status
     * callbacks return early until reset.
     */
    private HashMap<String, Object> results;
    private DeviceStatus deviceStatus;
    private int deviceType = 2457;
    /**
     * Bound to the main looper, so interrupts and finishes requested from the watchdog thread run
     * on the main thread.
     */
    private MessageHandler handler = new MessageHandler(this);
    /**
     * Rolling window of at most 50 beans, one per frame.
     */
    private ArrayList<ParameterByteBean> parameterBeans;

    /**
     * Keeps the application context rather than the one passed in, since the singleton outlives
     * any caller.
     */
    private MeasurementSession(Context context) {
        this.context = context.getApplicationContext();
        this.deviceStatus = null;
        frames = new ArrayList<>();
        this.registerListeners();
        Log.i(XorStringDecoder2.insert("", 2), XorStringHelper.concat(1, 41, ""));
    }

    /**
     * Clears flags, timers and beans but keeps frames, rawData and results; reset calls this and
     * then clears those too.
     */
    private final void clearState() {
        if (this.parameterBeans != null) {
            this.parameterBeans.clear();
        }
        this.measuring = false;
        this.awaitingFrames = false;
        this.connectStartMillis = 0L;
        this.lastFrameMillis = 0L;
    }

    /**
     * Static entry point used by MessageHandler to reach the private interrupt path.
     */
    public static void interrupt(MeasurementSession session, int reason) {
        try {
            session.interruptMeasurement(reason);
        } catch (HandlerException e) {
        }
    }

    /**
     * Created on first call; the context passed on later calls is ignored.
     */
    public static MeasurementSession getInstance(Context context) {
        if (instance == null) {
            instance = new MeasurementSession(context);
        }
        return instance;
    }

    public static void finish(MeasurementSession session) {
        session.finishMeasurement();
    }

    /**
     * Error codes passed here are: 1 no frame within 25 s, 2 frames stopped for 8 s, 3 fewer than
     * four frames at finish, 4 last frame too short or unparsable, 5 first frame with no network.
     */
    private final void interruptMeasurement(int errorCode) {
        // State is wiped before listeners hear of it, and it is wiped even when no listener is
        // told because the device is not fully connected.
        reset();
        if (DeviceManager.getInstance(this.context).isFullConnected()) {
            for (IMeasurementListener um : this.listeners) {
                if (um != null) {
                    um.onMeasurementInterrupted(errorCode);
                }
            }
        }
    }

    private final void addParameterBean(byte[] data) {
        // Also records the frame as rawData, so finishMeasurement always parses the newest frame.
        this.rawData = data;
        // bytes 570..953 of a frame hold the parameter block
        byte[] sub = Arrays.copyOfRange(data, 570, 954);
        ParameterByteBean bean = new ParameterByteBean();
        bean.createBean(sub);
        // Example: with 50 beans stored, the 51st frame drops the bean at index 0 and appends, so
        // the size stays 50.
        if (this.parameterBeans.size() < 50) {
            this.parameterBeans.add(bean);
            return;
        }
        // keep only the latest 50 beans
        this.parameterBeans.remove(0);
        this.parameterBeans.add(bean);
    }

    /**
     * The ConnectivityManager is looked up once and cached; the result is true only when the
     * active network reports CONNECTED, and false if no manager or no active network is available.
     */
    private final boolean isNetworkConnected(Context context) {
        if (this.connectivityManager == null) {
            if (context == null) {
                return false;
            }
            this.connectivityManager = (ConnectivityManager) context.getSystemService(TextUnscrambler.indexOf(4, ""));
        }
        if (this.connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }

    private final void finishMeasurement() {
        // Four frames is also the size of one group in getProcessedData, so fewer gives no
        // complete group.
        if (getFrameCount() < 4) {
            interruptMeasurement(3);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // turns the start time into the measurement duration
        this.measureStartMillis = currentTimeMillis - this.measureStartMillis;
        if (this.rawData == null || this.rawData.length < 954) {
            interruptMeasurement(4);
            return;
        }
        byte[] waveBytes = Arrays.copyOfRange(this.rawData, 570, 954);
        this.results = DataParser.parseSampleMap(waveBytes);
        if (this.results == null) {
            interruptMeasurement(4);
            return;
        }
        // The duration is stored in whole seconds, e.g. 12750 ms becomes 12.
        this.results.put(XorStringDecoder2.insert("", 4), this.measureStartMillis / 1000L);
        this.results.put(XorStringHelper.concat(3, 53, ""), TimeTool.getUtcTime());
        this.results.put(PrefixChecker.startsWith("", 6, 78), VelnovelDeviceManager.getInstance(this.context).getDeviceType());
        this.results.put(MessageSuffix.endsWith(3, 103, ""), getFrameCount());
        this.results.put(XorStringDecoder2.insert("", 6), 2);
        // When capabilities exist, each byte is formatted and appended in order, giving one text
        // piece per capability byte.
        if (VelnovelDeviceManager.getInstance(this.context).getMeasurementCapabilities() == null) {
            this.results.put(StringUnscrambler.copyValueOf("", 6, 73), null);
        } else {
            byte[] capabilities = VelnovelDeviceManager.getInstance(this.context).getMeasurementCapabilities();
            StringBuilder builder = new StringBuilder(capabilities.length);
            for (byte b : capabilities) {
                builder.append(String.format(StringRegionHelper.regionMatches("", 48, 2), Byte.valueOf(b)));
            }
            this.results.put(MessageSuffix.endsWith(4, 119, ""), builder.toString());
        }
        // Zeroed so the next session starts a new timer after reset.
        this.measureStartMillis = 0L;
        // Listeners are only told the session finished; the values stay in results.
        for (IMeasurementListener um : this.listeners) {
            if (um != null) {
                um.onMeasurementFinished();
            }
        }
    }

    /**
     * Called once from the constructor; starts with no results and an empty bean list, then
     * subscribes this session to all three device manager callbacks.
     */
    private final void registerListeners() {
        this.results = null;
        this.parameterBeans = new ArrayList<>();
        DeviceManager.getInstance(this.context).regOnDataAvailableListener(this);
        DeviceManager.getInstance(this.context).regOnUpdateDeviceConnectionListener(this);
        DeviceManager.getInstance(this.context).regOnUpdateDeviceStatusListener(this);
    }

    /**
     * Returns the value it set, not the previous one.
     */
    public static boolean setMeasuring(MeasurementSession session, boolean measuring) {
        try {
            session.measuring = measuring;
            return measuring;
        } catch (HandlerException e) {
            return false;
        }
    }

    public final byte[] getRawData() {
        return this.rawData;
    }

    /**
     * frameNo is a 1-based group index over groups of four frames, and the group count is
     * frameCount / 4 rounded down, so 9 frames give groups 1 and 2. Example: frameNo 2 starts at 4
     * and uses frames 4 to 7; each adds 128 bytes per wave at offset k * 128, filling 512 bytes.
     * Keys 1001, 1002 and 1003 hold the smoothed first wave, the scaled second wave and the y-axis
     * values from the first wave.
     */
    public final HashMap<Integer, int[]> getProcessedData(int frameNo) {
        if (frameNo <= 0 || frameNo > getFrameCount() / 4) {
            return null;
        }
        byte[] firstWaveBytes = new byte[512];
        byte[] secondWaveBytes = new byte[512];
        // every group is made of four consecutive frames
        int start = (frameNo - 1) << 2;
        for (int k = 0; k < 4; k++) {
            byte[] frameData = frames.get(start + k);
            System.arraycopy(LineChartValueTools.extractFirstWaveBytes(frameData), 0, firstWaveBytes, k << 7, 128);
            System.arraycopy(LineChartValueTools.extractSecondWaveBytes(frameData), 0, secondWaveBytes, k << 7, 128);
        }
        int[] firstWaveValues = DataParser.smoothValues(firstWaveBytes, firstWaveBytes.length);
        int[] secondWaveValues = DataParser.scaleInts(secondWaveBytes, secondWaveBytes.length);
        int[] yAxisValues = DataParser.computeYAxis(firstWaveBytes, firstWaveBytes.length);
        HashMap<Integer, int[]> pairs = new HashMap<>();
        pairs.put(1001, firstWaveValues);
        pairs.put(1002, secondWaveValues);
        pairs.put(1003, yAxisValues);
        return pairs;
    }

    public final boolean isMeasuring() {
        return this.measuring;
    }

    public final DeviceStatus getDeviceStatus() {
        return this.deviceStatus;
    }

    public final ArrayList<ParameterByteBean> getParameterBeans() {
        return this.parameterBeans;
    }

    /**
     * frameNo here is a 1-based single frame index. The result is null when it is out of range,
     * the frame is shorter than 954 bytes, or no capabilities exist. Otherwise it holds one entry
     * per capability index whose byte is 1; e.g. capabilities {1, 0, 1} give keys 0 and 2.
     */
    public final HashMap<Integer, Object> getMeasurementValues(int frameNo) {
        if (frameNo > 0 && frameNo <= getFrameCount()) {
            byte[] frameData = this.frames.get(frameNo - 1);
            if (frameData != null && frameData.length >= 954) {
                byte[] waveBytes = Arrays.copyOfRange(frameData, 570, 954);
                HashMap<Integer, Object> values = new HashMap<>();
                byte[] caps = VelnovelDeviceManager.getInstance(this.context).getMeasurementCapabilities();
                if (caps != null) {
                    for (int i = 0; i < caps.length; i++) {
                        if (caps[i] == 1) {
                            values.put(i, DataParser.readValue(waveBytes, i));
                        }
                    }
                    return values;
                }
            }
        }
        return null;
    }

    public final void removeMeasurementListener(IMeasurementListener listener) {
        // Add and remove lock the list, so concurrent registration calls do not corrupt it.
        synchronized (this.listeners) {
            if (listener != null) {
                this.listeners.remove(listener);
            }
        }
    }

    // watchdog: fails when no data arrives 25 s after start or data stops for 8 s
    @Override
    public void run() {
        // Ticks once per second and stops after a tick in which measuring is false, so the thread
        // ends about a second after the session ends.
        boolean running = true;
        while (running) {
            try {
                Thread.sleep(1000L);
                long currentTime = System.currentTimeMillis();
                if (isMeasuring()) {
                    // Before the first frame, the 25 s window counts from connectStartMillis.
                    // Example: status 2 at time t with no frame by t + 26 s posts 1005, which
                    // interrupts with code 1.
                    if (!this.awaitingFrames) {
                        if (this.connectStartMillis != 0L && currentTime - this.connectStartMillis > 25000L) {
                            Loglog.e(XorStringDecoder2.insert("", 1), XorStringDecoder.toString(4, ""));
                            this.handler.sendEmptyMessage(1005);
                        }
                    } else if (currentTime - this.lastFrameMillis > 8000L) {
                        Loglog.e(XorStringDecoder.toString(3, ""), XorStringDecoder.toString(3, ""));
                        this.awaitingFrames = false;
                        this.handler.sendEmptyMessage(1006);
                    }
                }
                running = isMeasuring();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the session through a weak reference, so queued messages do not keep it reachable.
     */
    private static class MessageHandler extends Handler {
        public WeakReference<MeasurementSession> ownerRef;

        public MessageHandler(MeasurementSession session) {
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<>(session);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                MeasurementSession controller = this.ownerRef.get();
                if (controller == null) {
                    return;
                }
                // 1005 and 1006 clear measuring before interrupting, which also stops the watchdog
                // loop. The 1001 posted for each frame falls to default and does nothing.
                switch (msg.what) {
                    case 1006:
                        MeasurementSession.setMeasuring(controller, false);
                        MeasurementSession.interrupt(controller, 2);
                        return;
                    case 1005:
                        MeasurementSession.setMeasuring(controller, false);
                        MeasurementSession.interrupt(controller, 1);
                        return;
                    case 1002:
                        MeasurementSession.finish(controller);
                        // Drops any further queued 1002, so one burst of finish requests runs
                        // finish once.
                        removeMessages(1002);
                        return;
                    default:
                        return;
                }
            } catch (HandlerException e) {
            }
        }
    }

    @Override
    public void onDataAvailable(byte[] data) {
        // A finished session ignores frames until reset clears results.
        if (this.results != null) {
            return;
        }
        // The network is checked only for a frame that would start a session; once measuring,
        // frames are accepted offline.
        if (!this.measuring && !isNetworkConnected(this.context)) {
            interruptMeasurement(5);
            return;
        }
        long currentTime = System.currentTimeMillis();
        this.lastFrameMillis = currentTime;
        this.awaitingFrames = true;
        Message message = this.handler.obtainMessage();
        message.what = 1001;
        message.obj = data;
        this.handler.sendMessage(message);
        // The first frame of a session discards frames kept from the previous one.
        if (!this.measuring) {
            this.measuring = true;
            this.frames.clear();
        }
        if (this.measureStartMillis == 0L) {
            this.measureStartMillis = System.currentTimeMillis();
        }
        this.deviceType = VelnovelDeviceManager.getInstance(this.context).getDeviceType();
        this.frames.add(data);
        addParameterBean(data);
        // Listeners receive the running frame count, which they can pass to getMeasurementValues.
        if (DeviceManager.getInstance(this.context).isFullConnected()) {
            for (IMeasurementListener um : this.listeners) {
                if (um != null) {
                    um.onDataAvailable(getFrameCount());
                }
            }
        }
    }

    @Override
    public void onUpdateDeviceStatus(int info) {
        // Any value other than 1001 ends an active session by posting 1002, so finish runs and may
        // still interrupt with code 3 or 4. Listeners hear every value either way.
        if (info != 1001 && this.measuring) {
            this.measuring = false;
            this.handler.sendEmptyMessage(1002);
        }
        for (IMeasurementListener um : this.listeners) {
            if (um != null) {
                um.onConnectionStatusChanged(info);
            }
        }
    }

    @Override
    public void onUpdateDeviceStatus(DeviceStatus status) {
        // Stored before the results check, so getDeviceStatus stays current even after a finish.
        this.deviceStatus = status;
        if (this.results != null) {
            return;
        }
        // Status 1 clears flags and posts 1002 to finish. Status 2 starts a new watchdog thread
        // and the 25 s timer, and begins a session if none is active. Other values change nothing
        // here.
        switch (status.getMedialStatus()) {
            case 1:
                Loglog.i(PrefixChecker.startsWith("", 5, 101), StringRegionHelper.regionMatches("", 69, 4));
                clearState();
                this.handler.sendEmptyMessage(1002);
                break;
            case 2:
                Loglog.i(TextUnscrambler.indexOf(1, ""), TextUnscrambler.indexOf(4, ""));
                Thread thread = new Thread(this);
                thread.start();
                this.connectStartMillis = System.currentTimeMillis();
                if (!this.measuring) {
                    this.measuring = true;
                    this.frames.clear();
                }
                break;
            default:
                break;
        }
        if (DeviceManager.getInstance(this.context).isFullConnected()) {
            for (IMeasurementListener um : this.listeners) {
                if (um != null) {
                    um.onDeviceStatusChanged(status);
                }
            }
        }
    }

    public final void addMeasurementListener(IMeasurementListener listener) {
        synchronized (this.listeners) {
            // Null and duplicate listeners are ignored, so each listener is notified once per
            // event.
            if (listener != null && !this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    /**
     * The public way to clear results, after which new frames are accepted again.
     */
    public final void reset() {
        clearState();
        this.frames.clear();
        this.rawData = new byte[0];
        if (this.results != null) {
            this.results.clear();
        }
        this.results = null;
        this.measureStartMillis = 0L;
    }

    public final int getFrameCount() {
        // The frame count of the current session, and 0 after reset.
        return this.frames == null ? 0 : this.frames.size();
    }
}
