/*
 * Loads the exam list and submits registrations through a lazily created repository inside launch.
 * Results go to LiveData, and screen states go to uIStateEvent. Each request sets a waiting or
 * loading state first, and the success and failure branches both clear it.
 */
package com.brirerel.jetpack.evaluationexam.register

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.exam.ExamRegisterBean
import com.brirerel.jetpack.base.bean.exam.QExamRegister
import com.brirerel.jetpack.base.bean.exam.QExamRegisterList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class ExamRegisterListViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val examRegisterListLiveData:MutableLiveData<MutableList<ExamRegisterBean>> = MutableLiveData()

    val examRegisterStatusLiveData:MutableLiveData<Boolean> = MutableLiveData()

    private val examRegisterListRepository by lazy { ExamRegisterListRepository() }

    /**
     * 考试报名
     */
    fun examRegister(examId: String?) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            val qExamRegister = QExamRegister(examId)
            // Success is signalled only by examRegisterStatusLiveData becoming true; a failure
            // leaves it unchanged.
            val examRegisterListBeanResult: String = examRegisterListRepository.examResiger(qExamRegister)
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            examRegisterStatusLiveData.value = true
        },{
            //网络请求或其它异常
            uIStateEvent.value = UIStateEvent.ShowWaiting(false,it.message)
        })
    }

    fun getExamRegisterList() {
        // Full-screen loading is shown only while no list is held, so refreshing an existing list
        // keeps it visible.
        if (examRegisterListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        launch({
            val qExamRegisterList = QExamRegisterList()
            val examRegisterListBeanResult: List<ExamRegisterBean> =
                examRegisterListRepository.getExamRegisterList(qExamRegisterList)
            examRegisterListLiveData.value = examRegisterListBeanResult.toMutableList()
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            uIStateEvent.value = UIStateEvent.LoadMoreEnd
            // Empty or success is decided from the stored list, so a reply of zero exams yields
            // ShowEmpty.
            uIStateEvent.value = if (examRegisterListLiveData.value.isNullOrEmpty()) {
                UIStateEvent.ShowEmpty
            } else {
                UIStateEvent.ShowSuccess
            }
        }) {
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            // ApiException keeps its code for the view; other errors pass their message, or an
            // empty string when it is null.
            uIStateEvent.value = if (it is ApiException) {
                UIStateEvent.ShowError(it.message, it.code)
            } else {
                UIStateEvent.ShowError(it.message ?: "")
            }
        }
    }

}
