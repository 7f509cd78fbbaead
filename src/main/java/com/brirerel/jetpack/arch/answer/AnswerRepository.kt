/*
 * Fetches one page of answers for the query in QCommonList through the shared NetWorkManager API
 * service and returns the result of apiData as a Pagination. Because the function is suspend, it
 * must be called from a coroutine.
 */
package com.brirerel.jetpack.arch.answer

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class AnswerRepository : BaseKTRepository() {
    suspend fun getAnswerList(qCommonList: QCommonList): Pagination<AnswerBean> {
        return NetWorkManager.getInstance()
            .apiService
            .getAnswerList(qCommonList)
            .apiData()
    }
}
