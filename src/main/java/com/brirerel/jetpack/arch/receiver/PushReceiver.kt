/*
 * Only the notification-opened broadcast is handled; other actions, and intents without extras,
 * return at once. The JSON extra is read with optString, so a field the push leaves out does not
 * throw. The stored bundle and the notification id passed on in the extras must agree, because
 * HomeActivity looks up one using the other.
 */
package com.brirerel.jetpack.arch.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.base.bean.PushBundle
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.common.config.Config
import org.json.JSONObject

/**
 * 极光推送：用户点开通知时，把通知附带的数据（PushBundle）存入 SPUtils，键为 "<userId>_<通知id>"，
 * 再打开 HomeActivity，由它的 handlePush 按 typeId 跳转
 */
class PushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != JPushInterface.ACTION_NOTIFICATION_OPENED) return
        val bundle = intent.extras ?: return
        // When EXTRA_EXTRA is absent it is parsed as an empty object, and every PushBundle field
        // then takes optString's default.
        val extra = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA) ?: "{}")
        val pushBundle = PushBundle(
            extra.optString(Config.NotificationConstans.typeId),
            extra.optString(Config.NotificationConstans.dataId),
            extra.optString(Config.NotificationConstans.content)
        )
        // The key is made from the user and the notification id. A second push with the same id
        // for the same user overwrites the stored bundle.
        val notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
        SPUtils.getInstance().put(ACacheUtil.getUserId() + "_" + notificationId, GsonUtils.toJson(pushBundle))
        // 通知的 extras 一并交给 HomeActivity，它从中读取通知 id
        context.startActivity(Intent(context, HomeActivity::class.java).putExtras(bundle)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }
}
