/*
 * Builds, as plain strings, the server and web-page addresses the app uses. API, upload and
 * picture addresses join BASE_URL, the /be prefix and a fixed path. Web pages and the course share
 * link start instead from ACacheUtil.getHomeUrl(), so they follow whatever home address is cached
 * there, not BASE_URL or HOME_URL. Each getter rebuilds its string on every call, and the object
 * holds no state beyond the values fixed at class load.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.url

import com.brirerel.jetpack.base.mmkv.ACacheUtil

object ApiUrlUtil {

    /**
     * 默认域名
     */
    private const val DOMAIN_DEV = "http://dev-host.example"
    private const val DOMAIN_PROD = "https://prod-host.example"
    /**
     * Because this is a false constant, the dev domain is used only if the value is edited and
     * rebuilt; a system property can still override either domain.
     */
    private const val IS_TEST = false

    /**
     * Chosen once at class load from IS_TEST, unless the system property tiantian.api.url names
     * another server. Every API and picture URL below is built from it, so changing IS_TEST
     * switches all of them together.
     */
    val BASE_URL = System.getProperty("tiantian.api.url") ?: if (IS_TEST) DOMAIN_DEV else DOMAIN_PROD

    /**
     * 首页地址
     */
    val HOME_URL = System.getProperty("tiantian.api.url") ?: if (IS_TEST) DOMAIN_DEV else DOMAIN_PROD

    const val APP_CODE = "ttyjy"

    /**
     * app名称
     */
    const val APP_NAME = "天天云教育"

    /**
     * 前缀
     */
    const val PREFIX = "/be"

    /**
     * 图片路径前缀
     */
    private const val PIC_URL_PREFIX = "/profile/"

    const val COMPANY_ID_DEFAULT = "65d9ae20-17af-43eb-9799-e880cff8c574"

    val picRandomArr = arrayOf(
        "system/defaultPic1.png",
        "system/defaultPic2.png",
        "system/defaultPic3.png",
        "system/defaultPic4.png"
    )

    @JvmStatic
    fun getWebUrl(): String {
        // Web pages resolve against the cached ACacheUtil.getHomeUrl(), not BASE_URL, and use a hash
        // route under /m/.
        return "${ACacheUtil.getHomeUrl()}/m/#"
    }

    @JvmStatic
    fun getCourseShareUrlComplete(id: String?): String {
        // The link uses /#/ directly under the home address, without the /m/ segment that
        // getWebUrl adds. A null id becomes an empty string, so the link ends in "id=".
        return ACacheUtil.getHomeUrl() + "/#/lesson_detail?id=" + (id ?: "")
    }

    @JvmStatic
    fun getPicUrlComplete(url: String?): String {
        // Null or empty input gives "" rather than a bare prefix; "a/b.png" gives BASE_URL +
        // "/be/profile/a/b.png".
        return if (url.isNullOrEmpty()) "" else "$BASE_URL$PREFIX${PIC_URL_PREFIX}${url}"
    }

    @JvmStatic
    fun getUploadFileUrl(): String {
        return "$BASE_URL$PREFIX/upload/file"
    }

    @JvmStatic
    fun getUploadMultipleImageUrl(): String {
        return "$BASE_URL$PREFIX/upload/multiImage"
    }

    /**
     * 获取app版本更新信息
     */
    @JvmStatic
    fun getAppUpdateUrl(): String {
        return "$BASE_URL$PREFIX/api/busi/version/newVersion.do"
    }

    /**
     * 更新用户分数接口
     * api/busi/scoreConfig/updateUserScore
     */
    @JvmStatic
    fun getUpdateUserScoreUrl(): String {
        return "$BASE_URL$PREFIX/api/busi/scoreConfig/updateUserScore"
    }

    @JvmStatic
    fun getNoticeListUrl(): String {
        // The route is appended after the hash, giving home + "/m/#/notice_list".
        return "${getWebUrl()}/notice_list"
    }

    @JvmStatic
    fun getSignUpNoticeListUrl(): String {
        return "${getWebUrl()}/activity_list"
    }

    @JvmStatic
    fun getSignUpNoticeDetailUrl(id: String): String {
        // The id is inserted as given, with no URL encoding, as in the other id-taking getters
        // below.
        return "${getWebUrl()}/activity_info?id=${id}"
    }

    @JvmStatic
    fun getMyOrderListUrl(): String {
        return "${getWebUrl()}/order_list"
    }

    @JvmStatic
    fun getInvoiceListUrl(): String {
        return "${getWebUrl()}/invoice_list"
    }

    @JvmStatic
    fun getTeacherListUrl(): String {
        return "${getWebUrl()}/teacher_list"
    }

    @JvmStatic
    fun getCourseBuyUrl(id: String): String {
        return "${getWebUrl()}/pay_page?dataId=${id}"
    }

    @JvmStatic
    fun getCourseDetailUrl(id: String): String {
        return "${getWebUrl()}/lesson_detail?id=${id}"
    }

    @JvmStatic
    fun getAnswerDetailUrl(id: String): String {
        return "${getWebUrl()}/question_info?id=${id}"
    }
}
