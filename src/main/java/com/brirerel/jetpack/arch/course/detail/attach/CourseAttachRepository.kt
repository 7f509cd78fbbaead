/*
 * Fetches a course's attachment list with a suspending call on the shared NetWorkManager API
 * service. It unwraps the response through apiData so that callers receive the list itself.
 */
package com.brirerel.jetpack.arch.course.detail.attach

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class CourseAttachRepository : BaseKTRepository() {

  /**
   * 课程音频(或附件)列表
   */
  suspend fun getCourseAttachList(qCommonDetail: QCommonDetail): List<CourseAttachBean> =
      NetWorkManager.getInstance().apiService.getCourseAttachList(qCommonDetail).apiData()

}
