/*
 * Serializable holder of two enums and static converters between them and the string, integer and
 * display forms. Material types map through the codes 1 to 5, and course states through 0 to 2.
 * Any value outside those codes falls back to UNKNOWN, MOOC_STATE_UNKNOWN, "unknown" or -1. Every
 * converter is stateless; only getCourseStatusDescription needs a Context, to read localized text.
 */
package cn.com.brirerel.mooc.bean;

import android.content.Context;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.util.Md5Utils;

import java.io.File;
import java.io.Serializable;

public class BaseBean implements Serializable {

	/**
	 * 用于序列化对象
	 */
	private static final long serialVersionUID = -2473345192973324024L;

	/**
	 * 课程状态
	 * 0-未学习
	 * 1-学习中
	 * 2-学习完成
	 */
	public enum CourseState {
		/**
		 * MOOC_STATE_UNKNOWN has no code of its own: getCourseStatus returns it for any int other
		 * than 0, 1 or 2, and conventCourseStatus2Integer turns it back into -1.
		 */
		MOOC_STATE_UNKNOWN,
		MOOC_STATE_UNSTUDY,
		MOOC_STATE_STUDING,
		MOOC_STATE_STUDYED
	}

	/**
	 * 自定义的课程资料类别
	 */
	public enum MaterialType {
		/**
		 * getMaterialType returns UNKNOWN for any code other than 1 to 5, and the converters turn
		 * it into "unknown" or -1, so it never round-trips to a valid code.
		 */
		UNKNOWN,
		EPUB,
		MEDIA,
		PPT,
		PDF,
		AUDIO;
	}
	
	/**
	 * 检查这个资料的MD5是否正确.
	 * @param file 资料文件
	 * @param md5Str 网络与之对应的MD5
	 * @return 结果
	 */
	public static boolean checkMD5(File file, String md5Str){
		// Delegates the digest comparison to Md5Utils.check and passes its boolean result through
		// unchanged.
		return Md5Utils.check(file, md5Str);
	}
	
	/**
	 * 将自定义的课程资料类别转成字符串.
	 */
	public static String conventMaterialType2String(MaterialType type){
		// These codes must stay in step with getMaterialType and conventMaterialType2Integer,
		// where PDF is 3 and PPT is 4. For example, PPT becomes "4", and "4" parses back to PPT. A
		// null type matches no branch and yields "unknown".
		String result;
		if (type == MaterialType.EPUB) {
			result = "1";
		}
		else if (type == MaterialType.MEDIA) {
			result = "2";
		}
		else if (type == MaterialType.PDF) {
			result = "3";
		}
		else if (type == MaterialType.PPT) {
			result = "4";
		}
		else if (type == MaterialType.AUDIO){
			result = "5";
		}
		else {
			result = "unknown";
		}
		return result;
	}
	/**
	 * 将自定义的课程资料类别转成资料文件类型(更加正式)
	 */
	public static String conventMaterialType2Display(MaterialType type){
		// EPUB and PDF both get the same label, so this mapping cannot be reversed; a null or
		// UNKNOWN type yields "unknown".
		String result;
		if (type == MaterialType.EPUB) {
			result = "文档";
		}
		else if (type == MaterialType.MEDIA) {
			result = "视频";
		}
		else if (type == MaterialType.PPT) {
			result = "PPT";
		} else if (type == MaterialType.PDF) {
			result = "文档";
		} else if (type == MaterialType.AUDIO){
			result = "音频";
		}
		else {
			result = "unknown";
		}
		return result;
	}
	/**
	 * 将自定义的课程资料类别转成整形.
	 */
	public static int conventMaterialType2Integer(MaterialType type){
		// Uses the same numbering as the string form, with -1 instead of "unknown" for UNKNOWN or
		// null.
		int result;
		if (type == MaterialType.EPUB) {
			result = 1;
		}
		else if (type == MaterialType.MEDIA) {
			result = 2;
		}
		else if (type == MaterialType.PDF) {
			result = 3;
		}
		else if (type == MaterialType.PPT) {
			result = 4;
		}
		else if (type == MaterialType.AUDIO){
			result = 5;
		}
		else {
			result = -1;
		}
		return result;
	}
	/**
	 * 将字符串转成自定义的课程资料类别.
	 */
	public static BaseBean.MaterialType getMaterialType(String value){
		BaseBean.MaterialType result;
		// value must not be null, since equalsIgnoreCase is called on it. For digit strings the
		// ignore-case comparison behaves like equals, and inputs such as " 2" or "02" fall through
		// to UNKNOWN.
		if (value.equalsIgnoreCase("1")) {
			result = BaseBean.MaterialType.EPUB;
		}
		else if (value.equalsIgnoreCase("2")) {
			result = BaseBean.MaterialType.MEDIA;
		}
		else if (value.equalsIgnoreCase("3")) {
			result = BaseBean.MaterialType.PDF;
		}
		else if (value.equalsIgnoreCase("4")) {
			result = BaseBean.MaterialType.PPT;
		}
		else if (value.equalsIgnoreCase("5")){
			result = BaseBean.MaterialType.AUDIO;
		}
		else {
			result = BaseBean.MaterialType.UNKNOWN;
		}
		return result;
	}
	/**
	 * 将课程的状态作说明.
	 */
	public static String getCourseStatusDescription(Context context, BaseBean.CourseState state){
		// Chooses one of four ids and resolves it through the Context's resources at call time, so
		// the text follows the current language. Null or MOOC_STATE_UNKNOWN gets the unknown text.
		int resid;
		if (state == BaseBean.CourseState.MOOC_STATE_UNSTUDY) {
			resid = R.string.str_course_status_unstudy;
		}
		else if (state == BaseBean.CourseState.MOOC_STATE_STUDING) {
			resid = R.string.str_course_status_studying;
		}
		else if (state == BaseBean.CourseState.MOOC_STATE_STUDYED) {
			resid = R.string.str_course_status_studyed;
		}
		else {
			resid = R.string.str_course_status_unknown;
		}
		return context.getResources().getString(resid);
	}
	/**
	 * 将课程的状态转成整形
	 */
	public static int conventCourseStatus2Integer(BaseBean.CourseState state){
		// Inverse of getCourseStatus for the three known states. For example, MOOC_STATE_STUDING
		// gives 1, and getCourseStatus(1) returns MOOC_STATE_STUDING again.
		int status;
		if (state == BaseBean.CourseState.MOOC_STATE_UNSTUDY) {
			status = 0;
		}
		else if (state == BaseBean.CourseState.MOOC_STATE_STUDING) {
			status = 1;
		}
		else if (state == BaseBean.CourseState.MOOC_STATE_STUDYED) {
			status = 2;
		}
		else {
			status = -1;
		}
		return status;
	}
	/**
	 * 将课程状态转成枚举
	 */
	public static BaseBean.CourseState getCourseStatus(int value){
		BaseBean.CourseState state;
		if (0 == value) {
			state = BaseBean.CourseState.MOOC_STATE_UNSTUDY;
		}
		else if (1 == value) {
			state = BaseBean.CourseState.MOOC_STATE_STUDING;
		}
		else if (2 == value) {
			state = BaseBean.CourseState.MOOC_STATE_STUDYED;
		}
		else {
			state = BaseBean.CourseState.MOOC_STATE_UNKNOWN;
		}
		return state;
	}
	
}
