package cn.com.brirerel.mooc.passwordmanager;

import android.content.Context;
import android.text.TextUtils;

import cn.com.brirerel.mooc.util.ActivityHelper;

/** Looks up the saved password for the login screen: on the platform source, or the current one. */
public class PasswordStore {

    public static PasswordBean find(Context context, String source, String telephone) {
        String sysId = TextUtils.isEmpty(source) ? ActivityHelper.getBaseSysId(context) : source;
        return PasswordManager.findPassword(context, sysId, telephone);
    }
}
