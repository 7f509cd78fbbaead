package cn.com.brirerel.mooc.exam.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question of an exam or practice. answer holds the letters of the right options ("A", "AC");
 * questionType: 1 single choice, 2 multiple choice, 3 true/false.
 */
public class ExamQuestion implements Serializable {

    public String questionID;
    public String courseID;
    public String courseName;
    public String practiceID;
    public int questionType;
    public String questionContent;
    public List<String> options = new ArrayList<>();
    public String answer;
    public String score;
}
