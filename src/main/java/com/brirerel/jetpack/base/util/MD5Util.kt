package com.brirerel.jetpack.base.util

import java.security.MessageDigest

/**
 * MD5 工具类
 */
object MD5Util {

    /**
     * 32 位小写 MD5
     */
    @JvmStatic
    fun md5(str: String, charsetName: String): String =
        MessageDigest.getInstance("MD5").digest(str.toByteArray(charset(charsetName)))
            .joinToString("") { "%02x".format(it) }

    /**
     * 16 位 MD5（32 位结果的第 9 到 24 位）
     */
    @JvmStatic
    fun md5To16(str: String, charsetName: String): String = md5(str, charsetName).substring(8, 24)
}
