/*
 * Loads the home screen's data by starting five repository requests concurrently and publishing
 * the results through LiveData. getHomeListData runs inside the base class's launch, starts every
 * request with async, awaits each one, turns missing results into empty lists, and fills the
 * category list and the ordered home section list. Screen state changes (loading, refresh,
 * load-more end, success or error) go out through uIStateEvent, separately from the data.
 */
package com.brirerel.jetpack.arch.home.main

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.course.navigation.CourseNavigationRepository
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.bean.home.BannerBean
import com.brirerel.jetpack.base.bean.home.HomeBeanPark
import com.brirerel.jetpack.base.bean.signup.QSignUpList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class HomeFragmentViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    /**
     * Ordered sections for the home list, holding three or four entries after a successful load.
     */
    val homeBeanParkListLiveData = MutableLiveData<MutableList<HomeBeanPark>>()
    val bannerListLiveData = MutableLiveData<MutableList<BannerBean>>()
    val courseCategoryListLiveData = MutableLiveData<MutableList<CourseCategoryBean>>()

    private val homeFragmentRepository: HomeFragmentRepository by lazy { HomeFragmentRepository() }  //首页数据仓库
    private val courseNavigationRepository: CourseNavigationRepository by lazy { CourseNavigationRepository() }  //课程导航数据仓库

    /**
     * 使用async并发请求获取首页列表数据
     */
    fun getHomeListData() {
        // This check runs before any request starts. On a reload with sections already shown, the
        // loading state is skipped and only ShowRefresh(false) is sent at the end.
        if (homeBeanParkListLiveData.value.isNullOrEmpty()) {  //还没有首页数据时才显示loading
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }

        launch({
            //并发发起各模块请求
            val courseCategoryListLiveDataDeferred = async { courseNavigationRepository.getNavigationList(QCommonEmpty()) }
            val signUpListPaginationDeferred = async { homeFragmentRepository.getSignUpList(QSignUpList(1, 1)) }
            val latestCourseListPaginationDeferred = async { homeFragmentRepository.getLatestCourseList(QCommonList(1, 6)) }
            val popularCourseListPaginationDeferred = async { homeFragmentRepository.getPopularCourseList(QCommonList(1, 6)) }
            val recommendCourseListPaginationDeferred = async { homeFragmentRepository.getRecommendCourseList(QCommonList(1, 18)) }

            // All five requests start before the first await, so they run concurrently and the
            // awaits only order the reads. A null result gives a null list here, which is replaced
            // by an empty list below.
            val courseCategoryList = courseCategoryListLiveDataDeferred.awaitWithCatchException()?.children
            val signUpList = signUpListPaginationDeferred.awaitWithCatchException()?.list
            val latestCourseList = latestCourseListPaginationDeferred.awaitWithCatchException()?.list
            val popularCourseList = popularCourseListPaginationDeferred.awaitWithCatchException()?.list
            val recommendCourseList = recommendCourseListPaginationDeferred.awaitWithCatchException()?.list

            // Observers always receive a list, never null, even when the navigation request gave
            // nothing.
            courseCategoryListLiveData.value = courseCategoryList?.toMutableList() ?: mutableListOf()

            //报名模块只在有数据时加入
            homeBeanParkListLiveData.value = mutableListOf<HomeBeanPark>().apply {
                // If sign-up data is empty or missing, the list has three entries starting with
                // the latest courses. Otherwise it has four, with sign-up first.
                if (!signUpList.isNullOrEmpty()) {
                    add(HomeBeanPark(signUpList = signUpList?.toMutableList() ?: mutableListOf(), itemType = HomeBeanPark.TYPE_SIGN_UP))
                }
                add(HomeBeanPark(latestCourseList = latestCourseList?.toMutableList() ?: mutableListOf(), itemType = HomeBeanPark.TYPE_LATEST_COURSE))
                add(HomeBeanPark(popularCourseList = popularCourseList?.toMutableList() ?: mutableListOf(), itemType = HomeBeanPark.TYPE_POPULAR_COURSE))
                add(
                    HomeBeanPark(
                        recommendCourseList = recommendCourseList?.toMutableList() ?: mutableListOf(),
                        itemType = HomeBeanPark.TYPE_RECOMMEND_COURSE
                    )
                )
            }
            // Each LiveData value set is delivered at once to active observers, so they see all
            // three events in this order. An observer that is inactive now later gets only
            // ShowSuccess.
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            uIStateEvent.value = UIStateEvent.LoadMoreEnd
            uIStateEvent.value = UIStateEvent.ShowSuccess
        }, {
            // The refresh indicator is stopped before the error is posted. An ApiException passes
            // its code along, while other errors pass only their message, or an empty string when
            // it is null.
            uIStateEvent.value =
                UIStateEvent.ShowRefresh(false)
            uIStateEvent.value =
                if (it is ApiException) {
                    UIStateEvent.ShowError(it.message, it.code)
                } else {
                    UIStateEvent.ShowError(it.message ?: "")
                }
        })
    }

}
