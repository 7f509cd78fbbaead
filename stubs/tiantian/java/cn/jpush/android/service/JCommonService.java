package cn.jpush.android.service;

// Stand-in for JPush's JCommonService, the service an app extends to host the push channel. No
// channel is opened here, so it does nothing and binds to nothing.

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
