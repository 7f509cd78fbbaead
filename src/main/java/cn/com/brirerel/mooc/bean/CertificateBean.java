package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/** A certificate the user has earned, as listed in "my certificates". */
public class CertificateBean implements Serializable {
    public String id;
    public String name;
    public String pic;
    public String createTime;
}
