/*
 * Loads a course's attachment list through CourseAttachRepository inside launch. It publishes the
 * list and a matching UI state on two LiveData fields that the fragment observes, and failures
 * become ShowError events.
 */
package com.brirerel.jetpack.arch.course.detail.attach

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CourseAttachViewModel : BaseKTViewModel() {
  val uIStateEvent = MutableLiveData<UIStateEvent>()
  val courseAttachListLiveData = MutableLiveData<List<CourseAttachBean>>()
  private val courseAttachRepository by lazy { CourseAttachRepository() }

  /**
   * 课程音频(或附件)列表
   */
  fun getCourseAttachList(courseId: String) {
    // Loading is shown only when no list is held yet, so a reload keeps the existing rows on
    // screen.
    courseAttachListLiveData.value.run {
      if (this.isNullOrEmpty()) {
        uIStateEvent.value = UIStateEvent.ShowLoading(true)
      }
    }
    launch(
        {
          val courseParam = QCommonDetail(courseId)
          courseAttachListLiveData.value = courseAttachRepository.getCourseAttachList(courseParam).toMutableList()
          // An empty result maps to ShowEmpty, and a non-empty one maps to ShowSuccess.
          uIStateEvent.value = if (courseAttachListLiveData.value.isNullOrEmpty()) {
            UIStateEvent.ShowEmpty
          } else {
            UIStateEvent.ShowSuccess
          }
        },
        {
          // An ApiException passes its code into ShowError. Other errors pass only the message, or
          // an empty string when the message is null.
          if (it is ApiException) {
            uIStateEvent.value = UIStateEvent.ShowError(it.message, it.code)
          } else {
            uIStateEvent.value = UIStateEvent.ShowError(it.message ?: "")
          }
        })
  }

}
