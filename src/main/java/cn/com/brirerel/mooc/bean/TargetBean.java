/*
 * Pairs a share-target label with an int resource id.
 */
package cn.com.brirerel.mooc.bean;

/**
 * 分享目标
 */
public class TargetBean {
    public String tv_share;
    public int resID;
    public TargetBean(String tv_share, int resID) {
        this.tv_share = tv_share;
        this.resID = resID;
    }

}
