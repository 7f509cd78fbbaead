/*
 * Drives a paged article list: getArticleList routes either to a refresh or to a load-more. A
 * refresh loads pinned articles and the first page in parallel and replaces the list. A load-more
 * appends another page. Both publish the list through articleList and report loading, success, end
 * of paging or errors as UIStateEvent values, with currentPage as the shared page cursor they read
 * and overwrite from each response.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.ui

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Article
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

/**
 * 文章列表的ViewModel，通过Repository获取数据，并通过UIStateEvent通知界面当前的UI状态。
 */
class DemoListKTViewModel : BaseKTViewModel() {


    /**
     * Page number passed to getArticleList; reset to 1 on refresh and overwritten with the
     * response's currPage after each successful load.
     */
    private var currentPage = 1

    //通知界面当前UI状态的LiveData
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    //文章列表
    val articleList = MutableLiveData<MutableList<Article>>()
    //上层触发加载数据
    fun getArticleList(
        isRefresh: Boolean = false
    ) {
        if (isRefresh) {
            //刷新，则从第一页开始获取数据
            refreshArticleList()
        } else {
            //加载更多
            loadMoreArticleList()
        }
    }
    //调用Repository获取数据
    private val demoListKTRepository: DemoListKTRepository by lazy {
        DemoListKTRepository()
    }

    /*
* 获取置顶文章和第一页文章，获取成功后，刷新数据的UIState，
* 失败时展示错误信息。
* */
    private fun refreshArticleList() {
        currentPage = 1
        //无数据时展示加载中
         if (articleList.value==null || articleList.value?.isEmpty() == true) uIStateEvent.value =
            UIStateEvent.ShowLoading(true)
        launch({
            // Both requests start before either is awaited, so they run concurrently; pinned
            // articles are flagged top and placed ahead of the page items.
            val articlesDeferred = async { demoListKTRepository.getTopArticleList() }
            val articlePageDeferred = async { demoListKTRepository.getArticleList(currentPage) }
            val articles = articlesDeferred.await()
            articles.forEach {
                it.top = true
            }
            val articlePage = articlePageDeferred.await()
            currentPage = articlePage.currPage
            val result = mutableListOf<Article>()
            result.addAll(articles)
            result.addAll(articlePage.list)
            articleList.value = result
            // Refresh is ended before ShowSuccess so the view stops its refresh indicator first.
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            uIStateEvent.value = UIStateEvent.ShowSuccess
        }, {
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            uIStateEvent.value = if (it is ApiException) {
                UIStateEvent.ShowError(it.message, it.code)
            } else {
                UIStateEvent.ShowError(it.message ?: "")
            }
        }
        )
    }

    /*
     * 获取更多数据，获取成功后，刷新数据的UIState，
     * 失败时通知加载更多出错。
     * */
    private fun loadMoreArticleList() {
        launch({
            val articlePage = demoListKTRepository.getArticleList(currentPage)
            //更新界面
            currentPage = articlePage.currPage
            // Appends to the existing list in place and reassigns it so observers are notified;
            // with no list yet, a new one is started.
            val result = articleList.value ?: mutableListOf()
            result.addAll(articlePage.list)
            articleList.value = result
            // Example: currPage 3 with totalPage 3 gives LoadMoreEnd; currPage 2 gives
            // LoadMoreCompleted.
            uIStateEvent.value = if (articlePage.currPage >= articlePage.totalPage) {
                //分页结束
                UIStateEvent.LoadMoreEnd
            } else {
                //分页未结束
                UIStateEvent.LoadMoreCompleted
            }
        }, {
            uIStateEvent.value = UIStateEvent.LoadMoreError
        }
        )
    }
}
