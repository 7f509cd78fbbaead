/*
 * Fetches one page of certificates, for the page number and size given in qCommonList, through the
 * shared API service. apiData unwraps the response into a Pagination.
 */
package com.brirerel.jetpack.arch.user.certificate

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.user.CertificateBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class CertificateRepository : BaseKTRepository() {

    /**
     * Errors are not caught here; they reach the caller.
     */
    suspend fun getMyCertificateList(qCommonList: QCommonList): Pagination<CertificateBean> {
        return NetWorkManager.getInstance().apiService.getMyCertificateList(qCommonList)
            .apiData()
    }
}
