/*
 * Posts a new share through the API service in a suspend call and returns the String that apiMsg()
 * yields from the response.
 */
package com.brirerel.jetpack.arch.share.create

import com.brirerel.jetpack.base.bean.share.QShareUpload
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class ShareCreateRepository : BaseKTRepository() {

    /**
     * 新增分享
     */
    suspend fun uploadShare(qShareUpload: QShareUpload):String {
       return NetWorkManager.getInstance().apiService.uploadShare(qShareUpload).apiMsg()
    }

}
