/*
 * Saves system messages and reads them back per user, newest first. The insertion adapter binds
 * seven columns under INSERT OR REPLACE. A shared prepared DELETE clears the whole table.
 * queryByUserId maps every row of a date-descending SELECT back into a SystemMessage. Both writes
 * run inside their own database transaction, which rolls back if the statement throws.
 */
package com.ixnevex.mobile.healthuser.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevex.mobile.healthuser.db.entry.SystemMessage;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SystemMessageDao_Impl implements SystemMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSystemMessage;

  /**
   * One compiled DELETE that is reused across calls: acquire hands it out and release returns it,
   * so each acquire must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSystemMessage;

  public SystemMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSystemMessage = new EntityInsertionAdapter<SystemMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a message whose id was never set is written with a
        // NULL id rather than 0; any other id is written as given, and OR REPLACE overwrites a row
        // that clashes on a unique key.
        return "INSERT OR REPLACE INTO `system_message`(`id`,`date`,`unreadnum`,`userid`,`title`,`content`,`hasnotread`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemMessage value) {
        // Placeholders follow the column list. id, date and unreadnum are primitives and are
        // always bound as longs; only the three string columns can become NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDate());
        stmt.bindLong(3, value.getUnreadnum());
        if (value.getUserid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        final int _tmp;
        // SQLite has no boolean type, so hasnotread is stored as 1 for true and 0 for false; the
        // read path turns any non-zero value back into true.
        _tmp = value.getHasnotread() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__preparedStmtOfDeleteSystemMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM system_message";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(List<SystemMessage> messages) {
    // The whole list is written in one transaction, so if any row throws, none of the list is
    // committed. An empty list writes nothing but still opens and commits a transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSystemMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSystemMessage() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to its shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSystemMessage.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSystemMessage.release(_stmt);
    }
  }

  @Override
  public List<SystemMessage> queryByUserId(String userId) {
    // Rows must match userid exactly and are sorted by date descending, so index 0 of the result
    // is the latest message. A null userId matches nothing and yields an empty list.
    final String _sql = "SELECT * FROM system_message WHERE userid == ? ORDER BY date Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfUnreadnum = _cursor.getColumnIndexOrThrow("unreadnum");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfHasnotread = _cursor.getColumnIndexOrThrow("hasnotread");
      // The capacity is taken from the row count. No matching rows gives an empty list, never
      // null.
      final List<SystemMessage> _result = new ArrayList<SystemMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemMessage _item;
        final SystemMessage _tmp;
        _tmp = new SystemMessage();
        final int _tmpId;
        // id and unreadnum are read back as ints, and date as a long to keep its full stored
        // value.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _tmp.setId(_tmpId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _tmp.setDate(_tmpDate);
        final int _tmpUnreadnum;
        _tmpUnreadnum = _cursor.getInt(_cursorIndexOfUnreadnum);
        _tmp.setUnreadnum(_tmpUnreadnum);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _tmp.setUserid(_tmpUserid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _tmp.setTitle(_tmpTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _tmp.setContent(_tmpContent);
        final boolean _tmpHasnotread;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasnotread);
        _tmpHasnotread = _tmp_1 != 0;
        _tmp.setHasnotread(_tmpHasnotread);
        _item = _tmp;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
