/*
 * Keeps offline_resp rows in a Room database: insertSingle writes one OfflineResp with INSERT OR
 * REPLACE, deletByTestTime removes rows by time_stamp, and queryAll streams a user's rows as a
 * Flowable. Both writes run in a transaction, and the delete acquires and releases one shared
 * compiled statement on each call. Because queryAll watches offline_resp, each insert or delete
 * through this DAO gives its subscribers a fresh list.
 */
package com.ixnevex.mobile.healthuser.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevex.mobile.healthuser.db.entry.OfflineResp;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineDao_Impl implements OfflineDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfOfflineResp;

  // Compiled on first use and shared across calls; acquire hands out the cached statement, or a
  // new one if it is already in use.
  private final SharedSQLiteStatement __preparedStmtOfDeletByTestTime;

  public OfflineDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfOfflineResp = new EntityInsertionAdapter<OfflineResp>(__db) {
      @Override
      public String createQuery() {
        // bind fills the four columns in this order; on a key conflict the new row replaces the
        // old one.
        return "INSERT OR REPLACE INTO `offline_resp`(`time_stamp`,`code_type`,`request`,`username`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineResp value) {
        // time_stamp is a boxed Long, so a null timestamp is stored as NULL, and such a row is
        // never matched by deletByTestTime because time_stamp == ? is not true for NULL.
        if (value.getTimestamp() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTimestamp());
        }
        if (value.getCrawlCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCrawlCode());
        }
        if (value.getRequest() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRequest());
        }
        if (value.getUserCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserCode());
        }
      }
    };
    this.__preparedStmtOfDeletByTestTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose time_stamp equals the argument exactly; no match is not an
        // error.
        final String _query = "DELETE FROM offline_resp WHERE time_stamp == ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertSingle(OfflineResp entity) {
    db.beginTransaction();
    try {
      __insertionAdapterOfOfflineResp.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deletByTestTime(long testTime) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletByTestTime.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding on each call overwrites the value left on the shared statement by the previous
      // call.
      _stmt.bindLong(_argIndex, testTime);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeletByTestTime.release(_stmt);
    }
  }

  @Override
  public Flowable<List<OfflineResp>> queryAll(String user) {
    // No ORDER BY, so row order is whatever SQLite returns; a null user binds NULL and yields an
    // empty list.
    final String _sql = "SELECT * FROM offline_resp WHERE username == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user);
    }
    // Re-runs whenever offline_resp changes, so a delete through deletByTestTime pushes a list
    // without the removed rows.
    return RxRoom.createFlowable(db, new String[]{"offline_resp"}, new Callable<List<OfflineResp>>() {
      @Override
      public List<OfflineResp> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("time_stamp");
          final int _cursorIndexOfCrawlCode = _cursor.getColumnIndexOrThrow("code_type");
          final int _cursorIndexOfRequest = _cursor.getColumnIndexOrThrow("request");
          final int _cursorIndexOfUsercode = _cursor.getColumnIndexOrThrow("username");
          final List<OfflineResp> _result = new ArrayList<OfflineResp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OfflineResp _item;
            _item = new OfflineResp();
            final Long _tmpTimestamp;
            // time_stamp needs isNull because getLong would read NULL as 0; the text columns come
            // back null directly.
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.setTimestamp(_tmpTimestamp);
            final String _tmpCrawlCode;
            _tmpCrawlCode = _cursor.getString(_cursorIndexOfCrawlCode);
            _item.setCrawlCode(_tmpCrawlCode);
            final String _tmpRequest;
            _tmpRequest = _cursor.getString(_cursorIndexOfRequest);
            _item.setRequest(_tmpRequest);
            final String _tmpUsercode;
            _tmpUsercode = _cursor.getString(_cursorIndexOfUsercode);
            _item.setUserCode(_tmpUsercode);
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
