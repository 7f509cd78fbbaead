package cn.com.brirerel.mooc.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/** A frame of a local video as a thumbnail. */
public class ThumbnailUtil {

    public static Bitmap getThumbnail(String videoPath) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
