/*
 * Gives the course download picker access to two databases: the app's material table through
 * SelfRoomKTDatabase's material DAO, and the download recorder's task table, queried by URL and
 * Status. Every method is a suspend function that passes its arguments unchanged to one DAO call
 * and returns its result, so callers need a coroutine. The database instance is looked up again on
 * each call rather than kept in a field.
 */
package com.brirerel.jetpack.arch.course.detail.download

import com.brirerel.jetpack.base.bean.room.result.CourseWrap
import com.brirerel.jetpack.base.bean.room.table.course.MaterialTable
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.room.db.SelfRoomKTDatabase
import zlc.season.rxdownload4.manager.Status
import zlc.season.rxdownload4.recorder.RxDownloadRecorder
import zlc.season.rxdownload4.recorder.TaskEntity

//下载选择存储  仓库层
class CourseDownloadSelectRepository : BaseKTRepository() {
    //根据课程列表批量查询已下载的内容
    suspend fun getCourseListByCourseIds(
        lessonIds: List<String>, userId: String, companyId: String
    ): List<CourseWrap> =
        SelfRoomKTDatabase.getInstance().materialDao()
            .getCourseListByCourseIds(lessonIds, userId, companyId)

    //根据课程id查询对应的MaterialTable
    suspend fun getDownloadMaterialListByCourseId(
        courseId: String, userId: String, companyId: String
    ): List<MaterialTable> =
        SelfRoomKTDatabase.getInstance().materialDao()
            .getMaterialListByCourseId(courseId, userId, companyId)


    //批量插入内容
    suspend fun insertDownloadMaterialList(materialTableList: List<MaterialTable>) {
        // The whole list goes to the DAO in one call; how rows already present are treated is up
        // to insertAll.
        SelfRoomKTDatabase.getInstance().materialDao().insertAll(materialTableList)
    }

    //根据资源id删除下载的已选中的内容
    suspend fun deleteByResourceId(
        resourceId: String, lessonId: String, userId: String, companyId: String
    ) {
        // Passes lessonId, userId and companyId to the DAO along with resourceId, unlike
        // deleteById, which takes a whole row.
        SelfRoomKTDatabase.getInstance().materialDao()
            .deleteByResourceId(resourceId, lessonId, userId, companyId)
    }

    //从本地删除已缓存的item
    suspend fun deleteById(materialTable: MaterialTable) {
        // Takes a full MaterialTable and passes no user or company id.
        SelfRoomKTDatabase.getInstance().materialDao().delete(materialTable)
    }

    //根据一批资源ids 批量查询资源
    suspend fun getDownloadMaterialListByMixResourceId(ids: List<String>): List<MaterialTable> =
        SelfRoomKTDatabase.getInstance().materialDao().getDownloadMaterialListByMixResourceId(ids)

    /**根据url 去数据库查询下载情况 */
    suspend fun getDownloadMaterialListByUrlAndStatus(
        url: String, status: Status
    ): List<TaskEntity> = RxDownloadRecorder.taskDataBase.taskDao()
        .getDownloadMaterialListByUrlAndStatus(url, status)

    /**
     * Uses the same recorder task DAO as the query above with the same url and status, calling its
     * NotStatus variant.
     */
    suspend fun getDownloadMaterialListByUrlAndNotStatus(
        url: String, status: Status
    ): List<TaskEntity> = RxDownloadRecorder.taskDataBase.taskDao()
        .getDownloadMaterialListByUrlAndNotStatus(url, status)

}
