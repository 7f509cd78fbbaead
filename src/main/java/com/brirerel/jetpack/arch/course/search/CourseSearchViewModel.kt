/*
 * Loads pages of courses for a search screen and publishes both the accumulated list and UI state
 * events through LiveData. getCourseList chooses a data source from actionFrom and from whether a
 * filter name was given. It sends 15-item page requests inside launch, whose first block handles
 * the result and whose second handles the error. The current page number is shared state across
 * calls: refresh resets it, and each success advances it, so load-more calls should follow a
 * refresh in order.
 */
package com.brirerel.jetpack.arch.course.search

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.home.main.HomeFragmentRepository
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.course.QCourseList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CourseSearchViewModel : BaseKTViewModel() {

    // UI状态事件
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    /**
     * Holds every course loaded so far. A refresh replaces it with a new list, and a load-more
     * appends the new page to the existing list object.
     */
    val courseListLiveData = MutableLiveData<MutableList<CourseBean>>()

    private val courseListRepository: CourseListRepository by lazy { CourseListRepository() }

    private val homeFragmentRepository: HomeFragmentRepository by lazy { HomeFragmentRepository() }

    /**
     * The next page to request. It starts at 1 and advances only on success, so a failed load-more
     * retries the same page.
     */
    private var currentPage = 1
    /**
     * Set by the actionFrom branch inside the success block, before the list and page counts are
     * read from it.
     */
    private lateinit var courseListPagination: Pagination<CourseBean>

    /**
     * 获取课程列表
     */
    fun getCourseList(
        isRefresh: Boolean,
        filterName: String?,
        courseTypeId: String?,
        actionFrom: Int
    ) {
        if (isRefresh) {
            currentPage = 1
        }
        // The full loading state is shown only for a refresh with nothing displayed yet.
        // Refreshing a list that is already visible skips it.
        if (isRefresh && (courseListLiveData.value == null || courseListLiveData.value!!.isEmpty())) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }

        // The page is captured before the request so that the next page is computed from the page
        // actually fetched.
        val page = currentPage
        launch(
            {
                // 加载成功，提交数据
                val filterEmpty = filterName.isNullOrEmpty()
                // 1/2: 课程列表, 3: 最新, 4: 热门, 5: 推荐
                when (actionFrom) {
                    // Without a filter, the search is limited to courseTypeId. With a filter name,
                    // the type is dropped and the search runs across all types.
                    1, 2 -> {
                        courseListPagination = if (filterEmpty) {
                            courseListRepository.getCourseList(
                                QCourseList(
                                    page,
                                    15,
                                    filterName,
                                    courseTypeId
                                )
                            )
                        } else {
                            courseListRepository.getCourseList(
                                QCourseList(
                                    page,
                                    15,
                                    filterName,
                                    null
                                )
                            )
                        }
                    }
                    // For 3, 4 and 5, an empty filter reads the home screen's latest, popular or
                    // recommended list, which takes no filters. A filter name switches to the
                    // general search, which keeps courseTypeId.
                    3 -> {
                        courseListPagination = if (filterEmpty) {
                            homeFragmentRepository.getLatestCourseList(
                                QCommonList(
                                    page,
                                    15
                                )
                            )
                        } else {
                            courseListRepository.getCourseList(
                                QCourseList(
                                    page,
                                    15,
                                    filterName,
                                    courseTypeId
                                )
                            )
                        }
                    }
                    4 -> {
                        courseListPagination = if (filterEmpty) {
                            homeFragmentRepository.getPopularCourseList(
                                QCommonList(
                                    page,
                                    15
                                )
                            )
                        } else {
                            courseListRepository.getCourseList(
                                QCourseList(
                                    page,
                                    15,
                                    filterName,
                                    courseTypeId
                                )
                            )
                        }
                    }
                    5 -> {
                        courseListPagination = if (filterEmpty) {
                            homeFragmentRepository.getRecommendCourseList(
                                QCommonList(
                                    page,
                                    15
                                )
                            )
                        } else {
                            courseListRepository.getCourseList(
                                QCourseList(
                                    page,
                                    15,
                                    filterName,
                                    courseTypeId
                                )
                            )
                        }
                    }
                }
                // Choosing between a new list and the existing one decides whether the page
                // replaces or extends what is shown.
                var courseList: MutableList<CourseBean> = if (isRefresh) {
                    ArrayList<CourseBean>()
                } else {
                    courseListLiveData.value ?: ArrayList<CourseBean>()
                }
                courseList.addAll(courseListPagination.list)
                // 提交课程列表
                courseListLiveData.value = courseList
                // 提交一次页面状态
                uIStateEvent.value = if (courseListLiveData.value == null || courseListLiveData.value!!.isEmpty()) {
                    UIStateEvent.ShowEmpty
                } else {
                    UIStateEvent.ShowSuccess
                }
                // 提交两次页面状态
                uIStateEvent.value = if (courseListPagination.currPage >= courseListPagination.totalPage) {
                    UIStateEvent.LoadMoreEnd
                } else {
                    UIStateEvent.LoadMoreCompleted
                }
                currentPage = page + 1
            },
            {
                // A refresh failure replaces the screen with an error, carrying the code when the
                // failure is an ApiException. A load-more failure only marks the footer with
                // LoadMoreError and keeps the loaded items.
                if (isRefresh) {
                    uIStateEvent.value = if (it is ApiException) {
                        UIStateEvent.ShowError(it.message, it.code)
                    } else {
                        UIStateEvent.ShowError(it.message?: "")
                    }
                } else {
                    uIStateEvent.value = UIStateEvent.LoadMoreError
                }
            }
        )
    }
}
