package cn.com.brirerel.openlibrary.recorder.audiorecorder.model;

// Stand-in for the maker's audio recorder library: the sampling rate.

public enum AudioSampleRate {
    HZ_48000(48000);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
