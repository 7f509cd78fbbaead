/*
 * Loads live items page by page through LiveClassRoomRepository, 15 per page, and publishes the
 * accumulated list to liveListLiveData and screen states to uIStateEvent. A refresh resets paging
 * to page 1 and bumps listGeneration. A successful result from a request started before the latest
 * refresh is discarded.
 */
package com.brirerel.jetpack.arch.live.review

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.live.classroom.LiveClassRoomRepository
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.bean.live.QLiveList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class LiveReviewViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val liveListLiveData = MutableLiveData<MutableList<LiveBean>>()

    private val liveClassRoomRepository by lazy { LiveClassRoomRepository() }

    private var currentPage = 1

    /** Bumped on every refresh so that page loads started before it are dropped. */
    private var listGeneration = 0

    fun getLiveList(isRefresh: Boolean = false) {
        if (isRefresh) {
            currentPage = 1
            listGeneration++
        }
        // Snapshot of the generation when this request starts; it is compared again once the page
        // arrives.
        val generation = listGeneration

        // The full-screen loading state is shown only for a refresh with nothing yet loaded, so an
        // existing list stays visible.
        if (isRefresh && (liveListLiveData.value == null || liveListLiveData.value!!.isEmpty())) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }

        launch({
            val pagination =
                liveClassRoomRepository.getLiveList(QLiveList(currentPage, 15, 2))
            if (generation != listGeneration) return@launch

            // A refresh starts from an empty list so old rows are replaced; a load-more appends to
            // the list already held.
            val list = if (isRefresh) mutableListOf() else liveListLiveData.value ?: mutableListOf()
            list.addAll(pagination.list)
            liveListLiveData.value = list

            uIStateEvent.value = if (liveListLiveData.value == null || liveListLiveData.value!!.isEmpty())
                UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess

            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // For example, currPage 3 with totalPage 3 emits LoadMoreEnd, and currPage 2 emits
                // LoadMoreCompleted.
                uIStateEvent.value = if (pagination.currPage >= pagination.totalPage)
                    UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted
            }
            // The page number advances only on success, so a failed load-more asks for the same
            // page again.
            currentPage++
        }, {
            // The failure handler never checks the generation. A refresh error stops the refresh
            // state and shows an error carrying the ApiException code when there is one; a
            // load-more error keeps the loaded rows.
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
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
