package cn.com.brirerel.mooc.course;

/**
 * Deferred action handed to ensureCoursePaidOrBuy; execute2 opens the comment page.
 */
class CourseParticularsActivity$24$1 implements CourseParticularsActivity.Callback {
    final CourseParticularsActivity$24 this$0;

    CourseParticularsActivity$24$1(CourseParticularsActivity$24 listener) {
        this.this$0 = listener;
    }

    @Override
    public void execute2() {
        this.this$0.openCommentPage();
    }

}
