package cn.com.brirerel.mooc.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The full text of a share with its pictures or video. date is in milliseconds, as a string. */
public class BbsShareDetailBean implements Serializable {

    private String title;
    private String content;
    private String userName;
    private String date;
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

    public String getDate() {
        return date;
    }

    public List<PicList> getPicList() {
        return picList;
    }

    /** One picture (or the video) of the share, shown in ord order. */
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
