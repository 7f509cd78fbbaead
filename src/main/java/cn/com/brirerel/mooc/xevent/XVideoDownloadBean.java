/*
 * Carries a download state, a progress value and a list position for one video.
 */
package cn.com.brirerel.mooc.xevent;

/** EventBus event of VideoDownloadService: state and progress (0..100) of the video at position. */
public class XVideoDownloadBean {

    public enum DownloadState {
        VIDEO_DOWNLOADING, VIDEO_DOWNLOADED, VIDEO_DOWNLOADEXCEPTION
    }

    public int progress;
    public DownloadState state;
    public int position;

    public XVideoDownloadBean(DownloadState state, int position) {
        // With no progress given, a finished download reports 100 and any other state reports 0.
        this(state == DownloadState.VIDEO_DOWNLOADED ? 100 : 0, state, position);
    }

    public XVideoDownloadBean(int progress, DownloadState state, int position) {
        this.progress = progress;
        this.state = state;
        this.position = position;
    }
}
