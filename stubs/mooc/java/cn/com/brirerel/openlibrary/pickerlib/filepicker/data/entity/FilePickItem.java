package cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity;

// Stand-in for the maker's file picker library: a picked document file.

import android.os.Parcel;

public class FilePickItem extends PickItem {

    public FilePickItem(String path) {
        super(path);
    }

    protected FilePickItem(Parcel in) {
        super(in);
    }

    public static final Creator<FilePickItem> CREATOR = new Creator<FilePickItem>() {
        @Override
        public FilePickItem createFromParcel(Parcel in) {
            return new FilePickItem(in);
        }

        @Override
        public FilePickItem[] newArray(int size) {
            return new FilePickItem[size];
        }
    };
}
