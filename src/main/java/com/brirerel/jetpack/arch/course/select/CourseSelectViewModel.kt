/*
 * Loads the course list page by page for a selection screen, 15 items per page, and publishes the
 * accumulated list in courseListLiveData and screen states in uIStateEvent. A refresh resets
 * paging and bumps a generation counter. Each request captures that counter and its page number,
 * so a response that arrives after a newer refresh is dropped instead of being merged into the new
 * list.
 */
package com.brirerel.jetpack.arch.course.select

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.course.search.CourseListRepository
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.course.QCourseList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CourseSelectViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val courseListLiveData = MutableLiveData<MutableList<CourseBean>>()

    private var currentPage = 1
    /**
     * Incremented on each refresh and compared when a request returns. A load-more started under
     * generation 1 that finishes after a refresh has moved the counter to 2 is ignored.
     */
    private var requestGeneration = 0

    private val courseListRepository by lazy { CourseListRepository() }

    fun getCourseList(isRefresh:Boolean,filterName:String?) {

        //取第一页
        if (isRefresh) {
            currentPage = 1
            requestGeneration += 1
        }
        val generation = requestGeneration

        if (isRefresh) {
            val courseList = courseListLiveData.value
            if (courseList.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
            }
        }

        // Captured before launching so that completion advances from the page actually requested:
        // a successful request for page 2 sets currentPage to 3.
        val page = currentPage

        launch(
            {
                val courseList = courseListRepository.getCourseList(
                    QCourseList(page, 15, filterName, null)
                )
                if (generation != requestGeneration) return@launch

                // A refresh starts from an empty list. A load-more appends to the list already
                // shown, or to a new list if nothing has been published yet.
                val list: MutableList<CourseBean> = if (isRefresh) ArrayList<CourseBean>() else courseListLiveData.value ?: ArrayList<CourseBean>()

                list.addAll(courseList.list)

                courseListLiveData.value = list


                uIStateEvent.value =
                    if (courseListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else
                    UIStateEvent.ShowSuccess

                //现在最后一页了
                //当前页数大于等于总页数的时候
                uIStateEvent.value = if (courseList.currPage >= courseList.totalPage) UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted

                // Advanced only on success, so a failed load-more requests the same page again
                // next time.
                currentPage = page + 1
            },
            {
                if (isRefresh) {
                    uIStateEvent.value = if (it is ApiException) UIStateEvent.ShowError(it.message,it.code) else UIStateEvent.ShowError(it.message.orEmpty())
                } else {
                    //加载更多失败的时候 uistate在这里
                    uIStateEvent.value = UIStateEvent.LoadMoreError
                }
            }
        )

    }

}
