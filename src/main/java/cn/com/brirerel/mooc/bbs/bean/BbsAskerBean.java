package cn.com.brirerel.mooc.bbs.bean;

import java.io.Serializable;

/** A question of the forum, as listed in "my questions"; handed to the detail and answer screens. */
public class BbsAskerBean implements Serializable {

    private String questionId;
    private String title;
    private String content;
    private String lessonTypeId;
    private String createTime;
    private boolean accept;

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The course the question is about, empty when it is about none. */
    public String getLessonTypeId() {
        return lessonTypeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /** Whether an answer has been accepted. */
    public boolean isAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }
}
