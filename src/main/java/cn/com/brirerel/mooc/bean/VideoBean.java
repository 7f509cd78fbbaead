/*
 * Describes one playable audio or video item together with its course, material, download state
 * and playback position. It is passed between Android components as a Parcelable.
 */
package cn.com.brirerel.mooc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable{

	public String url;
    /**
     * Android uses this factory to rebuild the bean from a Parcel through the protected
     * constructor, and to create typed arrays.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
    public String download_url;
    public String courseUrl;
    public String courseId;
    public String materialId;
    public String author;
    public long position;
    public long duration;
    public String name;
    public String courseName;
    public String screenshot;
    /**
     * Stored as an int code, not an enum, so it survives the Parcel as a plain int.
     */
    public int downloadState;//0未下载，1已下载
    public int isMedia;//0音频，1视频
    public String material_size;


    /**
     * Returns 0 because the bean holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public VideoBean() {
    	
	}
    public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	/**
	 * Sets courseName and leaves position at 0. The other five-argument constructor does the
	 * opposite.
	 */
	public VideoBean(String url, String download_url, String courseName, String name, String courseUrl) {
        this.url = url;
        this.download_url = download_url;
        this.courseName = courseName;
        this.name = name;
        this.courseUrl = courseUrl;
    }

    /**
     * Sets position and leaves courseName null. The two constructors differ only by the third
     * argument's type, String or long.
     */
    public VideoBean(String url, String download_url, long position, String name, String courseUrl) {
        this.url = url;
        this.download_url = download_url;
        this.position = position;
        this.name = name;
        this.courseUrl = courseUrl;
    }

    /**
     * Reads all fourteen fields in exactly the order writeToParcel writes them. If one side is
     * reordered or gets an extra field without the other, the values after that point shift into
     * the wrong fields.
     */
    protected VideoBean(Parcel in) {
        url = in.readString();
        download_url = in.readString();
        position = in.readLong();
        duration = in.readLong();
        name = in.readString();
        courseName = in.readString();
        screenshot = in.readString();
        downloadState = in.readInt();
        courseId = in.readString();
        materialId = in.readString();
        material_size = in.readString();
        courseUrl = in.readString();
        author = in.readString();
        isMedia = in.readInt();
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * Writes every field, including the ones the constructors do not set, so download state,
     * duration and media type all come through the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(download_url);
        dest.writeLong(position);
        dest.writeLong(duration);
        dest.writeString(name);
        dest.writeString(courseName);
        dest.writeString(screenshot);
        dest.writeInt(downloadState);
        dest.writeString(courseId);
        dest.writeString(materialId);
        dest.writeString(material_size);
        dest.writeString(courseUrl);
        dest.writeString(author);
        dest.writeInt(isMedia);
    }
}
