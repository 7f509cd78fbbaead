/*
 * Broadcast receiver that accepts every delivered intent and does nothing with it.
 */
package cn.com.brirerel.mooc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AliasReceiver extends BroadcastReceiver {

    private static final String logTag = "AliasReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
