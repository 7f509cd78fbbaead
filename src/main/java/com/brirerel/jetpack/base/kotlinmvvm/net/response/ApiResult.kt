/*
 * Wraps a server reply that carries a status code and message. Each accessor treats code 0 as
 * success and otherwise throws ApiException(code, msg), so a reply with code 401 fails at
 * apiData(). On success the field is returned with !!, so a missing data, filePath or systemScore
 * throws NullPointerException instead.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.response

import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException
import java.io.Serializable

data class ApiResult<out T>(
    val code: Int,
    val msg: String,
    private val data: T? = null,
    private val filePath: String?=null,
    private val systemScore: String?=null
  ) : Serializable {

    @Throws(ApiException::class)
    fun apiData(): T {
        if (code != 0 ) {
            throw ApiException(code, msg)

        }
        return data!!
    }

    @Throws(ApiException::class)
    fun apiFilePath(): String {
        if (code != 0 ) {
            throw ApiException(code, msg)

        }
        return filePath!!
    }

    @Throws(ApiException::class)
    fun apiSystemScore(): String {
        if (code != 0 ) {
            throw ApiException(code, msg)

        }
        return systemScore!!
    }

    @Throws(ApiException::class)
    fun apiMsg(): String {
        if (code != 0 ) {
            throw ApiException(code, msg)

        }
        return msg
    }


}
