package com.brirerel.jetpack.arch.course.detail.evaluate

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.course.CourseEvaluateBean
import com.brirerel.jetpack.base.bean.course.QAddComment
import com.brirerel.jetpack.base.bean.course.QCourseEvaluateList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

/**
 * 描述　: 课程详情仓库类
 */

class CourseEvaluateRepository : BaseKTRepository() {

    /**
     * 评论课程列表
     */
    suspend fun getCourseEvaluateList(qCourseEvaluateList: QCourseEvaluateList): Pagination<CourseEvaluateBean> =
        NetWorkManager.getInstance().apiService.getCourseEvaluateList(qCourseEvaluateList)
            .apiData()

    /**
     * 删除评论
     *
     * @param qCommonDetail 有评论详情请求参数
     */
    suspend fun deleteComment(qCommonDetail: QCommonDetail): String =
        NetWorkManager.getInstance().apiService.deleteComment(qCommonDetail).apiMsg()


    /**
     * 添加评论
     *
     * @param qAddComment 添加评论的请求参数
     */
    suspend fun addComment(qAddComment: QAddComment): String =
        NetWorkManager.getInstance().apiService.addComment(qAddComment).apiMsg()
}
