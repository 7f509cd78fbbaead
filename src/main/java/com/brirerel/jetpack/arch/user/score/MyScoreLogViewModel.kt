/*
 * Loads the user's score history page by page and their score total, publishing the results
 * through LiveData for a screen to observe. Each call to getMyScoreLogList either restarts from
 * page 1 (refresh) or appends the next page to the list already held, and it reports progress
 * through uIStateEvent. currentPage is the only paging state and moves forward only after a page
 * loads. getMyScore is independent and only fills myScoreLiveData.
 */
package com.brirerel.jetpack.arch.user.score

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.user.MyScoreBean
import com.brirerel.jetpack.base.bean.user.ScoreLogBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class MyScoreLogViewModel : BaseKTViewModel() {

    /**
     * Next page to request; reset to 1 by a refresh and advanced only when a load succeeds.
     */
    private var currentPage = 1

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val myScoreLogListLiveData = MutableLiveData<MutableList<ScoreLogBean>>()
    val myScoreLiveData = MutableLiveData<MyScoreBean>()

    private val myScoreLogRepository : MyScoreLogRepository by lazy {
        MyScoreLogRepository()
    }

    fun getMyScoreLogList(isRefresh : Boolean) {
        if (isRefresh) {
            currentPage = 1
        }
        // The full loading state is shown only when a refresh starts with nothing on screen;
        // refreshing over items already shown does not trigger it.
        if (isRefresh && (myScoreLogListLiveData.value.isNullOrEmpty())) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // The page is captured before launching, so a failed request leaves currentPage unchanged
        // and the next load asks for the same page again.
        val page = currentPage
        launch({
            val pagination = myScoreLogRepository.getMyScoreLogList(QCommonList(page, 15))
            // A refresh starts a new list, and a load-more appends to the current one. For
            // example, 15 items held plus a 15-item page gives 30.
            val list : MutableList<ScoreLogBean> = if (isRefresh) mutableListOf() else myScoreLogListLiveData.value ?: mutableListOf()
            list.addAll(pagination.list)
            myScoreLogListLiveData.value = list
            // The empty or success state is posted first, then the refresh or load-more state, so
            // an observer receives both in that order.
            uIStateEvent.value = if (myScoreLogListLiveData.value.isNullOrEmpty()) {
                UIStateEvent.ShowEmpty
            } else {
                UIStateEvent.ShowSuccess
            }

            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // For example, currPage 3 with totalPage 3 ends paging, while currPage 2 of 3
                // allows another load.
                if (pagination.currPage >= pagination.totalPage) {
                    uIStateEvent.value = UIStateEvent.LoadMoreEnd
                } else {
                    uIStateEvent.value = UIStateEvent.LoadMoreCompleted
                }
            }

            currentPage = page + 1
        }, { e ->
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = if (e is ApiException) {
                    UIStateEvent.ShowError(e.message, e.code)
                } else {
                    UIStateEvent.ShowError(e.message ?: "")
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })

    }

    fun getMyScore() {
        launch({
            val bean = myScoreLogRepository.getMyScore(QCommonEmpty())
            myScoreLiveData.value = bean
        })
    }
}
