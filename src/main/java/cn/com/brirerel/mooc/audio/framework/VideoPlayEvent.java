package cn.com.brirerel.mooc.audio.framework;

import cn.com.brirerel.mooc.bean.VideoBean;

/** EventBus event of MusicBGService: the next item is a video, to be played on screen. */
public class VideoPlayEvent {

    public VideoBean videoBean;

    public VideoPlayEvent(VideoBean videoBean) {
        this.videoBean = videoBean;
    }
}
