package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * A course category (tag) a teacher may use. ancestors holds the ids of the parent tags;
 * selected is only the local selection state of the pickers.
 */
public class Tag implements Serializable {
    public String id;
    public String name;
    public String ancestors;
    public boolean selected;
}
