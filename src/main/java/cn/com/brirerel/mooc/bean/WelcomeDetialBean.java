/*
 * Serializable bundle for the home screen. It holds a count of unfinished plans, several course
 * lists, study plans, categories, a red-point flag and an unread-notice count.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页数据
 */
public class WelcomeDetialBean implements Serializable {

    private static final long serialVersionUID = -7924031818210003571L;
    public int noFinishedPlanCount=0;
    /**
     * Each list starts empty rather than null, so a new instance can be iterated or filled without
     * null checks.
     */
    public List<CourseBean> hotCourseBeans = new ArrayList<CourseBean>();
    public List<CourseBean> newestCourseBeans = new ArrayList<CourseBean>();
    public List<StudyPlan> studyPlans=new ArrayList<StudyPlan>();
    public List<CategoryBean> categoryBeens=new ArrayList<CategoryBean>();
    public List<CategoryCourseBean> categoryCourseBeens=new ArrayList<CategoryCourseBean>();
    public List<CourseBean> interestCourseBeans=new ArrayList<CourseBean>();
    public List<CourseBean> activeCourseBeans=new ArrayList<CourseBean>();
    
    /**
     * Unlike the public lists, these two values are private and are reached only through their
     * getters and setters.
     */
    private boolean redPoint;
    private int noticeUnReadNum;
    public int getNoticeUnReadNum() {
        return noticeUnReadNum;
    }
    public void setNoticeUnReadNum(int noticeUnReadNum) {
        this.noticeUnReadNum = noticeUnReadNum;
    }
    public boolean isRedPoint() {
        return redPoint;
    }
    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }
}
