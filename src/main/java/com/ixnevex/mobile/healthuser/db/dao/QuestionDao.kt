/*
 * Stores one question record per user and looks it up, returning the first match or null.
 */
package com.ixnevex.mobile.healthuser.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevex.mobile.healthuser.db.entry.QuestionData

@Dao
interface QuestionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingle(questionData: QuestionData)

    /**
     * limit 0,1 returns at most one row, in no set order, or null when there is none.
     */
    @Query("select * from question where username = :username limit 0,1")
    fun queryByUser(username:String):QuestionData?
}
