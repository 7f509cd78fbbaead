/*
 * Lists the current user's unfinished downloads and deletes chosen ones, reporting progress
 * through LiveData. getDownloadMaterialList loads download tasks for the current company and user,
 * pairs each with its stored material row, and publishes the pairs plus a UI state.
 * deleteDownloadMaterialList first removes the download tasks, then the material rows inside
 * launch, and always ends by posting true and hiding the waiting state. Both methods share the
 * repository and the LiveData fields the screen observes.
 */
package com.brirerel.jetpack.arch.user.download.doing

import android.annotation.SuppressLint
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

class DownloadingViewModel : BaseKTViewModel() {

    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData()
    val materialWrapListLiveData: MutableLiveData<List<MaterialWrap>> = MutableLiveData()
    val deleteMaterialWrapResultLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val courseDownloadSelectRepository: CourseDownloadSelectRepository by lazy {
        CourseDownloadSelectRepository()
    }

    fun getDownloadMaterialList() {
        val wrapListValue = materialWrapListLiveData.value
        // The loader shows only when no list exists yet, so a refresh of an already filled list
        // shows no loading overlay.
        if (wrapListValue == null || wrapListValue.isEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        launch(
            {
                // Pattern matching the download URLs of the current company and user
                val mixCompanyIdUserId = "%companyId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId())}&userId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getUserId())}%"
                // Completed() is passed as the status argument together with the URL pattern; a
                // null or empty result leaves wrapList empty.
                val taskTable = courseDownloadSelectRepository.getDownloadMaterialListByUrlAndNotStatus(
                    mixCompanyIdUserId,
                    Completed(),
                )
                val wrapList: ArrayList<MaterialWrap> = ArrayList()
                if (taskTable != null && taskTable.isNotEmpty()) {
                    // Keys derived from every task URL are sent in one query, so material rows are
                    // fetched once rather than once per task.
                    val mixResourceIdList =
                        taskTable.map { AppKTUtils.getMixCompanyIdUserIdLessonIdResourceId(it.task.url) }
                    val materialTableList =
                        courseDownloadSelectRepository.getDownloadMaterialListByMixResourceId(
                            mixResourceIdList,
                        )
                    // A task is paired with the first material whose encrypted download URL equals
                    // its URL; the break stops after that first match, and tasks with no match are
                    // left out.
                    taskTable.forEach { taskEntity ->
                        for (materialTable in materialTableList) {
                            if (taskEntity.task.url == AppKTUtils.getEncryptDownloadUrl(
                                    materialTable,
                                )
                            ) {
                                val status = taskEntity.status
                                // Progress is copied onto the status object so the wrap carries
                                // the current progress with its status.
                                status.progress = taskEntity.progress
                                val materialWrap = MaterialWrap(
                                    taskEntity = taskEntity,
                                    status = status,
                                    materialTable = materialTable,
                                )
                                wrapList.add(materialWrap)
                                break
                            }
                        }
                    }
                }
                materialWrapListLiveData.value = wrapList
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                // ShowEmpty or ShowSuccess is chosen from the list set just above.
                uIStateEvent.value =
                    if (materialWrapListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
            },
            {
                // On failure the list is cleared and the empty state shown, so the screen never
                // keeps a stale list.
                materialWrapListLiveData.value = ArrayList()
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = UIStateEvent.ShowEmpty
            },
        )
    }

    @SuppressLint("CheckResult")
    fun deleteDownloadMaterialList(deleteList: List<MaterialWrap>) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        // Tasks are deleted before launch runs, and any exception is caught so the material rows
        // are still deleted.
        try {
            if (deleteList.isNotEmpty()) {
                deleteList.forEach {
                    it.taskEntity?.task?.createTaskManager()?.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        launch(
            {
                if (deleteList.isNotEmpty()) {
                    deleteList.forEach {
                        // Wraps with a null materialTable are skipped.
                        it.materialTable?.let { materialTable ->
                            courseDownloadSelectRepository.deleteById(materialTable)
                        }
                    }
                }
                deleteMaterialWrapResultLiveData.value = true
                uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            },
            {
                // The failure branch also posts true, so observers react the same way whether or
                // not the row deletes succeeded.
                deleteMaterialWrapResultLiveData.value = true
                uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            },
        )
    }
}
