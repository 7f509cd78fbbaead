/*
 * Holds one user's account data as a serializable value object with no methods. Most fields are
 * public strings that are set and read directly; age is an int and logintime a string, both
 * private.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * 账号信息打包
 */
public class AccountBean implements Serializable{
	/**
	 *用户类别
	 */
	public String area;
	/**
	 * 用于序列化
	 */
	private static final long serialVersionUID = 6436030411895037512L;
	public String taskPermission;
	public String user_id;
	public String user_username;
	public String user_name;
	public String user_sex;
	private int age;
	public String user_score;
	private String logintime;
	public String user_regtime;
	public String user_birthday;
	public String user_phone;
	public String user_email;
	public String user_qq;
	public String user_picture;
	public String sign;

}
