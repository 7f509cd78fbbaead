/*
 * Loads a paged list of exam mock items, 15 per page, from ExamMockRepository and publishes the
 * growing list through liveListLiveData and screen states through uIStateEvent. A refresh starts
 * again at page 1 and replaces the list, and a load-more appends the next page. A generation
 * counter and the refreshing flag stop a load-more, or an older reply, from mixing with a newer
 * refresh.
 */
package com.brirerel.jetpack.evaluationexam.exammock

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.exam.ExamMockBean
import com.brirerel.jetpack.base.bean.exam.QExamMockList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class ExamMockViewModel : BaseKTViewModel() {

    /**
     * Next page to request; it is set to 1 by a refresh and moved on only after a page loads, so a
     * failed load-more asks for the same page again.
     */
    private var currentPage = 1

    // Bumped by every refresh; a result whose generation is no longer current is dropped.
    private var requestGeneration = 0

    /**
     * Set while a refresh is in flight and cleared once that refresh's reply, success or failure,
     * is handled.
     */
    private var refreshing = false

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val liveListLiveData = MutableLiveData<MutableList<ExamMockBean>>()

    private val liveExamMockRepository by lazy {
        ExamMockRepository()
    }

    /**
     * Example: with pages 1 to 3 shown, a refresh asks for page 1, replaces the list with its
     * items and leaves currentPage at 2.
     */
    fun getExamMockList(isRefresh: Boolean = false) {
        // A load-more asked for while a refresh is still loading is not sent; the refreshed list
        // resets the footer.
        if (!isRefresh && refreshing) {
            return
        }
        if (isRefresh) {
            requestGeneration += 1
            refreshing = true
        }
        val generation = requestGeneration
        // A reply that a later refresh has replaced is dropped; a dropped load-more still ends its footer.
        fun replaced() = (generation != requestGeneration).also {
            if (it && !isRefresh) uIStateEvent.value = UIStateEvent.LoadMoreCompleted
        }

        // region 如果是刷新，那么默认回到第一页
        currentPage = if (isRefresh) {
            1
        } else {
            currentPage
        }

        // region 判断当前UI状态
        if (isRefresh && (liveListLiveData.value == null || liveListLiveData.value.isNullOrEmpty())) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // endregion

        launch({
            // The second lambda below receives the failure as it.
            val pagination = liveExamMockRepository.getExamMockList(QExamMockList(currentPage, 15))
            if (replaced()) return@launch
            if (isRefresh) {
                refreshing = false
            }

            // Load-more appends to the list instance already held, then sets it again so observers
            // are told.
            val itemList = if (isRefresh) {
                mutableListOf()
            } else {
                liveListLiveData.value?.run {
                    liveListLiveData.value
                } ?: mutableListOf()
            }
            itemList.addAll(pagination.list)

            liveListLiveData.value = itemList

            uIStateEvent.value = if (liveListLiveData.value.isNullOrEmpty()) {
                UIStateEvent.ShowEmpty
            } else {
                UIStateEvent.ShowSuccess
            }

            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // Example: currPage 3 of totalPage 3 gives LoadMoreEnd, and currPage 2 of 3 gives
                // LoadMoreCompleted.
                uIStateEvent.value = if (pagination.currPage >= pagination.totalPage) {
                    UIStateEvent.LoadMoreEnd
                } else {
                    UIStateEvent.LoadMoreCompleted
                }
            }
            // After page 1 succeeds, the next load-more asks for page 2.
            currentPage += 1
        }, {
            if (replaced()) return@launch
            if (isRefresh) {
                refreshing = false
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                // An ApiException also passes on the server's code.
                uIStateEvent.value = if (it is ApiException) {
                    UIStateEvent.ShowError(it.message, it.code)
                } else {
                    UIStateEvent.ShowError(it.message ?: "")
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }

}
