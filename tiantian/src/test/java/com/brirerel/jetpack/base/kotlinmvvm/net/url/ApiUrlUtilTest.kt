/*
 * Checks how ApiUrlUtil builds addresses: pictures go under BASE_URL's profile path, and web pages
 * go under the cached platform's home URL, with HOME_URL used when the platform bean has none.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.url

import com.brirerel.jetpack.base.bean.user.PlatformBean
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.test.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiUrlUtilTest {

    @Before
    fun setUp() {
        // Reading the server starts the stub backend, which sets the API URL property before
        // ApiUrlUtil is first read, so BASE_URL points at it.
        StubBackend.server
    }

    @Test
    fun pictureUrlsGoUnderTheServersProfilePath() {
        assertEquals("${ApiUrlUtil.BASE_URL}/be/profile/course/a.png", ApiUrlUtil.getPicUrlComplete("course/a.png"))
        assertEquals("", ApiUrlUtil.getPicUrlComplete(null))
        assertEquals("", ApiUrlUtil.getPicUrlComplete(""))
    }

    @Test
    fun webUrlsFollowThePlatformsHomeUrl() {
        ACacheUtil.Account.platformBean = PlatformBean(homeUrl = "https://school.example", id = "p1")
        assertEquals("https://school.example/m/#/activity_info?id=7", ApiUrlUtil.getSignUpNoticeDetailUrl("7"))
        assertEquals("https://school.example/m/#/pay_page?dataId=o9", ApiUrlUtil.getCourseBuyUrl("o9"))
        // A null id still gives the page path with an empty id, and this page sits at the root,
        // not under /m.
        assertEquals("https://school.example/#/lesson_detail?id=", ApiUrlUtil.getCourseShareUrlComplete(null))

        ACacheUtil.Account.platformBean = PlatformBean(id = "p1")
        assertEquals("${ApiUrlUtil.HOME_URL}/m/#/notice_list", ApiUrlUtil.getNoticeListUrl())
    }
}
