/*
 * Holds state for a study screen. getUserClassHour calls the repository inside the base class's
 * launch block and publishes the returned bean to userClassHourBeanLiveData for observers.
 */
package com.brirerel.jetpack.arch.home.study

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.study.UserClassHourBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent

class StudyFragmentViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val userClassHourBeanLiveData = MutableLiveData<UserClassHourBean>()

    /**
     * Created on the first getUserClassHour call and reused for the rest of this ViewModel's life.
     */
    private val studyFragmentRepository: StudyFragmentRepository by lazy {
        StudyFragmentRepository()
    }

    fun getUserClassHour() {
        launch {
            val apiData = studyFragmentRepository.getUserClassHour(QCommonEmpty())
            userClassHourBeanLiveData.value = apiData
        }
    }

}
