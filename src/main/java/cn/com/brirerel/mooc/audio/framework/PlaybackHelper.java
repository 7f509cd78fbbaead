package cn.com.brirerel.mooc.audio.framework;

/** Helper of MusicBGService's playback; the service keeps a field of this type only. */
public class PlaybackHelper {
}
