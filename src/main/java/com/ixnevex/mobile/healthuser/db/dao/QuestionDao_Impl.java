/*
 * Stores question-feedback rows keyed by user name and reads one back as a QuestionData. The
 * constructor builds an insertion adapter that binds the three string fields. insertSingle runs
 * that adapter inside a transaction. queryByUser binds a user name into a SELECT, maps the first
 * matching row back into a QuestionData, and always closes the cursor and releases the pooled
 * query.
 */
package com.ixnevex.mobile.healthuser.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevex.mobile.healthuser.db.entry.QuestionData;

@SuppressWarnings("unchecked")
public final class QuestionDao_Impl implements QuestionDao {
  private final RoomDatabase __db;

  /**
   * Holds the compiled insert for QuestionData; bind fills the placeholders in the column order
   * user_name, data, memo.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuestionData;

  public QuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionData = new EntityInsertionAdapter<QuestionData>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique key of the table is removed and the new
        // one inserted, so a repeat insert for the same key overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `qyestion_feedback`(`user_name`,`data`,`memo`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionData value) {
        // A null field is stored as SQL NULL through bindNull; any other value is bound as its
        // string.
        if (value.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsername());
        }
        if (value.getQuestionDaya() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestionDaya());
        }
        if (value.getMemo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMemo());
        }
      }
    };
  }

  @Override
  public void insertSingle(QuestionData quesion) {
    // The insert commits only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionData.insert(quesion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public QuestionData queryByUser(String userId) {
    final String _sql = "SELECT * FROM qyestion_feedback WHERE user_name == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null user id binds NULL, and `user_name == NULL` is never true in SQLite, so the query
    // finds no row and the method returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfQuestionDaya = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfMemo = _cursor.getColumnIndexOrThrow("memo");
      final QuestionData _result;
      // Only the first row is mapped and any others for the same user name are ignored; with no
      // row the result is null, so callers must handle null.
      if(_cursor.moveToFirst()) {
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          final String _tmpQuestionDaya;
          _tmpQuestionDaya = _cursor.getString(_cursorIndexOfQuestionDaya);
          final String _tmpMemo;
          _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
          _result = new QuestionData();
          _result.setUsername(_tmpUsername);
          _result.setQuestionDaya(_tmpQuestionDaya);
          _result.setMemo(_tmpMemo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
