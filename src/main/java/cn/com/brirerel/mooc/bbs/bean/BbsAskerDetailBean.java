package cn.com.brirerel.mooc.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The full text of a question with its pictures. createTime is in milliseconds, as a string. */
public class BbsAskerDetailBean implements Serializable {

    private String title;
    private String content;
    private String userName;
    private String createTime;
    private int score;
    private List<PicList> picList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    /** Points offered for an answer. */
    public int getScore() {
        return score;
    }

    public List<PicList> getPicList() {
        return picList;
    }

    /** One picture (or video) of the question, shown in ord order. */
    public static class PicList implements Serializable {
        private String pic;
        private int ord;

        public String getPic() {
            return pic;
        }

        public int getOrd() {
            return ord;
        }
    }
}
