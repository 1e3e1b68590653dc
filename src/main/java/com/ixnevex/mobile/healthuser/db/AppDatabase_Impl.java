/*
 * Room database implementation for seven tables of device bindings, bracelet, blood pressure and
 * heart rate readings, offline requests, question feedback and system messages. createOpenHelper
 * supplies a RoomOpenHelper delegate that creates, drops and checks the schema at version 2, and
 * Room calls it when the file is created, opened or upgraded. createInvalidationTracker registers
 * the same seven tables for change notifications, clearAllTables empties them in one transaction,
 * and each DAO getter lazily builds one shared DAO instance under a lock on this object.
 */
package com.ixnevex.mobile.healthuser.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixnevex.mobile.healthuser.db.dao.BindDeviceDao;
import com.ixnevex.mobile.healthuser.db.dao.BindDeviceDao_Impl;
import com.ixnevex.mobile.healthuser.db.dao.BloodPressureDao;
import com.ixnevex.mobile.healthuser.db.dao.BloodPressureDao_Impl;
import com.ixnevex.mobile.healthuser.db.dao.BraceletDao;
import com.ixnevex.mobile.healthuser.db.dao.BraceletDao_Impl;
import com.ixnevex.mobile.healthuser.db.dao.HeartRateDao;
import com.ixnevex.mobile.healthuser.db.dao.HeartRateDao_Impl;
import com.ixnevex.mobile.healthuser.db.dao.OfflineDao;
import com.ixnevex.mobile.healthuser.db.dao.OfflineDao_Impl;
import com.ixnevex.mobile.healthuser.db.dao.QuestionDao;
import com.ixnevex.mobile.healthuser.db.dao.QuestionDao_Impl;
import com.ixnevex.mobile.healthuser.db.dao.SystemMessageDao;
import com.ixnevex.mobile.healthuser.db.dao.SystemMessageDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled once by its getter; volatile makes the write done
   * inside the synchronized block visible to threads that read the field without taking the lock.
   */
  private volatile BindDeviceDao _bindDeviceDao;

  private volatile BraceletDao _braceletDao;

  private volatile BloodPressureDao _bloodPressureDao;

  private volatile HeartRateDao _heartRateDao;

  private volatile OfflineDao _offlineDao;

  private volatile QuestionDao _questionDao;

  private volatile SystemMessageDao _systemMessageDao;

  /**
   * Called by Room while the database is built; returns the helper that owns the SQLite
   * connection, with all schema work routed through the delegate below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version: when the stored file has a lower version, Room runs the registered
    // migrations and then validateMigration. The first hash string passed after the delegate is
    // the expected identity hash, the same value written into room_master_table; if the stored
    // hash differs on open, Room refuses the file instead of using a mismatched schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps this step harmless on a file that already has the table. mac_id is
        // the only key column, so each MAC id has at most one row, and isConnected is the only
        // other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bind_device` (`mac_id` TEXT NOT NULL, `category` TEXT, `picture_url` TEXT, `name` TEXT, `code` TEXT, `funcCategory` TEXT, `username` TEXT, `isConnected` INTEGER NOT NULL, `address` TEXT, PRIMARY KEY(`mac_id`))");
        // Keyed by test_date alone, so there is one row per test_date value whatever the username.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bracelet_device` (`test_date` INTEGER NOT NULL, `step_data` TEXT, `hrv_data` TEXT, `oxygen_Data` TEXT, `username` TEXT, PRIMARY KEY(`test_date`))");
        // time_stamp is the key, so two readings with the same time_stamp cannot both be stored;
        // highPressure, lowPressure and test_time must always be present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blood_pressure` (`time_stamp` INTEGER NOT NULL, `device_name` TEXT, `date` TEXT, `highPressure` INTEGER NOT NULL, `lowPressure` INTEGER NOT NULL, `test_results` TEXT, `type_code` TEXT, `device_id` TEXT, `test_time` INTEGER NOT NULL, `username` TEXT, PRIMARY KEY(`time_stamp`))");
        // The key is the text id rather than a time; other_values is REAL and may be null, while
        // heart_rate_detail and test_time are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `heart_rate` (`id` TEXT NOT NULL, `device_name` TEXT, `date` TEXT, `test_results` TEXT, `heart_rate_detail` INTEGER NOT NULL, `type_code` TEXT, `device_id` TEXT, `test_time` INTEGER NOT NULL, `username` TEXT, `other_values` REAL, `metric_type` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_resp` (`time_stamp` INTEGER NOT NULL, `code_type` TEXT NOT NULL, `request` TEXT, `username` TEXT, PRIMARY KEY(`time_stamp`))");
        // user_name is the key, so the table holds at most one feedback row per user_name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `qyestion_feedback` (`user_name` TEXT NOT NULL, `data` TEXT, `memo` TEXT, PRIMARY KEY(`user_name`))");
        // AUTOINCREMENT makes SQLite assign ids above any id ever used in this table, including
        // ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `system_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `unreadnum` INTEGER NOT NULL, `userid` TEXT, `title` TEXT, `content` TEXT, `hasnotread` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under id 42, so rerunning createAllTables
        // overwrites the hash instead of adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5d6cda036c0b6f2891757210361e8884\")");
      }

      // Drops the seven entity tables but leaves room_master_table; Room pairs this with
      // createAllTables for destructive rebuilds, so all rows in these tables are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `bind_device`");
        _db.execSQL("DROP TABLE IF EXISTS `bracelet_device`");
        _db.execSQL("DROP TABLE IF EXISTS `blood_pressure`");
        _db.execSQL("DROP TABLE IF EXISTS `heart_rate`");
        _db.execSQL("DROP TABLE IF EXISTS `offline_resp`");
        _db.execSQL("DROP TABLE IF EXISTS `qyestion_feedback`");
        _db.execSQL("DROP TABLE IF EXISTS `system_message`");
      }

      // Runs after the tables are created for a new file and forwards to each callback registered
      // on the builder, in registration order; mCallbacks is null when none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set and the invalidation tracker initialised before user callbacks run, so
      // each callback's onOpen sees a database whose tracker is ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after migrations. For each table it builds the expected columns, foreign keys and
      // indices, reads the actual ones from the file with TableInfo.read and throws
      // IllegalStateException carrying both descriptions on the first mismatch, so tables after a
      // failing one are not checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, NOT NULL flag and primary key position: mac_id
        // gets ("TEXT", true, 1) as the first and only key column, while every other column here
        // gets 0. Each map's capacity equals its table's column count, nine here.
        final HashMap<String, TableInfo.Column> _columnsBindDevice = new HashMap<String, TableInfo.Column>(9);
        _columnsBindDevice.put("mac_id", new TableInfo.Column("mac_id", "TEXT", true, 1));
        _columnsBindDevice.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsBindDevice.put("picture_url", new TableInfo.Column("picture_url", "TEXT", false, 0));
        _columnsBindDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBindDevice.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsBindDevice.put("funcCategory", new TableInfo.Column("funcCategory", "TEXT", false, 0));
        _columnsBindDevice.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsBindDevice.put("isConnected", new TableInfo.Column("isConnected", "INTEGER", true, 0));
        _columnsBindDevice.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        // Empty foreign key and index sets mean a migration that adds an index or foreign key to
        // this table also fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBindDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBindDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBindDevice = new TableInfo("bind_device", _columnsBindDevice, _foreignKeysBindDevice, _indicesBindDevice);
        final TableInfo _existingBindDevice = TableInfo.read(_db, "bind_device");
        // TableInfo.equals compares the column maps, so an extra column left by a migration, a
        // type change such as TEXT to INTEGER, or a nullability change on isConnected all make
        // this throw.
        if (! _infoBindDevice.equals(_existingBindDevice)) {
          throw new IllegalStateException("Migration didn't properly handle bind_device(com.ixnevex.mobile.healthuser.db.entry.BindDevice).\n"
                  + " Expected:\n" + _infoBindDevice + "\n"
                  + " Found:\n" + _existingBindDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsBraceletDevice = new HashMap<String, TableInfo.Column>(5);
        _columnsBraceletDevice.put("test_date", new TableInfo.Column("test_date", "INTEGER", true, 1));
        _columnsBraceletDevice.put("step_data", new TableInfo.Column("step_data", "TEXT", false, 0));
        _columnsBraceletDevice.put("hrv_data", new TableInfo.Column("hrv_data", "TEXT", false, 0));
        _columnsBraceletDevice.put("oxygen_Data", new TableInfo.Column("oxygen_Data", "TEXT", false, 0));
        _columnsBraceletDevice.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBraceletDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBraceletDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBraceletDevice = new TableInfo("bracelet_device", _columnsBraceletDevice, _foreignKeysBraceletDevice, _indicesBraceletDevice);
        final TableInfo _existingBraceletDevice = TableInfo.read(_db, "bracelet_device");
        if (! _infoBraceletDevice.equals(_existingBraceletDevice)) {
          throw new IllegalStateException("Migration didn't properly handle bracelet_device(com.ixnevex.mobile.healthuser.db.entry.BraceletData).\n"
                  + " Expected:\n" + _infoBraceletDevice + "\n"
                  + " Found:\n" + _existingBraceletDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsBloodPressure = new HashMap<String, TableInfo.Column>(10);
        _columnsBloodPressure.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 1));
        _columnsBloodPressure.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0));
        _columnsBloodPressure.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsBloodPressure.put("highPressure", new TableInfo.Column("highPressure", "INTEGER", true, 0));
        _columnsBloodPressure.put("lowPressure", new TableInfo.Column("lowPressure", "INTEGER", true, 0));
        _columnsBloodPressure.put("test_results", new TableInfo.Column("test_results", "TEXT", false, 0));
        _columnsBloodPressure.put("type_code", new TableInfo.Column("type_code", "TEXT", false, 0));
        _columnsBloodPressure.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0));
        _columnsBloodPressure.put("test_time", new TableInfo.Column("test_time", "INTEGER", true, 0));
        _columnsBloodPressure.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodPressure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodPressure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodPressure = new TableInfo("blood_pressure", _columnsBloodPressure, _foreignKeysBloodPressure, _indicesBloodPressure);
        final TableInfo _existingBloodPressure = TableInfo.read(_db, "blood_pressure");
        if (! _infoBloodPressure.equals(_existingBloodPressure)) {
          throw new IllegalStateException("Migration didn't properly handle blood_pressure(com.ixnevex.mobile.healthuser.db.entry.BloodData).\n"
                  + " Expected:\n" + _infoBloodPressure + "\n"
                  + " Found:\n" + _existingBloodPressure);
        }
        final HashMap<String, TableInfo.Column> _columnsHeartRate = new HashMap<String, TableInfo.Column>(11);
        _columnsHeartRate.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsHeartRate.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0));
        _columnsHeartRate.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsHeartRate.put("test_results", new TableInfo.Column("test_results", "TEXT", false, 0));
        _columnsHeartRate.put("heart_rate_detail", new TableInfo.Column("heart_rate_detail", "INTEGER", true, 0));
        _columnsHeartRate.put("type_code", new TableInfo.Column("type_code", "TEXT", false, 0));
        _columnsHeartRate.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0));
        _columnsHeartRate.put("test_time", new TableInfo.Column("test_time", "INTEGER", true, 0));
        _columnsHeartRate.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsHeartRate.put("other_values", new TableInfo.Column("other_values", "REAL", false, 0));
        _columnsHeartRate.put("metric_type", new TableInfo.Column("metric_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartRate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeartRate = new TableInfo("heart_rate", _columnsHeartRate, _foreignKeysHeartRate, _indicesHeartRate);
        final TableInfo _existingHeartRate = TableInfo.read(_db, "heart_rate");
        if (! _infoHeartRate.equals(_existingHeartRate)) {
          throw new IllegalStateException("Migration didn't properly handle heart_rate(com.ixnevex.mobile.healthuser.db.entry.HeartRate).\n"
                  + " Expected:\n" + _infoHeartRate + "\n"
                  + " Found:\n" + _existingHeartRate);
        }
        // code_type is the only non-key column that must be NOT NULL; a migrated table where it
        // allows null fails here.
        final HashMap<String, TableInfo.Column> _columnsOfflineResp = new HashMap<String, TableInfo.Column>(4);
        _columnsOfflineResp.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 1));
        _columnsOfflineResp.put("code_type", new TableInfo.Column("code_type", "TEXT", true, 0));
        _columnsOfflineResp.put("request", new TableInfo.Column("request", "TEXT", false, 0));
        _columnsOfflineResp.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineResp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineResp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineResp = new TableInfo("offline_resp", _columnsOfflineResp, _foreignKeysOfflineResp, _indicesOfflineResp);
        final TableInfo _existingOfflineResp = TableInfo.read(_db, "offline_resp");
        if (! _infoOfflineResp.equals(_existingOfflineResp)) {
          throw new IllegalStateException("Migration didn't properly handle offline_resp(com.ixnevex.mobile.healthuser.db.entry.OfflineResp).\n"
                  + " Expected:\n" + _infoOfflineResp + "\n"
                  + " Found:\n" + _existingOfflineResp);
        }
        final HashMap<String, TableInfo.Column> _columnsQyestionFeedback = new HashMap<String, TableInfo.Column>(3);
        _columnsQyestionFeedback.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 1));
        _columnsQyestionFeedback.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsQyestionFeedback.put("memo", new TableInfo.Column("memo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQyestionFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQyestionFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQyestionFeedback = new TableInfo("qyestion_feedback", _columnsQyestionFeedback, _foreignKeysQyestionFeedback, _indicesQyestionFeedback);
        final TableInfo _existingQyestionFeedback = TableInfo.read(_db, "qyestion_feedback");
        if (! _infoQyestionFeedback.equals(_existingQyestionFeedback)) {
          throw new IllegalStateException("Migration didn't properly handle qyestion_feedback(com.ixnevex.mobile.healthuser.db.entry.QuestionData).\n"
                  + " Expected:\n" + _infoQyestionFeedback + "\n"
                  + " Found:\n" + _existingQyestionFeedback);
        }
        final HashMap<String, TableInfo.Column> _columnsSystemMessage = new HashMap<String, TableInfo.Column>(7);
        // id is both key position 1 and NOT NULL, matching the INTEGER PRIMARY KEY AUTOINCREMENT
        // NOT NULL column created above.
        _columnsSystemMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSystemMessage.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsSystemMessage.put("unreadnum", new TableInfo.Column("unreadnum", "INTEGER", true, 0));
        _columnsSystemMessage.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsSystemMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSystemMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsSystemMessage.put("hasnotread", new TableInfo.Column("hasnotread", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSystemMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSystemMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSystemMessage = new TableInfo("system_message", _columnsSystemMessage, _foreignKeysSystemMessage, _indicesSystemMessage);
        final TableInfo _existingSystemMessage = TableInfo.read(_db, "system_message");
        if (! _infoSystemMessage.equals(_existingSystemMessage)) {
          throw new IllegalStateException("Migration didn't properly handle system_message(com.ixnevex.mobile.healthuser.db.entry.SystemMessage).\n"
                  + " Expected:\n" + _infoSystemMessage + "\n"
                  + " Found:\n" + _existingSystemMessage);
        }
      }
    }, "5d6cda036c0b6f2891757210361e8884", "a813e56f064d89a536c2fd5c75cebfba");
    // The helper comes from the factory held in the configuration, so a factory supplied to the
    // builder replaces the default SQLite implementation without changes here; the name and the
    // callback above are all this class adds.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Observers are notified only for tables named here, so a new entity table must be added to this
   * list as well as to createAllTables and validateMigration.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "bind_device","bracelet_device","blood_pressure","heart_rate","offline_resp","qyestion_feedback","system_message");
  }

  /**
   * assertNotMainThread makes the call fail on the main thread; every row of the seven tables is
   * then deleted inside one transaction so either all or none are cleared. The schema and
   * room_master_table stay.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through super rather than _db, so the invalidation tracker syncs its
      // triggers first and refreshes observers once it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bind_device`");
      _db.execSQL("DELETE FROM `bracelet_device`");
      _db.execSQL("DELETE FROM `blood_pressure`");
      _db.execSQL("DELETE FROM `heart_rate`");
      _db.execSQL("DELETE FROM `offline_resp`");
      _db.execSQL("DELETE FROM `qyestion_feedback`");
      // DELETE does not reset the AUTOINCREMENT counter, so new system_message rows keep getting
      // ids above those just deleted.
      _db.execSQL("DELETE FROM `system_message`");
      // Without this call endTransaction rolls back, so an exception from any DELETE leaves all
      // seven tables unchanged.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a rollback; the FULL checkpoint copies write-ahead log pages into the main
      // file, and the cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the rebuild that releases space freed by the
      // deletes is skipped when an outer transaction is still open, as when clearAllTables is
      // called from within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read returns an existing DAO cheaply, and the second null
   * check inside the lock stops two threads that both saw null from creating two instances. All
   * seven getters lock on this, so their first calls wait on each other.
   */
  @Override
  public BindDeviceDao bindDeviceDao() {
    if (_bindDeviceDao != null) {
      return _bindDeviceDao;
    } else {
      synchronized(this) {
        if(_bindDeviceDao == null) {
          _bindDeviceDao = new BindDeviceDao_Impl(this);
        }
        return _bindDeviceDao;
      }
    }
  }

  /**
   * Same lazy pattern as bindDeviceDao; the DAO it returns is reused for as long as this database
   * object lives.
   */
  @Override
  public BraceletDao braceletDao() {
    if (_braceletDao != null) {
      return _braceletDao;
    } else {
      synchronized(this) {
        if(_braceletDao == null) {
          _braceletDao = new BraceletDao_Impl(this);
        }
        return _braceletDao;
      }
    }
  }

  @Override
  public BloodPressureDao bloodPressureDao() {
    if (_bloodPressureDao != null) {
      return _bloodPressureDao;
    } else {
      synchronized(this) {
        if(_bloodPressureDao == null) {
          _bloodPressureDao = new BloodPressureDao_Impl(this);
        }
        return _bloodPressureDao;
      }
    }
  }

  @Override
  public HeartRateDao heartRateDao() {
    if (_heartRateDao != null) {
      return _heartRateDao;
    } else {
      synchronized(this) {
        if(_heartRateDao == null) {
          _heartRateDao = new HeartRateDao_Impl(this);
        }
        return _heartRateDao;
      }
    }
  }

  @Override
  public OfflineDao offlineDao() {
    if (_offlineDao != null) {
      return _offlineDao;
    } else {
      synchronized(this) {
        if(_offlineDao == null) {
          _offlineDao = new OfflineDao_Impl(this);
        }
        return _offlineDao;
      }
    }
  }

  @Override
  public QuestionDao questionDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDao_Impl(this);
        }
        return _questionDao;
      }
    }
  }

  /**
   * As with the other getters, a second AppDatabase_Impl object builds and keeps its own
   * SystemMessageDao_Impl instead of sharing this one.
   */
  @Override
  public SystemMessageDao systemMessageDao() {
    if (_systemMessageDao != null) {
      return _systemMessageDao;
    } else {
      synchronized(this) {
        if(_systemMessageDao == null) {
          _systemMessageDao = new SystemMessageDao_Impl(this);
        }
        return _systemMessageDao;
      }
    }
  }
}
