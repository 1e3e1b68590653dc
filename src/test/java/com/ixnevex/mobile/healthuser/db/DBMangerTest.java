/*
 * Writes sample rows through each DAO of the database manager on a worker thread, then reads them
 * back through the DAOs' queries and checks which rows each query keeps and in what order. Small
 * builders make the rows: blood readings for two users, heart rates, bound devices and bracelet
 * nights, all but one reading belonging to user u1.
 */
package com.ixnevex.mobile.healthuser.db;

import static org.junit.Assert.assertEquals;

import com.ixnevex.mobile.healthuser.db.entry.BindDevice;
import com.ixnevex.mobile.healthuser.db.entry.BloodData;
import com.ixnevex.mobile.healthuser.db.entry.BraceletData;
import com.ixnevex.mobile.healthuser.db.entry.HeartRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DBMangerTest {

    /**
     * Timestamp and test time get the same value, so whichever column a query uses, it sees the
     * reading at the given time.
     */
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
    public void readingsWrittenThroughTheDaosAreReadBackAsTheirQueriesDeclare() throws Exception {
        // Room refuses the main thread, as it does on the phone: work the way the view models do, off it.
        DBManger db = Executors.newSingleThreadExecutor().submit(() -> {
            DBManger manager = DBManger.Companion.getInstance(RuntimeEnvironment.getApplication());
            manager.getBloodPressureDao().insertList(Arrays.asList(reading(1000L, 120, 80, "u1"), reading(5000L, 150, 95, "u1"),
                    reading(2000L, 110, 70, "u2"), reading(4000L, 130, 85, "u1"), reading(3000L, 140, 90, "u1")));
            manager.getHeartRateDao().insertList(Arrays.asList(heartRate(1000L, 60), heartRate(3000L, 80), heartRate(2000L, 70)));
            manager.getBindDeviceDao().insertSingle(device("omron-1", "血压计"));
            manager.getBindDeviceDao().insertSingle(device("omron-2", "血压计"));
            manager.getBindDeviceDao().insertSingle(device("band-1", "手环"));
            manager.getBraceletDao().insertSingle(Arrays.asList(night(1000L), night(3000L), night(2000L)));
            // The manager is handed back through get(), which blocks until every insert has
            // finished, so the queries below see all the rows.
            return manager;
        }).get();

        // by time and user, newest first
        List<BloodData> found = db.getBloodPressureDao().queryByDate(0L, 4500L, "u1").blockingFirst();
        assertEquals(3, found.size());
        // Times 4000, 3000 and 1000 map to highs 130, 140 and 120.
        assertEquals(Arrays.asList(130, 140, 120), Arrays.asList(found.get(0).getHighPressure(), found.get(1).getHighPressure(), found.get(2).getHighPressure()));
        assertEquals(85, found.get(0).getLowPressure());
        // The fourth argument matches the metric type the builder sets; all three rates fall under
        // 3500, so this checks only the order: 3000, 2000, 1000.
        List<HeartRate> rates = db.getHeartRateDao().queryByDate(0L, 3500L, "u1", "heart_rate").blockingFirst();
        assertEquals(Arrays.asList(80, 70, 60), Arrays.asList(rates.get(0).getHeartDetail(), rates.get(1).getHeartDetail(), rates.get(2).getHeartDetail()));
        // one bound device a category
        assertEquals(2, db.getBindDeviceDao().queryAll("u1").blockingFirst().size());
        // the band's newest night alone
        List<BraceletData> nights = db.getBraceletDao().queryAll("u1").blockingFirst();
        assertEquals(1, nights.size());
        // Of nights at 1000, 2000 and 3000, the one kept is 3000, though it was inserted second.
        assertEquals(Long.valueOf(3000L), nights.get(0).getDate());
    }

    private static HeartRate heartRate(long time, int value) {
        HeartRate rate = new HeartRate();
        // The id is built from the time, so each of the three rates gets its own id.
        rate.setId(time + "_heart_rate");
        rate.setTestTime(time);
        rate.setHeartDetail(value);
        rate.setUserCode("u1");
        rate.setMetricType("heart_rate");
        return rate;
    }

    private static BindDevice device(String mac, String category) {
        BindDevice device = new BindDevice();
        device.setMacId(mac);
        device.setCategory(category);
        device.setUserCode("u1");
        return device;
    }

    private static BraceletData night(long date) {
        BraceletData data = new BraceletData();
        data.setDate(date);
        data.setUsername("u1");
        return data;
    }
}
