package com.brirerel.jetpack.base.bean

import java.io.Serializable

/**
 * 推送消息的附加数据（typeId: 1 通知 2 课程 3 任务 4 版本更新）
 */
data class PushBundle(
    var typeId: String? = null,
    var dataId: String? = null,
    var content: String? = null
) : Serializable
