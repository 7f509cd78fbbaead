/*
 * Holds the state of the course navigation screen. getNavigationList loads the category tree
 * through the repository, publishes it on courseCategoryLiveData and reports loading, empty,
 * success or error on uIStateEvent. changeCurrentCategory stores the user's selected category on
 * currentCategoryLiveData for observers. Both methods assign LiveData values directly with
 * setValue, so they must be called on the main thread.
 */
package com.brirerel.jetpack.arch.course.navigation

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CourseNavigationViewModel : BaseKTViewModel() {
    val currentCategoryLiveData = MutableLiveData<CourseCategoryBean>()
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val courseCategoryLiveData = MutableLiveData<CourseCategoryBean>()
    private val courseNavigationRepository by lazy { CourseNavigationRepository() }


    fun getNavigationList() {
        // Loading is shown before the request starts. It is later replaced by an empty, success or
        // error state.
        uIStateEvent.value = UIStateEvent.ShowLoading(true)
        launch(
            block = {
                courseCategoryLiveData.value =
                    courseNavigationRepository.getNavigationList(QCommonEmpty())
                uIStateEvent.value = if (courseCategoryLiveData.value?.children.isNullOrEmpty()) {
                    UIStateEvent.ShowEmpty
                } else {
                    UIStateEvent.ShowSuccess
                }
            },
            error = {
                uIStateEvent.value =
                    if (it is ApiException) {
                        UIStateEvent.ShowError(it.message, it.code)
                    } else {
                        UIStateEvent.ShowError(it.message ?: "")
                    }
            }
        )
    }

    fun changeCurrentCategory(courseCategoryBean: CourseCategoryBean) {
        currentCategoryLiveData.value = courseCategoryBean
    }
}
