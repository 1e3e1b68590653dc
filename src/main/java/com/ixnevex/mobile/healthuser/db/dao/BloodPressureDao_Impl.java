/*
 * Stores and reads blood_pressure rows as BloodData through Room. Two insertion adapters bind the
 * same ten columns in the same order and differ only in conflict handling: insertSingle uses
 * REPLACE, and insertList uses IGNORE. Each insert runs inside its own transaction. The four query
 * methods bind their arguments into a RoomSQLiteQuery and return a Flowable that runs the query
 * again whenever Room reports a change to blood_pressure. Rows are mapped field by field;
 * time_stamp is read as a nullable Long, and the other numeric columns are read without a null
 * check.
 */
package com.ixnevex.mobile.healthuser.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevex.mobile.healthuser.db.entry.BloodData;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BloodPressureDao_Impl implements BloodPressureDao {
    // Shared database handle used for both transactions and queries.
    private final RoomDatabase __db;
    // Adapter with REPLACE conflict handling, used only by insertSingle.
    private final EntityInsertionAdapter __insertionAdapterOfBloodData;
    // Adapter with IGNORE conflict handling, used only by insertList.
    private final EntityInsertionAdapter __insertionAdapterOfBloodData_1;

    public BloodPressureDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBloodData = new EntityInsertionAdapter<BloodData>(__db) {
            public String createQuery() {
                // OR REPLACE makes an incoming row that clashes with a stored row on a unique key
                // overwrite the stored row. The column order fixes placeholders 1 to 10 in bind.
                return "INSERT OR REPLACE INTO `blood_pressure`(`time_stamp`,`device_name`,`date`,`highPressure`,`lowPressure`,`test_results`,`type_code`,`device_id`,`test_time`,`username`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers follow the column list above. Object-valued getters that return
            // null become SQL NULL.
            public void bind(SupportSQLiteStatement stmt, BloodData value) {
                if (value.getTimestamp() == null) {
                    stmt.bindNull(1);
                } else {
                    // The timestamp is a nullable Long, so it gets a null branch. A non-null value
                    // is stored as an SQL integer.
                    stmt.bindLong(1, value.getTimestamp());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
                // Both pressure readings are bound directly as integers, with no null branch,
                // unlike the object-valued fields around them.
                stmt.bindLong(4, value.getHighPressure());
                stmt.bindLong(5, value.getLowPressure());
                if (value.getResult() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getResult());
                }
                if (value.getDeviceTypeCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDeviceTypeCode());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDeviceId());
                }
                // test_time is bound with no null branch. The date-range and exact-time queries
                // filter on this column.
                stmt.bindLong(9, value.getTestTime());
                if (value.getUserCode() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUserCode());
                }
            }
        };
        this.__insertionAdapterOfBloodData_1 = new EntityInsertionAdapter<BloodData>(__db) {
            public String createQuery() {
                // OR IGNORE skips an incoming row that clashes on a unique key and keeps the
                // stored row unchanged. Otherwise this statement is the same as the REPLACE one.
                return "INSERT OR IGNORE INTO `blood_pressure`(`time_stamp`,`device_name`,`date`,`highPressure`,`lowPressure`,`test_results`,`type_code`,`device_id`,`test_time`,`username`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Binding is the same field by field as the REPLACE adapter, so a column change must
            // be made in both bind methods and both column lists.
            public void bind(SupportSQLiteStatement stmt, BloodData value) {
                if (value.getTimestamp() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getTimestamp());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
                stmt.bindLong(4, value.getHighPressure());
                stmt.bindLong(5, value.getLowPressure());
                if (value.getResult() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getResult());
                }
                if (value.getDeviceTypeCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDeviceTypeCode());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDeviceId());
                }
                stmt.bindLong(9, value.getTestTime());
                if (value.getUserCode() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUserCode());
                }
            }
        };
    }

    // A clash on a unique key overwrites the stored row. If the insert throws, endTransaction
    // rolls it back because the success flag was never set.
    public void insertSingle(BloodData data) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfBloodData.insert(data);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // The whole list is inserted in one transaction, so an exception on any element rolls back
    // every row before it. Rows that clash with stored rows are skipped rather than overwritten,
    // unlike insertSingle. An empty list inserts nothing.
    public void insertList(List<BloodData> bloodDataList) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfBloodData_1.insert(bloodDataList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // BETWEEN includes both ends. For example, startDate 100 and endDate 200 match test_time
    // values 100, 150 and 200. A startDate greater than endDate matches nothing. Results come with
    // the largest test_time first.
    public Flowable<List<BloodData>> queryByDate(long startDate, long endDate, String username) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM blood_pressure WHERE test_time BETWEEN ? AND ? AND username == ? ORDER BY test_time DESC", 3);
        // The range bounds are primitive longs, so they need no null branch. Only username can be
        // bound as NULL, and a NULL username matches no row.
        _statement.bindLong(1, startDate);
        _statement.bindLong(2, endDate);
        if (username == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, username);
        }
        // Changes to blood_pressure, including inserts made through either adapter above, cause
        // call() to run again with the same bound statement.
        return RxRoom.createFlowable(this.__db, new String[]{"blood_pressure"}, new Callable<List<BloodData>>() {
            @Override
            protected void finalize() {
                // The statement is reused for every rerun, so it is released only when the
                // Callable is finalized.
                _statement.release();
            }

            public List<BloodData> call() throws Exception {
                Cursor _cursor = BloodPressureDao_Impl.this.__db.query(_statement);
                try {
                    // Column positions are found once per run by name. A missing column makes
                    // getColumnIndexOrThrow throw, which ends the run.
                    int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("time_stamp");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("device_name");
                    int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    int _cursorIndexOfHighPressure = _cursor.getColumnIndexOrThrow("highPressure");
                    int _cursorIndexOfLowPressure = _cursor.getColumnIndexOrThrow("lowPressure");
                    int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("test_results");
                    int _cursorIndexOfDeviceTypeCode = _cursor.getColumnIndexOrThrow("type_code");
                    int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
                    int _cursorIndexOfTestTime = _cursor.getColumnIndexOrThrow("test_time");
                    int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("username");
                    List<BloodData> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        BloodData _item = new BloodData();
                        // isNull is checked first so that an SQL NULL becomes a null Long rather
                        // than the number getLong would return for a NULL column.
                        Long _tmpTimestamp = null;
                        if (!_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                        }
                        _item.setTimestamp(_tmpTimestamp);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        _item.setDate(_cursor.getString(_cursorIndexOfDate));
                        // Pressures and test_time are read as primitives with no null check,
                        // matching how they are bound on insert.
                        _item.setHighPressure(_cursor.getInt(_cursorIndexOfHighPressure));
                        _item.setLowPressure(_cursor.getInt(_cursorIndexOfLowPressure));
                        _item.setResult(_cursor.getString(_cursorIndexOfResult));
                        String _tmpDeviceTypeCode = _cursor.getString(_cursorIndexOfDeviceTypeCode);
                        _item.setDeviceTypeCode(_tmpDeviceTypeCode);
                        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                        _item.setTestTime(_cursor.getLong(_cursorIndexOfTestTime));
                        _item.setUserCode(_cursor.getString(_cursorIndexOfUserCode));
                        _result.add(_item);
                    }
                    // Returns an empty list when no row falls in the range. An empty list is still
                    // a result, not an error.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // There is no ORDER BY, so row order is whatever SQLite returns and should not be relied on.
    public Flowable<List<BloodData>> queryAll(String username) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM blood_pressure WHERE username == ?", 1);
        if (username == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, username);
        }
        return RxRoom.createFlowable(this.__db, new String[]{"blood_pressure"}, new Callable<List<BloodData>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            public List<BloodData> call() throws Exception {
                Cursor _cursor = BloodPressureDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("time_stamp");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("device_name");
                    int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    int _cursorIndexOfHighPressure = _cursor.getColumnIndexOrThrow("highPressure");
                    int _cursorIndexOfLowPressure = _cursor.getColumnIndexOrThrow("lowPressure");
                    int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("test_results");
                    int _cursorIndexOfDeviceTypeCode = _cursor.getColumnIndexOrThrow("type_code");
                    int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
                    int _cursorIndexOfTestTime = _cursor.getColumnIndexOrThrow("test_time");
                    int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("username");
                    // Presized to the row count; empty when the user has no stored readings.
                    List<BloodData> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        BloodData _item = new BloodData();
                        Long _tmpTimestamp = null;
                        if (!_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                        }
                        _item.setTimestamp(_tmpTimestamp);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        _item.setDate(_cursor.getString(_cursorIndexOfDate));
                        _item.setHighPressure(_cursor.getInt(_cursorIndexOfHighPressure));
                        _item.setLowPressure(_cursor.getInt(_cursorIndexOfLowPressure));
                        _item.setResult(_cursor.getString(_cursorIndexOfResult));
                        String _tmpDeviceTypeCode = _cursor.getString(_cursorIndexOfDeviceTypeCode);
                        _item.setDeviceTypeCode(_tmpDeviceTypeCode);
                        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                        _item.setTestTime(_cursor.getLong(_cursorIndexOfTestTime));
                        _item.setUserCode(_cursor.getString(_cursorIndexOfUserCode));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Matches the date column as an exact string, so the argument must be in the same text form as
    // the stored dates. Several rows can match, and all of them are returned in no defined order.
    public Flowable<List<BloodData>> queryByOne(String date, String username) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM blood_pressure WHERE date == ? AND username == ?", 2);
        if (date == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, date);
        }
        if (username == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, username);
        }
        return RxRoom.createFlowable(this.__db, new String[]{"blood_pressure"}, new Callable<List<BloodData>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            public List<BloodData> call() throws Exception {
                Cursor _cursor = BloodPressureDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("time_stamp");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("device_name");
                    int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    int _cursorIndexOfHighPressure = _cursor.getColumnIndexOrThrow("highPressure");
                    int _cursorIndexOfLowPressure = _cursor.getColumnIndexOrThrow("lowPressure");
                    int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("test_results");
                    int _cursorIndexOfDeviceTypeCode = _cursor.getColumnIndexOrThrow("type_code");
                    int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
                    int _cursorIndexOfTestTime = _cursor.getColumnIndexOrThrow("test_time");
                    int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("username");
                    // Each matching row becomes its own BloodData, so duplicates on date and
                    // username all appear in the list.
                    List<BloodData> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        BloodData _item = new BloodData();
                        Long _tmpTimestamp = null;
                        if (!_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                        }
                        _item.setTimestamp(_tmpTimestamp);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        _item.setDate(_cursor.getString(_cursorIndexOfDate));
                        _item.setHighPressure(_cursor.getInt(_cursorIndexOfHighPressure));
                        _item.setLowPressure(_cursor.getInt(_cursorIndexOfLowPressure));
                        _item.setResult(_cursor.getString(_cursorIndexOfResult));
                        String _tmpDeviceTypeCode = _cursor.getString(_cursorIndexOfDeviceTypeCode);
                        _item.setDeviceTypeCode(_tmpDeviceTypeCode);
                        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                        _item.setTestTime(_cursor.getLong(_cursorIndexOfTestTime));
                        _item.setUserCode(_cursor.getString(_cursorIndexOfUserCode));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Emits a single BloodData instead of a list. If more than one row shares this test_time and
    // username, the others are dropped.
    public Flowable<BloodData> queryBuTestTime(long testTime, String username) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM blood_pressure WHERE test_time == ? AND username == ?", 2);
        _statement.bindLong(1, testTime);
        if (username == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, username);
        }
        // Re-evaluated whenever blood_pressure changes, so the emitted object can change as rows
        // are inserted or replaced.
        return RxRoom.createFlowable(this.__db, new String[]{"blood_pressure"}, new Callable<BloodData>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            public BloodData call() throws Exception {
                Cursor _cursor = BloodPressureDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("time_stamp");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("device_name");
                    int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    int _cursorIndexOfHighPressure = _cursor.getColumnIndexOrThrow("highPressure");
                    int _cursorIndexOfLowPressure = _cursor.getColumnIndexOrThrow("lowPressure");
                    int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("test_results");
                    int _cursorIndexOfDeviceTypeCode = _cursor.getColumnIndexOrThrow("type_code");
                    int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
                    int _cursorIndexOfTestTime = _cursor.getColumnIndexOrThrow("test_time");
                    int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("username");
                    // Stays null when the cursor is empty, so call() returns null when no row
                    // matches.
                    BloodData _result = null;
                    // Only the first row is mapped. Without ORDER BY, which row is first among
                    // several matches is not defined.
                    if (_cursor.moveToFirst()) {
                        BloodData _result2 = new BloodData();
                        Long _tmpTimestamp = null;
                        if (!_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                        }
                        _result2.setTimestamp(_tmpTimestamp);
                        String _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result2.setName(_tmpName);
                        _result2.setDate(_cursor.getString(_cursorIndexOfDate));
                        _result2.setHighPressure(_cursor.getInt(_cursorIndexOfHighPressure));
                        _result2.setLowPressure(_cursor.getInt(_cursorIndexOfLowPressure));
                        _result2.setResult(_cursor.getString(_cursorIndexOfResult));
                        String _tmpDeviceTypeCode = _cursor.getString(_cursorIndexOfDeviceTypeCode);
                        _result2.setDeviceTypeCode(_tmpDeviceTypeCode);
                        _result2.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
                        _result2.setTestTime(_cursor.getLong(_cursorIndexOfTestTime));
                        _result2.setUserCode(_cursor.getString(_cursorIndexOfUserCode));
                        _result = _result2;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement outlives this run and is
                    // released in finalize.
                    _cursor.close();
                }
            }
        });
    }
}
