/*
 * Serializable holder for a recommendation response, with one list of exam entries and one list of
 * course entries. ReCourseActivity receives it from BbsApi.getRecommendCourses and turns each
 * entry into a list row. For each exam it also copies the entry into a PracticeBean, so stored
 * questions can be saved and looked up by that exam.
 */
package cn.com.brirerel.mooc.knowledge;

import java.io.Serializable;
import java.util.List;

public class CourseParkBean implements Serializable{

    /**
     * Keeping this value fixed lets instances serialized earlier still deserialize after
     * compatible class changes; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8449173063511288163L;
    /**
     * May be null or empty; ReCourseActivity shows a single empty-state row in either case, and
     * its background task saves nothing when this is null.
     */
    private List<ExamList> examList;
    private List<CourseList> courseList;

    public void setExamList(List<ExamList> examList){
        this.examList = examList;
    }
    public List<ExamList> getExamList(){
        return this.examList;
    }
    public void setCourseList(List<CourseList> courseList){
        this.courseList = courseList;
    }
    public List<CourseList> getCourseList(){
        return this.courseList;
    }
    /**
     * One recommended exam; ReCourseActivity copies totalNum, examName, examId and exam_url into a
     * PracticeBean field by field, with totalNum turned into a string (12 becomes "12").
     */
    public static class ExamList implements Serializable {
        private static final long serialVersionUID = 6812287732968202832L;
        private int totalNum;
        private String examId;
        private String examName;
        /**
         * ReCourseActivity builds the question download URL by appending "&token=...&examId=..."
         * directly to this value, so it must already carry a query part.
         */
        private String exam_url;

        public String getExam_url() {
            return exam_url;
        }
        public void setExam_url(String exam_url){
            this.exam_url = exam_url;
        }
        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
        public int getTotalNum() {
            return totalNum;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }
        public String getExamName() {
            return examName;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }
        public String getExamId() {
            return examId;
        }

    }


    /**
     * One recommended course; the shown click handler reads only courseId from it and does nothing
     * when that id is empty.
     */
    public static class CourseList implements Serializable{

        private static final long serialVersionUID = -5514101845268726272L;
        private String courseId;
        private String courseName;
        private String teacher;
        private String picture;
        private int userNum;
        private String price;
        private String ifBuy;

        public String getIfBuy() {
            return ifBuy;
        }
        public void setIfBuy(String ifBuy) {
            this.ifBuy = ifBuy;
        }
        public String getPrice() {
            return price;
        }
        public void setPrice(String price) {
            this.price = price;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }
        public int getUserNum() {
            return userNum;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
        public String getCourseName() {
            return courseName;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }
        public String getTeacher() {
            return teacher;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
        public String getCourseId() {
            return courseId;
        }
        public void setPicture(String picture) {
            this.picture = picture;
        }
        public String getPicture() {
            return picture;
        }

    }
}
