/*
 * Lets the user start and stop screen recording through a bound RecordService, which is kept in a
 * static field so that SystemPopupWindowService can stop the recording from its floating button.
 * onCreate asks for storage permission and then audio permission, and binds the service. The
 * record button stays disabled until the binding delivers the service and the screen size. A tap
 * on start asks the system for screen-capture consent, and onActivityResult turns the granted
 * result into a MediaProjection, starts recording, shows the floating button and sends the user to
 * the home screen. onResume hides that button again when the user comes back while recording
 * continues.
 */
package cn.com.brirerel.mooc.record;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.deprected_package.RecordService;
import cn.com.brirerel.mooc.main.BaseActivity;

public class RecordScreenActivity extends BaseActivity {
    private Button recordButton;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    /**
     * Set on binding and left set after unbind; SystemPopupWindowService reads it directly to
     * check and stop the recording.
     */
    public static RecordService recordService;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service receives the display width, height and density before the button is
            // enabled, so no recording can be started before the screen size is known.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            recordService = ((RecordService.RecordBinder) service).getService();
            recordService.setScreenSize(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            recordButton.setEnabled(true);
            // The label follows the service's own state, since the service may already be
            // recording when this activity binds to it.
            recordButton.setText(recordService.isRecording() ? R.string.str_record_stop
                    : R.string.str_record_start);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MediaProjectionManager exists only from API 21, so below that level projectionManager
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        setContentView(R.layout.activity_record);
        recordButton = (Button) findViewById(R.id.start_record);
        // Kept disabled until onServiceConnected supplies recordService, which the click handler
        // dereferences.
        recordButton.setEnabled(false);
        recordButton.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                if (recordService.isRecording()) {
                    recordService.stopRecording();
                    recordButton.setText(R.string.str_record_start);
                } else {
                    try {
                        // Recording needs the user's consent first. The result comes back to
                        // onActivityResult under request code 101, and any exception here is only
                        // printed and leaves the button unchanged.
                        Intent captureIntent = projectionManager.createScreenCaptureIntent();
                        startActivityForResult(captureIntent, 101);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Only one permission is requested at a time. Storage is requested first with code 102.
        // Audio is requested with code 103, either here when storage is already granted or from
        // onRequestPermissionsResult once storage has been granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);

        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 103);
        }

        Intent intent = new Intent(this, RecordService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in onCreate; recordService is not cleared, so the recording can
        // outlive this activity.
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until the first binding completes, as on the first onResume right after onCreate.
        if (recordService != null) {
            if (recordService.isRecording()) {
                recordButton.setText(R.string.str_record_stop);

                // 录制中回到本界面时隐藏悬浮按钮
                Intent timerIntent = new Intent(RecordScreenActivity.this, SystemPopupWindowService.class);
                timerIntent.putExtra("operation", SystemPopupWindowService.OPERATION_HIDE_TIMER);
                startService(timerIntent);
            } else {
                recordButton.setText(R.string.str_record_start);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Matches only the screen-capture consent request started from the record button.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // On API 21 and later, the consent data becomes the MediaProjection the service
                // records from, and it is handed over before startRecording is called.
                if (Build.VERSION.SDK_INT >= 21) {
                    mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                    recordService.setMediaProjection(mediaProjection);
                }
                recordService.startRecording();

                // 显示悬浮按钮
                Intent timerIntent = new Intent(RecordScreenActivity.this, SystemPopupWindowService.class);
                timerIntent.putExtra("operation", SystemPopupWindowService.OPERATION_SHOW_TIMER);
                startService(timerIntent);

                // 开启主界面，隐藏自己
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                // Sends the user to the launcher so the screens they want to record come to the
                // front, with the floating button left to stop the recording.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(homeIntent);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 102 || requestCode == 103) {
            // A denial of either permission closes the activity. An empty result, as when the
            // request is cancelled, does not close it and falls through to the audio check, so
            // audio is asked for next after storage if it is still missing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
                finish();
            else if (requestCode == 102 && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 103);
            return;
        }
    }

    public static Intent newInstance(Context context) {
        return new Intent(context, RecordScreenActivity.class);
    }
}
