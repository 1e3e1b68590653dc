/*
 * Blood readings per username, always newest first. test_time is in milliseconds, as the divisions
 * by 1000 for unixepoch show. The Flowable queries emit again whenever the blood table changes.
 */
package com.ixnevex.mobile.healthuser.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevex.mobile.healthuser.db.entry.BloodData
import io.reactivex.Flowable

@Dao
interface BloodPressureDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingle(bloodData: BloodData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(bloodDataList: List<BloodData>)

    @Query("select * from blood where username = :username order by test_time desc")
    fun queryAll(username: String): Flowable<List<BloodData>>


    /**
     * Converts both sides from milliseconds to seconds and formats them as the local-time Y-M-D
     * day, so it matches every reading on the same calendar day as :date. date is bound as text,
     * and SQLite converts it to a number for the division.
     */
    @Query("select * from blood where strftime('%Y-%m-%d',test_time/1000,'unixepoch','localtime') = strftime('%Y-%m-%d',:date/1000,'unixepoch','localtime') and username = :username order by test_time desc")
    fun queryByOne(date: String, username: String): Flowable<List<BloodData>>


    /**
     * between is inclusive at both ends. If time1 is greater than time2, nothing matches.
     */
    @Query("select * from blood where test_time between  :time1 and :time2 and username = :username order by test_time desc")
    fun queryByDate(time1: Long, time2: Long, username: String): Flowable<List<BloodData>>


    /**
     * 查询此时有没有数据
    */
    @Query("select * from blood where test_time = :time and username = :username order by test_time desc limit 0,1")
    fun queryBuTestTime(time: Long,username: String): Flowable<BloodData>


}
