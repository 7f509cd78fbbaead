package cn.com.brirerel.mooc.bbs.bean;

import java.io.Serializable;

/** An uploaded picture of a new question or share: its url and its place (ord) among the others. */
public class BbsPicBean implements Serializable {

    private String pic;
    private int ord;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getOrd() {
        return ord;
    }

    public void setOrd(int ord) {
        this.ord = ord;
    }
}
