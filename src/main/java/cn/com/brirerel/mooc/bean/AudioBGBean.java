/*
 * Carries one background material between components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same fifteen fields in the same order, and Android rebuilds instances
 * through CREATOR.
 */
package cn.com.brirerel.mooc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A material played by MusicBGService in the background: the fields of VideoBean plus the url of
 * the audio track of a video (video_audio_url, used when isMedia is 2).
 */
public class AudioBGBean implements Parcelable {

    public String url;
    public String download_url;
    public String video_audio_url;
    public String courseUrl;
    public String courseId;
    public String materialId;
    public String author;
    public long position;
    public long duration;
    public String name;
    public String courseName;
    public String screenshot;
    public int downloadState;//0未下载，1已下载
    public int isMedia;//0音频，1视频，2视频的音轨
    public String material_size;

    /**
     * Required by Parcelable; createFromParcel hands the work to the Parcel constructor.
     */
    public static final Creator<AudioBGBean> CREATOR = new Creator<AudioBGBean>() {
        @Override
        public AudioBGBean createFromParcel(Parcel source) {
            return new AudioBGBean(source);
        }

        @Override
        public AudioBGBean[] newArray(int size) {
            return new AudioBGBean[size];
        }
    };

    public AudioBGBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only makes every later field read wrong.
     */
    protected AudioBGBean(Parcel in) {
        url = in.readString();
        download_url = in.readString();
        video_audio_url = in.readString();
        courseUrl = in.readString();
        courseId = in.readString();
        materialId = in.readString();
        author = in.readString();
        position = in.readLong();
        duration = in.readLong();
        name = in.readString();
        courseName = in.readString();
        screenshot = in.readString();
        downloadState = in.readInt();
        isMedia = in.readInt();
        material_size = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(download_url);
        dest.writeString(video_audio_url);
        dest.writeString(courseUrl);
        dest.writeString(courseId);
        dest.writeString(materialId);
        dest.writeString(author);
        dest.writeLong(position);
        dest.writeLong(duration);
        dest.writeString(name);
        dest.writeString(courseName);
        dest.writeString(screenshot);
        dest.writeInt(downloadState);
        dest.writeInt(isMedia);
        dest.writeString(material_size);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * The only setter; position is also a public field and can be written directly.
     */
    public void setPosition(long position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Lists six of the fields, leaving the rest out.
        return "AudioBGBean{name='" + name + "', materialId='" + materialId + "', isMedia=" + isMedia
                + ", position=" + position + ", url='" + url + "', video_audio_url='" + video_audio_url + "'}";
    }
}
