/*
 * Pages practice records into liveListLiveData and reports loading, refresh, load-more, empty and
 * error states through uIStateEvent. A refresh restarts at page 1 and replaces the list, while a
 * load-more appends the next page, and currentPage advances only after a success. reDoExercise
 * wraps the repository call in a waiting state and posts a ReDoExerciseResult when it returns.
 */
package com.brirerel.jetpack.evaluationexam.knowledgepracticerecord

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeRecordBean
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeRecordList
import com.brirerel.jetpack.base.bean.exam.QReDoExercise
import com.brirerel.jetpack.base.bean.exam.ReDoExerciseResult
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class KnowledgePracticeRecordViewModel : BaseKTViewModel(){
    /**
     * Because it only advances on success, a failed load-more retries the same page.
     */
    private var currentPage = 1
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val liveListLiveData = MutableLiveData<MutableList<KnowledgePracticeRecordBean>>()
    val liveKnowledgePracticeRecordRepository by lazy { KnowledgePracticeRecordRepository() }

    fun getKnowledgePracticeRecordList(
        isRefresh: Boolean = false
    ){
        if (isRefresh) currentPage = 1
        // The `!= false` check treats a null list as empty, so the full loading state shows on a
        // first refresh.
        if (isRefresh && liveListLiveData.value?.isEmpty() != false){
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // Captured so that currentPage becomes one past the page that was actually requested.
        val page = currentPage
        launch({
            // page size is fixed at 15
            val pagination = liveKnowledgePracticeRecordRepository.getKnowledgePracticeRecordList(
                QKnowledgePracticeRecordList(page, 15)
            )
            // Example: with 15 items held and 15 fetched on load-more, the list grows to 30; a
            // refresh starts from a new empty list.
            val list = if (isRefresh) mutableListOf()
            else liveListLiveData.value ?: mutableListOf()
            list.addAll(pagination.list)
            liveListLiveData.value = list
            uIStateEvent.value = if (liveListLiveData.value?.isEmpty() != false) UIStateEvent.ShowEmpty
            else UIStateEvent.ShowSuccess
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // Example: currPage 3 of totalPage 3 gives LoadMoreEnd, while 2 of 3 gives
                // LoadMoreCompleted.
                uIStateEvent.value = if (pagination.currPage >= pagination.totalPage){
                    UIStateEvent.LoadMoreEnd
                } else {
                    UIStateEvent.LoadMoreCompleted
                }
            }
            currentPage = page + 1
        }) {
            // Only refresh failures show an error state, with the code for an ApiException;
            // load-more failures just report LoadMoreError.
            if (isRefresh){
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = if (it is ApiException){
                    UIStateEvent.ShowError(it.message ?: "", it.code)
                }else{
                    UIStateEvent.ShowError(it.message ?: "")
                }
            }else{
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        }
    }

    val reDoExerciseResult = MutableLiveData<ReDoExerciseResult>()
    fun reDoExercise(
        questionBankId: String
    ) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            liveKnowledgePracticeRecordRepository.reDoExercise(
                QReDoExercise(questionBankId)
            )
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            reDoExerciseResult.value = ReDoExerciseResult(true, questionBankId)
        }) {
            // Waiting is cleared on failure too, carrying the error message.
            uIStateEvent.value = UIStateEvent.ShowWaiting(
                false, it.message
            )
        }
    }
}
