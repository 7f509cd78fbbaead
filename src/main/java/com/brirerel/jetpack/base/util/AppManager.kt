/*
 * Keeps a process-wide stack of open activities so that any screen can look up, finish or count
 * them, or exit the app. Callers push an activity with addActivity, and the finish methods both
 * remove entries from the stack and call finish() on them. The stack lives in the companion
 * object, so it is shared by every caller and outlives the lazily created singleton. That
 * singleton is created once with double-checked locking on a volatile field.
 */
package com.brirerel.jetpack.base.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.ArrayList
import java.util.Stack

// Activity管理类: 用于Activity管理和应用程序退出
// Activity实例管理类
class AppManager private constructor() {
    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity) {
        // The same activity added twice is held twice.
        activityStack.add(activity)
    }

    /**
     * 获取当前Activity（堆栈中最后一个Activity）
     */
    fun currentActivity(): Activity? {
        // Guards the size because lastElement throws on an empty stack.
        var activity: Activity? = null
        if (activityStack.size > 0) {
            activity = activityStack.lastElement()
        }
        return activity
    }

    /**
     * 结束当前Activity（堆栈中最后一个Activity）
     */
    fun finishActivity() {
        // An empty stack is a no-op.
        if (activityStack.size <= 0) return
        val activity = activityStack.lastElement()
        finishActivity(activity)
    }

    /**
     * 除指定的Activity外,结束其他的Activity
     */
    fun finishAllActivityButMe(activity: Activity) {
        if (activityStack.size <= 0) return
        // Activities to close are collected before any are finished, so the stack is not modified
        // during its own iteration; they leave the stack before finish() is called. Only the given
        // activity remains.
        val destoryList = ArrayList<Activity>()
        for (_activity in activityStack) {
            if (_activity != activity) {
                destoryList.add(_activity)
            }
        }
        activityStack.removeAll(destoryList)
        val i = destoryList.iterator()
        while (i.hasNext()) {
            i.next().finish()
        }
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity) {
        // Removing the activity first keeps the stack from holding a finished activity.
        if (activityStack.size <= 0) return
        activityStack.remove(activity)
        activity.finish()
    }

    /**
     * 结束指定类名的Activity(存在多个实例全部移除)
     */
    fun finishActivity(cls: Class<*>) {
        // 遍历副本, 避免移除时修改正在遍历的堆栈
        for (activity in ArrayList(activityStack)) {
            // Exact class match only; subclasses of cls are left open.
            if (activity.javaClass == cls) {
                finishActivity(activity)
            }
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        // Every activity is finished before the stack is emptied in one step.
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }

    /**
     * 退出应用程序
     * @param context 上下文
     */
    fun AppExit(context: Context) {
        // Finishes everything, asks ActivityManager to restart the package, then ends the process.
        // Any exception is swallowed, so a failing step skips the rest.
        try {
            finishAllActivity()
            val activityMgr = context
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityMgr.restartPackage(context.packageName)
            System.exit(0)
        } catch (e: Exception) {
        }
    }

    /**
     * 获取当前活动的Activity（堆栈中最顶部的Activity）
     */
    fun getTopActivity(): Activity? {
        // Returns the same result as currentActivity.
        var activity: Activity? = null
        if (activityStack.size > 0) {
            activity = activityStack.lastElement()
        }
        return activity
    }

    /**
     * 获取当前Activity的数量
     */
    val activityCount: Int
        get() = activityStack.size

    companion object {
        /**
         * Volatile so a fully built instance written under the lock is seen by threads that read
         * it outside the lock.
         */
        @Volatile
        private var sInstance: AppManager? = null

        @JvmStatic
        val instance: AppManager
            get() {
                var inst: AppManager?
                if (sInstance.also { inst = it } == null) {
                    // The second null check inside the lock keeps two racing threads from creating
                    // two managers.
                    synchronized(AppManager::class.java) {
                        if (sInstance.also { inst = it } == null) {
                            inst = AppManager()
                            sInstance = inst
                        }
                    }
                }
                return inst!!
            }

        // Kotlin callers also use the accessor form getInstance(); JVM name differs from the property getter
        @JvmName("instanceOf") fun getInstance() = instance

        /**
         * Held in the companion, so the stack exists before and apart from the instance.
         */
        private val activityStack = Stack<Activity>()
    }
}
