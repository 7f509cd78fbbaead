/*
 * Loads a course's practice items through CourseExamRepository, maps each one to an id/name exam
 * bean and publishes the list through courseExamListLiveData. uIStateEvent carries the matching
 * loading, empty, success or error state, and getCourseExamList is the only code here that sets
 * either field.
 */
package com.brirerel.jetpack.arch.course.detail.exam

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.course.CourseExamBean
import com.brirerel.jetpack.base.bean.course.QCoursePracticeList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CourseExamViewModel : BaseKTViewModel() {
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val courseExamListLiveData = MutableLiveData<List<CourseExamBean>>()

    private val courseExamRepository: CourseExamRepository by lazy {
        CourseExamRepository()
    }

    fun getCourseExamList(courseId: String) {

        // Loading is shown only when no list is held yet, so a reload over existing data emits no
        // loading state.
        if (courseExamListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }

        launch(block = {
            val param = QCoursePracticeList(courseId)
            val practiceList = courseExamRepository.getCoursePracticeList(param)
            courseExamListLiveData.value = practiceList.map { CourseExamBean(it.id, it.name) }
            uIStateEvent.value = if (courseExamListLiveData.value.isNullOrEmpty()) {
                UIStateEvent.ShowEmpty
            } else {
                UIStateEvent.ShowSuccess
            }

        }, error = {
            uIStateEvent.value = if (it is ApiException) {
                UIStateEvent.ShowError(it.message, it.code)
            } else {
                UIStateEvent.ShowError(it.message ?: "")
            }
        })

    }

}
