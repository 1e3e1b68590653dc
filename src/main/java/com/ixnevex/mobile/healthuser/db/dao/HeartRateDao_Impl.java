/*
 * Stores and reads heart_rate rows for a user through Room. The constructor builds one insertion
 * adapter that binds all eleven HeartRate fields into an INSERT OR REPLACE, and both write methods
 * run it inside a transaction. Both reads bind their arguments once into a pooled RoomSQLiteQuery,
 * filter on username, sort by test_time newest first, and return an RxRoom Flowable that re-runs
 * the query whenever heart_rate changes. Each result row is copied field by field into a new
 * HeartRate, and the query returns to the pool when its Callable is finalized.
 */
package com.ixnevex.mobile.healthuser.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevex.mobile.healthuser.db.entry.HeartRate;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HeartRateDao_Impl implements HeartRateDao {
  // All queries and transactions here go through this database, and the Flowables rely on its
  // invalidation tracker to notice heart_rate changes.
  private final RoomDatabase db;

  // Compiled once per DAO and shared by insertSingle and insertList.
  private final EntityInsertionAdapter __insertionAdapterOfHeartRate;

  public HeartRateDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfHeartRate = new EntityInsertionAdapter<HeartRate>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders map in order to the listed columns, so bind must fill indexes 1 to
        // 11 in this same order. A conflicting unique or primary key replaces the existing row.
        return "INSERT OR REPLACE INTO `heart_rate`(`id`,`device_name`,`date`,`test_results`,`heart_rate_detail`,`type_code`,`device_id`,`test_time`,`username`,`other_values`,`metric_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRate value) {
        // Text and boxed fields bind NULL when their getter returns null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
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
        if (value.getResult() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResult());
        }
        // heart_rate_detail is bound without a null check, so it is stored as an integer; it is
        // read back with getInt.
        stmt.bindLong(5, value.getHeartDetail());
        if (value.getDeviceTypeCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceTypeCode());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeviceId());
        }
        // test_time is likewise bound without a check; it is the column the range filter and both
        // sort orders use.
        stmt.bindLong(8, value.getTestTime());
        if (value.getUserCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserCode());
        }
        if (value.getOtherValues() == null) {
          stmt.bindNull(10);
        } else {
          // other_values is written as a double but read back with getFloat into a Float, so a
          // value needing more than float precision comes back rounded.
          stmt.bindDouble(10, value.getOtherValues());
        }
        if (value.getMetricType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMetricType());
        }
      }
    };
  }

  // One entity in one transaction; if the insert throws, the transaction rolls back and the
  // exception propagates.
  @Override
  public void insertSingle(HeartRate entity) {
    db.beginTransaction();
    try {
      __insertionAdapterOfHeartRate.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction: either every row is written or, if any insert
  // throws, none are. An empty list just opens and commits an empty transaction.
  @Override
  public void insertList(List<HeartRate> data) {
    db.beginTransaction();
    try {
      __insertionAdapterOfHeartRate.insert(data);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Flowable<List<HeartRate>> queryByDate(long start, long end, String username, String metricType) {
    // The range filters on test_time, not on the date column. BETWEEN is inclusive at both ends. A
    // null username or metricType binds NULL and matches no row. Rows come newest first.
    final String _sql = "SELECT * FROM heart_rate WHERE test_time BETWEEN ? AND ? AND username == ? AND metric_type == ? ORDER BY test_time DESC";
    // Four slots are bound once here; the Flowable reuses them on every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    _argIndex = 3;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    _argIndex = 4;
    if (metricType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, metricType);
    }
    // The table list makes RxRoom re-run the Callable each time heart_rate is written through this
    // database, including by insertSingle and insertList.
    return RxRoom.createFlowable(db, new String[]{"heart_rate"}, new Callable<List<HeartRate>>() {
      @Override
      public List<HeartRate> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          // Column indexes are looked up once per run; getColumnIndexOrThrow throws if a column is
          // missing from the SELECT * result.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("device_name");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("test_results");
          final int _cursorIndexOfHeartDetail = _cursor.getColumnIndexOrThrow("heart_rate_detail");
          final int _cursorIndexOfDeviceTypeCode = _cursor.getColumnIndexOrThrow("type_code");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
          final int _cursorIndexOfTestTime = _cursor.getColumnIndexOrThrow("test_time");
          final int _cursorIndexOfUsercode = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfOtherValues = _cursor.getColumnIndexOrThrow("other_values");
          final int _cursorIndexOfMetricType = _cursor.getColumnIndexOrThrow("metric_type");
          // The list is presized from getCount and filled in cursor order, newest test_time first.
          final List<HeartRate> _result = new ArrayList<HeartRate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HeartRate _item;
            _item = new HeartRate();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpResult;
            _tmpResult = _cursor.getString(_cursorIndexOfResult);
            _item.setResult(_tmpResult);
            final int _tmpHeartDetail;
            // getInt and getLong return 0 for a NULL column, so a NULL heart_rate_detail or
            // test_time reads back as 0, not null.
            _tmpHeartDetail = _cursor.getInt(_cursorIndexOfHeartDetail);
            _item.setHeartDetail(_tmpHeartDetail);
            final String _tmpDeviceTypeCode;
            _tmpDeviceTypeCode = _cursor.getString(_cursorIndexOfDeviceTypeCode);
            _item.setDeviceTypeCode(_tmpDeviceTypeCode);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final long _tmpTestTime;
            _tmpTestTime = _cursor.getLong(_cursorIndexOfTestTime);
            _item.setTestTime(_tmpTestTime);
            final String _tmpUsercode;
            _tmpUsercode = _cursor.getString(_cursorIndexOfUsercode);
            _item.setUserCode(_tmpUsercode);
            final Float _tmpOtherValues;
            // other_values is the only numeric column read with an isNull check, so NULL stays
            // null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfOtherValues)) {
              _tmpOtherValues = null;
            } else {
              _tmpOtherValues = _cursor.getFloat(_cursorIndexOfOtherValues);
            }
            _item.setOtherValues(_tmpOtherValues);
            final String _tmpMetricType;
            _tmpMetricType = _cursor.getString(_cursorIndexOfMetricType);
            _item.setMetricType(_tmpMetricType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or setter throws.
          _cursor.close();
        }
      }

      // The pooled query must outlive every re-run of the Callable, so it is released only when
      // the Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<HeartRate>> queryAll(String user) {
    // Returns every row for the user, newest test_time first and unbounded, and loads it all into
    // one list on each change to heart_rate.
    final String _sql = "SELECT * FROM heart_rate WHERE username == ?  ORDER BY test_time DESC";
    // One slot for the user; a null user binds NULL and the query then returns an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user);
    }
    // This Callable repeats the row mapping of queryByDate field for field, so any change to the
    // HeartRate columns must be made in both.
    return RxRoom.createFlowable(db, new String[]{"heart_rate"}, new Callable<List<HeartRate>>() {
      @Override
      public List<HeartRate> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("device_name");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("test_results");
          final int _cursorIndexOfHeartDetail = _cursor.getColumnIndexOrThrow("heart_rate_detail");
          final int _cursorIndexOfDeviceTypeCode = _cursor.getColumnIndexOrThrow("type_code");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
          final int _cursorIndexOfTestTime = _cursor.getColumnIndexOrThrow("test_time");
          final int _cursorIndexOfUsercode = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfOtherValues = _cursor.getColumnIndexOrThrow("other_values");
          final int _cursorIndexOfMetricType = _cursor.getColumnIndexOrThrow("metric_type");
          final List<HeartRate> _result = new ArrayList<HeartRate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HeartRate _item;
            _item = new HeartRate();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpResult;
            _tmpResult = _cursor.getString(_cursorIndexOfResult);
            _item.setResult(_tmpResult);
            final int _tmpHeartDetail;
            _tmpHeartDetail = _cursor.getInt(_cursorIndexOfHeartDetail);
            _item.setHeartDetail(_tmpHeartDetail);
            final String _tmpDeviceTypeCode;
            _tmpDeviceTypeCode = _cursor.getString(_cursorIndexOfDeviceTypeCode);
            _item.setDeviceTypeCode(_tmpDeviceTypeCode);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final long _tmpTestTime;
            _tmpTestTime = _cursor.getLong(_cursorIndexOfTestTime);
            _item.setTestTime(_tmpTestTime);
            final String _tmpUsercode;
            _tmpUsercode = _cursor.getString(_cursorIndexOfUsercode);
            _item.setUserCode(_tmpUsercode);
            final Float _tmpOtherValues;
            if (_cursor.isNull(_cursorIndexOfOtherValues)) {
              _tmpOtherValues = null;
            } else {
              _tmpOtherValues = _cursor.getFloat(_cursorIndexOfOtherValues);
            }
            _item.setOtherValues(_tmpOtherValues);
            final String _tmpMetricType;
            _tmpMetricType = _cursor.getString(_cursorIndexOfMetricType);
            _item.setMetricType(_tmpMetricType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
