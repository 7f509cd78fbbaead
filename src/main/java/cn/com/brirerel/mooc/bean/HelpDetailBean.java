package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/** One help text of a help category, shown in ord order. */
public class HelpDetailBean implements Serializable {

    private String title;
    private String content;
    private int ord;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getOrd() {
        return ord;
    }
}
