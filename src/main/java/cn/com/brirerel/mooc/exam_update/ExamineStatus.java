package cn.com.brirerel.mooc.exam_update;

/**
 * The state of an exam for the user: 0 not started, 1 open, 2 ended, 3 no attempts left,
 * 4 taken. The callers read it under three names, which always hold the same value.
 */
public class ExamineStatus {

    public int state;
    public int code;
    public int status;

    public ExamineStatus(int status) {
        this.state = status;
        this.code = status;
        this.status = status;
    }
}
