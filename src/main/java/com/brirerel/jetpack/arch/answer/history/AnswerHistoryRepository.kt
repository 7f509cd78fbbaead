/*
 * Makes the two network calls behind the answer-history screen, both suspend functions on
 * NetWorkManager's shared apiService. getAnswerList returns a Pagination of AnswerBean through
 * apiData, and deleteMyAnswer returns the String from apiMsg.
 */
package com.brirerel.jetpack.arch.answer.history

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class AnswerHistoryRepository : BaseKTRepository() {

    suspend fun getAnswerList(qCommonList: QCommonList): Pagination<AnswerBean> {
        return NetWorkManager.instance.apiService.getAnswerHistoryList(qCommonList).apiData()
    }

    suspend fun deleteMyAnswer(qCommonDetail: QCommonDetail): String {
        return NetWorkManager.instance.apiService.deleteMyAnswer(qCommonDetail).apiMsg()
    }
}
