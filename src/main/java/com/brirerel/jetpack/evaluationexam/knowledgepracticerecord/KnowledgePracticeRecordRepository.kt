/*
 * Fetches pages of knowledge practice records and requests an exercise redo through the API
 * service from NetWorkManager, each method suspending until apiData() yields its value. The view
 * model calls both from coroutines it launches.
 */
package com.brirerel.jetpack.evaluationexam.knowledgepracticerecord

import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeRecordBean
import com.brirerel.jetpack.base.bean.exam.QKnowledgePracticeRecordList
import com.brirerel.jetpack.base.bean.exam.QReDoExercise
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class KnowledgePracticeRecordRepository : BaseKTRepository() {
    /**
     * Requests one page for the page number and page size carried in the query.
     */
    suspend fun getKnowledgePracticeRecordList(
        qKnowledgePracticeRecordList: QKnowledgePracticeRecordList
    ): Pagination<KnowledgePracticeRecordBean> =
        NetWorkManager.getInstance().getApiService()
            .getKnowledgePracticeRecordList(qKnowledgePracticeRecordList).apiData()

    /**
     * The view model ignores the Any? result and only relies on this returning without throwing.
     */
    suspend fun reDoExercise(
        qReDoExercise: QReDoExercise
    ): Any? =
        NetWorkManager.getInstance().getApiService()
            .reDoExercise(qReDoExercise).apiData()
}
