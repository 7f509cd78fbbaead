/*
 * Loads the course category tree for the navigation screen in a coroutine by calling the shared
 * API service and returning the result of apiData(). Any exception reaches the caller's coroutine.
 */
package com.brirerel.jetpack.arch.course.navigation

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

/**
 * Desc 课程分类
 *
 */
class CourseNavigationRepository :BaseKTRepository(){
    suspend fun getNavigationList(qCommonEmpty : QCommonEmpty): CourseCategoryBean = NetWorkManager.getInstance().apiService.getNavigationList(qCommonEmpty).apiData()

}
