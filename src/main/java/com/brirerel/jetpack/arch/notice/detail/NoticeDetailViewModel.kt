/*
 * Loads one notice's detail: getNoticeDetail raises a waiting state, asks the repository for the
 * notice by task id, and publishes the result and the UI state through two LiveData fields for the
 * screen to observe.
 */
package com.brirerel.jetpack.arch.notice.detail

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent

class NoticeDetailViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val noticeDetailLiveData = MutableLiveData<NoticeBean>()

    private val noticeDetailRepository: NoticeDetailRepository by lazy { NoticeDetailRepository() }

    fun getNoticeDetail(taskId: String) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)

        // The waiting flag is cleared on both paths: after the detail is posted, or with the
        // exception message from the error callback.
        launch(block = {
            noticeDetailLiveData.value = noticeDetailRepository.getNoticeDetail(QCommonDetail(taskId))

            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        }, error = {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
        })
    }

}
