/*
 * The first test checks HttpHeaderInterceptor alone. A bare OkHttpClient sends to a MockWebServer,
 * and the request must carry the agent, the platform's home url as Origin, and the stored token.
 * The other two go through NetWorkManager to StubBackend with a stale token. With the stored phone
 * and right password, getUserInfo succeeds after a fresh login that replaces the token and login
 * bean. With a wrong password, the 401 reaches the caller as an HttpException and the token stays.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.interceptor

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.user.PlatformBean
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.test.StubBackend
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class HttpHeaderInterceptorTest {

    @Before
    fun setUp() {
        // Creates StubBackend's server, which the NetWorkManager tests call.
        StubBackend.server
    }

    @Test
    fun addsAgentOriginAndToken() {
        ACacheUtil.Account.platformBean = PlatformBean(homeUrl = "https://school.example", id = "p1")
        ACacheUtil.Account.token = "t-1"
        // use shuts the MockWebServer down even if an assertion fails.
        MockWebServer().use { web ->
            web.enqueue(MockResponse().setBody("{}"))
            // The client has only this interceptor, so every header checked comes from it.
            val client = OkHttpClient.Builder().addInterceptor(HttpHeaderInterceptor()).build()
            // close releases the response body, which is never read.
            client.newCall(Request.Builder().url(web.url("/be/api/busi/x")).build()).execute().close()

            // takeRequest returns the request as the server received it, with its headers.
            val request = web.takeRequest()
            assertEquals("Android", request.getHeader("User-Agent"))
            assertEquals("https://school.example", request.getHeader("Origin"))
            assertEquals("t-1", request.getHeader("Authentication"))
        }
    }

    @Test
    fun logsInAgainOnHttp401AndRetries() {
        ACacheUtil.Account.phone = "13800000001"
        ACacheUtil.Account.password = "abc12345"
        ACacheUtil.Account.token = "stale"

        // runBlocking waits for the call, retry included, and apiData unwraps the user.
        val user = runBlocking { NetWorkManager.instance.apiService.getUserInfo(QCommonEmpty()) }.apiData()

        assertEquals("张三", user.name)
        assertNotEquals("stale", ACacheUtil.Account.token)
        // The login bean is replaced with that of the account logged in again.
        assertEquals("u-1001", ACacheUtil.Account.loginBean.id)
    }

    @Test
    fun aFailedLoginLeaves401ToTheCaller() {
        ACacheUtil.Account.phone = "13800000001"
        ACacheUtil.Account.password = "wrong-password"
        ACacheUtil.Account.token = "stale"
        try {
            // fail throws AssertionError, not HttpException, so the catch below doesn't swallow
            // it.
            runBlocking { NetWorkManager.instance.apiService.getUserInfo(QCommonEmpty()) }
            fail("no HttpException")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
        // The failed login leaves the stale token in place.
        assertEquals("stale", ACacheUtil.Account.token)
    }
}
