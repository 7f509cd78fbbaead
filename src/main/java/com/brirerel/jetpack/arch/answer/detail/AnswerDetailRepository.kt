/*
 * Wraps four suspend calls on NetWorkManager's shared apiService for one answer: fetching it,
 * paging its comments, posting a comment and accepting it. Each must be called from a coroutine.
 */
package com.brirerel.jetpack.arch.answer.detail

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.bean.answer.AnswerCommentBean
import com.brirerel.jetpack.base.bean.answer.QAddAnswerComment
import com.brirerel.jetpack.base.bean.answer.QAnswerComment
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

/**
 * Summary: 回答详情 Repository
 */
class AnswerDetailRepository:BaseKTRepository() {

    /**
     * 回答详情
     */
    suspend fun getAnswerDetail(params: QCommonDetail): AnswerBean {
        return NetWorkManager.instance.apiService.getAnswerDetail(params).apiData()
    }

    /**
     * 回答留言列表
     */
    suspend fun getAnswerComment(params: QAnswerComment): Pagination<AnswerCommentBean> {
        // Returns a Pagination wrapper, so the caller reads both the comments and the paging state
        // from it, not a plain list.
        return NetWorkManager.instance.apiService.getAnswerComment(params).apiData()
    }

    /**
     * 发表回答留言
     */
    suspend fun publishAnswerComment(params: QAddAnswerComment): String? {
        // The write calls return only the string from apiMsg(), which may be null, and not the
        // created comment. acceptAnswer behaves the same way.
        return NetWorkManager.instance.apiService.publishAnswerComment(params).apiMsg()
    }

    /**
     * 选定回答
     */
    suspend fun acceptAnswer(params: QCommonDetail): String?{
        return NetWorkManager.instance.apiService.acceptAnswer(params).apiMsg()
    }
}
