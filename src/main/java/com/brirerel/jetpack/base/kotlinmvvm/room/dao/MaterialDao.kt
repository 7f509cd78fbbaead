/*
 * Room data access for material_table rows, matched by lesson, user and company. Reads return
 * mutable lists, and both inserts replace a row on a key conflict.
 */
package com.brirerel.jetpack.base.kotlinmvvm.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brirerel.jetpack.base.bean.room.result.CourseWrap
import com.brirerel.jetpack.base.bean.room.table.course.MaterialTable

/**
 * 使用挂起函数进行异步的，保证统一由协程进行调度
 */
@Dao
interface MaterialDao {

    /**
     * The courseId argument is matched against the lessonId column, and the rows are sorted by
     * orderId.
     */
    @Query("select * from material_table where lessonId = :courseId and userIdentifier = :userId and companyId = :companyId order by orderId")
    suspend fun getMaterialListByCourseId(courseId: String, userId: String, companyId: String): MutableList<MaterialTable>

    /**
     * Groups by lessonId so each lesson yields one CourseWrap. totalCount is that lesson's row
     * count. totalDownloadCount counts rows with downloadStatus 3 and an attachModel from 1 to 4.
     * For example, rows with statuses 3,3,1 and models 1,5,2 give totalCount 3 and
     * totalDownloadCount 1.
     */
    @Query(
        "select *, lessonId as courseId, count(lessonId) as totalCount," +
                " sum(case when downloadStatus=3 and attachModel in (1,2,3,4) then 1 else 0 end ) as totalDownloadCount " +
                "from material_table where lessonId in(:lessonIds) and userIdentifier = :userId and companyId = :companyId group by lessonId"
    )
    suspend fun getCourseListByCourseIds(lessonIds: List<String>, userId: String, companyId: String): MutableList<CourseWrap>

    /**
     * With REPLACE, a row with the same primary or unique key is deleted and the new one is
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(materialTable: MaterialTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(materialTableList: List<MaterialTable>)

    @Update
    suspend fun update(materialTable: MaterialTable)

    @Delete
    suspend fun delete(materialTable: MaterialTable)

    /**
     * Clears the user's rows across every company, because companyId is not filtered.
     */
    @Query("delete from material_table where userIdentifier = :userId")
    suspend fun deleteAll(userId: String)

    /**
     * Removes one resource from one lesson only. The same resource under other lessons stays.
     */
    @Query("delete from material_table where resourceId = :resourceId and lessonId = :lessonId and userIdentifier = :userId and companyId = :companyId")
    suspend fun deleteByResourceId(resourceId: String, lessonId: String, userId: String, companyId: String)

    //获取待下载的附件列表
    @Query("select * from material_table where mixResourceId in (:ids)")
    suspend fun getDownloadMaterialListByMixResourceId(ids: List<String>): MutableList<MaterialTable>
}
