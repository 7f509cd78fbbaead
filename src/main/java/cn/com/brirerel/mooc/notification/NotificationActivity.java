/*
 * Demo screen whose buttons each trigger one notification example, either through
 * NotificationDemoLauncher or by starting DownloadService or MediaService. The download intent is
 * kept in a field so onDestroy can stop the same service it started.
 */
package cn.com.brirerel.mooc.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.jpush.EmptyActivity;

public class NotificationActivity extends AppCompatActivity {

    private Intent downloadIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_main);

        downloadIntent = new Intent(this, DownloadService.class);
    }

    /**
     * Dispatches on the clicked view's id, and unknown ids are ignored. Both service starts send
     * no "command" extra, so each service reads 0: DownloadService begins its progress loop if
     * idle, and MediaService starts playing on first use.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                NotificationDemoLauncher.showActivityNotification(this, EmptyActivity.class, "", "", "");
                break;
            case R.id.btn2:
                startService(downloadIntent);
                break;
            case R.id.btn3:
                NotificationDemoLauncher.showNotificationForBtn3(this);
                break;
            case R.id.btn4:
                NotificationDemoLauncher.showNotificationForBtn4(this);
                break;
            case R.id.btn5:
                NotificationDemoLauncher.showNotificationForBtn5(this);
                break;
            case R.id.btn6:
                NotificationDemoLauncher.showNotificationForBtn6(this);
                break;
            case R.id.btn7:
                NotificationDemoLauncher.showNotificationForBtn7(this);
                break;
            case R.id.btn8:
                startService(new Intent(this, MediaService.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping DownloadService runs its onDestroy, which removes the pending ticks and the
        // progress notification; MediaService is not stopped here.
        if (downloadIntent != null) {
            stopService(downloadIntent);
        }

        super.onDestroy();
    }
}
