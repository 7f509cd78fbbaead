/*
 * Serializable holder for share content: a local picture, a remote picture, a URL, a title and a
 * description, each reached through a getter and setter pair.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private static final long serialVersionUID = 3922702858864583473L;
    /**
     * All five fields start as null and are only set through the setters. No setter checks its
     * value, so null or empty values pass straight through.
     */
    private String modeLocalPic;
    private String modePic;
    private String modeUrl;
    private String modeTitle;
    private String modeDesc;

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
        // Quotes each of the five values, so an unset field shows as 'null'.
        return "ShareBean{" +
                "modeLocalPic='" + modeLocalPic + '\'' +
                ", modePic='" + modePic + '\'' +
                ", modeUrl='" + modeUrl + '\'' +
                ", modeTitle='" + modeTitle + '\'' +
                ", modeDesc='" + modeDesc + '\'' +
                '}';
    }
}
