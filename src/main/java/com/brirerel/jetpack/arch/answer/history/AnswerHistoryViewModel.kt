/*
 * Loads the user's answer history in pages of 15 into answerListLiveData and reports loading,
 * empty, success, refresh, load-more and error states through uIStateEvent. A refresh starts again
 * at page 1 and replaces the list, while a load-more appends the next page to it. currentPage
 * moves forward only after a page loads. deleteMyAnswer sends a delete request and then shows a
 * toast.
 */
package com.brirerel.jetpack.arch.answer.history

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

/**
title: 作答记录相关的viewmodel
 */
class AnswerHistoryViewModel: BaseKTViewModel() {
    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData()
    /**
     * Holds the next page to request, starting at 1.
     */
    private var currentPage = 1
    val answerListLiveData = MutableLiveData<MutableList<AnswerBean>>()
    private val answerRepository: AnswerHistoryRepository by lazy { AnswerHistoryRepository() }
    fun getAnswerList(isRefresh:Boolean) {
        if (isRefresh) {
            currentPage = 1
        }
        if (isRefresh) {
            answerListLiveData.value?.let {
                // The loading state is shown only when there is no list yet or it is empty, so
                // refreshing over rows already on screen does not blank them.
                if (it.isNullOrEmpty()){
                    uIStateEvent.value=UIStateEvent.ShowLoading(true)
                }
            } ?: uIStateEvent.run {
                value=UIStateEvent.ShowLoading(true)
            }
        }
        // The page is captured before the request, so the success step can advance from the page
        // that was actually requested.
        val page = currentPage
        launch(
            block = {
                val pagination=answerRepository.getAnswerList(QCommonList(page,15))

                val tempList: MutableList<AnswerBean> = if (isRefresh) {
                    mutableListOf()
                } else {
                    // On load-more, the new items are added to the list already held, and that
                    // same list is then set again to notify observers.
                    answerListLiveData.value
                        ?: mutableListOf()
                }
                tempList.addAll(pagination.list)
                answerListLiveData.value = tempList

                if (answerListLiveData.value.isNullOrEmpty()){
                    uIStateEvent.value=UIStateEvent.ShowEmpty
                }else uIStateEvent.value=UIStateEvent.ShowSuccess

                if (isRefresh) {
                    uIStateEvent.value=UIStateEvent.ShowRefresh(false)
                } else {
                    // A page counts as the last when currPage reaches totalPage, e.g. currPage 3
                    // of totalPage 3 gives LoadMoreEnd and currPage 2 gives LoadMoreCompleted.
                    uIStateEvent.value=if (pagination.currPage >= pagination.totalPage){
                        UIStateEvent.LoadMoreEnd
                    }else UIStateEvent.LoadMoreCompleted
                }

                currentPage = page + 1
            },
            error = {
                if (isRefresh) {
                    uIStateEvent.value=UIStateEvent.ShowRefresh(false)
                    uIStateEvent.value = if (it is ApiException) {
                        UIStateEvent.ShowError(
                            message = it.message,
                            code = it.code
                        )
                    } else {
                        UIStateEvent.ShowError(
                            message = it.message ?: ""
                        )
                    }
                } else {
                    // A failed load-more keeps the current list and currentPage, so the next
                    // attempt asks for the same page again.
                    uIStateEvent.value=UIStateEvent.LoadMoreError
                }
            }
        )
    }

    fun deleteMyAnswer(answerId:String){
        launch({
            val qCommonDetail=QCommonDetail(answerId)
            answerRepository.deleteMyAnswer(qCommonDetail)
            // The toast is reached only if the delete call returns without throwing, and the list
            // is not reloaded here.
            ToastUtils.showShort("删除成功")
        })
    }
}
