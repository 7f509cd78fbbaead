package cn.com.brirerel.mooc.course;

import cn.com.brirerel.mooc.bean.PracticeBean;

/**
 * Captures the tapped practice so execute2, when invoked, opens the exam for that same item.
 */
class CourseParticularsActivity$4$1 implements CourseParticularsActivity.Callback {
    final CourseParticularsActivity$4 this$1;
    final PracticeBean val$bean;

    CourseParticularsActivity$4$1(CourseParticularsActivity$4 listener, PracticeBean bean) {
        this.this$1 = listener;
        this.val$bean = bean;
    }

    @Override
    public void execute2() {
        this.this$1.openExam(this.val$bean);
    }

}
