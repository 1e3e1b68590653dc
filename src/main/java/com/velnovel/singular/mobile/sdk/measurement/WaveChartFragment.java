/*
 * Draws a scrolling line chart of waveform samples from one of two sources: packets from
 * MeasurementSession during a measurement, or a whole stored byte array loaded through
 * RecordReplayManager or from a file when viewMode is 10002 or 10003 (liveMode). Listener
 * callbacks are forwarded as messages to WaveHandler, which parses packets, shows or hides the
 * progress layout and sets waveActive. Redraws run through WaveUpdateTask posted on the same
 * handler, and each run reschedules the next via refreshChart and scheduleRedraw while waveActive
 * stays true. onCreateView must run before any callback, because it creates the chart setup, the
 * entry list and the listener registration.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.velnovel.singular.mobile.sdk.ChartEntry;
import com.velnovel.singular.mobile.sdk.DataParser;
import com.velnovel.singular.mobile.sdk.MeasurementSession;
import com.velnovel.singular.mobile.sdk.R;
import com.velnovel.singular.mobile.sdk.RecordReplayManager;
import com.velnovel.singular.mobile.sdk.XorStringDecoder;
import com.velnovel.singular.mobile.sdk.common.utils.FileUtils;
import com.velnovel.singular.mobile.sdk.device.DeviceStatus;
import com.github.mikephil.charting.charts.LineChart;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 波形图表Fragment - 支持实时测量和记录回放两种显示模式
 */
public class WaveChartFragment extends Fragment implements IMeasurementListener, IRecordReplayListener {
    /**
     * The buffer collects four 128-byte slices (4 × 128 = 512) before one conversion pass.
     */
    private static final int WAVE_PACKET_LEN = 512;
    private MeasurementSession deviceManager;
    private RecordReplayManager measurementManager;
    private int waveType = -1;
    /**
     * The default 10001 selects the measurement path in onCreateView; 10002 and 10003 select
     * liveMode.
     */
    private int viewMode = 10001;
    private View rootView;
    private LinearLayout progressLayout;
    private LineChart waveChart;
    private ArrayList<ChartEntry> dataEntries;
    private int waveLineColor = -12272730;
    private float waveLineWidth = 1.2F;
    private static final int NOTIFY_START = 1000;
    private static final int NOTIFY_STOP = 1001;
    private static final int DATA_AVAILABLE = 1002;
    private static final int ENGINE_TICK_MS = 34;
    /**
     * Once set, the next liveMode scheduleRedraw clears the chart and restarts drawing from
     * position 0.
     */
    private boolean scrolledToEnd = false;
    private WaveHandler handler = new WaveHandler(this);
    private byte[] buffer = new byte[WAVE_PACKET_LEN];
    /**
     * Counts slices already in buffer, 0 to 3; reset after each conversion, on reset and on
     * connection status 1002.
     */
    private int packetCount = 0;
    /**
     * Start index in dataEntries of the drawn window, moved forward by 2 per refresh.
     */
    private int position = 0;
    /**
     * Position at the previous sequential progress step, used to tell a step of +2 from a jump.
     */
    private int lastPosition = 0;
    private boolean waveActive = false;
    private boolean liveMode = false;
    private boolean hasPendingWave = false;
    private WaveUpdateTask updateTask;
    private int fileVersion = 2;

    @Override
    public void onDataAvailable(int len) {
        // The handler ignores arg1 and reads the current raw packet from deviceManager when it
        // handles the message.
        Message msg = handler.obtainMessage();
        msg.what = DATA_AVAILABLE;
        msg.arg1 = len;
        handler.sendMessage(msg);
    }

    @Override
    public void onDeviceStatusChanged(DeviceStatus status) {
        // Status 2 starts the wave and 1 stops and resets it; any other value is ignored.
        switch (status.getMedialStatus()) {
            case 2:
                waveActive = true;
                handler.sendEmptyMessage(NOTIFY_START);
                break;
            case 1:
                waveActive = false;
                resetWave();
                break;
        }
    }

