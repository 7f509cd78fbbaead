/*
 * Holds one study record: the course, the material, the playback position, the duration, the
 * progress, a time and a file type. The class does not implement Serializable, unlike most of the
 * beans next to it.
 */
package cn.com.brirerel.mooc.bean;

public class StudyRecordBean {
   
	/*所属课程*/
	private CourseBean courseBean;
	/*持续时间*/
	private long duration;
	/*教学资料*/
	private MaterialBean materialBean;
	/*最后播放位置*/
	private long position;
	/*学习进度*/
	private float progress;
	/*时间*/
	private long time;
	/*文件类型*/
	private String type;
	
	/**
	 * A lightweight record that has only a type and a time. The course and material stay null, and
	 * duration, position and progress stay 0.
	 */
	public StudyRecordBean(String type,long time){
		this.type = type;
		this.time = time;
	}
	
	/**
	 * Sets all seven fields in one call. The arguments are stored exactly as given, with no
	 * checks.
	 */
	public StudyRecordBean(CourseBean courseBean, long duration, MaterialBean materialBean, long position, float progress, long time, String type) {
		this.courseBean = courseBean;
		this.duration = duration;
		this.materialBean = materialBean;
		this.position = position;
		this.progress = progress;
		this.time = time;
		this.type = type;
	}

	/**
	 * 获取时间
	 */
	public long getTime() {
		// The time is held as a long whose unit is set by whoever writes it. The duration and
		// position getters work the same way.
		return time;
	}

	/**
	 * 设置时间
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * 获取材料类型
	 */
	public String getType() {
		return type;
	}

	/**
	 * 设置材料类型
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 获取CourseBean
	 */
	public CourseBean getCourseBean() {
		return courseBean;
	}

	/**
	 * 设置CourseBean
	 */
	public void setCourseBean(CourseBean courseBean) {
		this.courseBean = courseBean;
	}

	/**
	 * 获取持续时间
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * 设置持续时间
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * 获取MaterialBean
	 */
	public MaterialBean getMaterialBean() {
		return materialBean;
	}

	/**
	 * 设置MaterialBean
	 */
	public void setMaterialBean(MaterialBean materialBean) {
		this.materialBean = materialBean;
	}

	/**
	 * 获取播放位置
	 */
	public long getPosition() {
		return position;
	}

	/**
	 * 设置播放位置
	 */
	public void setPosition(long position) {
		this.position = position;
	}

	/**
	 * 获取进度
	 */
	public float getProgress() {
		// Progress is a float with no range check, so any value a caller sets is returned
		// unchanged.
		return progress;
	}

	/**
	 * 设置进度
	 */
	public void setProgress(float progress) {
		this.progress = progress;
	}
 }
