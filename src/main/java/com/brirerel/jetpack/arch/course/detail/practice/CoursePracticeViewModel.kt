/*
 * Requests a course's practice list through a lazily created repository inside the base class's
 * launch call, then publishes the list and a matching UI state. Observers watch both LiveData
 * fields: success sets the list first and then ShowSuccess or ShowEmpty, and failure sets only
 * ShowError.
 */
package com.brirerel.jetpack.arch.course.detail.practice

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.course.CoursePracticeBean
import com.brirerel.jetpack.base.bean.course.QCoursePracticeList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CoursePracticeViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val coursePracticeListLiveData = MutableLiveData<List<CoursePracticeBean>>()

    private val coursePracticeRepository by lazy {
        CoursePracticeRepository()
    }

    fun getCoursePracticeList(courseId: String) {
        // The loading state is shown only while no list is held yet, so reloading over an existing
        // list does not hide it behind a spinner.
        if (coursePracticeListLiveData.value.isNullOrEmpty()) uIStateEvent.value =
            UIStateEvent.ShowLoading(true)
        launch({
            val dataList = coursePracticeRepository.getCoursePracticeList(QCoursePracticeList(courseId))
            coursePracticeListLiveData.value = dataList.toMutableList()
            uIStateEvent.value = when {
                // This checks the list just stored, so an empty result from the repository yields
                // ShowEmpty rather than ShowSuccess.
                coursePracticeListLiveData.value.isNullOrEmpty() -> UIStateEvent.ShowEmpty
                else -> UIStateEvent.ShowSuccess
            }
        }, {
            // An ApiException passes on its code as well as its message; any other error passes
            // only its message, or an empty string if the message is null.
            uIStateEvent.value = when (it) {
                is ApiException -> UIStateEvent.ShowError(it.message, it.code)
                else -> UIStateEvent.ShowError(it.message ?: "")
            }
        })
    }
}
