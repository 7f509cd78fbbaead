/*
 * Serializable value object carrying the content of one share action: an integer type, plus a
 * local image path, an image link, a target link, a title and a description. Fields are set and
 * read only through plain getters and setters with no checks, so any of the strings may be null.
 */
package com.brirerel.jetpack.base.bean.user;

import java.io.Serializable;

public class ShareBean implements Serializable {

    /**
     * Fixed serial version id. Java deserialization rejects a stream whose id differs, so keep
     * this value while already stored instances must still load.
     */
    private static final long serialVersionUID = 3922702858864583473L;
    private int business_type;     // 分享类型
    private String modeLocalPic;   //分享本地图片
    private String modePic;        //分享图片链接
    private String modeUrl;        //分享链接地址
    private String modeTitle;      //分享标题
    private String modeDesc;       //分享描述

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getModeLocalPic() {
        return modeLocalPic;
    }

    public void setModeLocalPic(String modeLocalPic) {
        this.modeLocalPic = modeLocalPic;
    }

    public String getModePic() {
        return modePic;
    }

    public void setModePic(String modePic) {
        this.modePic = modePic;
    }

    public String getModeUrl() {
        return modeUrl;
    }

    public void setModeUrl(String modeUrl) {
        this.modeUrl = modeUrl;
    }

    public String getModeTitle() {
        return modeTitle;
    }

    public void setModeTitle(String modeTitle) {
        this.modeTitle = modeTitle;
    }

    public String getModeDesc() {
        return modeDesc;
    }

    public void setModeDesc(String modeDesc) {
        this.modeDesc = modeDesc;
    }

    @Override
    public String toString() {
        // Prints business_type last, after the strings. A null string prints as the text null
        // inside the quotes, e.g. modePic='null'.
        return "ShareBean{" +
                "modeLocalPic='" + modeLocalPic + '\'' +
                ", modePic='" + modePic + '\'' +
                ", modeUrl='" + modeUrl + '\'' +
                ", modeTitle='" + modeTitle + '\'' +
                ", modeDesc='" + modeDesc + '\'' +
                ", business_type=" + business_type +
                '}';
    }
}
