/*
 * Loads a lesson's completed downloads and deletes selected ones, publishing results and screen
 * states through LiveData. getDownloadMaterialList queries finished download tasks whose url
 * matches the current company, user and lesson. It then loads the stored material rows for those
 * tasks and pairs each task with its matching row. deleteDownloadMaterialList first removes the
 * download tasks through their task managers, then deletes the material rows in a coroutine.
 */
package com.brirerel.jetpack.arch.user.download.done

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.course.detail.download.CourseDownloadSelectRepository
import com.brirerel.jetpack.base.bean.download.MaterialWrap
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.createTaskManager
import zlc.season.rxdownload4.manager.Completed
import zlc.season.rxdownload4.manager.delete

class DownloadedViewModel : BaseKTViewModel() {

    /**
     * Receives loading, refresh, empty, success and waiting states from both methods.
     */
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val materialWrapListLiveData = MutableLiveData<List<MaterialWrap>>()
    val deleteMaterialWrapResultLiveData = MutableLiveData<Boolean>()

    /**
     * Created on first use, so a view model that never loads or deletes builds no repository.
     */
    private val courseDownloadSelectRepository by lazy { CourseDownloadSelectRepository() }

    fun getDownloadMaterialList(courseId: String) {
        // The loading indicator shows only while nothing has been shown yet; later calls just end
        // the refresh state.
        if (materialWrapListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        launch({
            // "%" wildcards match any download url containing this company/user/lesson part
            val urlString: String =
                "%companyId=" + AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId()) +
                    "&userId=" + AppKTUtils.getRealIdOrUUID(ACacheUtil.getUserId()) +
                    "&lessonId=" + AppKTUtils.getRealIdOrUUID(courseId) + "%"
            val originList =
                courseDownloadSelectRepository.getDownloadMaterialListByUrlAndStatus(
                    urlString,
                    Completed()
                )
            val sourceList = mutableListOf<MaterialWrap>()
            if (!originList.isNullOrEmpty()) {
                // Every material row is fetched in one query using ids derived from each task url.
                val resourceIds =
                    originList.map { AppKTUtils.getMixCompanyIdUserIdLessonIdResourceId(it.task.url) }
                val materialList =
                    courseDownloadSelectRepository.getDownloadMaterialListByMixResourceId(
                        resourceIds
                    )
                // Each task keeps only its first row whose encrypted download url equals the task
                // url. Tasks with no such row are dropped, so three completed tasks with two
                // matching rows give a list of two.
                originList.forEach { taskEntity ->
                    for (materialTable in materialList) {
                        if (taskEntity.task.url == AppKTUtils.getEncryptDownloadUrl(materialTable)) {
                            sourceList.add(
                                MaterialWrap(
                                    taskEntity = taskEntity,
                                    materialTable = materialTable,
                                    status = taskEntity.status
                                )
                            )
                            break
                        }
                    }
                }
            }
            materialWrapListLiveData.value = sourceList
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            // The value was just set to sourceList, so an empty result selects ShowEmpty.
            uIStateEvent.value =
                if (materialWrapListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
        }, {
            // On failure the list is cleared so observers show the empty state instead of stale
            // items.
            materialWrapListLiveData.value = mutableListOf()
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            uIStateEvent.value = UIStateEvent.ShowEmpty
        })
    }

    fun deleteDownloadMaterialList(deleteList: List<MaterialWrap>) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        // Exceptions from removing tasks are caught so the material rows below are still deleted.
        try {
            if (deleteList.isNotEmpty()) {
                deleteList.forEach { wrap ->
                    wrap.taskEntity?.task?.let { task ->
                        task.createTaskManager()?.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        launch({
            if (deleteList.isNotEmpty()) {
                deleteList.forEach {
                    it.materialTable?.let { materialTable ->
                        courseDownloadSelectRepository.deleteById(materialTable)
                    }
                }
            }
            // Both the success and failure branches post true, so observers learn only that
            // deletion ended.
            deleteMaterialWrapResultLiveData.value = true
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        }, {
            deleteMaterialWrapResultLiveData.value = true
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        })
    }
}
