package com.brirerel.jetpack.base.bean.exam

/**
 * @Description    提交卷子比完成
 */

class SubmitResult(val status: Boolean, val score: Float)
