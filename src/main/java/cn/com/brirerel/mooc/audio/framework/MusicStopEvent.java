package cn.com.brirerel.mooc.audio.framework;

/** EventBus event of MusicBGService: playback of the material materialId has stopped. */
public class MusicStopEvent {

    public String materialId;

    public MusicStopEvent(String materialId) {
        this.materialId = materialId;
    }
}
