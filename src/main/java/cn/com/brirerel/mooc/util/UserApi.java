package cn.com.brirerel.mooc.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.AccountBean;
import cn.com.brirerel.openlibrary.cache.CacheManager;

/**
 * The account calls: login (password, SMS code, gesture pattern), register and passwords, the
 * account data. A login answers {token, account}; the session is stored here before the caller
 * is told.
 */
public class UserApi {

    /** The data of a login or registration. */
    static class LoginResult {
        String token;
        AccountBean account;
    }

    /** Stores the session of a login answer and hands on the given value. */
    private static ApiClient.DataHandler storeSession(final Context context, final Object result) {
        return new ApiClient.DataHandler() {
            @Override
            public Object handle(Object data) {
                LoginResult login = (LoginResult) data;
                if (login != null) {
                    ActivityHelper.saveToken(context, login.token);
                    if (login.account != null) {
                        CacheManager.getInstance(context).put("account", login.account);
                    }
                }
                return result;
            }
        };
    }

    /**
     * Logs in on the platform sysId. loginType "1": phone and password; "2": phone confirmed by
     * an SMS code just before. onSuccess gets isSwap.
     */
    public static void login(Context context, String phone, String password, String loginType, String sysId,
                             String isSwap, String terminal, RequestCallback callback) {
        ApiClient.call(context, "app/user/login.do", LoginResult.class, storeSession(context, isSwap), callback,
                "phone", phone, "password", password, "loginType", loginType, "sysId", sysId,
                "isSwap", isSwap, "terminal", terminal);
    }

    /** Logs in with the gesture pattern set for this device. */
    public static void loginWithPattern(Context context, String phone, String pattern, String loginType,
                                        String equipSn, String isSwap, String terminal, RequestCallback callback) {
        ApiClient.call(context, "app/user/patternLogin.do", LoginResult.class, storeSession(context, isSwap), callback,
                "phone", phone, "pattern", pattern, "loginType", loginType, "equipSn", equipSn,
                "isSwap", isSwap, "terminal", terminal);
    }

    /** Sets the gesture pattern of the logged-in user on this device. */
    public static void setPattern(Context context, String appId, String pattern, String equipSn, String loginType,
                                  String terminal, RequestCallback callback) {
        ApiClient.call(context, "app/user/setPattern.do", null, callback,
                "appId", appId, "pattern", pattern, "equipSn", equipSn, "loginType", loginType, "terminal", terminal);
    }

    public static void logout(Activity activity, String token, RequestCallback callback) {
        ApiClient.call(activity, "app/user/logout.do", null, callback, "token", token);
    }

    /** Sends an SMS code to the (encoded) phone; smsType: "reg", "login" or "forget". */
    public static void sendVerificationCode(Context context, String encodedPhone, String sysId, String smsType,
                                            String terminal, RequestCallback callback) {
        ApiClient.call(context, "app/sms/send.do", null, callback,
                "phone", encodedPhone, "sysId", sysId, "smsType", smsType, "terminal", terminal);
    }

    /**
     * Registers, resets the password or logs in with the SMS code (by smsType); the session
     * of the answer is stored.
     */
    public static void submitWithCheckCode(Context context, String phone, String password, String checkCode,
                                           String smsType, String sysId, String terminal, RequestCallback callback) {
        ApiClient.call(context, "app/user/register.do", LoginResult.class, storeSession(context, phone), callback,
                "phone", phone, "password", password, "checkCode", checkCode, "smsType", smsType,
                "sysId", sysId, "terminal", terminal);
    }

    /** Sets the first password of an account made by SMS login. */
    public static void setPassword(Context context, String token, String password, String deviceId, String type,
                                   String terminal, RequestCallback callback) {
        ApiClient.call(context, "app/user/setPassword.do", null, callback,
                "token", token, "password", password, "deviceId", deviceId, "type", type, "terminal", terminal);
    }

    /** Changes the password; onSuccess gets the new token. */
    public static void changePassword(Context context, String token, String origPassword, String newPassword,
                                      String terminal, RequestCallback callback) {
        ApiClient.call(context, "app/user/changePassword.do", String.class, callback,
                "token", token, "origPassword", origPassword, "newPassword", newPassword, "terminal", terminal);
    }

    /** Checks that the stored session still belongs to this user. */
    public static void verifyUser(Context context, String userCode, RequestCallback callback) {
        ApiClient.call(context, "app/user/verify.do", null, callback, "userCode", userCode);
    }

    /** The account of the session; onSuccess gets the AccountBean. */
    public static void loadAccount(RequestCallback callback) {
        ApiClient.call(HJApplication.getAppContext(), "app/user/account.do", AccountBean.class, callback);
    }

    /** The account of the session, stored in the cache before onSuccess gets it. */
    public static void getAccountInfo(RequestCallback callback) {
        final Context context = HJApplication.getAppContext();
        ApiClient.call(context, "app/user/account.do", AccountBean.class, new ApiClient.DataHandler() {
            @Override
            public Object handle(Object data) {
                if (data != null) {
                    CacheManager.getInstance(context).put("account", (AccountBean) data);
                }
                return data;
            }
        }, callback);
    }

    public static void updateAccountInfo(Context context, String token, AccountBean account, RequestCallback callback) {
        ApiClient.call(context, "app/user/updateAccount.do", null, callback, "token", token, "account", account);
    }

    /** Uploads the avatar; onSuccess gets its URL. */
    public static void uploadAvatar(Activity activity, String token, String type, File file, RequestCallback callback) {
        ApiClient.upload(activity, "app/user/uploadAvatar.do", String.class, callback, null,
                "token", token, "type", type, "file", file);
    }
}
