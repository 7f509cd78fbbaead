/*
 * Serializable record of one comment: date, id, author name and picture, text, a permission flag
 * and a star rating.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * 评论model
 */
public class CommentBean implements Serializable {

	/** 用于序列化对象*/
	private static final long serialVersionUID = 7501159889430116286L;
	public  String comment_date;//评论时间
	public String command_id;//评论id
    public String comment_author_name;//评论作者
    public String comment_author_picture;//作者头像
    public String comment_content;//评论内容
    public boolean is_permisson;//是否允许评论
	/**
	 * The star rating is a float, so fractional values such as 3.5 can be held.
	 */
	public float comment_star;
}
