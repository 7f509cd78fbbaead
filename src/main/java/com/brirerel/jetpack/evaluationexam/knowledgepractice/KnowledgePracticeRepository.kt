/*
 * Fetches one page of knowledge practice entries for the query in QKnowledgePracticeList through
 * the shared network API service.
 */
package com.brirerel.jetpack.evaluationexam.knowledgepractice

import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeBean
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

/**
 * 知识点列表 Repository
 */
class KnowledgePracticeRepository : BaseKTRepository() {
    suspend fun getKnowledgePracticeList(qKnowledgePracticeList: QKnowledgePracticeList): Pagination<KnowledgePracticeBean> {
        // Because it is a suspend function, it must be called from a coroutine; apiData turns the
        // service response into the Pagination that the caller receives.
        return NetWorkManager.getInstance().apiService.getKnowledgePracticeList(qKnowledgePracticeList).apiData()
    }

}
