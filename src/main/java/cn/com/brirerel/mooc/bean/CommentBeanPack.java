/*
 * Holds a list of parsed comments together with a separate total count. The constructor sets both,
 * and nothing here ties the total to the list's size.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description:评论的Model
 */
public class CommentBeanPack implements Serializable{

    private static final long serialVersionUID = 4838525714373735476L;
    /** 总的评论数*/
    public int total_num;
    /** 解析出来的评论*/
    public List<CommentBean> commentBeanList;

    /**
     *构造方法
     * @param commentBeanList 评论数据
     * @param total_num 条数
     */
    public CommentBeanPack(List<CommentBean> commentBeanList,int total_num) {
        this.commentBeanList = commentBeanList;
        this.total_num = total_num;
    }
}
