/*
 * Records the screen to an mp4 through a MediaRecorder whose input surface backs a virtual display
 * that mirrors a MediaProjection. A client binds, gets the service through RecordBinder, and must
 * call setMediaProjection before startRecording. It can optionally call setScreenSize first, and
 * calls stopRecording at the end. Destroying the service also stops any recording. The recording
 * flag guards both calls, so a second start or a second stop returns false.
 */
package cn.com.brirerel.mooc.deprected_package;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

/**
 * Records the screen to an mp4 file (in the app's "record" folder) from the MediaProjection the
 * recording screen obtained. Bound by RecordScreenActivity.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RecordService extends Service {

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private boolean recording;
    /**
     * These are the defaults used when setScreenSize is never called. The same width and height go
     * to both the encoder and the virtual display.
     */
    private int width = 720;
    private int height = 1080;
    private int dpi = 1;

    public class RecordBinder extends Binder {
        public RecordService getService() {
            return RecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    @Override
    public void onDestroy() {
        stopRecording();
        super.onDestroy();
    }

    public void setMediaProjection(MediaProjection projection) {
        this.mediaProjection = projection;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setScreenSize(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    /** Starts recording; false when there is no projection or the recorder cannot start. */
    public boolean startRecording() {
        if (mediaProjection == null || recording) {
            return false;
        }
        File dir = new File(getExternalFilesDir(null), "record");
        dir.mkdirs();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // Each recording gets a new file named after the current time in milliseconds, so
        // recordings do not overwrite each other.
        mediaRecorder.setOutputFile(new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath());
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 5 * 1024 * 1024 = 5,242,880 bits per second.
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(30);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
        // The virtual display is created only after prepare succeeds, because the recorder's
        // surface is available only after prepare. Frames drawn on the display are fed into the
        // recorder.
        virtualDisplay = mediaProjection.createVirtualDisplay("RecordService", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        recording = true;
        return true;
    }

    /** Stops recording and closes the file. */
    public boolean stopRecording() {
        if (!recording) {
            return false;
        }
        // The flag is cleared first, so the onDestroy call that follows a manual stop returns
        // immediately.
        recording = false;
        try {
            // stop throws a RuntimeException when nothing usable was recorded, for example after a
            // very short recording. The exception is caught so the recorder and the display are
            // still released.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        virtualDisplay.release();
        virtualDisplay = null;
        // Stopping the projection ends it. A new projection has to be passed through
        // setMediaProjection before the next recording.
        mediaProjection.stop();
        return true;
    }
}
