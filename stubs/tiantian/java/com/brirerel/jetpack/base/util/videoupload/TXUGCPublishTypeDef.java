package com.brirerel.jetpack.base.util.videoupload;

// Stand-in for the types of Tencent's cloud video upload sample (see TXUGCPublish): only the
// members this app uses.

public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        /** The upload signature the backend hands out. */
        public String signature;
        /** The local video file. */
        public String videoPath;
    }

    public static class TXPublishResult {
        /** 0 when the upload succeeded. */
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
