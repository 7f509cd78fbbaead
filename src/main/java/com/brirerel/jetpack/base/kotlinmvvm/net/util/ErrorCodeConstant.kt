/*
 * Defines business error codes as compile-time constants, with UNKNOWN as the only one.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.util

/**
 * 业务异常code集中管理
 */
object ErrorCodeConstant {
    const val UNKNOWN = 1000
}
