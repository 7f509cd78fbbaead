/*
 * Sorts exams by examineStartTime with the latest first, using comparisons instead of subtraction
 * so large time values cannot overflow.
 */
package cn.com.brirerel.mooc.exam_update;

import java.util.Comparator;

import cn.com.brirerel.mooc.bean.ExamineBean;

/** Orders exams by start time, latest first. */
public class ExamineBeanComparator implements Comparator<ExamineBean> {

    @Override
    public int compare(ExamineBean o1, ExamineBean o2) {
        return o1.examineStartTime < o2.examineStartTime ? 1 : (o1.examineStartTime > o2.examineStartTime ? -1 : 0);
    }
}
