package com.brirerel.jetpack.base.bean.exam

/**
 * 开始做试卷接口参数
 */
class QSelectExamInfo(var id: String, var paperIndex: Int)
