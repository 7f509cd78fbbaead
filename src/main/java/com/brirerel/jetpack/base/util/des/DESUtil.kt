/*
 * Encrypts text with DES in ECB mode with PKCS5 padding and returns Base64.
 */
package com.brirerel.jetpack.base.util.des

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/**
 * DES 加密（ECB/PKCS5Padding），结果为 Base64 字符串；用于密码与手机号上传
 */
object DESUtil {

    // 密钥（8 字节），须与服务端一致
    private const val KEY = "brirerel"

    @JvmStatic
    fun encrypt(data: String): String {
        val secretKey = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(KEY.toByteArray()))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // Padding fills out each 8-byte block, so a 5-byte UTF-8 input becomes 8 cipher bytes and
        // 12 Base64 characters; NO_WRAP keeps the result on one line.
        return Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
