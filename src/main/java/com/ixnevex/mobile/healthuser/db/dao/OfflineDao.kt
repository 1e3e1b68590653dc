/*
 * Offline records per username: replace-on-conflict insert, a reactive list newest first, and
 * deletion by test_time.
 */
package com.ixnevex.mobile.healthuser.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevex.mobile.healthuser.db.entry.OfflineResp
import io.reactivex.Flowable

@Dao
interface OfflineDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingle(offlineResp: OfflineResp)


    @Query("select * from offline where username = :username order by test_time desc")
    fun queryAll(username: String): Flowable<List<OfflineResp>>

    /**
     * Has no username filter, so it deletes rows of every user that share this test_time.
     */
    @Query("delete  from offline where test_time = :test_time ")
    fun deletByTestTime(test_time: Long)
}
