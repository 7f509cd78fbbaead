/*
 * Suspending wrappers that fetch pinned articles and one page of articles through the shared
 * NetWorkManager API service, unwrapping each response with apiData() before returning it to the
 * ViewModel.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.ui

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Article
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class DemoListKTRepository : BaseKTRepository() {

    //获取置顶文章
    suspend fun getTopArticleList(): List<Article> =
        NetWorkManager.getInstance().apiService.getTopArticleList().apiData()

    //获取文章列表
    suspend fun getArticleList(page: Int): Pagination<Article> =
        NetWorkManager.getInstance().apiService.getArticleList(page).apiData()
}
