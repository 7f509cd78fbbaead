/*
 * Runs the course download picker in two LiveData chains set up in init. Loading takes a course's
 * saved materials, turns them into encrypted URLs and publishes their recorder tasks. Saving
 * stores the picked materials, then starts batch downloads and publishes true. Each public method
 * runs a repository call in launch and sets an intermediate LiveData, and a MediatorLiveData
 * source reacts to it. Empty input or the error callbacks end in an empty list or false.
 */
package com.brirerel.jetpack.arch.course.detail.download

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.util.HJDownloadManager
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.bean.course.MaterialBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.DataConvertUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import zlc.season.rxdownload4.recorder.RxDownloadRecorder
import zlc.season.rxdownload4.recorder.TaskEntity

//下载选择存储 业务层/视图层
class CourseDownloadSelectViewModel : BaseKTViewModel() {

    //页面刷新
    val uIStateEvent = MutableLiveData<UIStateEvent>()

    /**
     * Set only after the insert finishes, or to an empty list from the error callback.
     */
    val insertDownloadMaterialListLiveData = MutableLiveData<MutableList<MaterialBean>>()//批量插入的内容
    /**
     * true once downloads were started for a non-empty selection; false for an empty one or after
     * an insert error.
     */
    val insertDownloadMaterialListResultLiveData = MediatorLiveData<Boolean>()//批量插入的结果

    /**
     * Empty when the course has no saved material or the query failed.
     */
    val downloadMaterialUrlListLiveData = MutableLiveData<MutableList<String>>()//根据课程id查询获得的url
    /**
     * Filled asynchronously from the recorder, so it updates after the URL list does.
     */
    val downloadMaterialStatusListLiveData =
        MediatorLiveData<MutableList<TaskEntity>>()//根据url查询获得的下载状态

    /**
     * Created on first use and kept for the ViewModel's lifetime.
     */
    private val courseDownloadSelectRepository: CourseDownloadSelectRepository by lazy {
        CourseDownloadSelectRepository()
    }

    /**
     * MediatorLiveData only forwards source changes while it has an active observer, so these
     * reactions, including starting downloads, run only while the UI observes the mediators.
     */
    init {
        //url列表变化时查询对应的下载状态
        downloadMaterialStatusListLiveData.addSource(downloadMaterialUrlListLiveData) {
            // An empty list skips the recorder query and publishes an empty result at once, so
            // observers still get a value.
            if (null == it || it.isEmpty()) {
                downloadMaterialStatusListLiveData.value = ArrayList()
            } else {
                getDownloadMaterialStatusListByUrls(it)
            }
        }

        //批量插入 成功之后 批量开启下载任务
        insertDownloadMaterialListResultLiveData.addSource(insertDownloadMaterialListLiveData) { localResource ->
            if (null == localResource || localResource.isEmpty()) {
                insertDownloadMaterialListResultLiveData.value = false
            } else {
                val downloadUrlList = ArrayList<String>()
                localResource.forEach {
                    // Materials whose getEncryptDownloadUrl is null are skipped, so fewer tasks
                    // than selected items may start.
                    AppKTUtils.getEncryptDownloadUrl(it)?.let { url -> downloadUrlList.add(url) }
                }
                HJDownloadManager.startBatchDownload(downloadUrlList)
                // Set right after starting, so true does not mean the downloads finished.
                insertDownloadMaterialListResultLiveData.value = true
            }
        }

    }

    //根据存储的urls去数据库查询status
    private fun getDownloadMaterialStatusListByUrls(urlList: MutableList<String>) {
        // The list is spread into varargs; results come back on the main thread, where
        // LiveData.value may be set.
        RxDownloadRecorder.getTaskList(*urlList.toTypedArray()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onSuccess = {
            downloadMaterialStatusListLiveData.value = it.toMutableList()
        })
    }

    //根据课程id 查询下载的urls
    fun getDownloadMaterialListByCourseId(courseDetailBean: CourseDetailBean) {
        // The !! calls throw inside block when the course id, user id or company id is null; the
        // error callback posts an empty URL list, which the mediator turns into an empty status
        // list.
        launch(
            block = {
                //去数据库里面查询下载的内容
                val localResource =
                    courseDownloadSelectRepository.getDownloadMaterialListByCourseId(
                        courseDetailBean.id!!, ACacheUtil.getUserId()!!, ACacheUtil.getCompanyId()!!
                    )
                //获取已下载的url集合
                val downloadDrmUrlList = ArrayList<String>()
                localResource.forEach {
                    // Rows with no URL are dropped before the list is set and the recorder lookup
                    // runs.
                    AppKTUtils.getEncryptDownloadUrl(it)?.let { url -> downloadDrmUrlList.add(url) }
                }
                //通过url去查询下载的状态，然后刷新

                downloadMaterialUrlListLiveData.value = downloadDrmUrlList.toMutableList()

            }, error = {
                downloadMaterialUrlListLiveData.value = ArrayList()
            }
        )
    }

    //1.将选中的资源存储到数据库
    //2.开启下载任务
    fun insertDownloadMaterialList(
        downloadList: List<MaterialBean>, courseDetailBean: CourseDetailBean?
    ) {
        // The rows are stored before insertDownloadMaterialListLiveData is set, so downloads start
        // only after saving; the posted list holds the original beans, not the converted rows.
        launch(
            block = {
                //选中的资源信息转换为数据库表数据
                val localResource =
                    DataConvertUtil.materialBeanList2MaterialTableList(downloadList, courseDetailBean)
                //选中的资源信息存储到数据库
                courseDownloadSelectRepository.insertDownloadMaterialList(localResource)
                insertDownloadMaterialListLiveData.value = downloadList.toMutableList()//刷新liveData
            },
            error = {
                insertDownloadMaterialListLiveData.value = ArrayList()
            }
        )
    }


}
