/*
 * Keeps one process-wide counter that numbers each JPush alias request. It also has a check that
 * opens the app settings page when notifications are turned off.
 */
package com.brirerel.jetpack.arch.receiver

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import cn.jpush.android.api.JPushInterface
import zs.xmx.permission.utils.SettingUtils

/**
 * 极光推送：设置别名（用户id的md5），推送按别名发给当前用户
 */
object TagAliasOperatorHelper {

    /**
     * 每次操作的序号
     */
    private var sequence = 0

    fun setAlias(context: Context, alias: String) {
        // Pre-increment makes the first request's sequence 1, and each later call gets the next
        // number.
        JPushInterface.setAlias(context, ++sequence, alias)
    }

    /**
     * 通知被关闭时推送无法显示，打开应用设置页
     */
    fun requestPermission(context: Context) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            SettingUtils.go2Setting(context)
        }
    }
}
