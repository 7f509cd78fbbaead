/*
 * Provides suspend calls for a course's detail, enrolment, study log and registration order. Every
 * call looks up NetWorkManager.getInstance() and forwards its request object unchanged to the
 * matching apiService method. Calls that need data convert the response with apiData(), and calls
 * that only report an outcome use apiMsg(). Each call stands alone, with no shared state and no
 * required call order, so the order is left to the caller.
 */
package com.brirerel.jetpack.arch.course.detail

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.bean.course.QAddUserCourse
import com.brirerel.jetpack.base.bean.course.QCourseStudyLog
import com.brirerel.jetpack.base.bean.course.RegisterOrder
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class CourseDetailRepository : BaseKTRepository() {

    /**
     * 获取课程详情
     */
    suspend fun getCourseDetail(qCommonDetail: QCommonDetail): CourseDetailBean {
        // apiData() yields the CourseDetailBean, the single object the caller gets back for the
        // requested course.
        return NetWorkManager.getInstance().apiService.getCourseDetail(qCommonDetail)
            .apiData()
    }

    /**
     * 添加用户课程
     */
    suspend fun addUserCourse(qAddUserCourse: QAddUserCourse): String {
        // Returns only the apiMsg() String, so no updated course detail comes back after
        // enrolment.
        return NetWorkManager.getInstance().apiService.addUserCourse(qAddUserCourse)
            .apiMsg()
    }

    /**
     * 添加课程学习记录
     */
    suspend fun courseStudyLog(qCourseStudyLog: QCourseStudyLog): String {
        // Records study progress and returns just the apiMsg() String.
        return NetWorkManager.getInstance().apiService.courseStudyLog(qCourseStudyLog)
            .apiMsg()
    }

    /**
     * 获取报名课程订单
     */
    suspend fun getRegisterLessonOrder(registerOrder: RegisterOrder): RegisterOrder {
        // RegisterOrder serves as both the request type and the result type, with the result
        // coming from apiData().
        return NetWorkManager.getInstance().apiService.getRegisterLessonOrder(registerOrder)
            .apiData()
    }
}
