/*
 * Serializable record describing one cloud platform: its id, name, icon path, base path, summary
 * and a public flag, all as strings. It can be built empty and filled field by field, or built in
 * one constructor call.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * @description: 对应的后台展示的云平台数据封装对象
 */
public  class CloudPlatformBean  implements Serializable {
    /**
     * 用于序列化对象
     */
    private static final long serialVersionUID = 5752282435301103943L;
    public String cloudPlatformID;          //云平台ID
    public String cloudPlatformName;        //云平台名称
    public String cloudPlatformPictureUrl;  //云平台图标路径
    public String cloudPlatformBaseUrl;     //云平台基准路径
    public String cloudPlatformSummury;     //云平台介绍

    /**
     * Kept as a string rather than a boolean, so the values meaning public or not are set by
     * whatever fills the field.
     */
    public String cloudPlatform_isPublic;   //云平台是否为公有云

    public CloudPlatformBean() {
    }

    /**
     * The parameter order differs from the field declaration order: the picture URL comes second
     * and the name third. Positional callers must follow this signature, because swapping two
     * strings still compiles.
     */
    public CloudPlatformBean(String cloudPlatformID, String cloudPlatformPictureUrl,
                             String cloudPlatformName, String cloudPlatformBaseUrl, String
                                     cloudPlatformSummury, String cloudPlatform_isPublic) {
        this.cloudPlatformID = cloudPlatformID;
        this.cloudPlatformPictureUrl = cloudPlatformPictureUrl;
        this.cloudPlatformName = cloudPlatformName;
        this.cloudPlatformBaseUrl = cloudPlatformBaseUrl;
        this.cloudPlatformSummury = cloudPlatformSummury;
        this.cloudPlatform_isPublic = cloudPlatform_isPublic;
    }

    @Override
    public String toString() {
        // Prints every field, with string values in single quotes, in the constructor's order
        // rather than declaration order; null fields print as null.
        return "CloudPlatformBean{" +
                "cloudPlatformID='" + cloudPlatformID + '\'' +
                ", cloudPlatformPictureUrl='" + cloudPlatformPictureUrl + '\'' +
                ", cloudPlatformName='" + cloudPlatformName + '\'' +
                ", cloudPlatformBaseUrl='" + cloudPlatformBaseUrl + '\'' +
                ", cloudPlatformSummury='" + cloudPlatformSummury + '\'' +
                ", cloudPlatform_isPublic='" + cloudPlatform_isPublic + '\'' +
                '}';
    }
}
