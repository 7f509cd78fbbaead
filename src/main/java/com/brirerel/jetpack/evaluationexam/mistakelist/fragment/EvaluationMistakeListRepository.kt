/*
 * Fetches mistake data over the network: each suspend method sends its query object through the
 * shared API service and returns the payload unwrapped by apiData(), so callers must run it inside
 * a coroutine.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist.fragment

import com.brirerel.jetpack.base.bean.exam.KnowledgeMistakeBean
import com.brirerel.jetpack.base.bean.exam.MistakeListBean
import com.brirerel.jetpack.base.bean.exam.QMistakesList
import com.brirerel.jetpack.base.bean.exam.QMistakesTree
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class EvaluationMistakeListRepository : BaseKTRepository() {
    //错题列表
    suspend fun getMistakesList(qMistakesList: QMistakesList): Pagination<MistakeListBean> {
        return NetWorkManager.instance.getApiService().getMistakesList(qMistakesList).apiData()
    }

    /**
     * Same request path as the list call, but it returns one KnowledgeMistakeBean instead of a
     * page.
     */
    suspend fun getMistakesTree(qMistakesTree:QMistakesTree): KnowledgeMistakeBean {
        return NetWorkManager.instance.getApiService().getMistakesTree(qMistakesTree).apiData()
    }
}
