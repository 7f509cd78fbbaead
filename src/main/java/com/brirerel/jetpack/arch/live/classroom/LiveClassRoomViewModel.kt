/*
 * Loads the live list page by page into liveListLiveData and reports loading, empty, success,
 * refresh and load-more states through uIStateEvent. A refresh resets the page counter and
 * increments a generation counter. Requests still in flight from before the refresh then drop
 * their results. doRecord passes a session to the sign-up repository and publishes it when that
 * call returns.
 */
package com.brirerel.jetpack.arch.live.classroom

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.arch.live.signup.LiveSignUpRepository
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.bean.live.QLiveList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class LiveClassRoomViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    /**
     * The next page to request. It starts at 1 and is incremented only after a page loads.
     */
    private var currentPage = 1

    /**
     * Each request captures this value. If it changed before the request finished, the result is
     * dropped. Example: a load-more request is sent while the value is 1, then a refresh raises it
     * to 2, so the load-more response sees 1 ≠ 2 and returns.
     */
    private var listGeneration = 0

    private val liveSignUpRepository by lazy { LiveSignUpRepository() }

    private val liveClassRoomRepository by lazy { LiveClassRoomRepository() }

    val liveListLiveData = MutableLiveData<MutableList<LiveBean>>()
    val doRecordLiveData = MutableLiveData<LiveBean>()

    fun getLiveList(isRefresh: Boolean = false) {
        if (isRefresh) {
            currentPage = 1
            listGeneration++
        }
        val generation = listGeneration

        // The full-screen loader is shown only on a refresh when no items are displayed yet.
        if (isRefresh && liveListLiveData.value.isNullOrEmpty())
            uIStateEvent.value = UIStateEvent.ShowLoading(true)

        launch(
            block = {
                val pagination =
                    liveClassRoomRepository.getLiveList(QLiveList(currentPage, 15, 1))
                if (generation != listGeneration) return@launch

                val list = if (isRefresh) mutableListOf() else liveListLiveData.value ?: mutableListOf()
                list.addAll(pagination.list)

                liveListLiveData.value = list
                uIStateEvent.value = if (liveListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty
                else UIStateEvent.ShowSuccess

                when (isRefresh) {
                    // A refresh finishes by turning off the pull-to-refresh indicator.
                    true -> uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                    // Paging stops once currPage is at least totalPage. For example, currPage 3 of
                    // totalPage 3 gives LoadMoreEnd.
                    false -> uIStateEvent.value = if (pagination.currPage >= pagination.totalPage)
                        UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted
                }

                currentPage++
            },
            error = { ex ->
                if (generation != listGeneration) return@launch
                if (isRefresh) {
                    // A failed refresh first stops the refresh indicator. It then shows the error,
                    // with the code included only when the exception is an ApiException.
                    uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                    uIStateEvent.value = if (ex is ApiException) UIStateEvent.ShowError(ex.message, ex.code)
                    else UIStateEvent.ShowError(ex.message ?: "")
                } else {
                    // A failed load-more does not increment currentPage, so the next attempt
                    // requests the same page again.
                    uIStateEvent.value = UIStateEvent.LoadMoreError
                }

            }
        )


    }

    /**
     * liveBean.id must be non-null, because !! throws otherwise. The bean is posted to
     * doRecordLiveData only after doRecord returns.
     */
    fun doRecord(liveBean: LiveBean) {
        launch(
            block = {
                liveSignUpRepository.doRecord(QCommonDetail(liveBean.id!!))
                doRecordLiveData.value = liveBean
            }
        )
    }
}
