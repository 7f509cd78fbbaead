package cn.com.brirerel.mooc.bbs.bean;

import java.io.Serializable;

/** A share of the forum, as listed in "my shares"; handed to the detail and comment screens. */
public class BbsShareBean implements Serializable {

    private String shareId;
    private String title;
    private String content;
    private String createTime;

    public String getShareId() {
        return shareId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
