/*
 * Declares the Room database: seven entity tables and one abstract DAO getter per group, which
 * Room implements at build time. DBManger builds it with the 1→2 migration. exportSchema = false
 * means no schema file is written.
 */
package com.ixnevex.mobile.healthuser.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixnevex.mobile.healthuser.db.dao.BindDeviceDao
import com.ixnevex.mobile.healthuser.db.dao.BloodPressureDao
import com.ixnevex.mobile.healthuser.db.dao.BraceletDao
import com.ixnevex.mobile.healthuser.db.dao.HeartRateDao
import com.ixnevex.mobile.healthuser.db.dao.OfflineDao
import com.ixnevex.mobile.healthuser.db.dao.QuestionDao
import com.ixnevex.mobile.healthuser.db.dao.SystemMessageDao
import com.ixnevex.mobile.healthuser.db.entry.BindDevice
import com.ixnevex.mobile.healthuser.db.entry.BloodData
import com.ixnevex.mobile.healthuser.db.entry.BraceletData
import com.ixnevex.mobile.healthuser.db.entry.HeartRate
import com.ixnevex.mobile.healthuser.db.entry.OfflineResp
import com.ixnevex.mobile.healthuser.db.entry.QuestionData
import com.ixnevex.mobile.healthuser.db.entry.SystemMessage

/**
 * version must match the migrations DBManger registers. Raising it without a matching Migration
 * makes Room fail when the database is opened.
 */
@Database(
    entities = [BindDevice::class, BraceletData::class, BloodData::class, HeartRate::class, OfflineResp::class, QuestionData::class, SystemMessage::class],
    version = 2, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun bindDeviceDao(): BindDeviceDao

    abstract fun braceletDao(): BraceletDao

    abstract fun bloodPressureDao(): BloodPressureDao

    abstract fun heartRateDao(): HeartRateDao

    abstract fun offlineDao(): OfflineDao

    abstract fun questionDao(): QuestionDao

    abstract fun systemMessageDao(): SystemMessageDao

}
