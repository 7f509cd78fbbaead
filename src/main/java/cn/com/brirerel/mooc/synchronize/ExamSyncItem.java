package cn.com.brirerel.mooc.synchronize;

/** An answer given offline, waiting to be sent to the server. */
public class ExamSyncItem {

    public String userId;
    public String examId;
    public String paperId;
    public String answer;

    public ExamSyncItem(String userId, String examId, String paperId, String answer) {
        this.userId = userId;
        this.examId = examId;
        this.paperId = paperId;
        this.answer = answer;
    }
}
