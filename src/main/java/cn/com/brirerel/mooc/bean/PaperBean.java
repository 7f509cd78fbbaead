/*
 * Holds the descriptive fields of an exam paper, all as strings and all set by a single
 * constructor. The class has no no-argument constructor and does not implement Serializable.
 */
package cn.com.brirerel.mooc.bean;

/**
 * 类描述：	 试卷数据bean；
 */
public class PaperBean {
    public String courseID;
    public String paperID;
    public String paperName;
    public String paperTime;
    public String paperNumber;
    public String paperTotalScore;
    public String pass_score;

    @Override
    public String toString() {
        return "PaperBean{" +
                "courseID='" + courseID + '\'' +
                ", paperID='" + paperID + '\'' +
                ", paperName='" + paperName + '\'' +
                ", paperTime='" + paperTime + '\'' +
                ", paperNumber='" + paperNumber + '\'' +
                ", paperTotalScore='" + paperTotalScore + '\'' +
                ", pass_score='" + pass_score + '\'' +
                '}';
    }

    /**
     * paperNumber comes before paperTime here, unlike the field declarations. Because all seven
     * parameters are Strings, swapped arguments compile and fill the wrong fields without any
     * error.
     */
    public PaperBean(String courseID, String paperID, String paperName,
                     String paperNumber, String paperTime, String paperTotalScore, String pass_score) {
        super();
        this.courseID = courseID;
        this.paperID = paperID;
        this.paperName = paperName;
        this.paperNumber = paperNumber;
        this.paperTime = paperTime;
        this.paperTotalScore = paperTotalScore;
        this.pass_score = pass_score;
    }

}
