/*
 * Loads an answer and its comment list in parallel for a detail screen, and sends new comments and
 * answer acceptance to the repository, exposing each result through LiveData. getAnswerDetail
 * waits for both requests, then marks each comment with whether the answer is solved and whether
 * the current user wrote the answer. uIStateEvent carries the waiting indicator and any error
 * message.
 */
package com.brirerel.jetpack.arch.answer.detail

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.bean.answer.AnswerCommentBean
import com.brirerel.jetpack.base.bean.answer.QAddAnswerComment
import com.brirerel.jetpack.base.bean.answer.QAnswerComment
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.mmkv.ACacheUtil

class AnswerDetailViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    /**
     * 回答详情
     */
    val answerDetailLiveData = MutableLiveData<AnswerBean>()

    /**
     * 评论列表
     */
    val answerCommentListLiveData = MutableLiveData<List<AnswerCommentBean>>()

    /**
     * 发布评论
     */
    val publishCommentLiveData = MutableLiveData<Boolean>()

    /**
     * 采纳回答
     */
    val acceptAnswerLiveData = MutableLiveData<Boolean>()


    private val answerDetailRepository by lazy { AnswerDetailRepository() }

    /**
     * 获取回答详情
     */
    fun getAnswerDetail(answerId: String) {
        // The waiting indicator appears only on the first load; a reload with an answer already
        // present skips it.
        if (answerDetailLiveData.value == null)
            uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            // 协程并发，同时执行
            val answerDetailDeferred = async { answerDetailRepository.getAnswerDetail(QCommonDetail(answerId)) }
            // Comments come as page 1 with size 150, so comments past the first 150 are not
            // loaded.
            val answerCommentListPaginationDeferred =
                async { answerDetailRepository.getAnswerComment(QAnswerComment(1, 150, answerId)) }
            // 等待刷新结果
            val answerDetail = answerDetailDeferred.await()
            val answerCommentListPagination = answerCommentListPaginationDeferred.await()
            // Both results are awaited before anything is published, so the comment flags always
            // reflect this answer's state.
            answerDetailLiveData.value = answerDetail
            answerCommentListLiveData.value = answerCommentListPagination.list.map {
                it.hasSolvedCustom = (answerDetail.hasSolved == 1)
                it.isMyAnswerCustom =
                    answerDetail.createBy?.let { createBy -> createBy == ACacheUtil.getUserId() } ?: false// 我的回帖
                it
            }
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        }, {
            // On failure, waiting ends and the error message is passed along.
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
        })
    }

    /**
     * 发布评论
     */
    fun publishComment(qAddAnswerComment: QAddAnswerComment) {
        launch {
            answerDetailRepository.publishAnswerComment(qAddAnswerComment)
            ToastUtils.showShort("回复成功")
            // Toast and flag follow only a returned call; the flag is only ever set to true.
            publishCommentLiveData.value = true
        }
    }

    /**
     * 采纳回答
     */
    fun acceptAnswer(id: String) {
        launch {
            answerDetailRepository.acceptAnswer(QCommonDetail(id))
            acceptAnswerLiveData.value = true
        }
    }

}
