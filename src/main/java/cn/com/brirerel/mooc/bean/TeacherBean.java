/*
 * Serializable holder for a teacher's name, occupation and description.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

public class TeacherBean implements Serializable {

	private static final long serialVersionUID = -5997455585283868181L;
	public String teacherName;
	public String teacherOccupation;
	/**
	 * Despite its name this is a plain public field, not a getter method.
	 */
	public String getTeacherDescription;
	
	/**
	 * The arguments are assigned in order to name, occupation and description.
	 */
	public TeacherBean(String teacherName, String teacherOccupation,
			String getTeacherDescription) {
		this.teacherName = teacherName;
		this.teacherOccupation = teacherOccupation;
		this.getTeacherDescription = getTeacherDescription;
	}

	@Override
	public String toString() {
		// Prints all three fields quoted, including getTeacherDescription under its field name.
		return "TeacherBean{" +
				"teacherName='" + teacherName + '\'' +
				", teacherOccupation='" + teacherOccupation + '\'' +
				", getTeacherDescription='" + getTeacherDescription + '\'' +
				'}';
	}
}
