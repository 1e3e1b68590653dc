/*
 * Bracelet readings per username with test_time in milliseconds: a batch replace-on-conflict
 * insert and reactive queries ordered newest first.
 */
package com.ixnevex.mobile.healthuser.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevex.mobile.healthuser.db.entry.BraceletData
import io.reactivex.Flowable

@Dao
interface BraceletDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingle(braceletDataList: List<BraceletData>)

    /**
     * limit 1 means the list holds at most the single newest row.
     */
    @Query("select * from bracelet where username = :username order by test_time desc limit 1")
    fun queryAll(username: String): Flowable<List<BraceletData>>

    /**
     * Newest reading on the local calendar day of :date. With no matching row, this single-entity
     * Flowable emits nothing.
     */
    @Query("select * from bracelet where strftime('%Y-%m-%d',test_time/1000,'unixepoch','localtime')  = strftime('%Y-%m-%d',:date / 1000,'unixepoch','localtime') and username = :username order by test_time desc limit 0,1")
    fun queryByDate(date: Long, username: String): Flowable<BraceletData>


    /**
     * Inclusive range from date1 to date2, newest first.
     */
    @Query("select * from bracelet where test_time between  :date1 and :date2 and username = :username order by test_time desc")
    fun queryByInterval(date1: Long, date2: Long, username: String): Flowable<List<BraceletData>>
}
