package cn.com.brirerel.mooc.download.library;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import cn.com.brirerel.mooc.util.ActivityHelper;

/**
 * Keeps the download queue alive while the app runs and hands it out. networkType is the type
 * of the network at the last check (ConnectivityManager.TYPE_*, -1 with no network).
 */
public class DownLoadService extends Service {

    public static int networkType = -1;

    private static DownloadManager downloadManager;

    /** The download queue, made (with the current platform's tasks) on first use. */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context);
            downloadManager.setPlatformId(ActivityHelper.getCloudPlatformId(context));
        }
        return downloadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getDownloadManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        networkType = info != null && info.isConnected() ? info.getType() : -1;
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
