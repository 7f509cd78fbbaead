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

    @Query("select * from t_material where lessonId = :courseId and userId = :userId and companyId = :companyId")
    suspend fun getMaterialListByCourseId(courseId: String, userId: String, companyId: String): MutableList<MaterialTable>

    /**
     * Rows are grouped per lessonId, one CourseWrap per lesson. The lesson columns come from an
     * arbitrary row of each group.
     */
    @Query(
        "select lessonId, lessonIdName, lessonDecription, lessonPicture, lessonTeacherId, lessonTeacherIdName, " +
                "lessonTeacherAvatar, lessonTeacherDecription, lessonTotalClassNum, lessonUserNum, lessonCollectNum " +
                "from t_material where lessonId in(:lessonIds) and userId = :userId and companyId = :companyId group by lessonId"
    )
    suspend fun getCourseListByCourseIds(lessonIds: List<String>, userId: String, companyId: String): MutableList<CourseWrap>

    /**
     * REPLACE deletes the conflicting row and inserts the new one, so a repeated insert overwrites
     * it.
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
     * Removes the rows whose createBy equals the argument, across every companyId.
     */
    @Query("delete from t_material where createBy = :userId")
    suspend fun deleteAll(userId: String)

    @Query("delete from t_material where resourceId = :resourceId and lessonId = :lessonId and userId = :userId and companyId = :companyId")
    suspend fun deleteByResourceId(resourceId: String, lessonId: String, userId: String, companyId: String)

    //获取待下载的附件列表
    @Query("select * from t_material where mixCULResourceId in (:ids)")
    suspend fun getDownloadMaterialListByMixResourceId(ids: List<String>): MutableList<MaterialTable>
}
