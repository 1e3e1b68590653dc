package com.nortania.bali.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortania.bali.listener.OnAnalysisEngineListener;
import com.nortania.bali.listener.OnRecordEngineListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The snore engine as BaliSleepFragment drives it, with the microphone fed from given samples. */
@RunWith(RobolectricTestRunner.class)
public class RecordEngineTest {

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
    private volatile int[] report;
    private volatile int quality;

    /** Quiet ±3 everywhere; in each window 1 s snores start at seconds 5, 9, 13, 17, 21, then (after a 20 s pause) 42, 46, 50. */
    private static int amplitude(int n) {
        if (n < FIRST || n >= FIRST + WINDOWS * WINDOW) {
            return 3;
        }
        int second = (n - FIRST) % WINDOW / RATE;
        boolean snore = second == 5 || second == 9 || second == 13 || second == 17 || second == 21
                || second == 42 || second == 46 || second == 50;
        return snore ? 2000 : 3;
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void snoresAndPausesAreCountedFromTheMicrophone() throws Exception {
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
        CountDownLatch done = new CountDownLatch(1);
        RecordEngine engine = new RecordEngine(RATE, new OnRecordEngineListener() {
            public void onRecordStart() { }
            public void onRecordComplete() { }
            public void onRecordPause() { }
            public void onRecordFailed() { }
            public void getdbData(List<Integer> list) { }
        }, new OnAnalysisEngineListener() {
            public void onAnalysisStart() { }
            public void onAnalysisComplete() { done.countDown(); }
            public void onAnalysisFailed() { done.countDown(); }
            public void getThreeMinutesDataFileName(String fileName) { }
            public void getSoundDataFormat(int[] format) { }
            public void getSoundQuality(int q) { quality = q; }
            public void getReportData(int[] data) { report = data; }
        });

        engine.startRecord();
        long deadline = System.currentTimeMillis() + 120_000;
        // Every sample read, and handed to the analyzer, before the user stops.
        while ((readsAfterEnd.get() < 2 || SampleQueue.size() > 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        engine.stopRecord();
        assertTrue(done.await(60, TimeUnit.SECONDS));

        assertEquals(1, quality);
        // 32 snores in 4 windows, less the last five that the isolation filter never keeps; one 20 s
        // pause per window, of which the last is cut, and three pauses make two close pairs; 25 snores
        // in the busiest three minutes; the longest pause counts from the end of a snore's window.
        assertArrayEquals(new int[]{TOTAL / RATE, 27, 2, 25, 75, 90, 0, (TOTAL - CALIBRATION) / RATE, 19}, report);
    }
}