    @Override
    public void onMeasurementFinished() {
        handler.sendEmptyMessage(NOTIFY_STOP);
    }

    @Override
    public void onParamProgressChanged(int i) {
    }

    @Override
    public void onWaveProgressChanged(int i) {
        // Progress runs 2 ahead of position. Example: i = 12 with lastPosition 8 gives position 10
        // = 8 + 2, so a tick is scheduled and lastPosition becomes 10; i = 40 gives 38, a jump,
        // redrawn directly by updateLivePosition. Out-of-range values fall back to 0, and reaching
        // length - 2 only marks the end.
        position = i - 2;

        if (position < 0 || position > measurementManager.getLength()) {
            position = 0;
        }

        if (position + 2 == measurementManager.getLength()) {
            scrolledToEnd = true;
        } else if (position == lastPosition + 2) {
            scheduleRedraw();
            lastPosition = position;
        } else {
            updateLivePosition();
        }
    }

    @Override
    public void onUploadFinished(int i, String s) {
    }

    @Override
    public void onRecordReplayStart() {
    }

    @Override
    public void onRecordReplayPause() {
    }

    @Override
    public void onRecordReplayStop() {
        // Resetting to 0 lets the next replay's first step (position 2) count as sequential.
        lastPosition = 0;
    }

    public void setWaveViewMode(int mode) {
        this.viewMode = mode;
    }

    public void setWaveType(int waveType) {
        this.waveType = waveType;
    }

    public void setFileVersion(int version) {
        this.fileVersion = version;
    }

    public void setWaveLineColor(int color) {
        this.waveLineColor = color;
    }

    public void setWaveLineWidth(float width) {
        this.waveLineWidth = width;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (listener == null) return;
        // rootView exists only between onCreateView and onDestroy.
        rootView.setOnClickListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and chart are reused if the view is created again, but initChart still runs and
        // replaces dataEntries with a new empty list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wave_chart, container, false);
        }

        if (waveChart == null) {
            waveChart = rootView.findViewById(R.id.wave_chart_line);
        }

        progressLayout = rootView.findViewById(R.id.wave_chart_progress_layout);
        initChart();

        if (viewMode == 10002 || viewMode == 10003) {
            liveMode = true;
        } else {
            liveMode = false;
        }

        if (liveMode) {
            hideProgress();
            // Replay data is loaded all at once, so no progress layout is shown.
            measurementManager = RecordReplayManager.getInstance(getContext());
            measurementManager.addListener(this);
            loadWaveData();
        } else {
            // deviceManager was set by initChart just above; if a measurement is already running,
            // the progress layout is shown at once.
            deviceManager.addMeasurementListener(this);
            waveActive = deviceManager.isMeasuring();

            if (waveActive) {
                showProgress();
            }
        }

