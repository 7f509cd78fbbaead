package cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity;

// Stand-in for the maker's file picker library: a picked file (audio files are returned as this type).

import android.os.Parcel;
import android.os.Parcelable;

public class PickItem implements Parcelable {

    private final String path;

    public PickItem(String path) {
        this.path = path;
    }

    protected PickItem(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickItem> CREATOR = new Creator<PickItem>() {
        @Override
        public PickItem createFromParcel(Parcel in) {
            return new PickItem(in);
        }

        @Override
        public PickItem[] newArray(int size) {
            return new PickItem[size];
        }
    };
}
