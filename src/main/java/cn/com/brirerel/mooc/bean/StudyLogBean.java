package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/** One entry of the study log of an uploaded course: who studied which material and when. */
public class StudyLogBean implements Serializable {
    public String userName;
    public String materialName;
    public String createTime;
}
