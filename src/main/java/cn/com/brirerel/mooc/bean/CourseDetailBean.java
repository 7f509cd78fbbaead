/*
 * Groups a course's materials, examinations and practice items into three lists. None is
 * initialized, so each stays null until assigned.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情
 */

public class CourseDetailBean  implements Serializable {
    public List<MaterialBean> mblists;
    public List<ExamineBean> eblists;
    public List<PracticeBean> pblists;
    /**
     * 用于序列化
     */
    private static final long serialVersionUID = 479341482672642512L;
}
