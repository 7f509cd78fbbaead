/*
 * Exposes tag data from a Room-backed repository to the UI as LiveData, along with a separate
 * stream of UI states such as loading, empty, success, refresh-finished and error. getTagList runs
 * the repository query inside the base class's launch, then publishes the merged list before
 * publishing the state derived from it. The insert, delete and update methods call the repository
 * and show a toast once the call returns. download fetches a file with OkGo, independently of the
 * tag data.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.ui.room

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Tag
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException
import com.brirerel.jetpack.base.util.Utils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import java.io.File

/**
 * @desc 演示Room 数据库的库对应的Activity对应的model
 */
class DemoRoomKTViewModel : BaseKTViewModel() {
    //记录当前的页数:用于分页加载
    private var currentPage: Int = 1

    //UI状态:如loading. error,empty等
    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData()

    //定义接收返回数据的Result
    val tagListLiveData = MutableLiveData<MutableList<Tag>>()

    //延迟加载:当真正需要使用repository是才会真正实例化
    private val demoRoomKTRepository by lazy { DemoRoomKTRepository() }

    //获取所有标签
    fun getTagList(isRefresh: Boolean = false) {
        if (isRefresh) currentPage = 1
        // The full loading state appears only on a refresh with nothing shown yet, so refreshing
        // an existing list leaves it visible.
        if (isRefresh && tagListLiveData.value.isNullOrEmpty()) uIStateEvent.value =
            UIStateEvent.ShowLoading(true)
        //使用协程查询数据库
        launch({
            val tagList: List<Tag> = demoRoomKTRepository.queryAllTag()
            // Refresh starts from an empty list; otherwise the query result is appended to the
            // current value. With 3 tags shown and 2 returned, load-more yields 5 and refresh
            // yields 2.
            val results: MutableList<Tag> = if (isRefresh) mutableListOf() else tagListLiveData.value?: mutableListOf()
            results.addAll(tagList)
            tagListLiveData.value = results
            // The empty-or-success decision uses the merged list, not just this query's result.
            uIStateEvent.value =
                if (tagListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            }
            currentPage++
        }, { e ->
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value =
                    if (e is ApiException) UIStateEvent.ShowError(e.message, e.code)
                    else UIStateEvent.ShowError(e.message ?: "")
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }


    fun insertTag(tag: Tag) {
        launch({
            // The toast runs only if the repository call returns without throwing.
            demoRoomKTRepository.insertTag(tag)
            ToastUtils.showShort("新增成功")
        })
    }

    fun deleteTag(tag: Tag) {
        launch({
            demoRoomKTRepository.deleteTag(tag)
            ToastUtils.showShort("删除成功")
        })
    }

    fun updateTag(tag: Tag) {
        launch({
            demoRoomKTRepository.updateTag(tag)
            ToastUtils.showShort("修改成功")
        })
    }

    //下载文件
    fun download(){
        val downloadUrl = "http://video.example/demo/sample.mp4"
        // The request is tagged with its URL and saved under Utils.APK_UPDATE_LOCAL_DIR, using the
        // file name taken from that URL.
        OkGo.get<File>(downloadUrl).tag(downloadUrl)
            .execute(object : FileCallback(Utils.APK_UPDATE_LOCAL_DIR, FileUtils.getFileName(downloadUrl)) {
                override fun onSuccess(response: Response<File>) {
                    ToastUtils.showLong("下载成功")
                }
                override fun downloadProgress(progress: Progress) {
                }
                override fun onError(response: Response<File>) {
                }
            })
    }

}
