package cn.com.brirerel.mooc.exam.model;

import java.io.Serializable;

/** One attempt at an exam: score, start time, time taken; type "1" official, "0" practice. */
public class ExamRecordItem implements Serializable {

    public String score;
    public String startTime;
    public String takeTime;
    public String type;
}
