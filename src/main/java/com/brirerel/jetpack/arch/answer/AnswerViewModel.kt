/*
 * Loads the answer list page by page, keeping the growing list in answerListLiveData and reporting
 * loading, empty, refresh and load-more states through uIStateEvent. A refresh resets the page to
 * 1 and replaces the list, while a load-more appends the next page to it. currentPage only moves
 * forward after a page has been merged, so after a failed request the next call asks for the same
 * page again.
 */
package com.brirerel.jetpack.arch.answer

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

/**
 * Describe: 答疑列表 ViewModel
 */
class AnswerViewModel : BaseKTViewModel() {

    private val answerRepository: AnswerRepository by lazy { AnswerRepository() }

    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData()

    val answerListLiveData: MutableLiveData<MutableList<AnswerBean>> = MutableLiveData()
    /**
     * Next page to request, starting at 1.
     */
    private var currentPage: Int = 1

    fun getAnswerList(isRefresh: Boolean) {
        if (isRefresh) {
            currentPage = 1
        }
        // The full-screen loading state is shown only for a refresh while no items are on screen
        // yet.
        if (isRefresh && (answerListLiveData.value == null || answerListLiveData.value!!.isEmpty())) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // Keeps the requested page so that success can advance from it, for example page 3 sets
        // currentPage to 4.
        val page = currentPage
        launch(
            {
                val answerPagination = answerRepository.getAnswerList(QCommonList(page, 15))
                // a refresh starts from a new list, loading more appends to the current one
                val mutableList =
                    if (isRefresh) mutableListOf() else answerListLiveData.value ?: mutableListOf()
                mutableList.addAll(answerPagination.list)
                answerListLiveData.value = mutableList
                // An empty merged list, such as a refresh that returns no items, shows the empty
                // state.
                uIStateEvent.value =
                    if (answerListLiveData.value == null || answerListLiveData.value!!.isEmpty()) {
                        UIStateEvent.ShowEmpty
                    } else {
                        UIStateEvent.ShowSuccess
                    }
                if (isRefresh) {
                    uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                } else {
                    uIStateEvent.value =
                        if (answerPagination.totalPage <= answerPagination.currPage) {
                            UIStateEvent.LoadMoreEnd
                        } else {
                            UIStateEvent.LoadMoreCompleted
                        }
                }
                currentPage = page + 1
            },
            {
                // A failed refresh stops the refresh indicator and shows an error, adding the
                // server code for an ApiException. A failed load-more only sends LoadMoreError and
                // leaves the list and currentPage unchanged.
                if (isRefresh) {
                    uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                    if (it is ApiException) {
                        uIStateEvent.value = UIStateEvent.ShowError(message = it.message, code = it.code)
                    } else {
                        uIStateEvent.value = UIStateEvent.ShowError(message = it.message ?: "")
                    }
                } else {
                    uIStateEvent.value = UIStateEvent.LoadMoreError
                }
            }
        )
    }

}
