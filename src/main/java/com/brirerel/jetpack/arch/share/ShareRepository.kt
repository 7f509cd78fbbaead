/*
 * Fetches one page of shared items: the query object is sent through the shared API service, and
 * apiData unwraps the reply into a Pagination of ShareBean.
 */
package com.brirerel.jetpack.arch.share

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class ShareRepository {

    /***
     * 获取信息分享列表
     */
    suspend fun getShareList(qCommonList: QCommonList): Pagination<ShareBean> {
        return NetWorkManager.getInstance().getApiService().getShareList(qCommonList).apiData()
    }
}
