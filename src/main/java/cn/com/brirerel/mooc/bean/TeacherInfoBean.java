/*
 * Serializable record of a teacher's profile: id, name, title, email, picture, introduction and
 * one further contact field.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * 教师个人信息
 */
public class TeacherInfoBean implements Serializable {
    /*id*/
    public String id;
    /*教师姓名*/
    public String name;
    /*职称*/
    public String job_title;
    /*教师邮箱*/
    public String email;
    /*教师照片*/
    public String picture;
    /*教师简介*/
    public String introduction;
    public String qq;
}
