/*
 * Fetches the user's class-hour totals by sending an empty query through the shared network
 * service and returning apiData() of the response.
 */
package com.brirerel.jetpack.arch.home.study

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.study.UserClassHourBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class StudyFragmentRepository : BaseKTRepository() {
    //获取用户学时信息
    suspend fun getUserClassHour(qCommonEmpty: QCommonEmpty): UserClassHourBean =
        NetWorkManager.getInstance().apiService.getUserClassHour(qCommonEmpty).apiData()
}
