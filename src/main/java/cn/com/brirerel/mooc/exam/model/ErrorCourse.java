package cn.com.brirerel.mooc.exam.model;

/** A course with the number of questions the user has answered wrongly in it. */
public class ErrorCourse {

    public String name;
    public String courseId;
    public int count;

    public ErrorCourse(String name, String courseId) {
        this.name = name;
        this.courseId = courseId;
        this.count = 1;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
