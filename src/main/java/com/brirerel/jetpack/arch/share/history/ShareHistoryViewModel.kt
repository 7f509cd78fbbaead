/*
 * Loads the user's own shared posts 15 per page and exposes the combined list, screen state events
 * and delete results as LiveData for a screen to observe. getShareList either restarts at page 1
 * or continues from currentPage. It appends the new items and moves currentPage forward only after
 * a successful load, so a failed load-more asks for the same page again. deleteMyShare sends the
 * id and reports success through deleteMyShareLiveData.
 */
package com.brirerel.jetpack.arch.share.history

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class ShareHistoryViewModel : BaseKTViewModel() {

    /**
     * Page to request on the next load-more; after each successful load it becomes page + 1, so a
     * refresh of page 1 leaves it at 2.
     */
    private var currentPage =1

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val shareListLiveData =MutableLiveData<MutableList<ShareBean>>()

    val deleteMyShareLiveData =MutableLiveData<Boolean>()

    private val shareRepository: ShareHistoryRepository by lazy { ShareHistoryRepository() }

    //查看我发布的动态
    fun getShareList(isRefresh: Boolean) {
        val page = if (isRefresh) 1 else currentPage
        if (isRefresh) {
            // The full loading state is shown only when a refresh starts with no data, so a
            // pull-to-refresh keeps the existing list on screen.
            if (shareListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value=UIStateEvent.ShowLoading(true)
            }
        }
        launch({
            val qCommonList = shareRepository.getShareList((QCommonList(page,15)))
            // A refresh starts a new list, while load-more adds to the current LiveData list in
            // place.
            val shareList = if (isRefresh) ArrayList<ShareBean>() else shareListLiveData.value?:ArrayList<ShareBean>()
            shareList.addAll(qCommonList.list)
            shareListLiveData.value =shareList

            // Empty or success is judged on the whole combined list, not just on this page.
            uIStateEvent.value=when(shareListLiveData.value.isNullOrEmpty()) {
                true -> UIStateEvent.ShowEmpty
                else -> UIStateEvent.ShowSuccess
            }
            if (isRefresh) {
                uIStateEvent.value=UIStateEvent.ShowRefresh(false)
            }else{
                // For example, currPage 3 with totalPage 3 gives LoadMoreEnd, which marks the last
                // page.
                uIStateEvent.value=when(qCommonList.currPage>=qCommonList.totalPage){
                    true -> UIStateEvent.LoadMoreEnd
                    else -> UIStateEvent.LoadMoreCompleted
                }
            }
            currentPage = page + 1
        }, {
            // A failed refresh shows an error, with the API code when it is an ApiException; a
            // failed load-more only signals LoadMoreError.
            if (isRefresh) {
                uIStateEvent.value=UIStateEvent.ShowRefresh(false)
                uIStateEvent.value=when (it) {
                    is ApiException -> UIStateEvent.ShowError(it.message, it.code)
                    else -> UIStateEvent.ShowError(it.message?:"")
                }
            }else{
                uIStateEvent.value=UIStateEvent.LoadMoreError
            }
        })
    }


    fun deleteMyShare(shareId: String) {
        launch({
            val deleteMyShare =
                shareRepository.deleteMyShare(QCommonDetail(shareId))
            ToastUtils.showShort("删除成功")
            deleteMyShareLiveData.value=true
        })
    }


}
