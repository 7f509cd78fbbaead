/*
 * Fetches one ranking list for a QRankingList query through the shared NetWorkManager API service.
 */
package com.brirerel.jetpack.arch.home.study.rankinglist

import com.brirerel.jetpack.base.bean.study.QRankingList
import com.brirerel.jetpack.base.bean.study.RankingBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

/**
 * 数据仓库处理类-网络数据处理
 */
class RankingListFragmentRepository : BaseKTRepository() {

    /**
     * 排行榜
     */
    suspend fun getRankingList(qRankingList: QRankingList): List<RankingBean> {
        // apiData unwraps the response body into the list of RankingBean returned to the caller.
        return NetWorkManager.getInstance().apiService.getRankingList(qRankingList).apiData()
    }

}
