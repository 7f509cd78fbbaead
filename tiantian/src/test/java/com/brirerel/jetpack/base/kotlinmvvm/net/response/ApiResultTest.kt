/*
 * Checks ApiResult's four readers: with code 0 each returns its own field, and with code -3 each
 * throws ApiException carrying that code and the message.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.response

import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class ApiResultTest {

    @Test
    fun readersGiveThePayloadOnCodeZero() {
        val result = ApiResult(0, "操作成功", "data", "a.png", "88")
        assertEquals("data", result.apiData())
        assertEquals("a.png", result.apiFilePath())
        assertEquals("88", result.apiSystemScore())
        assertEquals("操作成功", result.apiMsg())
    }

    @Test
    fun readersThrowApiExceptionOnAnotherCode() {
        val result = ApiResult(-3, "登录已失效", "data", "a.png", "88")
        // fail() throws an AssertionError, which the ApiException handler does not catch, so any
        // reader that returns instead of throwing fails the test.
        listOf({ result.apiData() }, { result.apiFilePath() }, { result.apiSystemScore() }, { result.apiMsg() })
            .forEach { reader ->
                try {
                    reader()
                    fail("no ApiException")
                } catch (e: ApiException) {
                    assertEquals(-3, e.code)
                    assertEquals("登录已失效", e.message)
                }
            }
    }
}
