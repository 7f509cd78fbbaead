package com.brirerel.jetpack.base.bean

/**
 * 通用空参数对象
 */
open class QCommonEmpty
