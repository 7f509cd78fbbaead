/*
 * Serializable bundle of one study plan with its course list and exam list. All three fields start
 * as null.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StudyPlanDetail implements Serializable {
    public StudyPlan studyPlan;
    public ArrayList<CourseBean> course_list;
    public ArrayList<ExamineBean> exam_list;
}
