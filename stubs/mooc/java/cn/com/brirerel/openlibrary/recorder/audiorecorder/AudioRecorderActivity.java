package cn.com.brirerel.openlibrary.recorder.audiorecorder;

// Stand-in for the maker's audio recorder library: the recording screen, with the platform's MediaRecorder.

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import cn.com.brirerel.openlibrary.recorder.audiorecorder.model.AudioChannel;
import cn.com.brirerel.openlibrary.recorder.audiorecorder.model.AudioSampleRate;
import cn.com.brirerel.openlibrary.recorder.audiorecorder.model.AudioSource;

/**
 * One button starts and stops the recording, a second one keeps it: RESULT_OK once a recording
 * was written to the file path. Back cancels and removes an unfinished file.
 */
public class AudioRecorderActivity extends Activity {

    static final String EXTRA_FILE_PATH = "filePath";
    static final String EXTRA_COLOR = "color";
    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_CHANNEL = "channel";
    static final String EXTRA_SAMPLE_RATE = "sampleRate";
    static final String EXTRA_AUTO_START = "autoStart";
    static final String EXTRA_KEEP_DISPLAY_ON = "keepDisplayOn";

    private String filePath;
    private AudioSource source;
    private AudioChannel channel;
    private AudioSampleRate sampleRate;
    private MediaRecorder recorder;
    private boolean recorded;
    private long startTime;
    private TextView timeText;
    private Button recordButton;
    private Button doneButton;
    private final Handler handler = new Handler();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            timeText.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        source = (AudioSource) getIntent().getSerializableExtra(EXTRA_SOURCE);
        channel = (AudioChannel) getIntent().getSerializableExtra(EXTRA_CHANNEL);
        sampleRate = (AudioSampleRate) getIntent().getSerializableExtra(EXTRA_SAMPLE_RATE);
        if (getIntent().getBooleanExtra(EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(getIntent().getIntExtra(EXTRA_COLOR, Color.DKGRAY));
        timeText = new TextView(this);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(40);
        timeText.setText("00:00");
        recordButton = new Button(this);
        recordButton.setText("录音");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        doneButton = new Button(this);
        doneButton.setText("完成");
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(timeText);
        layout.addView(recordButton);
        layout.addView(doneButton);
        setContentView(layout);

        if (getIntent().getBooleanExtra(EXTRA_AUTO_START, false)) {
            startRecording();
        }
    }

    private void startRecording() {
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(source == null ? MediaRecorder.AudioSource.MIC : source.getSource());
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (channel != null) {
                recorder.setAudioChannels(channel.getChannels());
            }
            if (sampleRate != null) {
                recorder.setAudioSamplingRate(sampleRate.getSampleRate());
            }
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            timeText.setText(e.getMessage());
            return;
        }
        recorded = false;
        doneButton.setEnabled(false);
        recordButton.setText("停止");
        startTime = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(tick);
        try {
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            // Stopped too soon after starting: nothing usable was written.
            new File(filePath).delete();
        }
        recorder.release();
        recorder = null;
        recordButton.setText("录音");
        doneButton.setEnabled(recorded);
    }

    @Override
    public void onBackPressed() {
        boolean wasRecording = recorder != null;
        stopRecording();
        if (wasRecording || !recorded) {
            new File(filePath).delete();
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
