/*
 * Carries a course count alongside a list of courses as one serializable object; the count is not
 * derived from the list.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自己封装的Course的Bean Pack
 */
public class CourseBeanPack implements Serializable {
	/** 序列化*/
	private static final long serialVersionUID = -4501039638297163198L;
	public int num;
	public List<CourseBean> courseBeanList;
}
