/*
 * Keeps the login session, user and company beans and a few app flags in the default MMKV
 * instance, through delegated properties keyed by the Key constants. login() writes the login
 * bean, its token and its company together. logout() resets the login bean, the token and the
 * alias flag, but leaves user, platform, phone and password as they are. The helper getters read
 * the stored beans and fall back to an empty string or ApiUrlUtil.HOME_URL when a field is null.
 */
package com.brirerel.jetpack.base.mmkv

import com.blankj.utilcode.util.AppUtils
import com.brirerel.jetpack.base.bean.login.LoginBean
import com.brirerel.jetpack.base.bean.user.PlatformBean
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.tencent.mmkv.MMKV

object ACacheUtil {
    // MMKV 操作实例
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }


    object Key {
        // token
        const val TOKEN: String = "token"
        const val PASSWORD: String = "password"

        // 账号
        const val PHONE: String = "phone"

        // 用户信息
        const val USER_BEAN: String = "user_bean"

        // 第一次打开app
        const val APP_FIRST_OPEN: String = "app_first_open"
        // tbs是否已经加载成功
        const val TBS_INIT: String = "tbs_init"

        //公司信息
        const val PLATFORM_BEAN: String = "platform_bean"

        //版本信息
        const val VERSION_CODE_NEWEST: String = "version_code_newest"

        //设置标签
        const val IS_SETALIAS: String = "is_setalias"

        //再次登录
        const val AGAIN_LOGIN: String = "again_login_v305"

        //登录信息
        const val LOGIN_BEAN: String = "login_bean"
    }

    object Account{
        @JvmStatic
        var loginBean by mmkv.parcelable(Key.LOGIN_BEAN, LoginBean())

        @JvmStatic
        var token by mmkv.string(Key.TOKEN, "")

        @JvmStatic
        var userBean by mmkv.parcelable(Key.USER_BEAN, UserBean())

        @JvmStatic
        var appFirstOpen by mmkv.boolean(Key.APP_FIRST_OPEN+ AppUtils.getAppVersionName(),true)

        @JvmStatic
        var password by mmkv.string(Key.PASSWORD, "")

        @JvmStatic
        var phone by mmkv.string(Key.PHONE, "")

        @JvmStatic
        var tbsInit by mmkv.boolean(Key.TBS_INIT, false)

        @JvmStatic
        var platformBean by mmkv.parcelable(Key.PLATFORM_BEAN, PlatformBean())

        @JvmStatic
        var versionCodeNewest by mmkv.int(Key.VERSION_CODE_NEWEST, 1)

        @JvmStatic
        var isSetAlias by mmkv.boolean(Key.IS_SETALIAS, false)

        @JvmStatic
        var againLogin by  mmkv.boolean(Key.AGAIN_LOGIN,true)

        // Kotlin callers also use the accessor form, e.g. Account.getToken(); JVM names differ from the property accessors
        @JvmName("loginBeanOf") fun getLoginBean() = loginBean
        /**
         * The JvmName is needed because the getter of the token property already has the JVM name
         * getToken, and the two would clash.
         */
        @JvmName("tokenOf") fun getToken() = token
        @JvmName("userBeanOf") fun getUserBean() = userBean
        @JvmName("platformBeanOf") fun getPlatformBean() = platformBean
        @JvmName("versionCodeNewestOf") fun getVersionCodeNewest() = versionCodeNewest
        @JvmName("passwordTo") fun setPassword(value: String) { password = value }
        @JvmName("phoneTo") fun setPhone(value: String) { phone = value }
        @JvmName("userBeanTo") fun setUserBean(value: UserBean) { userBean = value }
    }


    @JvmStatic
    fun getUserId(): String {
        return Account.userBean.id ?: ""
    }

    @JvmStatic
    fun getCompanyId(): String {
        return Account.platformBean.id ?: ""
    }


    fun getHomeUrl(): String {
        // A null homeUrl, including the one on a default PlatformBean, gives the built-in home
        // URL.
        return Account.platformBean.homeUrl ?: ApiUrlUtil.HOME_URL
    }

    fun login(loginBean: LoginBean) {
        //登录信息
        Account.loginBean = loginBean
        // A null token is stored as an empty string, the same value logout() writes.
        Account.token = loginBean.token?:""
        //公司信息
        Account.platformBean = loginBean.company?: PlatformBean()

    }

    @JvmStatic
    fun logout() {
        //登录信息
        Account.loginBean = LoginBean()
        Account.token = ""
        // Resets the flag to its default false along with the session.
        Account.isSetAlias = false
    }
}
