/*
 * Holds one message entry as strings only, including its date and state; the public fields are set
 * directly after the empty constructor.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * 类描述：	消息中的每一条
 */
public class MessageBean implements Serializable{
	private static final long serialVersionUID = -1081194577601107621L;
	public String date;
	public String type;
	public String message_id;
	public String connect_data;
	public String content;
    public String title;
	public String state;
	
	public MessageBean() {}

}
