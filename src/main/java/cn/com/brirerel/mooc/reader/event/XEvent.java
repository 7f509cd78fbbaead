/*
 * Declares the two operation kinds, add and modify, as an enum nested in XEvent.
 */
package cn.com.brirerel.mooc.reader.event;

public class XEvent {
	/**
	 * 操作类型:添加,修改
	 * 
	 */
	public static enum OPERATE_TYPE {
		OPERATE_ADD,
		OPERATE_MODI
	};
	
	
	
}
