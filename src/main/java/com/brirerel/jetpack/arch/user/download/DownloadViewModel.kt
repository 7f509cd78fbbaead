/*
 * Builds the row list for a downloads screen from the current account's download tasks, and
 * deletes the rows a user selects. getDownloadMaterialList reads unfinished and completed tasks
 * from the repository and publishes one shared row for all unfinished tasks plus one row per
 * course found in the completed task URLs. deleteDownloadMaterialList collects the matching task
 * entities and posts them to deleteTaskParkLiveData. The mediator set up in init reacts to that
 * post by deleting each download task and then its stored record, and finally posts a result flag
 * and hides the waiting indicator.
 */
package com.brirerel.jetpack.arch.user.download

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.course.detail.download.CourseDownloadSelectRepository
import com.brirerel.jetpack.base.bean.download.CourseWrapPark
import com.brirerel.jetpack.base.bean.room.result.CourseWrap
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.createTaskManager
import zlc.season.rxdownload4.manager.Completed
import zlc.season.rxdownload4.manager.delete
import zlc.season.rxdownload4.recorder.TaskEntity

class DownloadViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val courseWrapParkListLiveData = MutableLiveData<List<CourseWrapPark>>()

    val deleteTaskParkLiveData = MutableLiveData<List<TaskEntity>>()

    /**
     * Never given a value of its own; it exists so the source callback in init runs.
     * MediatorLiveData only forwards source changes while it has an active observer, so deletion
     * happens only if the screen observes this field.
     */
    val deleteTaskParkMutableLiveData = MediatorLiveData<List<TaskEntity>>()

    val deleteTaskParkResultLiveData = MutableLiveData<Boolean>()

    private val courseDownloadSelectRepository: CourseDownloadSelectRepository by lazy { CourseDownloadSelectRepository() }

    private var currentPage = 1

    init {
        // Remove the download tasks first, then their records
        deleteTaskParkMutableLiveData.addSource(deleteTaskParkLiveData) {
            // A null or empty list skips task deletion, but deleteTaskEntityList still runs, so
            // the result flag and the end of the waiting indicator are posted even when nothing
            // was selected.
            if (!it.isNullOrEmpty()) {
                for (taskEntity in it) {
                    taskEntity.task.createTaskManager().delete()
                }
            }
            deleteTaskEntityList(it)
        }
    }

    fun getDownloadMaterialList() {
        // The loading indicator appears only on the first load; a refresh keeps the existing rows
        // on screen.
        if (courseWrapParkListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        this.launch({
            // Both queries below use this same companyId and userId fragment, so both lists hold
            // only tasks of the current account.
            val mediaUrl = "%companyId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId())}&userId=${
                AppKTUtils.getRealIdOrUUID(ACacheUtil.getUserId())
            }%"
            val downloadedMaterialList =
                courseDownloadSelectRepository.getDownloadMaterialListByUrlAndStatus(
                    mediaUrl,
                    Completed()
                )
            val downloadMaterialList =
                courseDownloadSelectRepository.getDownloadMaterialListByUrlAndNotStatus(
                    mediaUrl,
                    Completed()
                )
            val courseWrapList = mutableListOf<CourseWrap>()
            if (!downloadedMaterialList.isNullOrEmpty()) {
                val courseIdList = mutableListOf<String>()
                for (taskEntity in downloadedMaterialList) {
                    // Completed tasks whose URL has no lessonId are skipped and produce no row.
                    Uri.parse(taskEntity.task.url).getQueryParameter("lessonId")?.let {
                        courseIdList.add(it)
                    }
                }
                // The set removes repeated ids, for example tasks with lessonId 7, 7 and 9 give
                // the ids 7 and 9, so each course appears once. The !! on the cached ids throws
                // when one is missing, which ends in the error branch.
                courseWrapList.addAll(
                    courseDownloadSelectRepository.getCourseListByCourseIds(
                        courseIdList.toMutableSet().toMutableList(),
                        ACacheUtil.getUserId()!!,
                        ACacheUtil.getCompanyId()!!
                    )
                )
            }
            val courseWrapParkList = mutableListOf<CourseWrapPark>()
            courseWrapParkList.apply {
                if (!downloadMaterialList.isNullOrEmpty()) {
                    // A single header row with a null courseWrap stands for every unfinished task,
                    // however many there are.
                    courseWrapParkList.add(
                        CourseWrapPark(
                            courseWrap = null,
                            itemType = CourseWrapPark.TYPE_DOING
                        )
                    )
                }
                for (courseWrap in courseWrapList) {
                    courseWrapParkList.add(
                        CourseWrapPark(
                            courseWrap = courseWrap,
                            itemType = CourseWrapPark.TYPE_DONE
                        )
                    )
                }
            }
            courseWrapParkListLiveData.value = courseWrapParkList
            // Refreshing is stopped first, then the empty or success state is chosen from the list
            // that was just published.
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            uIStateEvent.value =
                if (courseWrapParkListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
        }, {
            // On any failure the screen is shown as empty rather than keeping stale rows.
            courseWrapParkListLiveData.value = mutableListOf()
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            uIStateEvent.value = UIStateEvent.ShowEmpty
        })
    }

    fun deleteDownloadMaterialList(deleteList: List<CourseWrapPark>) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            val downloadMaterialDeleteList =
                deleteList.filter { it.itemType == CourseWrapPark.TYPE_DOING }
            val downloadCourseDeleteList =
                deleteList.filter { it.itemType == CourseWrapPark.TYPE_DONE }
            val taskEntityList = mutableListOf<TaskEntity>()
            // Selecting the header row deletes all unfinished tasks of the account, because that
            // one row represents them all.
            if (downloadMaterialDeleteList.isNotEmpty()) {
                val mediaUrl = "%companyId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId())}&userId=${
                    AppKTUtils.getRealIdOrUUID(ACacheUtil.getUserId())
                }%"
                taskEntityList.addAll(
                    courseDownloadSelectRepository.getDownloadMaterialListByUrlAndNotStatus(
                        mediaUrl,
                        Completed()
                    )
                )
            }
            // With no course rows selected, only the unfinished tasks are posted, possibly an
            // empty list, and the course lookup is skipped.
            if (downloadCourseDeleteList.isNullOrEmpty()) {
                deleteTaskParkLiveData.value = taskEntityList
                return@launch
            }
            val deleteTaskEntityList = mutableListOf<TaskEntity>()
            for (courseDeletePark in downloadCourseDeleteList) {
                // Adding lessonId to the fragment limits the query to completed tasks of this one
                // course.
                val mediaUrl = "%companyId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId())}&userId=${
                    AppKTUtils.getRealIdOrUUID(ACacheUtil.getUserId())
                }&lessonId=${AppKTUtils.getRealIdOrUUID(courseDeletePark.courseWrap?.lessonId)}%"
                deleteTaskEntityList.addAll(
                    courseDownloadSelectRepository.getDownloadMaterialListByUrlAndStatus(
                        mediaUrl,
                        Completed()
                    )
                )
            }
            taskEntityList.addAll(deleteTaskEntityList)
            deleteTaskParkLiveData.value = taskEntityList
        }, {
            // An empty list still passes through the mediator, so the waiting indicator shown
            // above is cleared on failure as well.
            deleteTaskParkLiveData.value = mutableListOf()
        })
    }

    /**
     * For each task, reads resourceId, lessonId, userId and companyId from the task URL and passes
     * them to the repository to remove the stored record.
     */
    private fun deleteTaskEntityList(taskEntityList: List<TaskEntity>) {
        launch({
            for (taskEntity in taskEntityList) {
                courseDownloadSelectRepository.deleteByResourceId(
                    AppKTUtils.getRealIdOrUUID(
                        Uri.parse(taskEntity.task.url).getQueryParameter("resourceId")
                    ),
                    AppKTUtils.getRealIdOrUUID(
                        Uri.parse(taskEntity.task.url).getQueryParameter("lessonId")
                    ),
                    AppKTUtils.getRealIdOrUUID(
                        Uri.parse(taskEntity.task.url).getQueryParameter("userId")
                    ),
                    AppKTUtils.getRealIdOrUUID(
                        Uri.parse(taskEntity.task.url).getQueryParameter("companyId")
                    )
                )
            }
            deleteTaskParkResultLiveData.value = true
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        }, {
            // The failure path posts the same true flag as success, so observers cannot tell the
            // two apart.
            deleteTaskParkResultLiveData.value = true
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        })
    }
}
