package cn.com.brirerel.openlibrary.recorder.audiorecorder.model;

// Stand-in for the maker's audio recorder library: the number of channels.

public enum AudioChannel {
    STEREO(2);

    private final int channels;

    AudioChannel(int channels) {
        this.channels = channels;
    }

    public int getChannels() {
        return channels;
    }
}
