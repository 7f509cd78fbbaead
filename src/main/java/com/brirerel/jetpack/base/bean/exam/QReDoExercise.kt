package com.brirerel.jetpack.base.bean.exam

/**
 * 重做练习参数
 */
class QReDoExercise(val questionBankId:String) {
}
