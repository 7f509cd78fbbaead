package cn.com.brirerel.mooc.permission;

import cn.com.brirerel.mooc.bean.ExamineBean;

/**
 * Whether the user may sit an exam: the official exam only while it is open and attempts are
 * left; the mock (emulated) exam at any time until the exam closes.
 */
public class ExamPermission {

    public static boolean canTakeOfficialExam(ExamineBean exam) {
        if (exam == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        boolean open = (exam.examineStartTime == 0 || now >= exam.examineStartTime)
                && (exam.examineEndTime == 0 || now <= exam.examineEndTime);
        return open && exam.examineRemainNum > 0;
    }

    public static boolean canTakeEmulateExam(ExamineBean exam) {
        return exam != null && (exam.examineEndTime == 0 || System.currentTimeMillis() <= exam.examineEndTime);
    }

    public static boolean canOfficialExam(ExamineBean exam) {
        return canTakeOfficialExam(exam);
    }

    public static boolean canEmulatedExam(ExamineBean exam) {
        return canTakeEmulateExam(exam);
    }

    public static boolean canTakeExam(ExamineBean exam) {
        return canTakeEmulateExam(exam);
    }
}
