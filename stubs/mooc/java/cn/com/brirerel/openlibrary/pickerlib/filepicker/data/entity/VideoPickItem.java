package cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity;

// Stand-in for the maker's file picker library: a picked video file.

import android.os.Parcel;

public class VideoPickItem extends PickItem {

    public VideoPickItem(String path) {
        super(path);
    }

    protected VideoPickItem(Parcel in) {
        super(in);
    }

    public static final Creator<VideoPickItem> CREATOR = new Creator<VideoPickItem>() {
        @Override
        public VideoPickItem createFromParcel(Parcel in) {
            return new VideoPickItem(in);
        }

        @Override
        public VideoPickItem[] newArray(int size) {
            return new VideoPickItem[size];
        }
    };
}
