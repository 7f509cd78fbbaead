/*
 * Declares the suspend Room operations on the Tag table, so callers must run them from a
 * coroutine.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Tag

@Dao
interface TagDao {
    /**
     * With REPLACE, inserting a tag whose id already exists overwrites that row. An id of 0 lets
     * Room generate a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tag: Tag)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(tag: Tag)

    @Delete
    suspend fun delete(tag: Tag)

    @Query("SELECT * from tag")
    suspend fun queryAll(): MutableList<Tag>
}
