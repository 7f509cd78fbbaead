/*
 * Serializable holder for two counts, unfinished study items and unfinished exams, kept in public
 * int fields that callers read and write directly.
 */
package cn.com.brirerel.mooc.main_update;

import java.io.Serializable;

/**
 * 未完成的学习和考试数量
 */
public class DataModelUnfinishStudyExamineBean implements Serializable {
    private static final long serialVersionUID = -5193240288794611767L;
    public int unfinishStudy;           // 未完成的学习数量
    public int unfinishExamine;         // 未完成的考试数量
}
