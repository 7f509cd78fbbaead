package com.brirerel.jetpack.evaluationexam.examrecord

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.exam.ExamRecordBean
import com.brirerel.jetpack.base.bean.exam.QExamRecordList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class ExamRecordViewModel : BaseKTViewModel() {
    private val liveExamRecordRepository: ExamRecordRepository by lazy {
        ExamRecordRepository()
    }

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    /**
     * 观察该List实体实时更新界面数据
     */
    val liveListLiveData = MutableLiveData<MutableList<ExamRecordBean>>()
    /**
     * Next page to request. Refresh resets it to 1, and it only advances after a successful load,
     * so a failed load-more retries the same page.
     */
    private var currentPage = 1
    fun getExamRecordList(isRefresh: Boolean = false) {
        if (isRefresh) currentPage = 1
        if (isRefresh) {
            // The full-screen loader shows only when nothing is on screen yet; otherwise the
            // pull-to-refresh indicator is already visible.
            if (liveListLiveData.value == null || liveListLiveData.value!!.isEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
            }
        }
        launch({
            val qKnowledgeBasePo = QExamRecordList(currentPage, 15)
            val pagination =
                liveExamRecordRepository.getExamRecordList(qKnowledgeBasePo)
            // Refresh replaces the list, dropping earlier pages, while load-more appends to the
            // current one.
            val list = if (isRefresh) mutableListOf() else liveListLiveData.value ?: mutableListOf()
            list.addAll(pagination.list)
            liveListLiveData.value = list
            uIStateEvent.value =
                if (liveListLiveData.value == null || liveListLiveData.value!!.isEmpty())
                    UIStateEvent.ShowEmpty
                else
                    UIStateEvent.ShowSuccess
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                uIStateEvent.value =
                    if (pagination.currPage >= pagination.totalPage) {
                        UIStateEvent.LoadMoreEnd
                    } else
                        UIStateEvent.LoadMoreCompleted
            }
            currentPage++
        }, {
            // A failed refresh replaces the screen with an error, but a failed load-more only
            // marks the footer.
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                if (it is ApiException) {
                    uIStateEvent.value = UIStateEvent.ShowError(it.message, it.code)
                } else {
                    uIStateEvent.value = UIStateEvent.ShowError(it.message.orEmpty())
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }
}
