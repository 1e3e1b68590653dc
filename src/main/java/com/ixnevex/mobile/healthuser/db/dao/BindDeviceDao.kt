/*
 * Room queries for bound devices, scoped by username: a replace-on-conflict insert, a reactive
 * list, a lookup by MAC and a delete by category.
 */
package com.ixnevex.mobile.healthuser.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevex.mobile.healthuser.db.entry.BindDevice
import io.reactivex.Flowable

@Dao
interface BindDeviceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingle(bindDevice: BindDevice)


    /**
     * group by without an aggregate returns one row per categoryName, and SQLite decides which row
     * of each group it is.
     */
    @Query("SELECT * from bind_device where username = :username group by categoryName")
    fun queryAll(username: String): Flowable<List<BindDevice>>


    /**
     * Returns null when no device matches both macId and username.
     */
    @Query("SELECT * from bind_device where macId = :macId and username = :username")
    fun queryByMac(macId: String, username: String): BindDevice?



    @Query("delete  from bind_device where categoryName = :categoryName and username = :username")
    fun deleteType(categoryName: String,username: String): Int

}
