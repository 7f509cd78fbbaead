/*
 * Wraps the course-favourites network calls as suspend functions. Each method gets the shared
 * NetWorkManager instance, passes the caller's request object to the apiService method of the same
 * name, and turns the response into its return value. The list call uses apiData(), while the add
 * and cancel calls use apiMsg(), so callers must run all three from a coroutine.
 */
package com.brirerel.jetpack.arch.course.collection

import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.course.QAddCourseCollection
import com.brirerel.jetpack.base.bean.course.QCancelCourseCollection
import com.brirerel.jetpack.base.bean.course.QCourseCollectionList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class CourseCollectionRepository : BaseKTRepository() {

    /**
     * 获取课程收藏列表
     */
    suspend fun getCourseCollectionList(qCourseCollectionList: QCourseCollectionList): Pagination<CourseBean> {
        // apiData() produces the Pagination of CourseBean, so one call returns one page of
        // favourites rather than the full list.
        return NetWorkManager.getInstance().apiService.getCourseCollectionList(qCourseCollectionList)
            .apiData()
    }

    /**
     * 取消收藏
     */
    suspend fun cancelCollection(qCancelCourseCollection: QCancelCourseCollection): String {
        // Only the String from apiMsg() comes back, so callers must reload the list themselves to
        // see the removal.
        return NetWorkManager.getInstance().apiService.cancelCollection(qCancelCourseCollection)
            .apiMsg()
    }

    /**
     * 添加收藏
     */
    suspend fun addCollection(qAddCourseCollection: QAddCourseCollection): String {
        // Follows the same path as cancelCollection but takes a QAddCourseCollection request.
        return NetWorkManager.getInstance().apiService.addCollection(qAddCourseCollection)
            .apiMsg()
    }
}
