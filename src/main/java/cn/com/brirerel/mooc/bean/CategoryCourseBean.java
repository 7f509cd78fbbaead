/*
 * Pairs one category with its list of courses so they can be passed around as one serializable
 * object.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryCourseBean implements Serializable {
	
	/**
	 * 用于序列化对象
	 */
	private static final long serialVersionUID = -6522934560064533006L;
	public CategoryBean mCategoryBean;
	public List<CourseBean> mCourseBeans;
	
	/**
	 * Stores both references as given, without copying the list or checking for null.
	 */
	public CategoryCourseBean(CategoryBean category, List<CourseBean> courseBeans){
		this.mCategoryBean = category;
		this.mCourseBeans = courseBeans;
	}
}
