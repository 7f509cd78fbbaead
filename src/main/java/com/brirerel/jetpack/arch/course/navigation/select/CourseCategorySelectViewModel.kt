/*
 * Loads the course category tree and publishes it through two LiveData fields: one holds the data,
 * the other holds the screen state (loading, empty, success or error).
 */
package com.brirerel.jetpack.arch.course.navigation.select

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.course.navigation.CourseNavigationRepository
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CourseCategorySelectViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val courseCategoryLiveData = MutableLiveData<CourseCategoryBean>()

    private val courseNavigationRepository by lazy { CourseNavigationRepository() }

    fun getCourseCategoryList() {
        // Loading is set before the request starts, and the block below replaces it with empty,
        // success or error.
        uIStateEvent.value = UIStateEvent.ShowLoading(true)
        launch({
            val bean = courseNavigationRepository.getNavigationList(QCommonEmpty())
            courseCategoryLiveData.value = bean
            // A category that arrives with a null or empty children list still counts as empty, so
            // the view shows the empty state.
            uIStateEvent.value =
                if (courseCategoryLiveData.value?.children.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
        }, {
            // An ApiException passes its server code along. Any other failure sends only its
            // message, or an empty string when the message is null.
            if (it is ApiException) {
                uIStateEvent.value = UIStateEvent.ShowError(it.message, it.code)
            } else {
                uIStateEvent.value = UIStateEvent.ShowError(it.message ?: "")
            }
        })
    }

}
