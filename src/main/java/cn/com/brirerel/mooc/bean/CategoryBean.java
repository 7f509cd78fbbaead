/*
 * Serializable record of one course category: its id, display name and picture location, all kept
 * as strings.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {
	
	/**
	 * 用于序列化对象
	 */
	private static final long serialVersionUID = 1627960753408213125L;
	public String id;
	public String name;
	/**
	 * 分类图片地址
	 */
	public String picture;
	
	
}
