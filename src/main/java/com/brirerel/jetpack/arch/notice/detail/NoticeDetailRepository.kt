/*
 * Fetches one notice's detail from the network API and returns the unwrapped NoticeBean from the
 * response.
 */
package com.brirerel.jetpack.arch.notice.detail

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class NoticeDetailRepository : BaseKTRepository() {
    /**
     * Suspends, so it must be called from a coroutine; apiData() unwraps the response body into
     * the bean.
     */
    suspend fun getNoticeDetail(requestBean: QCommonDetail): NoticeBean {
        //进行网络请求
        return NetWorkManager.instance.apiService.getNoticeDetail(requestBean).apiData()
    }
}
