/*
 * Gives one shared Room database that holds the Tag table and exposes its TagDao. The database is
 * built lazily from the application context the first time instance is read.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.brirerel.jetpack.base.application.BaseApplication
import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Tag

/**
 *
 * package: com.brirerel.jetpack.base.kotlinmvvm.demo.room
 */
@Database(
    entities = [ Tag::class ],
    version = 1
)
abstract class DemoRoomKTDatabase : RoomDatabase() {
    abstract fun tagDao(): TagDao

    companion object{
        @Volatile
        private var INSTANCE: DemoRoomKTDatabase? = null
        @JvmStatic
        val instance: DemoRoomKTDatabase get() =
            INSTANCE ?: synchronized(DemoRoomKTDatabase::class.java){
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases. @Volatile makes the assigned instance visible to other
                // threads.
                INSTANCE ?: buildDatabase().also { INSTANCE = it }
            }

        /**
         * fallbackToDestructiveMigration drops and recreates the tables when the version changes,
         * so stored tags are lost rather than migrated.
         */
        private fun buildDatabase(): DemoRoomKTDatabase =
            Room.databaseBuilder(
                BaseApplication.getsApplication(),
                DemoRoomKTDatabase::class.java,
            "room_test1.db")
                .fallbackToDestructiveMigration()
                .build()
    }

}
