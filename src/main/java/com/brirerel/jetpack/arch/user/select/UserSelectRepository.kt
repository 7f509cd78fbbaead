/*
 * Provides the user-select screen with its remote data: the department tree and a paged list of
 * users. Both calls go through the API service of the shared NetWorkManager instance and return
 * what apiData yields from the reply.
 */
package com.brirerel.jetpack.arch.user.select

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.user.DepTreeBean
import com.brirerel.jetpack.base.bean.user.QUserList
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class UserSelectRepository : BaseKTRepository() {

    suspend fun getDepList(qCommonEmpty: QCommonEmpty): DepTreeBean {
        return NetWorkManager.getInstance().getApiService().getDepList(qCommonEmpty).apiData()
    }

    /**
     * The QUserList argument carries the query sent to the service. The result is a Pagination of
     * users rather than a plain list.
     */
    suspend fun getUserList(qUserList: QUserList): Pagination<UserBean> {
        return NetWorkManager.getInstance().getApiService().getUserList(qUserList).apiData()
    }
}
