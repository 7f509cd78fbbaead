package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/** One help entry of a HelpCategoryBean. */
public class HelpBean implements Serializable {
    public String title;
    public String content;
}
