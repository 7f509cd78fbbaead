/*
 * Drives a paged mistake list: getMistakesList asks the repository for 15 items per page, replaces
 * or extends liveListLiveData, and reports progress through uIStateEvent. currentPage moves
 * forward only after a page arrives, so a failed load-more retries the same page. A refresh
 * restarts at page 1.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist.fragment

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.exam.MistakeListBean
import com.brirerel.jetpack.base.bean.exam.QMistakesList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class EvaluationMistakeListViewModel : BaseKTViewModel() {
    private var currentPage = 1
    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData()
    val liveListLiveData: MutableLiveData<MutableList<MistakeListBean>> = MutableLiveData()
    private val liveEvaluationMistakeRepository: EvaluationMistakeListRepository by lazy {
        EvaluationMistakeListRepository()
    }

    fun getMistakesList(isRefresh: Boolean = false) {
        if (isRefresh) currentPage = 1
        if (isRefresh) {
            // The loading state shows only when nothing is displayed yet, so existing rows stay
            // visible during a refresh.
            if (liveListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
            }
        }
        // The page is captured before launching, so success advances from the page actually
        // requested: page 3 sets currentPage to 4.
        val page = currentPage
        launch({
            val list = liveEvaluationMistakeRepository.getMistakesList(
                QMistakesList(page, 15)
            )
            // A refresh drops earlier pages, while load-more appends to the current list.
            val curList: MutableList<MistakeListBean> = if (isRefresh) {
                ArrayList()
            } else {
                liveListLiveData.value ?: ArrayList()
            }
            curList.addAll(list.list)
            liveListLiveData.value = curList
            if (liveListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowEmpty
            } else {
                uIStateEvent.value = UIStateEvent.ShowSuccess
            }
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // currPage 4 of totalPage 4 gives LoadMoreEnd, and 3 of 4 allows another load.
                if (list.currPage >= list.totalPage) {
                    uIStateEvent.value = UIStateEvent.LoadMoreEnd
                } else {
                    uIStateEvent.value = UIStateEvent.LoadMoreCompleted
                }
            }
            currentPage = page + 1
        },
            {
                // A refresh error closes the refresh indicator and keeps the ApiException code
                // when there is one.
                if (isRefresh) {
                    uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                    if (it is ApiException) {
                        uIStateEvent.value = UIStateEvent.ShowError(it.message, it.code)
                    } else {
                        uIStateEvent.value = UIStateEvent.ShowError(it.message ?: "")
                    }
                } else {
                    uIStateEvent.value = UIStateEvent.LoadMoreError
                }
            }
        )
    }
}
