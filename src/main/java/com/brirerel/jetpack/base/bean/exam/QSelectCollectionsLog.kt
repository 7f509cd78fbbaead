package com.brirerel.jetpack.base.bean.exam

/**
 * 收藏试题查看解析参数
 */
class QSelectCollectionsLog(val id: String)
