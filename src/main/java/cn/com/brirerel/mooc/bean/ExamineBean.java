/*
 * Holds the details of one exam as a serializable bean, with public fields that callers may read
 * or set directly. Either of two constructors fills it: the short one leaves examinePassScore,
 * examineTotalTime and examCourseName null, and the long one sets them too. getPassScore turns the
 * string pass score into an int and falls back to 60 when that string is missing or cannot be
 * parsed. isJoinExamine is set by neither constructor, so it stays false until a caller assigns
 * it.
 */
package cn.com.brirerel.mooc.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 类描述：	 考试的Bean；
 */
public class ExamineBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps already serialized instances readable after compatible
     * changes to the fields.
     */
    private static final long serialVersionUID = -2473345192973324022L;
    public String examineID;
    public String examineName;
    public String courseID;
    public int examineStatus;
    public long examineStartTime;
    public long examineEndTime;
    public int examineRemainNum;
    public int examineScore;
    public int examineVersion;
    public String exam_score;
    public String course_teacher;
    public String examineQuestionNumber;//试题数量
    public String examineType;
    public String examinePassScore;
    public boolean isJoinExamine;
    public String examineTotalTime;
    public String examCourseName;

    public ExamineBean() {
    }

    /**
     * courseID comes before examineID here, unlike the field order. examinePassScore,
     * examineTotalTime and examCourseName stay null, so getPassScore on such an object returns 60.
     */
    public ExamineBean(String courseID, String examineID, String examineName,
                       int examineStatus, long examineStartTime, long examineEndTime, int examineRemainNum,
                       int examineScore, int examineVersion, String exam_score, String course_teacher,
                       String examineQuestionNumber, String examineType) {
        super();
        this.courseID = courseID;
        this.examineID = examineID;
        this.examineName = examineName;
        this.examineStatus = examineStatus;
        this.examineStartTime = examineStartTime;
        this.examineEndTime = examineEndTime;
        this.examineRemainNum = examineRemainNum;
        this.examineScore = examineScore;
        this.examineVersion = examineVersion;
        this.exam_score = exam_score;
        this.course_teacher = course_teacher;
        this.examineQuestionNumber = examineQuestionNumber;
        this.examineType = examineType;
    }

    /**
     * examinePassScore and examineTotalTime come before examineType in this parameter list. The
     * last seven parameters are all Strings, so swapped arguments still compile and land in the
     * wrong fields.
     */
    public ExamineBean(String courseID, String examineID, String examineName,
                       int examineStatus, long examineStartTime, long examineEndTime, int examineRemainNum,
                       int examineScore, int examineVersion, String exam_score, String course_teacher,
                       String examineQuestionNumber, String examinePassScore, String examineTotalTime, String examineType, String examCourseName) {
        super();
        this.courseID = courseID;
        this.examineID = examineID;
        this.examineName = examineName;
        this.examineStatus = examineStatus;
        this.examineStartTime = examineStartTime;
        this.examineEndTime = examineEndTime;
        this.examineRemainNum = examineRemainNum;
        this.examineScore = examineScore;
        this.examineVersion = examineVersion;
        this.exam_score = exam_score;
        this.course_teacher = course_teacher;
        this.examineQuestionNumber = examineQuestionNumber;
        this.examinePassScore = examinePassScore;
        this.examineTotalTime = examineTotalTime;
        this.examineType = examineType;
        this.examCourseName = examCourseName;
    }

    public String getExamineTotalTime() {
        return examineTotalTime;
    }

    public String getExaminePassScore() {
        return examinePassScore;
    }

    /**
     * Parses as float and then casts, which truncates toward zero: "80" gives 80 and "59.9" gives
     * 59. A null or empty string keeps the default 60, and an unparseable one such as "abc" prints
     * the stack trace and also returns 60.
     */
    public int getPassScore() {
        int passScore = 60;
        try {
            if (!TextUtils.isEmpty(examinePassScore))
                passScore = (int) Float.parseFloat(examinePassScore);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return passScore;
    }

    public String getCourseID() {
        return courseID;
    }

    public long getExamineEndTime() {
        return examineEndTime;
    }

    public String getExamineID() {
        return examineID;
    }

    public String getCourse_teacher() {
        return course_teacher;
    }

    public String getExamineName() {
        return examineName;
    }

    public int getExamineRemainNum() {
        return examineRemainNum;
    }

    public int getExamineScore() {
        return examineScore;
    }

    public long getExamineStartTime() {
        return examineStartTime;
    }

    public int getExamineStatus() {
        return examineStatus;
    }

    public String getExam_score() {
        return exam_score;
    }

    public int getExamineVersion() {
        return examineVersion;
    }

    public String getExamineQuestionNumber() {
        return examineQuestionNumber;
    }

    public void setExamineQuestionNumber(String examineQuestionNumber) {
        this.examineQuestionNumber = examineQuestionNumber;
    }
}
