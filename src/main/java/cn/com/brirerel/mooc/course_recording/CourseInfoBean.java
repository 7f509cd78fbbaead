/*
 * Carries a course's editable fields, all as strings, in a Serializable object so it can travel as
 * a route or Intent extra. MyCourseActivity builds one from a fetched CourseBean when a course
 * with status "5" is tapped. It then passes the object under "course_info" to the create course
 * route.
 */
package cn.com.brirerel.mooc.course_recording;

import java.io.Serializable;

public class CourseInfoBean implements Serializable{

    /**
     * A fixed UID keeps serialized instances readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5290482203711763725L;

    private String pictureUrl;
    private String pictureId;
    private String videoId;
    private String descriptions;
    private String lessonId;
    private String name;
    private String fileName;
    /**
     * MyCourseActivity.openCourse sets only courseTypeName, so courseType stays null on that path.
     */
    private String courseType;
    private String courseTypeName;
    private String course_tag;
    /**
     * Filled from CourseBean.reason when the course is reopened for modification.
     */
    private String reason;
    private String courseId;

    public void setCourse_tag(String course_tag)
    {
        this.course_tag = course_tag;
    }

    public String getCourse_tag()
    {
        return this.course_tag;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public String getReason()
    {
        return this.reason;
    }

    public void setCourseId(String courseId)
    {
        this.courseId = courseId;
    }

    public String getCourseId()
    {
        return this.courseId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }
    public String getPictureId() {
        return this.pictureId;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }
    public String getDescriptions() {
        return this.descriptions;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
    public String getLessonId() {
        return this.lessonId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    public String getVideoId() {
        return this.videoId;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return this.name;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getFileName() {
        return this.fileName;
    }


    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }
    public String getCourseType() {
        return this.courseType;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }
    public String getCourseTypeName() {
        return this.courseTypeName;
    }

}
