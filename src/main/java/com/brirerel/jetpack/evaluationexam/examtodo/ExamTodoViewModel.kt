/*
 * Fetches the exam task list and the exam register list concurrently and wraps each in an
 * ExamTodoBeanPark tagged with its type. It publishes both in a fixed order through
 * examTodoBeanParkListLiveData and reports loading, refresh, empty, success or error through
 * uIStateEvent. Each request asks for page 1 with an Int.MAX_VALUE page size, so everything comes
 * back in one page.
 */
package com.brirerel.jetpack.evaluationexam.examtodo

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.exam.ExamTodoBeanPark
import com.brirerel.jetpack.base.bean.exam.QExamTodoList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class ExamTodoViewModel : BaseKTViewModel() {
    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val examTodoBeanParkListLiveData = MutableLiveData<List<ExamTodoBeanPark>>()

    private val examTodoRepository by lazy { ExamTodoRepository() }

    fun getExamTodoList() {
        // The full-screen loading state appears only when nothing has loaded yet, so a refresh
        // over existing data does not hide it.
        if ((examTodoBeanParkListLiveData.value?.size ?: 0) <= 0) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        launch({
            // Both requests are started with async before either is awaited, so they run in
            // parallel.
            val examTodoListDeffered = async {
                examTodoRepository.getExamTodoTaskList(
                    QExamTodoList(
                        pageNum = 1,
                        pageSize = Int.MAX_VALUE
                    )
                )
            }
            val examToRegisterListDeferred = async {
                examTodoRepository.getExamTodoRegisterList(
                    QExamTodoList(
                        pageNum = 1,
                        pageSize = Int.MAX_VALUE
                    )
                )
            }
            // A null result or a null list from either call becomes an empty section further down.
            val examTodoListData = examTodoListDeffered.awaitWithCatchException()?.list
            val examToRegisterListData = examToRegisterListDeferred.awaitWithCatchException()?.list
            val parkList = arrayListOf<ExamTodoBeanPark>()
            // category 1: task list, category 2: register list
            parkList.add(
                ExamTodoBeanPark(
                    ExamTodoBeanPark.TYPE_TASK,
                    examTodoListData?.toMutableList() ?: arrayListOf()
                )
            )
            // The register section is always added second, even when it is empty, so observers
            // always receive two parks in task-then-register order.
            parkList.add(
                ExamTodoBeanPark(
                    ExamTodoBeanPark.TYPE_REGISTER,
                    examToRegisterListData?.toMutableList() ?: arrayListOf()
                )
            )
            examTodoBeanParkListLiveData.value = parkList

            // The refresh indicator is stopped before the final state is set.
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            // The empty state needs both lists to be null or empty; for example, 0 tasks and 3
            // registrations gives ShowSuccess.
            uIStateEvent.value = if (examTodoListData.isNullOrEmpty()
                && examToRegisterListData.isNullOrEmpty()
            ) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
        }, {
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            // An ApiException passes its code along with its message, while other errors pass only
            // their message, using "" when it is null.
            if (it is ApiException) {
                uIStateEvent.value = UIStateEvent.ShowError(it.message, it.code)
            } else {
                uIStateEvent.value = UIStateEvent.ShowError(it.message ?: "")
            }
        })
    }

}
