/*
 * Fetches one page of system notices from the shared API service and returns the unwrapped
 * pagination, whose items and page counters the view model uses.
 */
package com.brirerel.jetpack.arch.notice.system

import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.bean.notice.QSystemNotice
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class SystemNoticeRepository: BaseKTRepository() {

    suspend fun getSystemNoticeList(qSystemNotice: QSystemNotice): Pagination<NoticeBean>
            = NetWorkManager.getInstance().apiService.getSystemNoticeList(qSystemNotice).apiData()
}
