/*
 * Holds one job entry as public string fields that travel as a Serializable extra between the
 * teacher screens. begin_time and end_time carry milliseconds as decimal text, as
 * WorkExperienceActivity writes them.
 */
package cn.com.brirerel.mooc.teacher;

import java.io.Serializable;

/**
 * A job in the teacher's work history: company, position held, period and description. Natural
 * order is newest begin_time first.
 */
public class WorkExperience implements Serializable, Comparable<WorkExperience> {

    public String id;
    public String company;
    public String position;
    public String begin_time;
    public String end_time;
    public String mDesc;

    @Override
    public String toString() {
        return "WorkExperience{" + "id='" + id + '\'' + ", company='" + company + '\'' + ", position='" + position
                + '\'' + ", begin_time='" + begin_time + '\'' + ", end_time='" + end_time + '\'' + ", mDesc='"
                + mDesc + '\'' + '}';
    }

    @Override
    public int compareTo(WorkExperience o) {
        // When both begin_times parse, the later one sorts first: 2000 against 1000 gives -1. A
        // null or non-numeric value throws and falls to the catch, where ProjectExperience.isLong
        // splits the two: the entry it accepts goes first, and two on the same side compare equal.
        try {
            long otherTime = Long.parseLong(o.begin_time);
            long myselfTime = Long.parseLong(begin_time);
            return myselfTime == otherTime ? 0 : (myselfTime > otherTime ? -1 : 1);
        } catch (NumberFormatException e) {
            boolean myselfNumeric = ProjectExperience.isLong(begin_time);
            boolean otherNumeric = ProjectExperience.isLong(o.begin_time);
            if (myselfNumeric == otherNumeric) {
                return 0;
            }
            return myselfNumeric ? -1 : 1;
        }
    }
}
