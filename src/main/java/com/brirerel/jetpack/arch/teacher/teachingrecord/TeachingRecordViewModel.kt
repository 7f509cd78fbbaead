/*
 * Loads a teacher's teaching records page by page and publishes both the accumulated list and UI
 * state events through LiveData for the screen to observe. A refresh restarts at page 1 and
 * replaces the list, while a load-more appends the next page. The page counter advances only after
 * a successful fetch, so a failed page is requested again on the next call.
 */
package com.brirerel.jetpack.arch.teacher.teachingrecord

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.teacher.QTeachingRecordList
import com.brirerel.jetpack.base.bean.teacher.TeachingRecordBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class TeachingRecordViewModel : BaseKTViewModel() {

    /**
     * One success can set several states in a row, such as success followed by the refresh or
     * load-more result.
     */
    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData<UIStateEvent>()
    /**
     * The 1-based page number the next call will request.
     */
    private var currentPage = 1

    val teachingRecordBeanListLiveData: MutableLiveData<MutableList<TeachingRecordBean>> = MutableLiveData<MutableList<TeachingRecordBean>>()

    private val teachingRecordRepository: TeachingRecordRepository by lazy {
        TeachingRecordRepository()
    }

    fun getTeachingRecordList(isRefresh: Boolean = false, teacherId: String) {
        if (isRefresh) {
            currentPage = 1
        }
        // The loading state is posted only for a refresh while the list is still null or empty.
        if (isRefresh && (teachingRecordBeanListLiveData.value == null || teachingRecordBeanListLiveData.value!!.isEmpty()))
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        // The page is captured before launching, so the next page is derived from the one actually
        // requested; a request for page 2 sets currentPage to 3.
        val page = currentPage
        launch({
            val pagination = teachingRecordRepository.getTeachingRecordList(QTeachingRecordList(page, 15, teacherId))
            // On load-more the new rows are added to the list instance already held.
            val dataList = if (isRefresh) arrayListOf() else (teachingRecordBeanListLiveData.value ?: arrayListOf())
            dataList.addAll(pagination.list)
            teachingRecordBeanListLiveData.value = dataList
            // Empty or success is judged on the whole accumulated list, not only on this page.
            uIStateEvent.value = if (teachingRecordBeanListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
            // Loading more ends once currPage reaches totalPage; page 3 of 3 gives LoadMoreEnd.
            if (isRefresh)
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            else
                uIStateEvent.value = if (pagination.currPage >= pagination.totalPage) UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted
            currentPage = page + 1
        }, {
            // A failed refresh stops the refresh first and then shows an error, with the code when
            // it is an ApiException. A failed load-more only reports LoadMoreError.
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = if (it is ApiException) UIStateEvent.ShowError(it.message, it.code) else UIStateEvent.ShowError(it.message
                        ?: "")
            } else
                uIStateEvent.value = UIStateEvent.LoadMoreError
        })
    }
}
