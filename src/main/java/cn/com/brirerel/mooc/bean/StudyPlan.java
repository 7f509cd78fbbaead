/*
 * Serializable model of a study plan as seen by one user. It holds identity, descriptive text,
 * enrolment ranking, exam and section completion counts, time limits and progress. Every field is
 * a public String with a matching getter and setter, so numbers and times stay as raw text and
 * readers must parse them. The class declares no serialVersionUID, so Java derives one from its
 * structure, and any change to the fields changes that id for data already stored.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

public class StudyPlan implements Serializable{
    
	/* 用户当前学习的学习计划LOG的id*/
	public String studyPlan_Log_id;
	/*学习计划ID*/
	public String plan_id;
	/*学习计划图片*/
	public String picture;
	/*学习计划对应课程*/
	public String courses;
	/*学习计划的名字*/
	public String name;
	/*是否完成了考试(必须参加的),用-1,0,1表示分别表示"不用考试""没考(考了没过)","过了"*/
	public String ifFinishExam;
	/*所需要参加的考试*/
	public String exams;
	/*学习计划描述*/
	public String introduction;
	/*学习计划要求完成的时间期限*/
	public String finishDate;
	/*该用户报名该学习计划的排名*/
	public String ranking;
	/*有关该学习计划的报名总人数*/
	public String planTotalNum;
	/*该用户完成的学习计划节数*/
	public String ifFinishNum;
	/*学习计划对应总学时－课程必修小节的总学时*/
	public String finishPeriodNum;
	/*学习计划学习的最低分钟数总和*/
	public String minPeriodNum;
	/*学习计划规定的学习开始时间*/
	public String plan_startTime;
	/*学习计划规定的学习结束时间*/
	public String plan_endTime;
	/*该用户是否满足动态限制条件--配置平台规定的用户报名
	学习计划所需的条件*/
	public String dynamic_condition;
	/*学习计划必修小节完成数*/
	public String finished_requiredNum;
	/*用户报名学习计划时间*/
	public String create_time;
	/*用户学习该计划完成的进度**/
	public String completed_progress;
	
	/*学习计划必修考试完成数*/
	public String finished_examNum;
	
	/**
	 * 获取StudyPlan_log_id
	 */
	public String getStudyPlan_Log_id(){
		// This is the id of the user's log entry for the plan, which is a different value from
		// plan_id.
		return studyPlan_Log_id;
	}
	
	/**
	 * 设置StudyPlan_Log_Id
	 */
	public void setStudyPlan_Log_id(String studyPlan_Log_id){
		this.studyPlan_Log_id = studyPlan_Log_id;
	}
	

	/**
	 * 获取StudyPlan的Id
	 */
	public String getPlan_id() {
		// The getters and setters read and write the same public fields that other code may also
		// assign directly. None of them checks, trims or copies its value.
		return plan_id;
	}

	/**
	 * 设置StudyPlan的id
	 * @param plan_id
	 */
	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}
	
	/**
	 * 获取StudyPlan图片
	 */
	public String getPicture() {
		return picture;
	}

	/**
	 * 设置StudyPlan图片
	 * @param picture
	 */
	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * 获取StudyPlan对应课程
	 */
	public String getCourses() {
		return courses;
	}
	/**
	 * 设置StudyPlan对应课程
	 */
	public void setCourses(String courses) {
		this.courses = courses;
	}

	/**
	 * 获取StudyPlan名字
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置StudyPlan名字
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 获取是否完成了考试信息
	 */
	public String getIfFinishExam() {
		// Returns the coded text exactly as stored, so callers compare it with "-1", "0" or "1" as
		// Strings, not as ints.
		return ifFinishExam;
	}

	/**
	 * 设置是否完成了考试信息
	 */
	public void setIfFinishExam(String ifFinishExam) {
		this.ifFinishExam = ifFinishExam;
	}

	/**
	 * 获取考试
	 */
	public String getExams() {
		return exams;
	}

	/**
	 * 设置考试
	 */
	public void setExams(String exams) {
		this.exams = exams;
	}

	/**
	 * 获取学习计划描述信息
	 */
	public String getIntroduction() {
		return introduction;
	}
    
	/**
	 * 设置学习计划描述信息
	 */
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * 获取该学习计划完成的日期
	 */
	public String getFinishDate() {
		// The deadline is kept as unparsed text. Any date handling is left to the caller.
		return finishDate;
	}

	/**
	 * 设置该学习计划完成的日期
	 */
	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	/**
	 * 获取对学习计划的排名信息
	 */
	public String getRanking() {
		// Ranking and the total number of enrolled users are both text. To work out a position
		// such as 5 of 120, a caller must parse both values first.
		return ranking;
	}

	/**
	 * 设置对学习计划的排名信息
	 */
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	/**
	 * 获取对学习计划的总报名人数信息
	 */
	public String getPlanTotalNum() {
		return planTotalNum;
	}

	/**
	 * 设置对学习计划的总报名人数信息
	 */
	public void setPlanTotalNum(String planTotalNum) {
		this.planTotalNum = planTotalNum;
	}

	/**
	 * 获取学习计划的完成进度
	 */
	public String getIfFinishNum() {
		return ifFinishNum;
	}
    
	/**
	 * 设置学习计划的完成进度
	 */
	public void setIfFinishNum(String ifFinishNum) {
		this.ifFinishNum = ifFinishNum;
	}
    
	/**
	 * 获取学习计划对应总学时
	 */
	public String getFinishPeriodNum() {
		// finishPeriodNum and minPeriodNum are separate raw values. Nothing here relates one to
		// the other or checks that one is larger.
		return finishPeriodNum;
	}
	/**
	 * 设置学习计划对应总学时
	 */
	public void setFinishPeriodNum(String finishPeriodNum) {
		this.finishPeriodNum = finishPeriodNum;
	}
    
	/**
	 * 获取学习计划最低学时
	 */
	public String getMinPeriodNum() {
		return minPeriodNum;
	}
    
	/**
	 * 设置学习计划最低学时
	 */
	public void setMinPeriodNum(String minPeriodNum) {
		this.minPeriodNum = minPeriodNum;
	}
    
	/**
	 * 获取计划开始时间
	 */
	public String getPlan_startTime() {
		// The start and end times are stored independently. No check enforces that the start comes
		// before the end.
		return plan_startTime;
	}
    
	/**
	 * 设置规定的学习计划开始时间
	 */
	public void setPlan_startTime(String plan_startTime) {
		this.plan_startTime = plan_startTime;
	}
    
	/**
	 * 获取学习计划结束时间
	 */
	public String getPlan_endTime() {
		return plan_endTime;
	}
    
	/**
	 * 设置学习计划结束时间
	 */
	public void setPlan_endTime(String plan_endTime) {
		this.plan_endTime = plan_endTime;
	}
    
	/**
	 * 获取动态限制条件
	 */
	public String getDynamic_condition() {
		return dynamic_condition;
	}
    
	/**
	 * 设置动态限制条件
	 */
	public void setDynamic_condition(String dynamic_condition) {
		this.dynamic_condition = dynamic_condition;
	}
    
	/**
	 * 获取学习计划必修小节完成数
	 */
	public String getFinished_requiredNum() {
		// Required sections finished. It is held apart from ifFinishNum and finished_examNum, and
		// nothing here keeps them consistent.
		return finished_requiredNum;
	}
    
	/**
	 * 设置学习计划必修小节完成数
	 */
	public void setFinished_requiredNum(String finished_requiredNum) {
		this.finished_requiredNum = finished_requiredNum;
	}
    
	/**
	 * 获取用户报名学习计划时间
	 */
	public String getCreate_time() {
		return create_time;
	}
    
	/**
	 * 设置用户报名学习计划时间
	 */
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
    
	/**
	 * 获取用户学习计划完成进度
	 */
	public String getCompleted_progress() {
		// Progress is kept as text in whatever form it was supplied. No range is enforced.
		return completed_progress;
	}
  
	/**
	 * 设置用户学习计划完成进度
	 */
	public void setCompleted_progress(String completed_progress) {
		this.completed_progress = completed_progress;
	}
	
	/**
	 * 获取学习计划必修考试完成数
	 */
	public String getFinished_examNum() {
		return finished_examNum;
	}
	
	/**
	 * 设置学习计划必修考试完成数
	 */
	public void setFinished_examNum(String finished_examNum) {
		this.finished_examNum = finished_examNum;
	}

	@Override
	public String toString() {
		// Lists all twenty-one fields in declaration order, each quoted, with null shown as
		// 'null'.
		return "StudyPlan{" +
				"studyPlan_Log_id='" + studyPlan_Log_id + '\'' +
				", plan_id='" + plan_id + '\'' +
				", picture='" + picture + '\'' +
				", courses='" + courses + '\'' +
				", name='" + name + '\'' +
				", ifFinishExam='" + ifFinishExam + '\'' +
				", exams='" + exams + '\'' +
				", introduction='" + introduction + '\'' +
				", finishDate='" + finishDate + '\'' +
				", ranking='" + ranking + '\'' +
				", planTotalNum='" + planTotalNum + '\'' +
				", ifFinishNum='" + ifFinishNum + '\'' +
				", finishPeriodNum='" + finishPeriodNum + '\'' +
				", minPeriodNum='" + minPeriodNum + '\'' +
				", plan_startTime='" + plan_startTime + '\'' +
				", plan_endTime='" + plan_endTime + '\'' +
				", dynamic_condition='" + dynamic_condition + '\'' +
				", finished_requiredNum='" + finished_requiredNum + '\'' +
				", create_time='" + create_time + '\'' +
				", completed_progress='" + completed_progress + '\'' +
				", finished_examNum='" + finished_examNum + '\'' +
				'}';
	}
}
