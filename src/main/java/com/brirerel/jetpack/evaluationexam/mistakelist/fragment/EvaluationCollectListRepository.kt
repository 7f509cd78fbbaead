/*
 * Fetches one page of collected-exercise entries for the given query through the shared
 * NetWorkManager API service. The call suspends until the service responds, and apiData turns the
 * response into the returned Pagination.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist.fragment

import com.brirerel.jetpack.base.bean.exam.CollectionsListBean
import com.brirerel.jetpack.base.bean.exam.QCollectionsList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class EvaluationCollectListRepository : BaseKTRepository() {
    suspend fun collectionsList(
        qCollectionsList: QCollectionsList
    ): Pagination<CollectionsListBean> {
        return NetWorkManager.instance
            .apiService
            .collectionsList(qCollectionsList)
            .apiData()
    }
}
