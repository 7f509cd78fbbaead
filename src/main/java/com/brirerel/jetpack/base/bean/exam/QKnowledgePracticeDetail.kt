package com.brirerel.jetpack.base.bean.exam

/**
 * 知识练习题目详情参数
 */
class QKnowledgePracticeDetail(val id: String)
