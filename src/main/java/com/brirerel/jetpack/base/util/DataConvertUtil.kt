/*
 * Converts a list of MaterialBean objects, together with the course detail they belong to, into
 * MaterialTable rows. The public list method walks the input and passes each element to the
 * private per-item mapper. That mapper copies the fields of the bean's item into the row and
 * stamps every row with the same lesson fields from the course detail. It also reads the current
 * user and company ids from ACacheUtil at conversion time and builds three composite key strings
 * from them.
 */
package com.brirerel.jetpack.base.util

import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.bean.course.MaterialBean
import com.brirerel.jetpack.base.bean.room.table.course.MaterialTable
import com.brirerel.jetpack.base.mmkv.ACacheUtil

object DataConvertUtil {

    /**
     * Always returns a new list, even for null input. A null course detail still yields rows, with
     * every lesson field left null.
     */
    fun materialBeanList2MaterialTableList(
        materialBeanList: List<MaterialBean>?,
        courseDetailBean: CourseDetailBean?,
    ): List<MaterialTable> {
        return mutableListOf<MaterialTable>().apply {
            materialBeanList?.forEach {
                // A bean whose item is null is skipped, so one incomplete bean does not abort
                // the whole list. A null input list gives an empty list.
                materialBean2MaterialTable(it, courseDetailBean)?.let { table -> add(table) }
            }
        }
    }

    /**
     * Returns null only when the bean or its item is null. An item whose id is null throws a
     * NullPointerException from the !! instead of being skipped.
     */
    private fun materialBean2MaterialTable(
        materialBean: MaterialBean?,
        courseDetailBean: CourseDetailBean?
    ): MaterialTable? {
        val item = materialBean?.item
        return item?.let {
            // Each mix key extends the one before it by one more id, for example
            // companyId=c&userId=u, then companyId=c&userId=u&lessonId=l, then the same with
            // &resourceId=r appended. Every id goes through AppKTUtils.getRealIdOrUUID before it
            // is inserted. ACacheUtil is read again for each key, so all rows reflect the cached
            // user and company at the moment of the call.
            MaterialTable(
                resourceId = it.id!!,
                lessonId = courseDetailBean?.id,
                lessonIdName = courseDetailBean?.name,
                lessonDecription = courseDetailBean?.decription,
                lessonPicture = courseDetailBean?.picture,
                lessonTeacherId = courseDetailBean?.teacherId,
                lessonTeacherIdName = courseDetailBean?.teacherIdName,
                lessonTeacherAvatar = courseDetailBean?.teacherAvatar,
                lessonTeacherDecription = courseDetailBean?.teacherDecription,
                lessonTotalClassNum = courseDetailBean?.totalClassNum,
                lessonUserNum = courseDetailBean?.userNum,
                lessonCollectNum = courseDetailBean?.collectNum,
                userId = ACacheUtil.getUserId(),
                companyId = ACacheUtil.getCompanyId(),
                mixCUserId = "companyId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId())}&userId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getUserId())}",
                mixCULessonId = "companyId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId())}&userId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getUserId())}&lessonId=${AppKTUtils.getRealIdOrUUID(courseDetailBean?.id)}",
                mixCULResourceId = "companyId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId())}&userId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getUserId())}&lessonId=${AppKTUtils.getRealIdOrUUID(courseDetailBean?.id)}&resourceId=${AppKTUtils.getRealIdOrUUID(item.id)}",
                chapterType = it.chapterType,
                classNum = it.classNum,
                createBy = it.createBy,
                createTime = it.createTime,
                createTimeTo = it.createTimeTo,
                deleteFlag = it.deleteFlag,
                deptId = it.deptId,
                description = it.description,
                fileSize = it.fileSize,
                htmlurl = it.htmlurl,
                knowledgeId = it.knowledgeId,
                leastTime = it.leastTime,
                logTime = it.logTime,
                name = it.name,
                orderNum = it.orderNum,
                pageNum = it.pageNum,
                pageSize = it.pageSize,
                parentId = it.parentId,
                parentIdName = it.parentIdName,
                playTime = it.playTime,
                practiceId = it.practiceId,
                practiceNum = it.practiceNum,
                readCount = it.readCount,
                remark = it.remark,
                requireMinTime = it.requireMinTime,
                searchValue = it.searchValue,
                sortField = it.sortField,
                sortOrder = it.sortOrder,
                sourceUrl = it.sourceUrl,
                status = it.status,
                studyTime = it.studyTime,
                timeLen = it.timeLen,
                updateBy = it.updateBy,
                updateTime = it.updateTime,
                videoFlag = it.videoFlag,
                videoUrl = it.videoUrl,
            )
        }
    }
}
