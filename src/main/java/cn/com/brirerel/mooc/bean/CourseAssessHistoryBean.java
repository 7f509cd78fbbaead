/*
 * Serializable record of one course approval decision: the course and teacher, who approved it and
 * when, whether it passed, and the reason when it did not.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * 课程评审bean
 */
public class CourseAssessHistoryBean  implements  Serializable {
    /**
     * 用于序列化
     */
    private static final long serialVersionUID = 5232692241171893924L;

    /**
     * selected and editmode are not part of the approval data; they stay false and 0 until
     * something sets them.
     */
    public boolean selected;
    public int editmode;

    public  String courseApproveHistory_id;//课程审批审记录查id
    public  String approved;//是否审批0审批失败、1审批成功
    public  String reason;//审批失败的理由
    public  String  teacher_name;//讲师名称
    public  String create_time;//审批的时间
    public  String  approve_teacher_name;//审批人
    public  String course_id;//课程的ID
    public  String course_name;//课程名称


}
