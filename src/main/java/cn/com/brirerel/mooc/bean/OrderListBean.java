/*
 * Parsed row of the user's order list: course name, the price as the server's text, and the
 * creation time.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/** One order of the user; createTime in milliseconds. */
public class OrderListBean implements Serializable {

    private String courseName;
    private String price;
    /**
     * Milliseconds, so it is held in a long rather than an int.
     */
    private long createTime;

    public String getCourseName() {
        return courseName;
    }

    public String getPrice() {
        return price;
    }

    public long getCreateTime() {
        return createTime;
    }
}
