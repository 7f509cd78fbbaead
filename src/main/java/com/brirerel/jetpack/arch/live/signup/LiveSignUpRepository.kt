/*
 * Suspend wrappers over the shared NetWorkManager apiService for live sign-up. getSignUpList
 * returns a Pagination of LiveBean through apiData. signUp and doRecord send a QCommonDetail and
 * return the string that apiMsg yields. Each must be called from a coroutine.
 */
package com.brirerel.jetpack.arch.live.signup

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class LiveSignUpRepository : BaseKTRepository() {

    suspend fun getSignUpList(qCommonList: QCommonList): Pagination<LiveBean> {        //掌上直播 报名分页列表
        return NetWorkManager.getInstance().apiService.getLiveSignUpList(qCommonList).apiData()
    }

    suspend fun signUp(qCommonDetail: QCommonDetail): String {                         //掌上直播 报名
        return NetWorkManager.getInstance().apiService.liveSignUp(qCommonDetail).apiMsg()
    }

    suspend fun doRecord(qCommonDetail: QCommonDetail): String {                       //直播 考勤
        return NetWorkManager.getInstance().apiService.liveDoRecord(qCommonDetail).apiMsg()
    }

}
