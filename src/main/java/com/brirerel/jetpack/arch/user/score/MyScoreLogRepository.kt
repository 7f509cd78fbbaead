/*
 * Wraps the score endpoints of NetWorkManager's shared apiService. Each suspend function sends its
 * query object and unwraps the response, returning the data payload for the list and score calls
 * and the message text for the score update.
 */
package com.brirerel.jetpack.arch.user.score

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.user.MyScoreBean
import com.brirerel.jetpack.base.bean.user.QUserScore
import com.brirerel.jetpack.base.bean.user.ScoreLogBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class MyScoreLogRepository : BaseKTRepository() {

    /**
     * Returns the log entries as a Pagination for the request described by qCommonList.
     */
    suspend fun getMyScoreLogList(qCommonList: QCommonList): Pagination<ScoreLogBean> =
        NetWorkManager.instance.apiService.getMyScoreLogList(qCommonList).apiData()

    /**
     * 获取我的积分
     */
    suspend fun getMyScore(qCommonEmpty: QCommonEmpty): MyScoreBean =
        NetWorkManager.instance.apiService.getMyScore(qCommonEmpty).apiData()

    /**
     * 修改我的积分
     */
    suspend fun updateUserScore(qUserScore: QUserScore): String =
        NetWorkManager.instance.apiService.updateUserScore(qUserScore).apiMsg()

}
