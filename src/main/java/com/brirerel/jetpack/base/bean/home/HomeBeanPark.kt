/*
 * Holds the data for one home-page section: nullable lists for each kind of section, plus an item
 * type that a multi-type list adapter reads through getItemType to choose the section's layout.
 */
package com.brirerel.jetpack.base.bean.home

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.bean.signup.SignUpBean
import com.brirerel.jetpack.base.bean.study.StudyPlanBean

data class HomeBeanPark(
    var noticeList: List<NoticeBean>? = null,
    var studyPlanList: List<StudyPlanBean>? = null,
    var latestLiveList: List<LiveBean>? = null,
    var latestCourseList: List<CourseBean>? = null,
    var popularCourseList: List<CourseBean>? = null,
    var recommendCourseList: List<CourseBean>? = null,
    var signUpList: List<SignUpBean>? = null,
    private var itemType: Int = 0
) : MultiItemEntity {

    override fun getItemType(): Int = itemType

    /**
     * Section type codes start at 1, so the default itemType of 0 matches none of them and should
     * be set for each section.
     */
    companion object {
        const val TYPE_NEWS = 1
        const val TYPE_STUDY_PLAN = 2
        const val TYPE_LATEST_LIVE = 3
        const val TYPE_LATEST_COURSE = 4
        const val TYPE_POPULAR_COURSE = 5
        const val TYPE_RECOMMEND_COURSE = 6
        const val TYPE_SIGN_UP = 7
    }

}
