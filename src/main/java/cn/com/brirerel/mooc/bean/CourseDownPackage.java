/*
 * Bundles a list of materials with selection, edit-mode and cache-status values in one
 * serializable object.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseDownPackage implements Serializable{
	public int editmode;
	public boolean selected;
	/**
	 * 用于序列化对象
	 */
	private static final long serialVersionUID = 9020670335053940852L;
    public    int  courseCacheStatus;
    /**
     * Starts as an empty list rather than null, so materials can be added right after
     * construction.
     */
    public List<MaterialBean> materialBeens = new ArrayList<MaterialBean>();
}
