/*
 * Loads a paged list of collection entries, 15 per page, and publishes the gathered list plus UI
 * state events through LiveData. A refresh goes back to page 1, replaces the list and raises a
 * version counter, while a load more appends the next page. Replies whose captured version no
 * longer matches are dropped. A load more is ignored while a refresh is in flight.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist.fragment

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.exam.CollectionsListBean
import com.brirerel.jetpack.base.bean.exam.QCollectionsList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class EvaluationCollectListViewModel :BaseKTViewModel() {
    /**
     * Several values can be set one after another while handling a single reply, for example
     * ShowSuccess and then ShowRefresh(false), so observers see each step.
     */
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    //当前页码
    private var currentPage = 1
    // Raised on every refresh so that replies to earlier requests are not applied
    private var requestVersion = 0
    /**
     * Set when a refresh is sent and cleared only when that same refresh's reply or error is
     * handled; a stale reply leaves it as it is.
     */
    private var refreshing = false
    //repository对象
    private val liveEvaluationCollectListRepository by lazy {
        EvaluationCollectListRepository()
    }

    /**
     * Holds every row loaded so far, across all pages since the last refresh.
     */
    val liveListLiveData = MutableLiveData<List<CollectionsListBean>>()

    /**
     * isRefresh 是否刷新，true 下拉刷新 false是加载更多
     */
    fun collectionsList(isRefresh: Boolean = false) {
        // A load more asked for while a refresh is loading is not sent; the refreshed list resets
        // the footer.
        if (!isRefresh && refreshing) return
        if (isRefresh) {
            currentPage = 1
            requestVersion += 1
            refreshing = true

        }
        // Captured before the request so the reply can be checked against it; if refresh A sets 1
        // and refresh B then sets 2, A's reply carries 1 and is dropped.
        val version = requestVersion
        // The full-screen loading view shows only for a refresh with nothing on screen yet;
        // otherwise the pull spinner alone shows progress.
        if (isRefresh && liveListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }


        launch({

            val paginationBean =
                liveEvaluationCollectListRepository.collectionsList(QCollectionsList( pageNum = currentPage, pageSize = 15))
            if (version != requestVersion) return@launch
            if (isRefresh) refreshing = false



            // For a load more, the current value is cast and added to, then set again, so the
            // observer receives the same list object with the new page appended.
            val dataList =
                if (isRefresh) mutableListOf()
                else ((liveListLiveData.value as MutableList<CollectionsListBean>?) ?: mutableListOf())

            dataList.addAll(paginationBean.list)


            liveListLiveData.value = dataList


            // Empty or success is judged on the whole gathered list, not just this page.
            uIStateEvent.value =
                if (liveListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty
                else UIStateEvent.ShowSuccess
            //设置加载状态
            if (isRefresh) {
                //下拉刷新
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                //上拉加载更多
                uIStateEvent.value = if (paginationBean.currPage >= paginationBean.totalPage)
                    // With currPage 3 and totalPage 3 the footer shows the end of the list; with 2
                    // of 3 it stays ready for another page.
                    UIStateEvent.LoadMoreEnd
                else UIStateEvent.LoadMoreCompleted
            }


            // Raised only after a reply has been applied, so a failed request asks for the same
            // page the next time.
            currentPage += 1

        }, { it ->
            if (version != requestVersion) return@launch
            if (isRefresh) refreshing = false
            // A failed refresh stops the spinner and shows an error, with the ApiException code
            // when there is one; a failed load more only marks the footer as failed.
            if (isRefresh) {
                //下拉刷新
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = if (it is ApiException)
                    UIStateEvent.ShowError(it.message ?: "", it.code)
                else UIStateEvent.ShowError(it.message ?: "")
            } else {
                //上拉加载更多
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }

        })
    }
}
