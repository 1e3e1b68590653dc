/*
 * Heart-rate rows per username: single and batch replace-on-conflict inserts and reactive queries
 * ordered newest first.
 */
package com.ixnevex.mobile.healthuser.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevex.mobile.healthuser.db.entry.HeartRate
import io.reactivex.Flowable

@Dao
interface HeartRateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingle(heartRate: HeartRate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(heartRateList: List<HeartRate>)


    /**
     * Also requires change_metric to equal metric, so rows of other metrics in the same inclusive
     * time window are left out.
     */
    @Query("select * from heart_rate where test_time between  :time1 and :time2 and username = :username and change_metric = :metric order by test_time desc")
    fun queryByDate(time1: Long, time2: Long, username: String,metric:String): Flowable<List<HeartRate>>


    /**
     * Returns every metric for the user.
     */
    @Query("select * from heart_rate where username = :username order by test_time desc")
    fun queryAll(username: String): Flowable<List<HeartRate>>

}
