package com.brirerel.jetpack.base.bean.exam

/**
 * 错题查看解析参数
 */
class QSelectMistake(val questionBankId: String)
