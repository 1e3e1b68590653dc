/*
 * System messages: batch replace-on-conflict insert, a per-user query ordered by messageId
 * descending, and a delete of all rows.
 */
package com.ixnevex.mobile.healthuser.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevex.mobile.healthuser.db.entry.SystemMessage

@Dao
interface SystemMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(messages: List<SystemMessage>)

    /**
     * Not reactive, so it runs on the calling thread. Room rejects this on the main thread unless
     * main-thread queries are allowed.
     */
    @Query("select * from systemMessage where userId = :userId order by messageId desc")
    fun queryByUserId(userId: String): List<SystemMessage>

    /**
     * Has no filter, so it removes the messages of every user.
     */
    @Query("delete from systemMessage")
    fun deleteSystemMessage()

}
