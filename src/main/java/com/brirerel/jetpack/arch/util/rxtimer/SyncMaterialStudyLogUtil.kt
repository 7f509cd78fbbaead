/*
 * Keeps syncing a material study record to CourseDetailViewModel on a repeating timer. The timer
 * holds one QCourseStudyLog, which the screen updates through setQCourseStudyLog, and each tick
 * sends it. Call startSync to begin, then either stopSync to end with one final sync or cancelSync
 * to end without one. With an activity, the sync goes through that activity's scoped view model;
 * otherwise a new CourseDetailViewModel is built for each sync.
 */
package com.brirerel.jetpack.arch.util.rxtimer

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.brirerel.jetpack.arch.course.detail.CourseDetailViewModel
import com.brirerel.jetpack.base.bean.course.QCourseStudyLog
import com.brirerel.jetpack.base.util.rxtimer.RxAction
import com.brirerel.jetpack.base.util.rxtimer.RxTimer

/**
 * 定时同步资料学习记录
 */
class SyncMaterialStudyLogUtil(val activity: FragmentActivity? = null) {

    /**
     * Starts with an empty resource id and zero times. setQCourseStudyLog copies fields into this
     * same object, so every tick sends the latest values.
     */
    private val rxTimer: RxTimer<QCourseStudyLog> by lazy {
        RxTimer(QCourseStudyLog("", 0, 0))
    }

    private val rxAction: RxAction<QCourseStudyLog> by lazy {
        object : RxAction<QCourseStudyLog> {
            override fun action(t: QCourseStudyLog) {
                if (null != activity) {
                    ViewModelProvider(activity).get(CourseDetailViewModel::class.java).syncMaterialStudyLog(t)
                } else {
                    CourseDetailViewModel().syncMaterialStudyLog(t)
                }
            }
        }
    }

    fun startSync() {
        // The first tick comes after 10000 and then one follows every 10000, in the unit
        // RxTimer.interval uses.
        rxTimer.interval(10000, 10000, rxAction)
    }

    fun stopSync() {
        rxTimer.cancel()

        if (null != activity) {
            // Sends the held values once more after cancelling, so progress made since the last
            // tick still reaches the view model.
            ViewModelProvider(activity).get(CourseDetailViewModel::class.java).syncMaterialStudyLog(rxTimer.t)
        } else {
            CourseDetailViewModel().syncMaterialStudyLog(rxTimer.t)
        }
    }

    /** Ends the timer without a last sync: its screen is gone. */
    fun cancelSync() {
        rxTimer.cancel()
    }

    fun setQCourseStudyLog(log: QCourseStudyLog) {
        rxTimer.t.run {
            resourceId = log.resourceId
            studyTime = log.studyTime
            playTime = log.playTime
        }
    }
}
