/*
 * Holds one row of the user's recorded courses. MyCourseActivity.loadData receives a list of these
 * and stores each one as a DataModel's object. Every value is a string, including the approval
 * status and the times, and the class has only plain getters and setters. It is Serializable so it
 * can be stored or passed as an extra.
 */
package cn.com.brirerel.mooc.course_recording;

import java.io.Serializable;

public class MyCourseBean implements Serializable {

    /**
     * A fixed UID keeps serialized instances readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 4866651820925551140L;

    private String pictureUrl;
    private String name;
    private String courseId;
    /**
     * A status code compared as a string in MyCourseActivity. "3" shows an under-review toast, "4"
     * opens the course details, and "5" makes the row deletable and opens the create screen to
     * modify the course. Other values lead to no action after the fetch.
     */
    private String approved;
    private String createTime;
    private String course_ifBuy;
    private String course_ifCollect;
    private String course_end_time;
    private String course_start_time;

    public String getCourse_ifBuy() {
        return course_ifBuy;
    }

    public void setCourse_ifBuy(String course_ifBuy) {
        this.course_ifBuy = course_ifBuy;
    }

    public String getCourse_ifCollect() {
        return course_ifCollect;
    }

    public void setCourse_ifCollect(String course_ifCollect) {
        this.course_ifCollect = course_ifCollect;
    }

    public String getCourse_end_time() {
        return course_end_time;
    }

    public void setCourse_end_time(String course_end_time) {
        this.course_end_time = course_end_time;
    }

    public String getCourse_start_time() {
        return course_start_time;
    }

    public void setCourse_start_time(String course_start_time) {
        this.course_start_time = course_start_time;
    }

    public void setApproved(String approved)
    {
        this.approved = approved;
    }

    public String getApproved()
    {
        return this.approved;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getCreateTime()
    {
        return this.createTime;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return this.name;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
    public String getCourseId() {
        return this.courseId;
    }

}
