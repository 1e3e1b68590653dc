/*
 * Stores and reads bracelet_device rows through Room. The constructor builds one insertion adapter
 * that binds a BraceletData's five fields into an INSERT OR REPLACE, and writes run it inside a
 * database transaction. Each read binds its arguments once into a pooled RoomSQLiteQuery, then
 * wraps a Callable in RxRoom.createFlowable, which runs the query on subscribe and again each time
 * bracelet_device changes. The Callable copies cursor columns onto a new BraceletData per row, and
 * the query goes back to the pool only when that Callable is finalized. All three reads filter on
 * username and sort by test_date newest first.
 */
package com.ixnevex.mobile.healthuser.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevex.mobile.healthuser.db.entry.BraceletData;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BraceletDao_Impl implements BraceletDao {
  // Every method uses this database: writes open transactions on it and each Flowable queries
  // through it.
  private final RoomDatabase db;

  // Built once in the constructor and reused for each insert; the adapter compiles the statement
  // from createQuery and calls bind for each entity.
  private final EntityInsertionAdapter __insertionAdapterOfBraceletData;

  public BraceletDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfBraceletData = new EntityInsertionAdapter<BraceletData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing one on a unique or primary key
        // overwrites it instead of failing. The column order here fixes placeholder indexes 1 to 5
        // used by bind.
        return "INSERT OR REPLACE INTO `bracelet_device`(`test_date`,`step_data`,`hrv_data`,`oxygen_Data`,`username`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BraceletData value) {
        // Every field is checked for null: a null getter binds SQL NULL, otherwise date goes in as
        // an integer and the other four as text.
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDate());
        }
        if (value.getStepData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStepData());
        }
        if (value.getHrvData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHrvData());
        }
        if (value.getOxygenData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOxygenData());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsername());
        }
      }
    };
  }

  // Inserts every element of the list inside one transaction.
  @Override
  public void insertSingle(List<BraceletData> entity) {
    db.beginTransaction();
    try {
      __insertionAdapterOfBraceletData.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; if insert throws on
      // any element, the whole list rolls back and the exception still propagates.
      db.endTransaction();
    }
  }

  // test_date and the date argument are taken as milliseconds since the epoch, since the SQL
  // divides both by 1000 before 'unixepoch'; integer division drops the remainder, so 1500 becomes
  // 1 second.
  @Override
  public Flowable<BraceletData> queryByDate(long date, String userCode) {
    // This matches on the local calendar day of test_date, so any time within the day works, and
    // the latest record of that day comes first.
    // A null userCode binds NULL, and "username == NULL" is never true in SQL, so no row comes
    // back.
    final String _sql = "SELECT * FROM bracelet_device WHERE date(test_date / 1000, 'unixepoch', 'localtime') == date(? / 1000, 'unixepoch', 'localtime') AND username == ? ORDER BY test_date DESC";
    // The query comes from Room's pool with two argument slots and is bound once here; every
    // re-run of the Flowable reuses these bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    if (userCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userCode);
    }
    // RxRoom runs the Callable on subscribe and again each time bracelet_device is written through
    // this database, so subscribers see new results after insertSingle.
    return RxRoom.createFlowable(db, new String[]{"bracelet_device"}, new Callable<BraceletData>() {
      @Override
      public BraceletData call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if a column is absent from the result, so a renamed
          // column fails on the first run instead of yielding empty fields.
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("test_date");
          final int _cursorIndexOfStepData = _cursor.getColumnIndexOrThrow("step_data");
          final int _cursorIndexOfHrvData = _cursor.getColumnIndexOrThrow("hrv_data");
          final int _cursorIndexOfOxygenData = _cursor.getColumnIndexOrThrow("oxygen_Data");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final BraceletData _result;
          // Only the first row is read; with ORDER BY test_date DESC that is the newest record of
          // the day, and later rows are ignored. With no row the Callable returns null.
          if(_cursor.moveToFirst()) {
            _result = new BraceletData();
            final Long _tmpDate;
            // test_date needs isNull because getLong would turn NULL into 0; getString already
            // returns null for NULL, so the text columns need no check.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            _result.setDate(_tmpDate);
            final String _tmpStepData;
            _tmpStepData = _cursor.getString(_cursorIndexOfStepData);
            _result.setStepData(_tmpStepData);
            final String _tmpHrvData;
            _tmpHrvData = _cursor.getString(_cursorIndexOfHrvData);
            _result.setHrvData(_tmpHrvData);
            final String _tmpOxygenData;
            _tmpOxygenData = _cursor.getString(_cursorIndexOfOxygenData);
            _result.setOxygenData(_tmpOxygenData);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _result.setUsername(_tmpUsername);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping throws; the bound query stays
          // alive for the next run.
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage collected, because RxRoom
      // may call it many times while the Flowable lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Despite the list type, LIMIT 1 caps the result at one element: the user's row with the largest
  // test_date, or an empty list when there is none or user is null.
  @Override
  public Flowable<List<BraceletData>> queryAll(String user) {
    final String _sql = "SELECT * FROM bracelet_device WHERE username == ? ORDER BY test_date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user);
    }
    return RxRoom.createFlowable(db, new String[]{"bracelet_device"}, new Callable<List<BraceletData>>() {
      @Override
      public List<BraceletData> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("test_date");
          final int _cursorIndexOfStepData = _cursor.getColumnIndexOrThrow("step_data");
          final int _cursorIndexOfHrvData = _cursor.getColumnIndexOrThrow("hrv_data");
          final int _cursorIndexOfOxygenData = _cursor.getColumnIndexOrThrow("oxygen_Data");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final List<BraceletData> _result = new ArrayList<BraceletData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BraceletData _item;
            _item = new BraceletData();
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpStepData;
            _tmpStepData = _cursor.getString(_cursorIndexOfStepData);
            _item.setStepData(_tmpStepData);
            final String _tmpHrvData;
            _tmpHrvData = _cursor.getString(_cursorIndexOfHrvData);
            _item.setHrvData(_tmpHrvData);
            final String _tmpOxygenData;
            _tmpOxygenData = _cursor.getString(_cursorIndexOfOxygenData);
            _item.setOxygenData(_tmpOxygenData);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _item.setUsername(_tmpUsername);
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

  // BETWEEN is inclusive at both ends: with start 1000 and end 2000, rows at test_date 1000 and
  // 2000 are both returned. If start is greater than end, or user is null, no row matches.
  @Override
  public Flowable<List<BraceletData>> queryByInterval(long start, long end, String user) {
    final String _sql = "SELECT * FROM bracelet_device WHERE test_date BETWEEN ? AND ? AND username == ? ORDER BY test_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    _argIndex = 3;
    if (user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user);
    }
    return RxRoom.createFlowable(db, new String[]{"bracelet_device"}, new Callable<List<BraceletData>>() {
      @Override
      public List<BraceletData> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("test_date");
          final int _cursorIndexOfStepData = _cursor.getColumnIndexOrThrow("step_data");
          final int _cursorIndexOfHrvData = _cursor.getColumnIndexOrThrow("hrv_data");
          final int _cursorIndexOfOxygenData = _cursor.getColumnIndexOrThrow("oxygen_Data");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          // Each row becomes a new BraceletData, added in cursor order, so the list stays newest
          // first.
          final List<BraceletData> _result = new ArrayList<BraceletData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BraceletData _item;
            _item = new BraceletData();
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpStepData;
            _tmpStepData = _cursor.getString(_cursorIndexOfStepData);
            _item.setStepData(_tmpStepData);
            final String _tmpHrvData;
            _tmpHrvData = _cursor.getString(_cursorIndexOfHrvData);
            _item.setHrvData(_tmpHrvData);
            final String _tmpOxygenData;
            _tmpOxygenData = _cursor.getString(_cursorIndexOfOxygenData);
            _item.setOxygenData(_tmpOxygenData);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _item.setUsername(_tmpUsername);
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
