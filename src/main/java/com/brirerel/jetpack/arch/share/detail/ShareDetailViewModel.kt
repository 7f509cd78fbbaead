/*
 * Loads a share's detail and comments and publishes comments, pushing each result into LiveData
 * that the screen observes. Each method runs the matching repository call inside launch. Only the
 * detail load passes a second lambda, which receives the error, and only it drives uIStateEvent
 * waiting states.
 */
package com.brirerel.jetpack.arch.share.detail

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.share.QAddShareComment
import com.brirerel.jetpack.base.bean.share.QShareComment
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.bean.share.ShareCommentBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent

class ShareDetailViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val shareDetailLiveData = MutableLiveData<ShareBean?>()

    val shareCommentListLiveData = MutableLiveData<MutableList<ShareCommentBean>>()

    val publishCommentLiveData = MutableLiveData<Boolean>()

    private val shareDetailRepository by lazy { ShareDetailRepository() }


    fun getShareDetail(shareId: String) {
        // The waiting indicator appears only on the first load; a reload while a detail is already
        // held refreshes without it.
        if (shareDetailLiveData.value == null) {
            uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        }
        launch({
            val shareBean =
                shareDetailRepository.getShareDetail(QCommonDetail(shareId))
            shareDetailLiveData.value = shareBean
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        }, {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
        })
    }

    fun getShareComment(shareId: String) {
        launch({
            val pagination =
                shareDetailRepository.getShareCommentList(QShareComment(1, 150, shareId))
            // Replaces the whole list with a mutable copy of the returned page.
            shareCommentListLiveData.value = pagination.list.toMutableList()
        })
    }

    /**
     * 评论
     */
    fun publishComment(qAddShareComment: QAddShareComment) {
        launch({
            shareDetailRepository.publishShareComment(qAddShareComment)
            ToastUtils.showShort("评论成功")
            // Emits true only after the request returns, and it never emits false.
            publishCommentLiveData.value=true
        })
    }

}
