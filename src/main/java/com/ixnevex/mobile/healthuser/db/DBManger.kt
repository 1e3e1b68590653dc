/*
 * Process-wide holder that builds the Room database "app_room.db" once and hands out DAOs through
 * properties. getInstance uses double-checked locking on a volatile field, so concurrent first
 * calls create only one instance. Later calls ignore their context argument. Each DAO property
 * forwards to AppDatabase's getter on every access.
 */
package com.ixnevex.mobile.healthuser.db

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixnevex.mobile.healthuser.db.dao.BindDeviceDao
import com.ixnevex.mobile.healthuser.db.dao.BloodPressureDao
import com.ixnevex.mobile.healthuser.db.dao.BraceletDao
import com.ixnevex.mobile.healthuser.db.dao.HeartRateDao
import com.ixnevex.mobile.healthuser.db.dao.OfflineDao
import com.ixnevex.mobile.healthuser.db.dao.QuestionDao
import com.ixnevex.mobile.healthuser.db.dao.SystemMessageDao

class DBManger private constructor(context: Context){

    companion object {

        /**
         * Moves version 1 to 2 by adding the nullable text column funcCategory to bind_device.
         * Existing rows get NULL there.
         */
        val MIGRATION_1_2 = object : Migration(1,2){

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE bind_device ADD COLUMN funcCategory TEXT")
            }

        }

        /**
         ** 单例模式双重校验
         *
         */
        @Volatile
        private var sDbManger : DBManger? = null

        /**
         * The outer check avoids locking once the instance exists. The inner check stops a thread
         * that waited on the lock from building a second instance.
         */
        fun getInstance(context: Context) : DBManger {
            if (sDbManger == null){
                synchronized(DBManger::class.java){
                    if (sDbManger == null){
                        sDbManger = DBManger(context)
                    }
                }
            }
            return sDbManger!!
        }
    }

    /**
     * Uses the application context, so the singleton never holds the caller's activity. Room opens
     * the file on first DAO use.
     */
    private val mAppDatabase: AppDatabase = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java,"app_room.db")
        .addMigrations(MIGRATION_1_2).build()


    val bindDeviceDao : BindDeviceDao
    get() = mAppDatabase.bindDeviceDao()

    val braceletDao : BraceletDao
    get() = mAppDatabase.braceletDao()

    val bloodPressureDao : BloodPressureDao
    get() = mAppDatabase.bloodPressureDao()

    val heartRateDao : HeartRateDao
    get() = mAppDatabase.heartRateDao()

    val offlineDao : OfflineDao
    get() = mAppDatabase.offlineDao()

    val questionDao : QuestionDao
    get() = mAppDatabase.questionDao()

    val systemMessageDao : SystemMessageDao
    get() = mAppDatabase.systemMessageDao()



}
