/*
 * Serializable pair of a course id and a course name.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

public class SimpleCourseBean implements Serializable{

	private static final long serialVersionUID = -5811001638466021685L;
	public String id;
	public String name;

    /**
     * Takes the name first and the id second, the reverse of the field order.
     */
    public SimpleCourseBean(String name,String id) {
        this.name = name;
        this.id = id;
    }
}
