/*
 * Serializable course record, filled either through the thirty-argument constructor or field by
 * field, since every data field is public. Besides server data such as ids, teacher, purchase and
 * approval flags, it holds client values like counter, cache status, selection and edit mode, plus
 * a list of practice items. Its natural order through compareTo sorts by start time with the
 * newest course first, so sorting a list puts the latest-starting course at index 0.
 */
package cn.com.brirerel.mooc.bean;

import cn.com.brirerel.mooc.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:课程的Bean
 */
public class CourseBean implements Serializable, Comparable<CourseBean> {

    private static final long serialVersionUID = -2473345192973324023L;

    /**
     * The no-argument form leaves every String null, every int 0 and courseRequired false, and
     * gives practiceBeen_list a new empty list, so callers fill fields afterward.
     */
    public CourseBean() {
    }

    /**
     * Copies all thirty arguments into the fields of the same name; courseVersion is the only int
     * argument. coursetime, courseTagAncestors, courseRequired, counter, courseCacheStatus,
     * selected, editmode and the practice list are not parameters and keep their defaults.
     */
    public CourseBean(String coursePricture, String courseName, String courseID,
                      String course_teacher, String courseStartTime, String courseEndTime,
                      int courseVersion, String courseSummary, String
                              courseUrl, String courseMD5CheckCode, String
                              cloudPlatform, String openExamNum, String courseTag,
                      String course_ifBuy,
                      String course_score, String course_passClassNum,
                      String course_totalClassNum, String teacher_qq,
                      String shareUrl, String ifRequired, String teacher_id,
                      String course_user_num,
                      String practice_num, String practice_finishNum, String
                              enabled, String approved,
                      String total_time, String course_type_name, String
                              reason,
                      String course_ifCollect) {
        this.coursePricture = coursePricture;
        this.courseName = courseName;
        this.courseID = courseID;
        this.course_teacher = course_teacher;
        this.courseStartTime = courseStartTime;
        this.courseEndTime = courseEndTime;
        this.courseVersion = courseVersion;
        this.courseSummary = courseSummary;
        this.courseUrl = courseUrl;
        this.courseMD5CheckCode = courseMD5CheckCode;
        this.cloudPlatform = cloudPlatform;
        this.openExamNum = openExamNum;
        this.courseTag = courseTag;
        this.course_ifBuy = course_ifBuy;
        this.course_score = course_score;
        this.course_passClassNum = course_passClassNum;
        this.course_totalClassNum = course_totalClassNum;
        this.teacher_qq = teacher_qq;
        this.shareUrl = shareUrl;
        this.ifRequired = ifRequired;
        this.teacher_id = teacher_id;
        this.course_user_num = course_user_num;
        this.practice_num = practice_num;
        this.practice_finishNum = practice_finishNum;
        this.enabled = enabled;
        this.approved = approved;
        this.total_time = total_time;
        this.course_type_name = course_type_name;
        this.reason = reason;
        this.course_ifCollect = course_ifCollect;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseMD5CheckCode() {
        return courseMD5CheckCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursePricture() {
        return coursePricture;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public String getCourseState() {
        return course_teacher;
    }

    public String getCourseSummary() {
        return courseSummary;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public int getCourseVersion() {
        return courseVersion;
    }

    public String getCloudPlatform() {
        return cloudPlatform;
    }

    public void setCloudPlatform(String cloudPlatform) {
        this.cloudPlatform = cloudPlatform;
    }

    /**
     * 课程的时长
     */
    public String coursetime;
    public String coursePricture;
    public String courseName;
    public String courseID;
    public String course_teacher;

    public String courseStartTime;
    public String courseEndTime;
    public int courseVersion;
    public String courseSummary;
    public String courseUrl;
    public String courseMD5CheckCode;
    public String openExamNum;

    public String cloudPlatform;


    public String courseTag;
    //课程标签的从根节点到直连的父节点加上自己
    public String courseTagAncestors;


    /**
     * 判断课程是否已经购买1代表购买,0代表没购买
     */
    public String course_ifBuy;

    /**
     * 课程的积分
     */
    public String course_score;

    /**
     * 课程的开课班级数目
     */
    public String course_passClassNum;

    /**
     * 课程的需要完成所有课程的班级数目
     */
    public String course_totalClassNum;

    public void setCoursetime(String coursetime) {
        this.coursetime = coursetime;
    }

    public String teacher_qq;
    public String shareUrl;

    public String ifRequired;//0否1是


    public String course_user_num;//课程的参与人数
    public String teacher_id;//教师的Id
    /**
     * courseRequired is a boolean kept apart from the string ifRequired. The constructor sets only
     * ifRequired and leaves this field false.
     */
    public boolean courseRequired = false;

    public String practice_num;//课程的练习的总题目数量
    public String practice_finishNum;//课程的用户最近一次的成绩
    /**
     * 课程详情中的练习病例
     */
    public List<PracticeBean> practiceBeen_list = new ArrayList<>();

    public String enabled;//是否能删除 0可以删除 1不能删除

    public String course_ifCollect;//是否被收藏
    public String approved;//审批的状态

    public String total_time;//课程的总时长
    public String course_type_name;//课程所属type的名称
    public String reason;//审批失败理由

    /**
     * counter and courseCacheStatus are plain ints that default to 0; neither constructor sets
     * them.
     */
    public int counter;
    public int courseCacheStatus;

    /**
     * selected and editmode default to false and 0; neither constructor sets them.
     */
    public boolean selected;
    public int editmode;

    @Override
    public String toString() {
        // Lists every instance field, including the client-side values, and appends
        // practiceBeen_list through the list's own toString, which prints each element's toString.
        return "CourseBean{" +
                "coursePricture='" + coursePricture + '\'' +
                ", courseName='" + courseName + '\'' +
                ", courseID='" + courseID + '\'' +
                ", course_teacher='" + course_teacher + '\'' +
                ", courseStartTime='" + courseStartTime + '\'' +
                ", courseEndTime='" + courseEndTime + '\'' +
                ", courseVersion=" + courseVersion +
                ", courseSummary='" + courseSummary + '\'' +
                ", courseUrl='" + courseUrl + '\'' +
                ", courseMD5CheckCode='" + courseMD5CheckCode + '\'' +
                ", openExamNum='" + openExamNum + '\'' +
                ", cloudPlatform='" + cloudPlatform + '\'' +
                ", courseTag='" + courseTag + '\'' +
                ", courseTagAncestors='" + courseTagAncestors + '\'' +
                ", course_ifBuy='" + course_ifBuy + '\'' +
                ", course_score='" + course_score + '\'' +
                ", course_passClassNum='" + course_passClassNum + '\'' +
                ", course_totalClassNum='" + course_totalClassNum + '\'' +
                ", coursetime='" + coursetime + '\'' +
                ", teacher_qq='" + teacher_qq + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", ifRequired='" + ifRequired + '\'' +
                ", course_user_num='" + course_user_num + '\'' +
                ", teacher_id='" + teacher_id + '\'' +
                ", courseRequired=" + courseRequired +
                ", practice_num='" + practice_num + '\'' +
                ", practice_finishNum='" + practice_finishNum + '\'' +
                ", enabled='" + enabled + '\'' +
                ", course_ifCollect='" + course_ifCollect + '\'' +
                ", approved='" + approved + '\'' +
                ", total_time='" + total_time + '\'' +
                ", course_type_name='" + course_type_name + '\'' +
                ", reason='" + reason + '\'' +
                ", counter=" + counter +
                ", courseCacheStatus=" + courseCacheStatus +
                ", selected=" + selected +
                ", editmode=" + editmode +
                ", practiceBeen_list=" + practiceBeen_list +
                '}';
    }

    /**
     * 按开课时间倒序排列
     */
    @Override
    public int compareTo(CourseBean another) {
        // Both start times are converted by DateUtil.toMillis, so the order depends on how that
        // parses courseStartTime; each comparison parses both strings again.
        long lhsDate = DateUtil.toMillis(this.courseStartTime);
        long rhsDate = DateUtil.toMillis(another.courseStartTime);
        // Returns -1 when this course starts later, so larger millis sort first. For 2000 against
        // 1000 it returns -1, and this course comes before the other. Comparing the longs directly
        // avoids the overflow that subtracting them and casting to int could cause.
        if (lhsDate == rhsDate) {
            return 0;
        } else if (lhsDate > rhsDate) {
            return -1;
        } else {
            return 1;
        }
    }
}
