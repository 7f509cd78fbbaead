/*
 * Loads a lesson's students page by page and publishes two LiveData streams: the accumulated list
 * and a run of UIStateEvent values that drive the screen. A refresh resets paging to page one and
 * replaces the list, while a load-more appends to the list already held. The page counter moves
 * forward only after a successful load, so a failed load-more asks for the same page again.
 */
package com.brirerel.jetpack.arch.teacher.studentlist

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.teacher.QStudentList
import com.brirerel.jetpack.base.bean.teacher.StudentBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class StudentListViewModel: BaseKTViewModel() {
    /**
     * 当前页
     */
    private var currentPage = 1

    /**
     * 获取UI状态数据源
     */
    val uIStateEvent = MutableLiveData<UIStateEvent>()

    /**
     * 获取学生列表数据源
     */
    val studentListLiveData = MutableLiveData<List<StudentBean>>()

    /**
     * 学生列表 Repository Lazy延迟加载
     */
    private val studentListRepository: StudentListRepository by lazy { StudentListRepository() }

    /**
     * 获取学生列表
     */
    fun getStudentList(isRefresh: Boolean = false, lessonId: String) {
        if (isRefresh) {
            currentPage = 1
        }
        // 初次加载
        if (isRefresh && (studentListLiveData.value == null || studentListLiveData.value?.isEmpty() == true)) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // The page is captured before launching; on success currentPage becomes page + 1, so
        // loading page 1 leaves it at 2 for the next load-more.
        val page = currentPage
        launch({
            val params = QStudentList(page, 15, "0", lessonId)
            // 获取返回数据
            val data = studentListRepository.getStudentList(params)
            val listTemp: MutableList<StudentBean> = if (isRefresh) ArrayList() else studentListLiveData.value as MutableList<StudentBean>? ?: ArrayList()
            listTemp.apply {
                addAll(data.list)
            }
            studentListLiveData.value = listTemp
            // The empty or success state is set first, then the refresh or load-more event, so
            // observers see both in that order.
            uIStateEvent.value = if (studentListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // For example, currPage 3 with totalPage 3 yields LoadMoreEnd, while currPage 2 of
                // 3 yields LoadMoreCompleted.
                uIStateEvent.value = if (data.currPage >= data.totalPage) UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted
            }
            currentPage = page + 1
        }, {
            // A failed refresh stops the spinner and shows an error, with the ApiException code
            // when there is one; a failed load-more only flags the footer and keeps the list.
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = if (it is ApiException) UIStateEvent.ShowError(it.message, it.code) else UIStateEvent.ShowError(it.message ?: "")
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }
}
