package cn.com.brirerel.mooc.mission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A study plan (mission) as stored on the server, loaded to edit it: name, introduction, the
 * period it is open (milliseconds, 0 when unset), its courses and its members.
 */
public class StudyPlanInfoBean implements Serializable {

    private String name;
    private String introduction;
    private long availableBegain;
    private long availableEnd;
    private List<CourseList> courseList = new ArrayList<>();
    private List<UserList> userList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public long getAvailableBegain() {
        return availableBegain;
    }

    public long getAvailableEnd() {
        return availableEnd;
    }

    public List<CourseList> getCourseList() {
        return courseList;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    /** A course of the plan. */
    public static class CourseList implements Serializable {
        private String courseId;
        private String courseName;
        private String course_totalClassNum;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourse_totalClassNum() {
            return course_totalClassNum;
        }
    }

    /** A member the plan is given to. */
    public static class UserList implements Serializable {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
