/*
 * Wraps the two share-history API calls as suspend functions for the view model. One fetches a
 * page of the user's shares described by a QCommonList, and the other deletes a share described by
 * a QCommonDetail.
 */
package com.brirerel.jetpack.arch.share.history

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class ShareHistoryRepository : BaseKTRepository() {

    /**
     * 获取我的分享列表
     */
    suspend fun getShareList(qCommonList: QCommonList): Pagination<ShareBean> {
        // Returns the Pagination that apiData extracts from the list response.
        return NetWorkManager.getInstance().apiService.getShareHistoryList(qCommonList)
                .apiData()
    }

    /**
     * 删除我的分享
     */
    suspend fun deleteMyShare(qCommonDetail: QCommonDetail): String {
        // Returns only the response message, taken by apiMsg.
        return NetWorkManager.getInstance().apiService.deleteMyShare(qCommonDetail)
                .apiMsg()
    }
}
