/*
 * Fetches one page of live sessions for a QLiveList query through the shared API service.
 * apiData() unwraps the response into a Pagination of LiveBean. The call must run inside a
 * coroutine.
 */
package com.brirerel.jetpack.arch.live.classroom

import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.bean.live.QLiveList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class LiveClassRoomRepository : BaseKTRepository() {

    suspend fun getLiveList(qLiveList: QLiveList): Pagination<LiveBean> =
        NetWorkManager.instance.apiService.getLiveList(qLiveList).apiData()

}
