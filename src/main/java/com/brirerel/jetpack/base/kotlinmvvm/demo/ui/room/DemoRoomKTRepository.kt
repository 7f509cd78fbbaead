/*
 * Runs Tag insert, delete, update and full-table query calls against the DAO from
 * DemoRoomKTDatabase.instance. Every method is suspend, so callers must run it from a coroutine.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.ui.room

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Tag
import com.brirerel.jetpack.base.kotlinmvvm.demo.room.DemoRoomKTDatabase

class DemoRoomKTRepository : BaseKTRepository() {

    suspend fun insertTag(tag: Tag) {
        DemoRoomKTDatabase.instance.tagDao().insert(tag)
    }

    suspend fun deleteTag(tag: Tag) {
        DemoRoomKTDatabase.instance.tagDao().delete(tag)
    }

    suspend fun updateTag(tag: Tag) {
        DemoRoomKTDatabase.instance.tagDao().update(tag)
    }

    /**
     * Returns the DAO's list as is, with no sorting or filtering done here.
     */
    suspend fun queryAllTag(): MutableList<Tag> {
        return DemoRoomKTDatabase.instance.tagDao().queryAll()
    }

}
