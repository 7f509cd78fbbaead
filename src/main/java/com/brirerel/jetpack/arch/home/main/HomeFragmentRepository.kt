/*
 * Wraps the home-screen network calls. Each suspend method passes its query object to the matching
 * method of NetWorkManager's shared apiService, sends the reply through apiData() and returns the
 * result as a Pagination of that bean type. The class keeps no state of its own, so calls are
 * independent and can be made in any order, but always from a coroutine. Nothing here catches
 * failures, so whatever the service or apiData() throws reaches the caller.
 */
package com.brirerel.jetpack.arch.home.main

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.home.BannerBean
import com.brirerel.jetpack.base.bean.home.QBannerList
import com.brirerel.jetpack.base.bean.home.QNoticeList
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.bean.signup.QSignUpList
import com.brirerel.jetpack.base.bean.signup.SignUpBean
import com.brirerel.jetpack.base.bean.study.StudyPlanBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

/**
 *   包含了HomeFragment中所有需要的数据
 */
class HomeFragmentRepository : BaseKTRepository(){
    suspend fun getBannerList(qBannerList: QBannerList) : Pagination<BannerBean> {
        return NetWorkManager.getInstance().apiService
            .getBannerList(qBannerList).apiData()
    }

    /**
     * Notice page, selected by QNoticeList.
     */
    suspend fun getNoticeList(qNoticeList: QNoticeList) : Pagination<NoticeBean> {
        return NetWorkManager.getInstance().apiService
            .getNoticeList(qNoticeList).apiData()
    }

    suspend fun getStudyPlanList(qCommonList: QCommonList) : Pagination<StudyPlanBean> {
        return NetWorkManager.getInstance().apiService
            .getStudyPlanList(qCommonList).apiData()
    }

    /**
     * The latest, popular and recommended course calls take the same QCommonList and differ only
     * in which service endpoint they call.
     */
    suspend fun getLatestCourseList(qCommonList: QCommonList) : Pagination<CourseBean> {
        return NetWorkManager.getInstance().apiService
            .getLatestCourseList(qCommonList).apiData()
    }

    suspend fun getPopularCourseList(qCommonList: QCommonList) : Pagination<CourseBean> {
        return NetWorkManager.getInstance().apiService
            .getPopularCourseList(qCommonList).apiData()
    }

    suspend fun getRecommendCourseList(qCommonList: QCommonList) : Pagination<CourseBean> {
        return NetWorkManager.getInstance().apiService
            .getRecommendCourseList(qCommonList).apiData()
    }

    suspend fun getLatestLiveList(qCommonList: QCommonList) : Pagination<LiveBean> {
        return NetWorkManager.getInstance().apiService
            .getLatestLiveList(qCommonList).apiData()
    }

    /**
     * The only call that takes QSignUpList instead of one of the other query types.
     */
    suspend fun getSignUpList(qSignUpList: QSignUpList): Pagination<SignUpBean>{
        return NetWorkManager.getInstance().apiService
            .getSignUpList(qSignUpList).apiData()
    }
}
