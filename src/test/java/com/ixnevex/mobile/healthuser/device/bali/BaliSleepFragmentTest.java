package com.ixnevex.mobile.healthuser.device.bali;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.mine.device.MeasureActivity;
import com.nortania.bali.engine.SampleQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The snore recorder as a user runs it: start, let the night's sound reach the microphone, pause and
 * stop at once; the engine's report opens the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaliSleepFragmentTest {

    private static final int RATE = 11025;
    private static final int CALIBRATION = RATE * 600;
    /** 6000 amplitude steps of 110 samples: the engine looks for snores once per such window. */
    private static final int WINDOW = 6000 * 110;
    /** Analysis starts once a quarter second of amplitudes has filled after calibration. */
    private static final int FIRST = CALIBRATION + RATE / 4;
    private static final int WINDOWS = 4;
    private static final int TOTAL = FIRST + WINDOWS * WINDOW + RATE;

    private final AtomicInteger next = new AtomicInteger();
    private final AtomicInteger readsAfterEnd = new AtomicInteger();

    /** Quiet ±3; in each window 1 s snores start at seconds 5, 9, 13, 17, 21, then (after a 20 s pause) 42, 46, 50. */
    private static int amplitude(int n) {
        if (n < FIRST || n >= FIRST + WINDOWS * WINDOW) {
            return 3;
        }
        int second = (n - FIRST) % WINDOW / RATE;
        boolean snore = second == 5 || second == 9 || second == 13 || second == 17 || second == 21
                || second == 42 || second == 46 || second == 50;
        return snore ? 2000 : 3;
    }

    /** The recorder's screen, as the main screen opens it. */
    private static ActivityController<MeasureActivity> openRecorder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MeasureActivity.class)
                .putExtra(MeasureActivity.KEY_TARGET_FRAGMENT, BaliSleepFragment.class.getName());
        ActivityController<MeasureActivity> host = Robolectric.buildActivity(MeasureActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aRecordedNightIsAnalysedAndItsSnoresAndPausesShown() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int count = 0;
                for (; count + 1 < size && next.get() < TOTAL; count += 2) {
                    int n = next.getAndIncrement();
                    int value = n % 2 == 0 ? amplitude(n) : -amplitude(n);
                    data[offset + count] = (byte) value;
                    data[offset + count + 1] = (byte) (value >> 8);
                }
                if (count == 0) {
                    readsAfterEnd.incrementAndGet();
                }
                return count;
            }
        });
        ActivityController<MeasureActivity> host = openRecorder();

        host.get().findViewById(R.id.image_btn).performClick();
        long deadline = System.currentTimeMillis() + 120_000;
        // The whole night is read and handed to the analyzer before the user taps again.
        while ((readsAfterEnd.get() < 2 || SampleQueue.size() > 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        host.get().findViewById(R.id.image_btn).performClick();
        host.get().findViewById(R.id.image_btn).performClick();

        Intent result = null;
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(host.get()).getNextStartedActivity();
        }
        assertNotNull(result);
        // 32 snores in 4 windows; one 20 s pause per window, and four pauses make three close pairs;
        // 25 snores in the busiest three minutes; the longest pause counts from the end of a snore's window.
        int[] report = result.getIntArrayExtra("result");
        assertArrayEquals(new int[]{TOTAL / RATE, 32, 3, 25, 75, 90, 0, (TOTAL - CALIBRATION) / RATE, 19}, report);

        BaliSleepResultActivity screen = Robolectric.buildActivity(BaliSleepResultActivity.class, result).setup().get();
        assertEquals("0小时14分", ((TextView) screen.findViewById(R.id.tv_record_time)).getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_apnea_num)).getText().toString());
        // 32 snores over 840 s: 137 an hour.
        assertEquals("137", ((TextView) screen.findViewById(R.id.tv_snore_num)).getText().toString());
    }

    /** Leaving the recorder while it records stops it: the microphone is read no more. */
    @Test
    public void leavingWhileRecordingFreesTheMicrophone() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        ActivityController<MeasureActivity> host = openRecorder();
        host.get().findViewById(R.id.image_btn).performClick();
        long deadline = System.currentTimeMillis() + 10_000;
        while (reads.get() < 10 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        host.pause().stop().destroy();
        Thread.sleep(300);
        int afterLeaving = reads.get();
        Thread.sleep(300);
        assertEquals(afterLeaving, reads.get());
    }

    /** When the recording can't be written the user is told, and the button starts again. */
    @Test
    public void aRecordingThatCannotBeWrittenIsReported() throws Exception {
        // a file stands where the recordings' folder should be
        assertEquals(true, new File(Environment.getExternalStorageDirectory(), "com.nortania.bali").createNewFile());
        ActivityController<MeasureActivity> host = openRecorder();
        host.get().findViewById(R.id.image_btn).performClick();
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("录音失败", ShadowToast.getTextOfLatestToast());
        assertEquals("开始", ((TextView) host.get().findViewById(R.id.tv_repot)).getText().toString());
        host.pause().stop().destroy();
    }
}
