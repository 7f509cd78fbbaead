package cn.com.brirerel.mooc.xevent;

import cn.com.brirerel.mooc.bean.MaterialBean;

/** EventBus event of CourseDownloadService: progress (0..100) of the download of a material. */
public class XCourseDownEvent {

    public enum ACTION {
        DOWNLOADING, DOWNLOADED, DOWNLOADEXCEPTION
    }

    public ACTION action;
    public MaterialBean material;
    public int progress;

    public XCourseDownEvent(ACTION action, MaterialBean material, int progress) {
        this.action = action;
        this.material = material;
        this.progress = progress;
    }
}
