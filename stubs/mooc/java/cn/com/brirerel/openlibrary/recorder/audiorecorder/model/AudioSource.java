package cn.com.brirerel.openlibrary.recorder.audiorecorder.model;

// Stand-in for the maker's audio recorder library: the recording source.

import android.media.MediaRecorder;

public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC);

    private final int source;

    AudioSource(int source) {
        this.source = source;
    }

    /** The MediaRecorder.AudioSource value. */
    public int getSource() {
        return source;
    }
}
