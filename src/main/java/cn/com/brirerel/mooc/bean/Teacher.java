/*
 * Serializable teacher category: a type name, a list of tags that starts empty, and two approval
 * flags kept as Strings.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Teacher implements Serializable {

    /*教师类别名字*/
    public String teacher_type;
    /*教师对应的等级标签*/
    public List<Tag> tag_list = new ArrayList<Tag>();
    /*需要该教师的认证*/
    public String need_approved;
    /*是否能够认证*/
    public String can_approved;
}
