package cn.com.brirerel.openlibrary.picker.lib.model;

// Stand-in for the maker's picture/video picker options: only the members the app calls.

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.openlibrary.picker.ucrop.entity.LocalMedia;

/**
 * What the picker offers. The system picker that stands in here honours the media type and the
 * number of items; the other options are kept but have no effect.
 */
public class FunctionOptions {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private int type = TYPE_IMAGE;
    private int selectMode;
    private int maxSelectNum = 9;
    private int spanCount;
    private int selectedType;
    private int cameraSaveType;
    private int cropRatio;
    private int cropStyle;
    private int maxVideoSeconds;
    private boolean showCamera;
    private boolean previewVideo;
    private boolean videoMultiSelect;
    private boolean returnOnSingleClick;
    private boolean compress;
    private boolean enablePreview;
    private boolean enableOriginal;
    private boolean previewOriginal;
    private boolean enableUCrop;
    private boolean showGif;
    private boolean enableCrop;
    private boolean saveToAlbum;
    private boolean enableVideoCompress;
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    public int getType() {
        return type;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public static class FunctionOptionsBuilder {

        private final FunctionOptions options = new FunctionOptions();

        /** TYPE_IMAGE or TYPE_VIDEO. */
        public FunctionOptionsBuilder setType(int type) {
            options.type = type;
            return this;
        }

        public FunctionOptionsBuilder setSelectMode(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        public FunctionOptionsBuilder setShowCamera(boolean showCamera) {
            options.showCamera = showCamera;
            return this;
        }

        public FunctionOptionsBuilder setPreviewVideo(boolean previewVideo) {
            options.previewVideo = previewVideo;
            return this;
        }

        public FunctionOptionsBuilder setMaxSelectNum(int maxSelectNum) {
            options.maxSelectNum = maxSelectNum;
            return this;
        }

        public FunctionOptionsBuilder setSpanCount(int spanCount) {
            options.spanCount = spanCount;
            return this;
        }

        public FunctionOptionsBuilder setVideoMultiSelect(boolean videoMultiSelect) {
            options.videoMultiSelect = videoMultiSelect;
            return this;
        }

        public FunctionOptionsBuilder setReturnOnSingleClick(boolean returnOnSingleClick) {
            options.returnOnSingleClick = returnOnSingleClick;
            return this;
        }

        public FunctionOptionsBuilder setCompress(boolean compress) {
            options.compress = compress;
            return this;
        }

        public FunctionOptionsBuilder setEnablePreview(boolean enablePreview) {
            options.enablePreview = enablePreview;
            return this;
        }

        public FunctionOptionsBuilder setSelectedType(int selectedType) {
            options.selectedType = selectedType;
            return this;
        }

        /** Longest video to record, in seconds. */
        public FunctionOptionsBuilder setRecordVideoSecond(int seconds) {
            options.maxVideoSeconds = seconds;
            return this;
        }

        public FunctionOptionsBuilder setMaxVideoSeconds(int seconds) {
            options.maxVideoSeconds = seconds;
            return this;
        }

        public FunctionOptionsBuilder setEnableOriginal(boolean enableOriginal) {
            options.enableOriginal = enableOriginal;
            return this;
        }

        public FunctionOptionsBuilder setPreviewOriginal(boolean previewOriginal) {
            options.previewOriginal = previewOriginal;
            return this;
        }

        public FunctionOptionsBuilder setCameraSaveType(int cameraSaveType) {
            options.cameraSaveType = cameraSaveType;
            return this;
        }

        public FunctionOptionsBuilder setSelectedMedia(List<LocalMedia> selectedMedia) {
            options.selectedMedia = selectedMedia == null ? new ArrayList<LocalMedia>() : selectedMedia;
            return this;
        }

        public FunctionOptionsBuilder setEnableUCrop(boolean enableUCrop) {
            options.enableUCrop = enableUCrop;
            return this;
        }

        public FunctionOptionsBuilder setShowGif(boolean showGif) {
            options.showGif = showGif;
            return this;
        }

        public FunctionOptionsBuilder setEnableCrop(boolean enableCrop) {
            options.enableCrop = enableCrop;
            return this;
        }

        public FunctionOptionsBuilder setEnableCompress(boolean enableCompress) {
            options.compress = enableCompress;
            return this;
        }

        public FunctionOptionsBuilder setCropRatio(int cropRatio) {
            options.cropRatio = cropRatio;
            return this;
        }

        public FunctionOptionsBuilder setSaveToAlbum(boolean saveToAlbum) {
            options.saveToAlbum = saveToAlbum;
            return this;
        }

        public FunctionOptionsBuilder setEnableVideoCompress(boolean enableVideoCompress) {
            options.enableVideoCompress = enableVideoCompress;
            return this;
        }

        public FunctionOptionsBuilder setCropStyle(int cropStyle) {
            options.cropStyle = cropStyle;
            return this;
        }

        public FunctionOptions build() {
            return options;
        }
    }
}
