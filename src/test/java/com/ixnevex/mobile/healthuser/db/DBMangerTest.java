package com.ixnevex.mobile.healthuser.db;

import static org.junit.Assert.assertEquals;

import com.ixnevex.mobile.healthuser.db.entry.BloodData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DBMangerTest {

    private static BloodData reading(long time, int high, int low, String user) {
        BloodData data = new BloodData();
        data.setTimestamp(time);
        data.setTestTime(time);
        data.setHighPressure(high);
        data.setLowPressure(low);
        data.setUserCode(user);
        return data;
    }

    @Test
    public void bloodPressureWrittenThroughItsDaoIsReadBackByTimeAndUser() throws Exception {
        // Room refuses the main thread, as it does on the phone: work the way the view models do, off it.
        List<BloodData> found = Executors.newSingleThreadExecutor().submit(() -> {
            DBManger db = DBManger.Companion.getInstance(RuntimeEnvironment.getApplication());
            db.getBloodPressureDao().insertList(Arrays.asList(
                    reading(1000L, 120, 80, "u1"), reading(5000L, 150, 95, "u1"), reading(2000L, 110, 70, "u2")));
            return db.getBloodPressureDao().queryByDate(0L, 3000L, "u1").blockingFirst();
        }).get();

        assertEquals(1, found.size());
        assertEquals(120, found.get(0).getHighPressure());
        assertEquals(80, found.get(0).getLowPressure());
    }
}
