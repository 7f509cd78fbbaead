package cn.com.brirerel.mooc.course;

/**
 * Deferred action handed to ensureCoursePaidOrBuy; execute2 opens the download page.
 */
class CourseParticularsActivity$16$1 implements CourseParticularsActivity.Callback {
    final CourseParticularsActivity$16 this$0;

    CourseParticularsActivity$16$1(CourseParticularsActivity$16 listener) {
        this.this$0 = listener;
    }

    @Override
    public void execute2() {
        this.this$0.openDownloadPage();
    }

}
