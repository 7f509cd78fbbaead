/*
 * Loads exam records 15 per page and keeps the combined list and the screen state in LiveData. A
 * refresh goes back to page 1, raises a generation counter and marks itself as refreshing. Each
 * request keeps its own page and generation, and its reply is dropped if a newer refresh has
 * started since. A successful reply replaces the list (refresh) or appends to it (load-more), then
 * posts empty or success, followed by refresh-done or load-more end/completed; a failure posts
 * refresh-done plus an error, or a load-more error.
 */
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
     * Next page to ask for; it moves on only after a successful reply.
     */
    private var currentPage = 1
    // Raised by every refresh; a reply to a request sent before the latest refresh is dropped.
    private var refreshGeneration = 0
    /**
     * True from the start of a refresh until its reply or failure is handled, so no load-more is
     * sent in that time.
     */
    private var refreshing = false
    fun getExamRecordList(isRefresh: Boolean = false) {
        // A load-more asked for while a refresh is loading is not sent; the refreshed list resets
        // the footer.
        if (!isRefresh && refreshing) return
        if (isRefresh) currentPage = 1
        if (isRefresh) {
            refreshGeneration++
            refreshing = true
            // The full loading state is shown only when no rows are on screen yet.
            if (liveListLiveData.value == null || liveListLiveData.value!!.isEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
            }
        }
        // The page and generation are copied when the request is sent, so the reply checks the
        // values from that moment. Example: a load-more sent at generation 0, followed by a
        // refresh that raises it to 1, returns early.
        val page = currentPage
        val generation = refreshGeneration
        launch({
            val qKnowledgeBasePo = QExamRecordList(page, 15)
            val pagination =
                liveExamRecordRepository.getExamRecordList(qKnowledgeBasePo)
            if (generation != refreshGeneration) return@launch
            if (isRefresh) refreshing = false
            // A refresh builds a new list; a load-more appends to the list object already held, or
            // to a new one if none exists.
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
            // Example: a successful reply for page 2 sets currentPage to 3.
            currentPage = page + 1
        }, {
            if (generation != refreshGeneration) return@launch
            if (isRefresh) refreshing = false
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
