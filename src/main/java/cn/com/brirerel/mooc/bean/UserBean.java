/*
 * Serializable user record: phone, name, id, time and picture, all as Strings.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * 用户bean
 */
public class UserBean implements Serializable {
    public String phone;
    public String name;
    public String id;
    public String time;
    public String picture;
}
