/*
 * Provides one process-wide Room database, self_room.db, that holds MaterialTable at schema
 * version 1 and exposes its DAO. getInstance builds it from the application context on first use,
 * and later calls reuse it.
 */
package com.brirerel.jetpack.base.kotlinmvvm.room.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.brirerel.jetpack.base.application.BaseApplication
import com.brirerel.jetpack.base.bean.room.table.course.MaterialTable
import com.brirerel.jetpack.base.kotlinmvvm.room.dao.MaterialDao

/**
 * 本地数据库父类
 */
@Database(entities = [MaterialTable::class], version = 1, exportSchema = false)
abstract class SelfRoomKTDatabase : RoomDatabase() {

    abstract fun materialDao(): MaterialDao

    companion object {

        /**
         * Volatile, so a thread that reads a non-null value sees the fully built database.
         */
        @Volatile
        private var INSTANCE: SelfRoomKTDatabase? = null

        @JvmStatic
        fun getInstance(): SelfRoomKTDatabase {
            // The second null check inside the lock stops two racing threads from building two
            // databases.
            return INSTANCE ?: synchronized(SelfRoomKTDatabase::class.java) {
                INSTANCE ?: buildDatabase().also { INSTANCE = it }
            }
        }

        /**
         * If the version changes without a migration, Room drops and recreates the tables, and the
         * stored rows are lost.
         */
        private fun buildDatabase() =
            Room.databaseBuilder(
                BaseApplication.getsApplication() as Context,
                SelfRoomKTDatabase::class.java, "self_room.db"
            )
                .fallbackToDestructiveMigration()
                .build()
    }
}
