package cn.com.brirerel.mooc.passwordmanager;

import android.content.Context;

import cn.com.brirerel.openlibrary.cache.CacheManager;

/**
 * Remembers the (encoded) password of each phone number on each cloud platform, so that
 * switching platforms or opening the login screen can log in again.
 */
public class PasswordManager {

    private static String key(String sysId, String telephone) {
        return "password_" + sysId + "_" + telephone;
    }

    public static void savePassword(Context context, String sysId, String telephone, String password) {
        CacheManager.getInstance(context).put(key(sysId, telephone), new PasswordBean(sysId, telephone, password));
    }

    /** The saved record, or null when none is saved for this platform and phone. */
    public static PasswordBean findPassword(Context context, String sysId, String telephone) {
        Object saved = CacheManager.getInstance(context).getAsObject(key(sysId, telephone));
        return saved instanceof PasswordBean ? (PasswordBean) saved : null;
    }
}
