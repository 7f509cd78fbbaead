/*
 * Exposes the share detail, its comment page and comment publishing as suspend calls for the view
 * model. Each goes through the shared NetWorkManager api service; the first two return the
 * response data, while publishing returns only the response message.
 */
package com.brirerel.jetpack.arch.share.detail

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.share.QAddShareComment
import com.brirerel.jetpack.base.bean.share.QShareComment
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.bean.share.ShareCommentBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class ShareDetailRepository : BaseKTRepository() {

    suspend fun getShareDetail(qCommonDetail: QCommonDetail): ShareBean =
        NetWorkManager.instance.apiService.getShareDetail(qCommonDetail).apiData()

    suspend fun getShareCommentList(qShareComment: QShareComment): Pagination<ShareCommentBean> =
        NetWorkManager.instance.apiService.getShareCommentList(qShareComment).apiData()

    /**
     * The caller gets the server's message text, not the new comment.
     */
    suspend fun publishShareComment(qAddShareComment: QAddShareComment): String =
        NetWorkManager.instance.apiService.publishShareComment(qAddShareComment).apiMsg()

}
