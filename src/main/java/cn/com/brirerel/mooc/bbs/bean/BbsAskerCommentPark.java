package cn.com.brirerel.mooc.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of answers to a question, with the total and whether the asker is the current user. */
public class BbsAskerCommentPark implements Serializable {

    private int totalDiscuss;
    private boolean currentUser;
    private List<Discuss> discussList = new ArrayList<>();

    public int getTotalDiscuss() {
        return totalDiscuss;
    }

    /** True when the question belongs to the current user, who may then accept an answer. */
    public boolean isCurrentUser() {
        return currentUser;
    }

    public List<Discuss> getDiscussList() {
        return discussList;
    }

    /** One answer. */
    public static class Discuss implements Serializable {
        private String answerId;
        private String userName;
        private String content;
        private String createTime;
        private boolean accept;

        public String getAnswerId() {
            return answerId;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isAccept() {
            return accept;
        }

        public void setAccept(boolean accept) {
            this.accept = accept;
        }
    }

    /** State shared by all answer rows: may the user accept, and is an answer accepted already. */
    public static class Flag implements Serializable {
        public boolean isCurrentUser;
        public boolean isAccept_bap;
    }
}