        return rootView;
    }

    @Override
    public void onMeasurementInterrupted(int reason) {
        waveActive = false;
        resetWave();

        handler.sendEmptyMessage(NOTIFY_STOP);
    }

    @Override
    public void onConnectionStatusChanged(int status) {
        // Status 1002 drops any partly filled buffer so later packets start a fresh set of four.
        if (status == 1002) {
            packetCount = 0;

            if (waveActive) {
                waveActive = false;
                resetWave();
            }

            handler.sendEmptyMessage(NOTIFY_STOP);
        }
    }

    private void showProgress() {
        handler.sendEmptyMessage(NOTIFY_START);
    }

    private void hideProgress() {
        handler.sendEmptyMessage(NOTIFY_STOP);
    }

    private void scheduleRedraw() {
        if (liveMode) {
            // In liveMode every tick clears hasPendingWave before being posted.
            hasPendingWave = false;

            if (scrolledToEnd) {
                DataParser.clearChart(waveChart);
                waveChart.v();
                waveChart.postInvalidate();
                position = 0;
                scrolledToEnd = false;
            }
        }

        if (liveMode) {
            handler.postDelayed(updateTask, ENGINE_TICK_MS);
        } else {
            // Larger backlogs shorten the delay. Example: 256 remaining gives 34 - (1 + 1) × 2 =
            // 30, posted after 180 ms. 1000 remaining gives 34 - 6 × 10 = -26, a delay of -156 ms,
            // so the task is due at once.
            int remainingFrames = dataEntries.size() - position;

            // 根据剩余数据量计算下一次刷新的延迟
            int delay = ENGINE_TICK_MS - (remainingFrames / 200 + 1) * (remainingFrames / 100);

            handler.postDelayed(updateTask, delay * 6);
        }
    }

    private void updateLivePosition() {
        if (liveMode) {
            // Cancels the queued tick and draws at the jumped position. scrolledToEnd is set when
            // fewer than 3 entries remain after it. No new tick is posted here.
            handler.removeCallbacks(updateTask);
            DataParser.populateChart(waveChart, dataEntries, position);
            waveChart.v();
            waveChart.postInvalidate();
            scrolledToEnd = position >= dataEntries.size() - 2;
        }
    }

    private synchronized void processPacket(byte[] packetData) {
        // Stays empty until a fourth slice arrives or when waveType is none of the three cases, so
        // nothing is added.
        int[] convertedValues = new int[0];

        switch (waveType) {
            case 1001:
                byte[] firstWaveData = LineChartValueTools.extractFirstWaveBytes(packetData);
                // packetCount << 7 equals packetCount × 128, so slices land at offsets 0, 128, 256
                // and 384.
                System.arraycopy(firstWaveData, 0, buffer, packetCount << 7, 128);

                packetCount++;

                // All three cases gather slices the same way and differ only in extractor and
                // DataParser conversion. Case 1003 reuses the first-wave extractor.
                if (packetCount == 4) {
                    convertedValues = DataParser.smoothValues(buffer, buffer.length);
                    packetCount = 0;
                }

                break;
            case 1002:
                byte[] secondWaveData = LineChartValueTools.extractSecondWaveBytes(packetData);
                System.arraycopy(secondWaveData, 0, buffer, packetCount << 7, 128);

                packetCount++;

                if (packetCount == 4) {
                    convertedValues = DataParser.scaleInts(buffer, buffer.length);
                    packetCount = 0;
                }

                break;
            case 1003:
                byte[] axisData = LineChartValueTools.extractFirstWaveBytes(packetData);
                System.arraycopy(axisData, 0, buffer, packetCount << 7, 128);

                packetCount++;

                if (packetCount == 4) {
                    convertedValues = DataParser.computeYAxis(buffer, buffer.length);
                    packetCount = 0;
                }

                break;
            default:
                break;
        }

        // Negative values are plotted at 175. The second ChartEntry argument is the entry count
        // mod 300, so it wraps from 299 back to 0.
        for (int value : convertedValues) {
            if (value < 0) {
                dataEntries.add(new ChartEntry(175.0F, dataEntries.size() % 300));
            } else {
                dataEntries.add(new ChartEntry(value, dataEntries.size() % 300));
            }
        }

        // The redraw loop is started here only when the list holds exactly 256 entries. After that
        // it keeps itself going through refreshChart.
        if (dataEntries.size() == 256) {
            if (progressLayout.getVisibility() != View.VISIBLE) {
                handler.sendEmptyMessage(NOTIFY_START);
            }

            scheduleRedraw();
        }
    }

    private void loadWaveData() {
        waveChart.w("");

        byte[] waveData = null;

        // Mode 10002 takes the data from the replay manager. Mode 10003 reads a file whose path
        // comes from the fragment arguments.
        if (viewMode == 10002) {
            waveData = measurementManager.getWaveData();
        } else {
            String path = getArguments().getString(XorStringDecoder.toString(2, ""));

            try {
                waveData = FileUtils.getContent(path);
            } catch (IOException e) {
                // On a read failure waveData stays null and is still passed on.
                e.printStackTrace();
            }
        }

        // Converts the bytes into chart entries according to waveType and fileVersion.
        LineChartValueTools.addWavePoints(waveData, dataEntries, waveType, fileVersion);
    }

    private final void initChart() {
        deviceManager = MeasurementSession.getInstance(getContext());
        updateTask = new WaveUpdateTask();
        DataParser.setupChart(getContext(), waveChart, waveLineColor, waveLineColor, waveLineWidth);
        dataEntries = new ArrayList<>();
        waveChart.w("");
        LineChartValueTools.configureChartScale(waveChart, waveType);
    }

    private void resetWave() {
        // Measurement mode discards collected points. Replay mode keeps them and sets
        // scrolledToEnd, so the next tick restarts from the beginning.
        handler.sendEmptyMessage(NOTIFY_STOP);

        if (!liveMode) {
            dataEntries.clear();
            DataParser.clearChart(waveChart);
            waveChart.v();

            position = 0;
        } else {
            scrolledToEnd = true;
        }

        packetCount = 0;

        try {
            this.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        waveChart.postInvalidate();
        // Removing the queued tick ends the redraw loop.
        handler.removeCallbacks(updateTask);
    }

    /**
     * Releases views, data and manager references; called from onDestroy after listeners are
     * removed.
     */
    private final void resetChart() {
        rootView.destroyDrawingCache();
        rootView = null;
        dataEntries.clear();
        DataParser.clearChart(waveChart);
        deviceManager = null;
        measurementManager = null;
        dataEntries = null;

        if (waveChart != null) {
            waveChart._z().u();
            waveChart._z().b().clear();
            waveChart.fy();
            waveChart.yw();
            waveChart.destroyDrawingCache();
            waveChart.v9();
            waveChart.removeAllViews();
            waveChart.removeAllViewsInLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed and queued handler work is dropped before resetChart nulls the
        // fields they would use.
        buffer = null;

        if (deviceManager != null) {
            deviceManager.removeMeasurementListener(this);
        }

        if (measurementManager != null) {
            measurementManager.removeListener(this);
        }

        handler.removeCallbacksAndMessages(null);
        resetChart();
    }

    /**
     * Position moves by 2 only when updateChart reports true. The next tick is scheduled only
     * while waveActive, so a processed NOTIFY_STOP ends the loop after the current tick.
     */
    private void refreshChart(boolean isPositionMoving) {
        waveChart.v();
        waveChart.invalidate();

        if (isPositionMoving) {
            position += 2;
        }

        if (waveActive) {
            scheduleRedraw();
        }
    }

    private static class WaveHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are still queued.
         * Messages arriving after that are dropped.
         */
        public WeakReference<WaveChartFragment> fragmentRef;

        public WaveHandler(WaveChartFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            WaveChartFragment instance = fragmentRef.get();
            if (instance == null) return;

            switch (msg.what) {
                case DATA_AVAILABLE:
                    instance.processPacket(instance.deviceManager.getRawData());

                    if (!instance.waveActive) {
                        instance.waveActive = true;

                        if (instance.progressLayout.getVisibility() != View.VISIBLE) {
                            instance.progressLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Any other queued DATA_AVAILABLE messages are dropped, so a burst is handled
                    // as one read of the latest raw data.
                    removeMessages(DATA_AVAILABLE);
                    break;
                case NOTIFY_START:
                    if (instance.progressLayout != null && instance.progressLayout.getVisibility() != View.VISIBLE) {
                        instance.progressLayout.setVisibility(View.VISIBLE);
                    }

                    instance.waveActive = true;
                    removeMessages(NOTIFY_START);
                    break;
                case NOTIFY_STOP:
                    if (instance.progressLayout != null && instance.progressLayout.getVisibility() != View.GONE) {
                        instance.progressLayout.setVisibility(View.GONE);
                    }

                    instance.waveActive = false;
                    removeMessages(NOTIFY_STOP);
                    break;
                default:
                    break;
            }
        }
    }

    private class WaveUpdateTask implements Runnable {

        @Override
        public void run() {
            // Locks on the task object, while processPacket locks the fragment.
            synchronized (this) {
                // 刷新图表，并根据结果推进位置
                boolean shouldRefresh = DataParser.updateChart(waveChart, dataEntries, position, hasPendingWave);
                refreshChart(shouldRefresh);
            }
        }
    }
}
