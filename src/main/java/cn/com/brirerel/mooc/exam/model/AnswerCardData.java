package cn.com.brirerel.mooc.exam.model;

import java.util.ArrayList;
import java.util.List;

/** The answer card of the exam on screen: one card per question, set by ExamActivity. */
public class AnswerCardData {

    public static List<QuestionCardBean> cards = new ArrayList<>();
}
