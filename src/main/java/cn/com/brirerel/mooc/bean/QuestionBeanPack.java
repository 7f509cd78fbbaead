/*
 * Serializable holder that pairs a number with a list of exam questions.
 */
package cn.com.brirerel.mooc.bean;

import cn.com.brirerel.mooc.exam.model.ExamQuestion;

import java.io.Serializable;
import java.util.List;

public class QuestionBeanPack implements Serializable{

	private static final long serialVersionUID = -7644067818027648525L;
	/**
	 * Nothing here ties num to the list's size; callers must keep the two in step themselves.
	 */
	public int num;
	public List<ExamQuestion> choiceQuestionList;
}
