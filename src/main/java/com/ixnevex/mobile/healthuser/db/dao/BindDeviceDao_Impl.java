/*
 * Writes and reads bind_device rows through Room, converting each row to and from a BindDevice.
 * The constructor builds two statements on one shared RoomDatabase: an INSERT OR REPLACE adapter
 * used by insertSingle, and a reusable DELETE used by deleteType. Both writes run inside a
 * transaction, so a failure mid-write leaves nothing committed. queryByMac reads at most one row
 * right away and returns it. queryAll returns a Flowable that runs its query again each time Room
 * reports a change to bind_device. isConnected is stored as the integer 1 or 0 and read back as
 * true for any non-zero value.
 */
package com.ixnevex.mobile.healthuser.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevex.mobile.healthuser.db.entry.BindDevice;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BindDeviceDao_Impl implements BindDeviceDao {
    // Shared database handle: every transaction, insert and query in this class runs against it.
    private final RoomDatabase __db;
    // Holds the compiled INSERT OR REPLACE statement and fills its nine placeholders from a
    // BindDevice on each insert.
    private final EntityInsertionAdapter __insertionAdapterOfBindDevice;
    // One DELETE statement reused across deleteType calls; each call must pair acquire with
    // release so the next call can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteType;

    public BindDeviceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBindDevice = new EntityInsertionAdapter<BindDevice>(__db) {
            public String createQuery() {
                // OR REPLACE makes an insert that clashes with an existing row on a unique key
                // overwrite that row instead of failing. The column order here fixes the
                // placeholder numbers 1 to 9 that bind uses.
                return "INSERT OR REPLACE INTO `bind_device`(`mac_id`,`category`,`picture_url`,`name`,`code`,`funcCategory`,`username`,`isConnected`,`address`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers follow the column list in createQuery. Every string getter that
            // returns null is stored as SQL NULL instead of an empty string.
            public void bind(SupportSQLiteStatement stmt, BindDevice value) {
                if (value.getMacId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMacId());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategory());
                }
                if (value.getPic() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPic());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCode());
                }
                if (value.getFuncCategory() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFuncCategory());
                }
                if (value.getUserCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUserCode());
                }
                // The boolean has no null case and is stored as 1 for true or 0 for false. Both
                // read methods turn any non-zero value back into true.
                stmt.bindLong(8, value.isConnected() ? 1 : 0);
                if (value.getAddress() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAddress());
                }
            }
        };
        this.__preparedStmtOfDeleteType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Under SQL rules, comparing a column with a bound NULL using == is never true, so
                // a null type or username deletes no rows.
                return "DELETE FROM bind_device WHERE funcCategory == ? AND username == ?";
            }
        };
    }

    // setTransactionSuccessful is reached only if the insert returns normally. If insert throws,
    // endTransaction in the finally block rolls the write back.
    public void insertSingle(BindDevice device) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfBindDevice.insert(device);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Returns the number of rows that executeUpdateDelete removed, which is 0 when nothing
    // matched.
    public int deleteType(String type, String username) {
        // The statement is acquired before the transaction begins, and both paths below release it
        // after the transaction ends.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteType.acquire();
        this.__db.beginTransaction();
        try {
            if (type == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, type);
            }
            if (username == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, username);
            }
            // The count is read before committing, and the value is returned only after the
            // statement has been released.
            int executeUpdateDelete = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteType.release(_stmt);
            return executeUpdateDelete;
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteType.release(_stmt);
            throw th;
        }
    }

    // The Flowable reruns the query whenever bind_device changes and emits one row per category
    // each time. The list is empty when nothing matches or username is null.
    public Flowable<List<BindDevice>> queryAll(String username) {
        // With SELECT * and GROUP BY, the non-grouped columns of each result row come from one row
        // in that category group, and SQLite does not define which one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bind_device WHERE username == ? GROUP BY category", 1);
        if (username == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, username);
        }
        // The table-name array tells Room which table's changes should trigger call() again. Each
        // run executes the same bound statement.
        return RxRoom.createFlowable(this.__db, new String[]{"bind_device"}, new Callable<List<BindDevice>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            public List<BindDevice> call() throws Exception {
                Cursor _cursor = BindDeviceDao_Impl.this.__db.query(_statement);
                try {
                    // Column positions are looked up by name once per run. getColumnIndexOrThrow
                    // throws if the table is missing any of these columns.
                    int _cursorIndexOfMacId = _cursor.getColumnIndexOrThrow("mac_id");
                    int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
                    int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("picture_url");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                    int _cursorIndexOfFuncCategory = _cursor.getColumnIndexOrThrow("funcCategory");
                    int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("username");
                    int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("isConnected");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    // The list is presized to the cursor's row count. It is returned empty when
                    // the cursor has no rows.
                    List<BindDevice> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        BindDevice _item = new BindDevice();
                        String _tmp = _cursor.getString(_cursorIndexOfMacId);
                        _item.setMacId(_tmp);
                        _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
                        _item.setPic(_cursor.getString(_cursorIndexOfPic));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setCode(_cursor.getString(_cursorIndexOfCode));
                        _item.setFuncCategory(_cursor.getString(_cursorIndexOfFuncCategory));
                        _item.setUserCode(_cursor.getString(_cursorIndexOfUserCode));
                        _item.setConnected(_cursor.getInt(_cursorIndexOfIsConnected) != 0);
                        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Reads right away on the calling thread and returns null when no row has both this mac and
    // this username. A null argument matches nothing under SQL comparison rules.
    public BindDevice queryByMac(String mac, String username) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bind_device WHERE mac_id == ? AND username == ?", 2);
        if (mac == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, mac);
        }
        if (username == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, username);
        }
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfMacId = _cursor.getColumnIndexOrThrow("mac_id");
            int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("picture_url");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            int _cursorIndexOfFuncCategory = _cursor.getColumnIndexOrThrow("funcCategory");
            int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("username");
            int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("isConnected");
            int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            BindDevice _result = null;
            // Only the first row is mapped. If several rows match, which one comes first is not
            // defined, because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                BindDevice _result2 = new BindDevice();
                String _tmp = _cursor.getString(_cursorIndexOfMacId);
                _result2.setMacId(_tmp);
                _result2.setCategory(_cursor.getString(_cursorIndexOfCategory));
                _result2.setPic(_cursor.getString(_cursorIndexOfPic));
                _result2.setName(_cursor.getString(_cursorIndexOfName));
                _result2.setCode(_cursor.getString(_cursorIndexOfCode));
                _result2.setFuncCategory(_cursor.getString(_cursorIndexOfFuncCategory));
                _result2.setUserCode(_cursor.getString(_cursorIndexOfUserCode));
                _result2.setConnected(_cursor.getInt(_cursorIndexOfIsConnected) != 0);
                _result2.setAddress(_cursor.getString(_cursorIndexOfAddress));
                _result = _result2;
            }
            return _result;
        } finally {
            // The cursor and the one-shot query are both released in finally, so they are freed
            // even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
