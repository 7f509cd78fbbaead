package cn.com.brirerel.openlibrary.recorder.audiorecorder;

// Stand-in for the maker's audio recorder library: the builder that opens the recording screen.

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import cn.com.brirerel.openlibrary.recorder.audiorecorder.model.AudioChannel;
import cn.com.brirerel.openlibrary.recorder.audiorecorder.model.AudioSampleRate;
import cn.com.brirerel.openlibrary.recorder.audiorecorder.model.AudioSource;

/** Opens AudioRecorderActivity for a result; it writes the recording to the file path. */
public class AudioRecorder {

    private final Activity activity;
    private String filePath;
    private int color = Color.DKGRAY;
    private int requestCode;
    private AudioSource source = AudioSource.MIC;
    private AudioChannel channel = AudioChannel.STEREO;
    private AudioSampleRate sampleRate = AudioSampleRate.HZ_48000;
    private boolean autoStart;
    private boolean keepDisplayOn;

    private AudioRecorder(Activity activity) {
        this.activity = activity;
    }

    public static AudioRecorder with(Activity activity) {
        return new AudioRecorder(activity);
    }

    public AudioRecorder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public AudioRecorder setColor(int color) {
        this.color = color;
        return this;
    }

    public AudioRecorder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AudioRecorder setSource(AudioSource source) {
        this.source = source;
        return this;
    }

    public AudioRecorder setChannel(AudioChannel channel) {
        this.channel = channel;
        return this;
    }

    public AudioRecorder setSampleRate(AudioSampleRate sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public AudioRecorder setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public AudioRecorder setKeepDisplayOn(boolean keepDisplayOn) {
        this.keepDisplayOn = keepDisplayOn;
        return this;
    }

    public void record() {
        Intent intent = new Intent(activity, AudioRecorderActivity.class)
                .putExtra(AudioRecorderActivity.EXTRA_FILE_PATH, filePath)
                .putExtra(AudioRecorderActivity.EXTRA_COLOR, color)
                .putExtra(AudioRecorderActivity.EXTRA_SOURCE, source)
                .putExtra(AudioRecorderActivity.EXTRA_CHANNEL, channel)
                .putExtra(AudioRecorderActivity.EXTRA_SAMPLE_RATE, sampleRate)
                .putExtra(AudioRecorderActivity.EXTRA_AUTO_START, autoStart)
                .putExtra(AudioRecorderActivity.EXTRA_KEEP_DISPLAY_ON, keepDisplayOn);
        activity.startActivityForResult(intent, requestCode);
    }
}
