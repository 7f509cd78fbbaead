package cn.com.brirerel.mooc.exam.model;

import java.io.Serializable;

/**
 * A question as stored for the user: the question itself, the course it belongs to, the user's
 * last answer and whether it was wrong or is collected.
 */
public class QuestionCardBean implements Serializable {

    public String courseID;
    public String courseName;
    public String practiceID;
    public ExamQuestion question;
    public String userAnswer;
    public boolean isError;
    public boolean isCollected;
}
