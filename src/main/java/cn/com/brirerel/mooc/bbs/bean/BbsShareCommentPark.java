/*
 * Parsed page of share comments. totalDiscuss counts all comments on the server while discussList
 * holds only this page's, so the list can be shorter than the total.
 */
package cn.com.brirerel.mooc.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of comments on a share, with the total on the server. */
public class BbsShareCommentPark implements Serializable {

    private int totalDiscuss;
    /**
     * Starts empty, so an object whose list was never filled gives an empty list rather than null.
     */
    private List<Discuss> discussList = new ArrayList<>();

    public int getTotalDiscuss() {
        return totalDiscuss;
    }

    public List<Discuss> getDiscussList() {
        return discussList;
    }

    /** One comment. */
    public static class Discuss implements Serializable {
        private String userName;
        private String content;
        private String createTime;

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
