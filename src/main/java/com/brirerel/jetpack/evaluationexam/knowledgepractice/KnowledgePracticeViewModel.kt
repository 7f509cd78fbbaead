/*
 * Loads the knowledge-practice list 15 items a page and publishes the accumulated list and
 * screen-state events through two LiveData fields. A refresh resets the page to 1, bumps a
 * generation counter and sets a flag that turns away load-more calls until it finishes. Each
 * request captures the generation at send time and discards its result or error if a later refresh
 * has started, so a slow older response cannot overwrite newer data. Refresh results replace the
 * list, and load-more results are appended.
 */
package com.brirerel.jetpack.evaluationexam.knowledgepractice

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeBean
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class KnowledgePracticeViewModel : BaseKTViewModel() {
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val liveListLiveData = MutableLiveData<MutableList<KnowledgePracticeBean>>()
    private val liveKnowledgePracticeRepository by lazy { KnowledgePracticeRepository() }

    /**
     * The next page to request; it advances only after a success, so a failed page is asked for
     * again.
     */
    private var currentPage = 1
    private var refreshGeneration = 0
    private var refreshing = false

    fun getKnowledgePracticeList(isRefresh: Boolean = false) {
        // A load-more asked for while a refresh is loading is not sent; the refreshed list resets
        // the footer.
        if (!isRefresh && refreshing) return
        if (isRefresh) {
            currentPage = 1
            refreshGeneration++
            refreshing = true
        }
        val generation = refreshGeneration
        // Full-screen loading is shown only when a refresh starts with no items listed yet, such
        // as the first load.
        if (isRefresh && (liveListLiveData.value == null || liveListLiveData.value?.size == 0)) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        launch({
            val liveListBean =
                liveKnowledgePracticeRepository.getKnowledgePracticeList(
                    QKnowledgePracticeList(
                        currentPage,
                        15
                    )
                )
            if (generation != refreshGeneration) return@launch
            if (isRefresh) refreshing = false
            val totalList =
                if (isRefresh) mutableListOf<KnowledgePracticeBean>() else liveListLiveData.value ?: mutableListOf()
            totalList.addAll(liveListBean.list)
            liveListLiveData.value = totalList
            // Empty is judged on the whole list, so an empty load-more page after earlier items
            // still reports success.
            if (liveListLiveData.value == null || liveListLiveData.value!!.size == 0) {
                uIStateEvent.value = UIStateEvent.ShowEmpty
            } else {
                uIStateEvent.value = UIStateEvent.ShowSuccess
            }
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // With currPage 3 and totalPage 3, load-more ends; with 2 of 3, the next scroll
                // fetches page 3.
                uIStateEvent.value =
                    if (liveListBean.currPage >= liveListBean.totalPage) UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted
            }
            currentPage++
        }, {
            if (generation != refreshGeneration) return@launch
            if (isRefresh) refreshing = false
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
        })
    }
}
