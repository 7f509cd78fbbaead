/*
 * Loads a ranking list for a numeric ranking type and publishes it through two LiveData fields:
 * the list itself and a stream of UI state events. getRankingList picks the query arguments and
 * runs the repository call inside launch. On success it emits refresh-off, load-more-end, then
 * either empty or success. The error callback emits refresh-off followed by an error event.
 */
package com.brirerel.jetpack.arch.home.study.rankinglist

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.study.QRankingList
import com.brirerel.jetpack.base.bean.study.RankingBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class RankingListFragmentViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val rankingBeanListLiveData = MutableLiveData<MutableList<RankingBean>>()

    private val rankingListFragmentRepository by lazy {
        RankingListFragmentRepository()
    }

    fun getRankingList(rankingType: Int) {
        // The full-screen loading state appears only while no list, or an empty one, is held, so a
        // refresh over existing rows skips it.
        if (rankingBeanListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }

        launch({
            // Types 2, 3 and 4 map to fixed argument pairs; for example, type 3 builds
            // QRankingList(1,2). Any other value, such as 0 or 1, uses the default constructor.
            val rankingList = when(rankingType){
                2 -> QRankingList(1,1)
                3 -> QRankingList(1,2)
                4 -> QRankingList(2,1)
                else -> QRankingList()
            }
            rankingBeanListLiveData.value =
                rankingListFragmentRepository.getRankingList(rankingList).toMutableList()
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            uIStateEvent.value = UIStateEvent.LoadMoreEnd
            if (rankingBeanListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowEmpty
            } else {
                uIStateEvent.value = UIStateEvent.ShowSuccess
            }
        }, {t ->
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            // An ApiException carries its own code into ShowError; other failures pass only the
            // message, with null becoming an empty string.
            if (t is ApiException) {
                uIStateEvent.value = UIStateEvent.ShowError(t.message, t.code)
            } else {
                uIStateEvent.value = UIStateEvent.ShowError(t.message?:"")
            }
        })
    }
}
