/*
 * Carries one exam's id, its score as a String, a completion state and the number of attempts
 * left. getExamScore turns the stored text into an int score.
 */
package cn.com.brirerel.mooc.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用于处理考试得分的bean类
 */
public class ShortExamineBean implements Serializable {

    private static final long serialVersionUID = 6144125288075400014L;
    public String exam_id;
    public String exam_score;
    /**
     * The constructor always overwrites this default of 1, so it never survives construction.
     */
    public int exam_state = 1; //0 未完成  1 完成  
    public int exam_remain_num;  //试卷剩余次数

    public ShortExamineBean(String exam_id, String exam_score,
                            int exam_state, int exam_remain_num) {
        this.exam_id = exam_id;
        this.exam_score = exam_score;
        this.exam_state = exam_state;
        this.exam_remain_num = exam_remain_num;
    }

    /**
     * Returns 0 when exam_score is null or empty. Otherwise the text is parsed as a float and the
     * cast truncates toward zero, so "87.9" gives 87 and "-0.5" gives 0. Text that is not a
     * number, such as "abc", logs the stack trace and also returns 0, so a caller cannot tell bad
     * data from a zero score.
     */
    public int getExamScore() {
        int score = 0;
        try {
            if (!TextUtils.isEmpty(exam_score)) {
                score =(int)Float.parseFloat(exam_score);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return score;
    }
}
