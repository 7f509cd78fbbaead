/*
 * Parses each course's courseStartTime string as a long and compares the numbers in descending
 * order.
 */
package cn.com.brirerel.mooc.curriculum;

import java.util.Comparator;

import cn.com.brirerel.mooc.bean.CourseBean;

/** Orders courses by start time, latest first; courses without one go last. */
public class CourseComparator implements Comparator<CourseBean> {

    @Override
    public int compare(CourseBean o1, CourseBean o2) {
        long t1 = toLong(o1.courseStartTime);
        long t2 = toLong(o2.courseStartTime);
        // Explicit comparisons avoid the overflow that a subtraction could hit. For times 200 and
        // 100 this returns -1, so 200 comes first.
        return t1 < t2 ? 1 : (t1 > t2 ? -1 : 0);
    }

    private static long toLong(String time) {
        try {
            // Null, blank or non-numeric times all become 0.
            return time == null ? 0 : Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
