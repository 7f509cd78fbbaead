package cn.com.brirerel.mooc.practice;

import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.PracticeBean;

/**
 * An entry of the random-practice list: a course, and one of its practices or none (the
 * course's own row). itemTitle overrides the shown title when set.
 */
public class RandomPracticeBean {

    public CourseBean mCourseBean;
    public PracticeBean mPracticeBean;
    public String itemTitle;

    public String getTitle() {
        if (itemTitle != null) {
            return itemTitle;
        }
        if (mPracticeBean != null) {
            return mPracticeBean.practiceName;
        }
        return mCourseBean != null ? mCourseBean.courseName : null;
    }

    /** Number of questions of the practice, or of the whole course. */
    public int getCount() {
        String num = mPracticeBean != null ? mPracticeBean.practiceNumber
                : (mCourseBean != null ? mCourseBean.practice_num : null);
        try {
            return num == null ? 0 : Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
