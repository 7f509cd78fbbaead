/*
 * Checks that a password is 6 to 16 ASCII letters or digits; null fails.
 */
package com.brirerel.jetpack.base.util

/**
 * 正则校验工具类
 */
object RegexUtil {

    // 密码：6-16 位字母或数字
    private const val REGEX_PASSWORD = "^[a-zA-Z0-9]{6,16}$"

    @JvmStatic
    fun isPassword(password: String?): Boolean = password != null && password.matches(Regex(REGEX_PASSWORD))
}
