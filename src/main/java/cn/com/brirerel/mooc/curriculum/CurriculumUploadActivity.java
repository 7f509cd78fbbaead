/*
 * Lets a teacher create or edit a course: its name, summary, score, categories, start and end
 * dates, cover picture and ordered list of materials. The course bean arrives in the launch
 * intent. For a new course it is replaced by one built after the server returns a course id. Every
 * edit writes into that bean, and sub-screen results, date pickers and network callbacks post
 * message 200 to RefreshHandler, which redraws the form from the bean through refreshUi. Materials
 * are reloaded from the server on each resume, the cover goes through pick or camera, crop and
 * upload, and confirm saves first, then updates the course status only after a successful save.
 */
package cn.com.brirerel.mooc.curriculum;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.CourseDetailBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.Tag;
import cn.com.brirerel.mooc.bean.Teacher;
import cn.com.brirerel.mooc.audio.util.ActivityStyler;
import cn.com.brirerel.mooc.curriculumsort.CurriSortActivity;
import cn.com.brirerel.mooc.imageloader.ImageLoader;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main.CameraActivity;
import cn.com.brirerel.mooc.util.ActionSheet;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.NumberFormatUtil;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.squareup.leakcanary.RefWatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CurriculumUploadActivity extends BaseActivity {

	/**
	 * Values of the ACTION_BEAN extra. initCourse and refreshUi compare them case-insensitively
	 * against actionType, so the extra must be present; a null actionType makes those calls throw.
	 */
	public final static String ACTION_EDIT = "action_edit";
	public final static String ACTION_NEW = "action_new";
	public final static String ACTION_BEAN = "ACTION_BEAN";

	public final static String COURSE_BEAN = "COURSE_BEAN";

	/**
	 * Request codes for the cover-picture flow. Gallery pick and camera both lead to a crop
	 * request with code 905, and that result triggers the upload. The text-field and category
	 * screens use the literal codes 700, 701, 702 and 706 instead.
	 */
	public static final int REQUEST_CODE_BOOK_IMAGE_PICK = 900;
	public static final int REQUEST_CODE_BOOK_IMAGE_TAKE = 901;
	public static final int REQUEST_CODE_BOOK_IMAGE_CROP = 905;
	/**
	 * Tells the crop activity where to write its output. It is set just before each crop request
	 * and read back when the crop result arrives, so it must not be reassigned between the two.
	 */
	private Uri cropOutputUri;
	/**
	 * Holds the rotated, recompressed camera photo only while the crop intent is built; it is
	 * cleared right after the crop request is made.
	 */
	private File tempPhotoFile;

	/**
	 * Rotation in degrees reported by the camera screen in its "degree" extra; 0 means the decoded
	 * bitmap is used as is.
	 */
	private int photoDegree = 0;
	/**
	 * The action sheet's click handler matches the tapped row's text against these entries, so
	 * index 0 must stay the gallery entry and index 1 the camera entry.
	 */
	private String[] pickMenuItems = new String[] { "选择照片", "拍照" };
	ActionSheet actionSheet = null;

	private Activity hostActivity;

	private RelativeLayout toolbarLayout;
	private ImageView backButton;
	private TextView confirmButton;
	private TextView titleText;

	private RelativeLayout nameLayout;
	private TextView nameValue;
	private RelativeLayout introLayout;
	private TextView introValue;
	private RelativeLayout startLayout;
	private TextView startValue;
	private RelativeLayout endLayout;
	private TextView endValue;
	private RelativeLayout scoreLayout;
	private TextView scoreValue;
	private RelativeLayout categoryLayout;
	private TextView categoryValue;

	private RelativeLayout pictureEditLayout;
	private ImageView coverImage;
	private TextView changeHeaderText;
	private TextView classNumText;
	private TextView durationText;

	private RelativeLayout pictureNewLayout;
	private ImageView pictureNewImage;
	private TextView pictureNewText;

	private TextView materialNewText;
	private Button saveButton;
	private TextView materialSortText;

	/**
	 * Static, so every instance shares it. Launching a gallery or camera request sets it to true,
	 * and the first crop result that uploads resets it to false, so only one crop per launch
	 * reaches the upload.
	 */
	public static boolean flag;

	private Context context;

	private LinearLayout materialListLayout;
	private TextView rejectReasonText;

	/**
	 * The course being edited. Every form edit writes into it, and refreshUi reads everything it
	 * displays from it. It is null until the intent supplies one or, for a new course, until the
	 * create request succeeds.
	 */
	private CourseBean course;

	private ClickListener clickListener = new ClickListener();

	/**
	 * Built during field initialization, which runs on the thread constructing the activity (the
	 * main thread). Its messages are therefore handled there even when request callbacks post
	 * them.
	 */
	RefreshHandler uiHandler = new RefreshHandler(this);

	/**
	 * Month fields are zero-based as in Calendar, and displayed text adds 1. onCreate fills them
	 * from today, with the end four years later, and refreshUi overwrites them from the course's
	 * stored times.
	 */
	int startYear, startMonth, startDay;
	int endYear, endMonth, endDay;

	private CourseDetailBean courseDetail;

	/**
	 * Materials from the last course-detail response. They stay null until loadMaterials succeeds,
	 * and list order gives the on-screen numbering.
	 */
	private List<MaterialBean> materials;

	/**
	 * Builds the launch intent; actionType should be ACTION_NEW or ACTION_EDIT. For ACTION_NEW the
	 * passed bean is replaced once the server returns a new course id.
	 */
	public static Intent newInstance(Context context, CourseBean courseBean, String actionType) {
		Intent intent = new Intent(context, CurriculumUploadActivity.class);

		intent.putExtra(COURSE_BEAN, courseBean);
		intent.putExtra(ACTION_BEAN, actionType);
		return intent;
	}

	private String actionType;
	private Teacher teacher;


	/**
	 * 初始化 相册选择框
	 */
	private void initPicturePopup(Activity hostActivity) {

		// Creates the photo-source action sheet inside the first child of the content view. That
		// child is cast to RelativeLayout, so the layout's root must be one. It is called at the
		// end of onCreate, after setContentView and all view lookups.
		this.hostActivity = hostActivity;

		ViewGroup parent = (ViewGroup) hostActivity.findViewById(android.R.id.content);
		RelativeLayout  containerRl = (RelativeLayout) parent.getChildAt(0);

		actionSheet = new ActionSheet(hostActivity,
										containerRl,
										pickMenuItems,
										new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dispatches by comparing the tapped view's trimmed text with pickMenuItems, so
				// the sheet must render each item as a TextView whose text equals the array entry.
				String content = ((TextView) v).getText().toString().trim();
				// 选择照片
				if (content.equalsIgnoreCase(pickMenuItems[0])) {
					pickPhotoFromGallery();
				}
				// 拍照
				else if (content.equalsIgnoreCase(pickMenuItems[1])) {
					takePhoto();
				}
			}
		});
	}

	/**
	 * Returns the order number for a new material. A running value jumps to any larger
	 * material_order and otherwise grows by one, then one more is added at the end. Orders 1,2,3
	 * give 1,2,3 and then 4; orders 3,1 give 3, then 4, then 5; a null or empty list gives 1.
	 */
	private int nextMaterialOrder(List<MaterialBean> materials) {
		int nOrder = 0;
		if (materials != null) {
			if (materials.size() > 0) {
				for (MaterialBean materialBean : materials) {
					if (nOrder < materialBean.material_order) {
						nOrder = materialBean.material_order;
					}
					else {
						nOrder++;
					}
				}
			}
		}

		nOrder++;
		return nOrder;
	}

	@Override
	public void onBackPressed() {
	   // A visible action sheet consumes the back press. Only when none is showing does back fall
	   // through to the default, which finishes the screen.
	   if (actionSheet != null && actionSheet.isShowing()) {
	        actionSheet.dismiss();
	        return;
	    }
	    super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the add in onCreate, so the registry drops this activity once it is
		// destroyed.
		ActivityRegistry.getInstance().remove(this);
		// When the application provides a LeakCanary RefWatcher, the destroyed activity is handed
		// to it so a lingering reference would be reported.
		RefWatcher refWatcher = HJApplication.getRefWatcher(context);
	    if(refWatcher != null){
	        refWatcher.watch(this);
	    }
	}

	/**
	 * Sets the course's status on the server after a save has succeeded. It reads the teacher
	 * record cached under "teaher_info_" plus the user id. If that record parses and can_approved
	 * is "1", status "0" is sent; otherwise "2" is sent, and "2" is also sent when no cached
	 * record exists. The shared callback only toasts the outcome and sends the user to log in
	 * again on code 3.
	 */
	private void applyStatusBarPadding(){
		try{
			RequestCallback callback = new RequestCallback() {

				@Override
				public void onNetworkError() {
					ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception) );
				}

				@Override
				public void onSuccess(Object data) {
					ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_op_success) );
				}

				@Override
				public void onFailure(int nCode) {
					// Codes 2, 3 and 4 each get a message; any other failure code shows nothing.
					if( 2 == nCode ){
						ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_op_failed) );
					}
					else if( 3 == nCode ){
						ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_user_not_exist) );
						ActivityHelper.relogin(CurriculumUploadActivity.this);
					}
					else if( 4 == nCode ){
						ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_teacher_not_exist) );
					}
				}

				@Override
				public void onData(Object data) {

				}

				@Override
				public void onException(Exception e) {

				}

			};


			String courseID = course.courseID;
			String teacherID = ActivityHelper.getTeacherId();
			final String userID = ActivityHelper.getUserId(null);

			// The cache key includes the user id, so each user's cached teacher record is looked
			// up separately.
			String tea_info_str = CacheManager.getInstance(HJApplication.getAppContext()).getString("teaher_info_" + userID);
			if( !TextUtils.isEmpty(tea_info_str)){

				LogUtils.debug("示例平台_导师__", "teaher_info_" + userID);
				LogUtils.debug("示例平台_导师__", tea_info_str);

				CourseApi.parseTeacher(tea_info_str, new RequestCallback() {

					@Override
					public void onNetworkError() {
					}

					@Override
					public void onSuccess(Object data) {
						Teacher teacher = (Teacher)data;
						// Only a case-insensitive "1" selects status "0"; an empty value or any
						// other value selects "2".
						if( !TextUtils.isEmpty(teacher.can_approved) && "1".equalsIgnoreCase(teacher.can_approved)){
							CourseApi.updateCourseStatus(context,
									teacherID,
									courseID,
									"0",
									"",
									callback);
						}
						else{
							CourseApi.updateCourseStatus(context,
								   teacherID,
								   courseID,
								   "2",
								   "",
								   callback);
						}

					}

					@Override
					public void onFailure(int nCode) {
					}

					@Override
					public void onData(Object data) {

					}

					@Override
					public void onException(Exception e) {

					}
				});
			}
			else{
				CourseApi.updateCourseStatus(context,
											teacherID,
											courseID,
											"2",
											"",
											callback);
			}

		}
		catch( Exception e  ){
			e.printStackTrace();
		}
	}

	/**
	 * Validates the course and, if every check passes, sends it to the server. It returns false
	 * with a toast at the first failing check, in this order: bean, id, name, category ids, start,
	 * end, and end after start. A true result only means the request was sent;
	 * outcallback.onSuccess(null) fires when the server reports success.
	 */
	private boolean saveCourse( RequestCallback outcallback ) {

		try{
			if( course == null ){
				ToastUtil.getInstance().show( HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_exist) );
				return false;
			}

			if( TextUtils.isEmpty(course.courseID) ){
				ToastUtil.getInstance().show( HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_exist) );
				return false;
			}

			if( TextUtils.isEmpty(course.courseName) ){
				ToastUtil.getInstance().show( HJApplication.getAppContext(), getResources().getString(R.string.str_must_have_course_name) );
				return false;
			}

			if( TextUtils.isEmpty(course.courseTag) ){
				ToastUtil.getInstance().show( HJApplication.getAppContext(), getResources().getString(R.string.str_must_have_course_category) );
				return false;
			}

			if( TextUtils.isEmpty(course.courseStartTime) ){
				ToastUtil.getInstance().show( HJApplication.getAppContext(), getResources().getString(R.string.str_must_have_course_starttime) );
				return false;
			}

			if( TextUtils.isEmpty(course.courseEndTime) ) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_must_have_course_endtime));
				return false;
			}

			long nStartTime = DateUtil.parseTime(course.courseStartTime);
			long nEndTime = DateUtil.parseTime(course.courseEndTime);
			// End must be strictly later than start. Parsed millisecond values are compared, so
			// identical start and end values fail this check.
			if( nEndTime <= nStartTime ){
				ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_time_warning));
				return false;
			}

		}
		catch( Exception e  ){
			e.printStackTrace();
		}


		RequestCallback callback = new RequestCallback() {

			@Override
			public void onNetworkError() {
				ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception) );
			}

			@Override
			public void onSuccess(Object data) {
				ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_success_save) );
				// The caller's callback is notified only here, after the server accepted the save;
				// failures are reported by toast alone.
				if( outcallback != null ){
					outcallback.onSuccess(null);
				}
			}

			@Override
			public void onFailure(int nCode) {
				// Failure codes 2 to 6 each map to a message, and code 3 also sends the user to
				// log in again; other codes show nothing.
				if( 2 == nCode ){
					ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_token_course_id_error) );
				}
				else if( 3 == nCode ){
					ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_user_not_exist) );
					ActivityHelper.relogin(CurriculumUploadActivity.this);
				}
				else if( 4 == nCode ){
					ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_teacher_not_exist) );
				}
				else if( 5 == nCode ){
					ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_course_not_exist) );
				}
				else if( 6 == nCode ){
					ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_course_not_premission) );
				}
			}

			@Override
			public void onData(Object data) {

			}

			@Override
			public void onException(Exception e) {

			}
		};

		// Times are sent as the parsed millisecond values in decimal strings. An empty score or
		// summary is sent as "" rather than null.
		try{
			long end_time = DateUtil.parseTime(course.courseEndTime);
			long start_time = DateUtil.parseTime(course.courseStartTime);
			String course_score = "";
			String course_summary = "";

			if( TextUtils.isEmpty(course.course_score) == false ){
				course_score = course.course_score;
			}

			if( TextUtils.isEmpty(course.courseSummary) == false ){
				course_summary = course.courseSummary;
			}

			CourseApi.saveCourseInfo(context,
					course.courseID,
					course.courseName,
					course_score,
					course_summary,
					course.courseTag,
					course.courseTagAncestors,
					course.course_type_name,
					String.valueOf(start_time),
					String.valueOf(end_time),
					callback);
		}
		catch( Exception e  ){
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * 从相册文件夹选择图片
	 */
	private void pickPhotoFromGallery() {
		final Intent mIntent = new Intent();

		// Below API 19 a generic image GET_CONTENT request is used; from 19 on the request picks
		// directly from the external image store.
		if (Build.VERSION.SDK_INT < 19) { // 4.4
			mIntent.setAction(Intent.ACTION_GET_CONTENT);
			mIntent.setType("image/*");
		}
		else {
			mIntent.setAction(Intent.ACTION_PICK);
			mIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}

		// With no app to handle the request it returns silently. flag is left as it was, because
		// it is only set after the launch.
		if( !ActivityHelper.isIntentAvailable(context, mIntent, false) ){
			return;
		}
		startActivityForResult(mIntent, REQUEST_CODE_BOOK_IMAGE_PICK);
		flag = true;
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		// Without a usable camera the user gets a toast and no request is made.
		if (!ActivityHelper.isCameraAvailable()) {
			ToastUtil.getInstance().show( HJApplication.getAppContext(), getResources().getString(R.string.str_cant_use_takephoto) );
			return;
		}
		// flag is raised before launching so that the later crop result is allowed to upload.
		flag = true;
		final Intent mIntent = new Intent(context, CameraActivity.class);
		// CameraActivity reads this extra. Its result returns the saved photo path in "pic" and
		// the rotation in "degree", both read in onActivityResult.
		mIntent.putExtra("CAMERA_SELECT", 2);

		startActivityForResult(mIntent, REQUEST_CODE_BOOK_IMAGE_TAKE);
	}

	/**
	 * Turns the semicolon-separated category ids in course.courseTag into names through
	 * CurriculumInputActivity.getTagname with the loaded teacher. Blank ids and ids that resolve
	 * to no name are skipped, and each name is followed by ";". For "a;;b" with both ids
	 * resolving, the result is "nameA;nameB;". Requires course to be non-null.
	 */
	public String getTagnameFromCourseTags(){
		StringBuffer sbTagnames = new StringBuffer();
		if( !TextUtils.isEmpty(course.courseTag) ){
			String[] tags = course.courseTag.split(";");
			if( tags != null ){
				if( tags.length > 0 ){
					for(String tag : tags ){
						if( TextUtils.isEmpty(tag.trim()) == false ) {
							String tag_name = CurriculumInputActivity.getTagname(teacher, tag);
							if (TextUtils.isEmpty(tag_name) == false) {
								sbTagnames.append(tag_name);
								sbTagnames.append(";");
							}
						}
					}
				}
			}
		}
		return sbTagnames.toString();
	}

	/**
	 * Fetches the teacher record and uses its tag_list to fill whichever side of the course's
	 * categories is missing. If courseTag holds ids, the matching tags' names and ancestors are
	 * rebuilt. Otherwise, if course_type_name holds names, the ids and ancestors are rebuilt from
	 * them. Matching is case-insensitive, and every matching tag is appended with a trailing ";",
	 * so a repeated id produces repeated entries.
	 */
	private void loadTeacherTags(){
		ActivityHelper.getUserId(null);
		CourseApi.getTeacherInfo( context, new RequestCallback() {

			@Override
			public void onNetworkError() {
				ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception) );
			}

			@Override
			public void onSuccess(Object data) {
				// The teacher is kept in a field because getTagnameFromCourseTags, run from
				// refreshUi, resolves names through it. The failure and exception paths reset it
				// to null.
				teacher = (Teacher)data;
				if( course != null && !TextUtils.isEmpty(course.courseTag) ){

					String course_tag = course.courseTag;

					StringBuilder sbCourseType = new StringBuilder();
					StringBuilder sbAncestors = new StringBuilder();
					String[] course_type_ids = new String[]{};
					if( TextUtils.isEmpty(course_tag) == false ){
						course_type_ids = course_tag.split(";");
					}

					List<Tag> selected_types = new ArrayList<Tag>();
					if( course_type_ids != null ){
						if( course_type_ids.length > 0 ){
							for(String type_id : course_type_ids ){
								if( TextUtils.isEmpty(type_id.trim()) == false ){
									for( Tag tag : teacher.tag_list ){
										// Each id is checked against every tag, so the built lists
										// follow the order of ids in courseTag, not the order of
										// tag_list.
										if( tag.id.equalsIgnoreCase(type_id) ){
											sbCourseType.append(tag.name);
											sbCourseType.append(";");

											sbAncestors.append(tag.ancestors);
											sbAncestors.append(";");

										}
									}
								}
							}
						}
					}

					// Both derived fields are replaced rather than appended to, so names or
					// ancestors from an earlier load are discarded.
					course.course_type_name = sbCourseType.toString();
					course.courseTagAncestors = sbAncestors.toString();

				}
				else if( course != null && !TextUtils.isEmpty(course.course_type_name) ){
					String course_type = course.course_type_name;

					StringBuilder sbCourseTag = new StringBuilder();
					StringBuilder sbAncestors = new StringBuilder();
					String[] course_type_ids = new String[]{};
					if( TextUtils.isEmpty(course_type) == false ){
						course_type_ids = course_type.split(";");
					}

					List<Tag> selected_types = new ArrayList<Tag>();
					if( course_type_ids != null ){
						if( course_type_ids.length > 0 ){
							for(String type_id : course_type_ids ){
								if( TextUtils.isEmpty(type_id.trim()) == false ){
									for( Tag tag : teacher.tag_list ){
										if( tag.name.equalsIgnoreCase(type_id) ){
											sbCourseTag.append(tag.id);
											sbCourseTag.append(";");

											sbAncestors.append(tag.ancestors);
											sbAncestors.append(";");

										}
									}
								}
							}
						}
					}

					course.courseTag = sbCourseTag.toString();
					course.courseTagAncestors = sbAncestors.toString();
				}

				// Posted on both branches and also when course is null, so the form is redrawn
				// once the teacher's tags are known.
				uiHandler.obtainMessage(200).sendToTarget();
			}

			@Override
			public void onFailure(int nCode) {
				// A failed lookup clears teacher so category names can no longer be resolved; code
				// 3 also sends the user to log in again.
				teacher = null;
				if( 3 == nCode ){
					ActivityHelper.relogin(CurriculumUploadActivity.this);
				}
			}

			@Override
			public void onData(Object data) {

			}

			@Override
			public void onException(Exception e) {
				teacher = null;
			}
		});
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned first because the listeners, dialogs and request callbacks created later all
		// use it.
		context = this;
		setContentView(R.layout.activity_curriculum_upload);

		ActivityRegistry.getInstance().add(this);


		// Must run before initCourse and refreshUi, which read course and actionType.
		readIntentExtras();

		toolbarLayout = (RelativeLayout) this.findViewById(R.id.layout_curriculum_upload_toolbar);
		backButton = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_back);
		backButton.setImageResource(R.drawable.ic_return);
		backButton.setOnClickListener(clickListener);

		confirmButton = (TextView) toolbarLayout.findViewById(R.id.tv_confirm);
		confirmButton.setText("上架");
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(clickListener);
		// ClickListener dispatches by view id, not by this tag.
		confirmButton.setTag(4);

		titleText = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);
		titleText.setText("上传课程");

		nameLayout = (RelativeLayout) this.findViewById(R.id.rl_curriculum_name);
		nameValue = (TextView) this.findViewById(R.id.tv_curriculum_name_value);
		nameLayout.setOnClickListener(clickListener);

		introLayout = (RelativeLayout) this.findViewById(R.id.rl_curriculum_intro);
		introValue = (TextView) this.findViewById(R.id.tv_curriculum_intra_value);
		introLayout.setOnClickListener(clickListener);

		startLayout = (RelativeLayout) this.findViewById(R.id.rl_curriculum_starttime);
		startValue = (TextView) this.findViewById(R.id.tv_curriculum_starttime_value);
		startLayout.setOnClickListener(clickListener);

		endLayout = (RelativeLayout) this.findViewById(R.id.rl_curriculum_endtime);
		endValue = (TextView) this.findViewById(R.id.tv_curriculum_endtime_value);
		endLayout.setOnClickListener(clickListener);

		scoreLayout = (RelativeLayout) this.findViewById(R.id.rl_curriculum_score);
		scoreValue = (TextView) this.findViewById(R.id.tv_curriculum_score_value);
		scoreLayout.setOnClickListener(clickListener);

		categoryLayout = (RelativeLayout) this.findViewById(R.id.rl_curriculum_catogary);
		categoryValue = (TextView) this.findViewById(R.id.tv_curriculum_catogary_value);
		categoryLayout.setOnClickListener(clickListener);

		//编辑课程头部样式
		pictureEditLayout = (RelativeLayout) this.findViewById(R.id.rl_curriculum_picture_edit);
		coverImage 				= (ImageView) this.findViewById(R.id.iv_curriculum_picture_edit);
		changeHeaderText 	= (TextView) this.findViewById(R.id.tv_curriculum_picture_edit_change_header);
		classNumText 			= (TextView) this.findViewById(R.id.tv_curriculum_picture_edit_curri_time);
		durationText 			= (TextView) this.findViewById(R.id.tv_curriculum_picture_edit_curri_duration);
		changeHeaderText.setOnClickListener(clickListener);

		//新建课程头部样式
		pictureNewLayout = (RelativeLayout) this.findViewById(R.id.rl_curriculum_picture_new);
		pictureNewImage = (ImageView) this.findViewById(R.id.iv_curriculum_picture_new);
		pictureNewImage.setOnClickListener(clickListener);

		pictureNewText = (TextView) this.findViewById(R.id.tv_curriculum_picture_new);
		pictureNewText.setOnClickListener(clickListener);

		materialNewText = (TextView) this.findViewById(R.id.tv_curriculum_material_new);
		materialNewText.setOnClickListener(clickListener);


		saveButton = (Button) this.findViewById(R.id.ib_curriculum_save);
		saveButton.setOnClickListener(clickListener);

		materialSortText = (TextView) this.findViewById(R.id.tv_material_sort);
		materialSortText.setOnClickListener(clickListener);

		materialListLayout = (LinearLayout) this.findViewById(R.id.ll_curriculum_material_list);

		rejectReasonText = (TextView) this.findViewById(R.id.tv_reject_reason);
		rejectReasonText.setOnClickListener(clickListener);

		// Default dates used before a course is known: start today and end four years later on the
		// same month and day. For a new course these become its first stored times; refreshUi
		// later replaces them with the course's own times.
		Calendar calendar = Calendar.getInstance();
		startYear = calendar.get(Calendar.YEAR);
		startMonth = calendar.get(Calendar.MONTH);
		startDay = calendar.get(Calendar.DAY_OF_MONTH);

		endYear = startYear + 4;
		endMonth = startMonth;
		endDay = startDay;

		// Order matters. The date fields above must be set before initCourse, whose create
		// callback turns them into the new course's times. The action sheet is built last, after
		// all views exist.
		initCourse();
		updateButtonVisibility();
		initPicturePopup(this);

	}

	/**
	 * Runs once from onCreate with the course from the intent. With enabled "1", both the confirm
	 * and new-material controls are hidden and nothing else is checked. Otherwise approved "2" or
	 * "3" hides them, and any other value, including empty, shows them. A null course leaves the
	 * layout's defaults.
	 */
	private void updateButtonVisibility(){
		if(course == null){
			return;
		}

		boolean creating = false;
		boolean reviewing = false;
		boolean passed = false;
		boolean rejected = false;

		boolean offline = false;

		boolean underway = false;
		boolean studying = false;

		if( !TextUtils.isEmpty(course.approved) ) {
			if (course.approved.equalsIgnoreCase("0")) {
				creating = true;
			}
		}

		if( !TextUtils.isEmpty(course.approved) ) {
			if (course.approved.equalsIgnoreCase("1")) {
				reviewing = true;
			}
		}

		if( TextUtils.isEmpty(course.approved) == false &&  course.approved.equalsIgnoreCase("2") ){
			passed = true;
		}

		if( TextUtils.isEmpty(course.approved) == false && course.approved.equalsIgnoreCase("3") ){
			rejected = true;
		}

		if( TextUtils.isEmpty(course.approved) == false &&  course.approved.equalsIgnoreCase("4") ){
			underway = true;
		}

		if( TextUtils.isEmpty(course.approved) == false &&  course.approved.equalsIgnoreCase("5") ){
			studying = true;
		}

		if( TextUtils.isEmpty(course.enabled) == false ) {
			if (course.enabled.equalsIgnoreCase("1")) {
				offline = true;
			}
		}

		if( offline ){
			confirmButton.setVisibility(View.GONE);
			materialNewText.setVisibility(View.GONE);
			return;
		}

		if( passed || rejected ){
			confirmButton.setVisibility(View.GONE);
			materialNewText.setVisibility(View.GONE);
		}

		else{
			confirmButton.setVisibility(View.VISIBLE);
			materialNewText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requests the course detail and keeps its mblists as materials. Success, failure and
	 * exception each post message 200, so the form is redrawn even when the request fails, and
	 * failure code 2 also sends the user to log in again. While course is null no request is made.
	 */
	private void loadMaterials(){
		if( course == null){
			return;
		}

		CourseApi.getCourseDetail( HJApplication.getAppContext(), course, new RequestCallback() {

			@Override
			public void onNetworkError() {
				ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception) );
			}

			@Override
			public void onSuccess(Object data) {

				courseDetail = (CourseDetailBean)data;
				if( courseDetail != null ){
					materials = courseDetail.mblists;
				}

				uiHandler.obtainMessage(200).sendToTarget();
			}

			@Override
			public void onFailure(int nCode) {
				uiHandler.obtainMessage(200).sendToTarget();
				if( 2 == nCode ){
					ActivityHelper.relogin(CurriculumUploadActivity.this );
				}
			}

			@Override
			public void onData(Object data){
			}

			@Override
			public void onException(Exception e) {
				uiHandler.obtainMessage(200).sendToTarget();
			}
		});

	}

	/**
	 * For ACTION_NEW, asks the server for a new course id and replaces course with a fresh bean
	 * holding that id and the default start and end dates set in onCreate. For both actions it
	 * then schedules loadTeacherTags 50 ms later on uiHandler. Throws if actionType is null.
	 */
	private void initCourse(){

		if( actionType.equalsIgnoreCase(ACTION_NEW) ) {
			//新建课程
			RequestCallback callback = new RequestCallback() {

				@Override
				public void onNetworkError() {
					ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception) );
				}

				@Override
				public void onSuccess(Object data) {
					String courseID = (String)data;
					course = new CourseBean();
					// Date counts years from 1900 and months from zero, matching the zero-based
					// Calendar month in startMonth. Subtracting 1900 is therefore the only
					// conversion needed, and the result is that day at local midnight.
					Date startDate = new Date(startYear - 1900, startMonth, startDay);
					course.courseStartTime = DateUtil.formatDate(startDate.getTime());

					Date nextDate = new Date(endYear - 1900, endMonth, endDay);
					course.courseEndTime = DateUtil.formatDate(nextDate.getTime());

					course.courseID = courseID;

					uiHandler.obtainMessage(200).sendToTarget();

					ToastUtil.getInstance().show( HJApplication.getAppContext(), getResources().getString(R.string.str_course_new_success) );
				}

				@Override
				public void onFailure(int nCode) {
					// Only code 2 is reported; on any other failure course stays as it was.
					if( 2 == nCode ){
						ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_new_failed));
					}
				}

				@Override
				public void onData(Object data) {

				}

				@Override
				public void onException(Exception e) {

				}
			};

			CourseApi.createCourse(context,callback);
		}

		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadTeacherTags();
			}
		}, 50);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloaded on every resume, so materials added, edited or reordered in the screens started
		// from here show when the user returns. onResume also follows onCreate, so this is the
		// initial load too.
		loadMaterials();

		try{
			// Any sheet still open after returning from a pick, camera or crop screen is closed.
			if( actionSheet != null ) {
				actionSheet.dismiss();
			}
		}
		catch( Exception e ){
			e.printStackTrace();
		}
	}

	private void readIntentExtras() {
		course = (CourseBean) this.getIntent().getSerializableExtra(COURSE_BEAN);
		actionType = this.getIntent().getStringExtra(ACTION_BEAN);
	}

	/**
	 * Redraws the whole form from course and materials, and does nothing while course is null. Any
	 * exception is printed and stops the redraw at that point. ACTION_NEW shows the new-course
	 * picture header; ACTION_EDIT shows the edit header with the class count and total duration.
	 */
	private void refreshUi() {

		context = this;

		try{

			if( course == null ){
				return;
			}

			if( this.actionType.equalsIgnoreCase(ACTION_NEW) ){
				pictureNewLayout.setVisibility(View.VISIBLE);
				pictureEditLayout.setVisibility(View.GONE);
			}
			else if( actionType.equalsIgnoreCase(ACTION_EDIT) ){
				pictureNewLayout.setVisibility(View.GONE);
				pictureEditLayout.setVisibility(View.VISIBLE);

				float course_totalTime = 0;
				if( TextUtils.isEmpty(course.course_totalClassNum) == false ){
					try{
						course_totalTime = Float.parseFloat(course.course_totalClassNum);
					}
					catch( NumberFormatException e ){
						e.printStackTrace();
					}
				}

				float max_material_totalTime = 0;
				if( materials != null ){
					if( materials.size() > 0 ) {
						for (MaterialBean materialBean : materials) {
							float material_totalTime = 0;
							try {
								if (TextUtils.isEmpty(materialBean.material_classNum) == false) {
									material_totalTime = Float.parseFloat(materialBean.material_classNum);
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}

							max_material_totalTime += material_totalTime;
						}
					}
				}

				// The class count shown is the larger of course_totalClassNum and the sum of every
				// material's material_classNum, with unparseable values counting as 0. For a
				// course value "3" and materials "1.5" and "2", the sum 3.5 wins and is passed to
				// NumberFormatUtil.format with 1.
				String classNum = String.format(getResources().getString(R.string.str_total_class_num), NumberFormatUtil.format((max_material_totalTime > course_totalTime ? max_material_totalTime : course_totalTime), 1));
				classNumText.setText(classNum);

				String durationNum = "";
				long totalTime = 0;
				if( materials != null ){
					if( materials.size() > 0 ) {
						for(MaterialBean materialBean : materials ){
							totalTime += materialBean.material_totalTime;
						}
					}
				}

				// material_totalTime values are summed and divided by 1000 with integer division
				// before formatting, so a total of 90500 becomes 90.
				durationNum = "总时长：" + DateUtil.formatTotalDuration(totalTime / 1000);
				durationText.setText(durationNum);
			}

			//课程名称
			if( TextUtils.isEmpty(course.courseName) == false ){
				nameValue.setText(course.courseName);
			}
			//课程积分
			if( TextUtils.isEmpty(course.course_score) == false ){
				scoreValue.setText(course.course_score);
			}

			//课程简介
			if( TextUtils.isEmpty(course.courseSummary) == false ){
				introValue.setText(course.courseSummary);
			}

			//课程图片
			if( TextUtils.isEmpty(course.coursePricture) == false   ){
				try {
					ImageLoader.getInstance().displayImage(context, coverImage, course.coursePricture);
				}
				catch( Exception e ){
					e.printStackTrace();
				}
			}

			// The label is derived from the ids in courseTag through teacher, so the names it
			// shows depend on loadTeacherTags having stored a teacher.
			createAssetManager( getTagnameFromCourseTags() );

			//课程开始时间
			Calendar calendarStart = Calendar.getInstance();
			if( course != null ){
				if( TextUtils.isEmpty(course.courseStartTime) == false ){
					long timeInMillis = DateUtil.parseTime(course.courseStartTime);
					calendarStart.setTimeInMillis(timeInMillis);
				}
			}

			// Writing the course's dates back into these fields keeps the picker defaults and
			// later Date construction in line with what is stored. An empty stored time leaves
			// today's date.
			startYear = calendarStart.get(Calendar.YEAR);
			startMonth = calendarStart.get(Calendar.MONTH);
			startDay = calendarStart.get(Calendar.DAY_OF_MONTH);
			String startString = "";
			startString = startYear + "/" + (startMonth + 1) + "/" + startDay;
			startValue.setText(startString);

			//课程结束时间
			Calendar calendarNext = Calendar.getInstance();
			if( course != null ){
				if( TextUtils.isEmpty(course.courseEndTime) == false ){
					long timeInMillis = DateUtil.parseTime(course.courseEndTime);
					calendarNext.setTimeInMillis(timeInMillis);
				}
			}

			endYear = calendarNext.get(Calendar.YEAR);
			endMonth = calendarNext.get(Calendar.MONTH);
			endDay = calendarNext.get(Calendar.DAY_OF_MONTH);
			String nextString = "";
			nextString = endYear + "/" + (endMonth + 1) + "/" + endDay;
			endValue.setText(nextString);

			//课程素材列表
			materialListLayout.removeAllViews();
			if( this.materials != null ){
				if( materials.size() > 0 ){
					for( int nPos = 0; nPos < materials.size(); nPos++ ){
						MaterialBean materialBean = materials.get(nPos);
						addMaterialItem(materialListLayout, course, materialBean, nPos);
					}
				}
			}

			boolean rejected = false;
			if( TextUtils.isEmpty(course.approved) == false && course.approved.equalsIgnoreCase("5") ){
				rejected = true;
			}

			boolean offline = false;
			if( TextUtils.isEmpty(course.enabled) == false ) {
				if (course.enabled.equalsIgnoreCase("1")) {
					offline = true;
				}
			}

			// The reason link is shown only when approved is "5" and enabled is not "1". INVISIBLE
			// keeps its space in the layout.
			if( rejected && !offline ){
				rejectReasonText.setVisibility(View.VISIBLE);
			}
			else{
				rejectReasonText.setVisibility(View.INVISIBLE);
			}
		}
		catch( Exception e ){
			e.printStackTrace();
		}
	}

	/**
	 * Inflates one material row, labels it with its 1-based position padded to two digits (index 0
	 * gives "01", index 11 gives "12"), and shows its duration from material_totalTime divided by
	 * 1000. The row is inflated without a parent, so its 49dp height and 16dp side and bottom
	 * margins are set by hand.
	 */
	private void addMaterialItem(final LinearLayout root, final CourseBean course, final MaterialBean materialBean, final int nPos ){
		final RelativeLayout topItemRoot = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_curriculum_material, null);

		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  ActivityStyler.dip2px(context, 49F));

		TextView materialOrderText = (TextView)topItemRoot.findViewById(R.id.tv_curriculum_material_order);
		TextView materialTimeText = (TextView)topItemRoot.findViewById(R.id.tv_curriculum_material_time);
		TextView materialItemName = (TextView)topItemRoot.findViewById(R.id.tv_curriculum_material_name);

		materialOrderText.setText(String.format(Locale.getDefault(), "%02d", nPos + 1));
		materialTimeText.setText(DateUtil.formatDuration(materialBean.material_totalTime / 1000));
		materialItemName.setText(materialBean.materialName);

		//根据业务状态，决定物理条目能否编辑，能转到CurriculumMaterialUploadActivity
		topItemRoot.setTag(materialBean);

		boolean creating = false;
		boolean reviewing = false;
		boolean passed = false;
		boolean rejected = false;

		boolean offline = false;

		boolean underway = false;
		boolean studying = false;

		if( TextUtils.isEmpty(course.approved) == false ){
			if( course.approved.equalsIgnoreCase("0") ){
				creating = true;
			}
		}

		if( TextUtils.isEmpty(course.approved) == false ){
			if( course.approved.equalsIgnoreCase("1") ){
				reviewing = true;
			}
		}

		if( TextUtils.isEmpty(course.approved) == false &&  course.approved.equalsIgnoreCase("2") ){
			passed = true;
		}

		if( TextUtils.isEmpty(course.approved) == false && course.approved.equalsIgnoreCase("3") ){
			rejected = true;
		}

		if( TextUtils.isEmpty(course.approved) == false &&  course.approved.equalsIgnoreCase("4") ){
			underway = true;
		}

		if( TextUtils.isEmpty(course.approved) == false &&  course.approved.equalsIgnoreCase("5") ){
			studying = true;
		}

		if( TextUtils.isEmpty(course.enabled) == false ) {
			if (course.enabled.equalsIgnoreCase("1")) {
				offline = true;
			}
		}

		// The status is captured when the row is built, so later changes to course affect the
		// click only after a refresh rebuilds the row.
		final boolean isRejected = rejected;
		final boolean isPassed = passed;
		final boolean isOffline = offline;
		// A click with enabled "1" only shows a toast. Otherwise, approved values other than "2"
		// and "3" open the material editor for the bean stored in the row's tag, passing its
		// material_order; "2" and "3" show the same toast.
		topItemRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( isOffline ){
					ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getString( R.string.str_cant_edit_material ) );
				}
				else if( (!isRejected && !isPassed) || isOffline ){
					MaterialBean materialBean = (MaterialBean)v.getTag();
					if( materialBean != null ){

						Intent intent = CurriculumMaterialUploadActivity.newInstance(context, course, materialBean.material_order, materialBean, ACTION_EDIT);
						if( ActivityHelper.isIntentAvailable(context, intent, false) == true ){
							ActivityHelper.startActivity( context, intent );
						}
						else{
							ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getString( R.string.str_cant_start_activity ) );
						}

					}
				}
				else{
					ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getString( R.string.str_cant_edit_material ) );
				}
			}
		});

		topLayoutParams.setMargins(ActivityStyler.dip2px(context, 16F), ActivityStyler.dip2px(context, 0F), ActivityStyler.dip2px(context, 16F), ActivityStyler.dip2px(context, 16F));
		topItemRoot.setLayoutParams(topLayoutParams);

		root.addView(topItemRoot);
	}

	/**
	 * One listener for every clickable view in the form, dispatched on view id. Text fields and
	 * categories go to sub-screens through startActivityForResult with codes 700, 701, 702 and
	 * 706, and onActivityResult handles the results. Dates use in-place pickers. Material screens
	 * start without a result and are picked up by the reload in onResume.
	 */
	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//保存课程
			case R.id.ib_curriculum_save:
				// The returned flag is ignored here, since a failing check has already shown its
				// toast.
				saveCourse( null );
				break;
			//点击拍照或从相册中选择
			case R.id.iv_curriculum_picture_new:
			case R.id.tv_curriculum_picture_edit_change_header:
			case R.id.tv_curriculum_picture_new:
				// All three picture controls open the same photo-source sheet.
				actionSheet.show();
				break;
			//返回按钮
			case R.id.iv_toolbar_back:
				finish();
				break;
			//课程分类
			case R.id.rl_curriculum_catogary:
				String select_type_ids = "";
				if( course != null ) {
					if( course != null && TextUtils.isEmpty(course.courseTag) == false ){
						select_type_ids = course.courseTag;
					}
				}

				// Passes the current ids so the category screen can preselect them; an empty
				// string preselects none.
				Intent classifyIntent = CurriculumCategoryActivity.newInstance(context, "课程分类", "FUNCTION_EDIT_CURRI_TAG", select_type_ids);
				if( ActivityHelper.isIntentAvailable(context, classifyIntent, false) == true ){
					startActivityForResult(classifyIntent, 706);
				}
				else{
					ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getString( R.string.str_cant_start_activity ) );
				}

				break;
			//课程结束时间
			case R.id.rl_curriculum_endtime:
				// The picker starts on the stored end date, or on today when the course has none.
				Calendar calendarNext = Calendar.getInstance();

				if( course != null ){
					if( TextUtils.isEmpty(course.courseEndTime) == false ){
						long timeInMillis = DateUtil.parseTime(course.courseEndTime);
						calendarNext.setTimeInMillis(timeInMillis);
					}
				}

				new DatePickerDialog(context,
											new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The picked date updates the fields and label, then the course end time
						// at local midnight. Start and end order is not checked here; saveCourse
						// rejects an end that is not after the start.
						endYear = year;
						endMonth = monthOfYear;
						endDay = dayOfMonth;

						endValue.setText(endYear + "/" + (endMonth + 1) + "/" + endDay);

						if( course != null ){
							Date nextDate = new Date(endYear - 1900, endMonth, endDay);
							course.courseEndTime = DateUtil.formatDate(nextDate.getTime());

							uiHandler.obtainMessage(200).sendToTarget();
						}

					}
				}, calendarNext.get(Calendar.YEAR), calendarNext.get(Calendar.MONTH), calendarNext.get(Calendar.DAY_OF_MONTH)).show();
				break;

			//课程简介
			case R.id.rl_curriculum_intro:
				// The current label text is handed to the input screen as its starting value; the
				// result comes back in "content" under code 701.
				String intro = introValue.getText().toString().trim();
				Intent introIntent = CurriculumInputActivity.newInstance(context, "课程简介", "FUNCTION_EDIT_CURRI_INTRA", intro);
				if( ActivityHelper.isIntentAvailable(context, introIntent, false) == true ){
					startActivityForResult(introIntent, 701);
				}
				else{
					ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getString( R.string.str_cant_start_activity ) );
				}
				break;
			//课程名称
			case R.id.rl_curriculum_name:
				// Same pattern for the name, returned under code 700.
				String name = nameValue.getText().toString().trim();
				Intent intent2 = CurriculumInputActivity.newInstance(context, "课程名称", "FUNCTION_EDIT_CURRI_NAME", name);
				if( ActivityHelper.isIntentAvailable(context, intent2, false) == true ){
					startActivityForResult(intent2, 700);
				}
				else{
					ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getString( R.string.str_cant_start_activity ) );
				}

				break;
			//课程积分
			case R.id.rl_curriculum_score:
				// Same pattern for the score, returned under code 702.
				String score = scoreValue.getText().toString().trim();
				Intent scoreIntent = CurriculumInputActivity.newInstance(context, "课程积分", "FUNCTION_EDIT_CURRI_SCORE", score);
				if( ActivityHelper.isIntentAvailable(context, scoreIntent, false) == true ){
					startActivityForResult(scoreIntent, 702);
				}
				else{
					ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getString( R.string.str_cant_start_activity ) );
				}
				break;
			//课程开始时间
			case R.id.rl_curriculum_starttime:
				// The picker starts on the stored start date, or on today; the chosen date is
				// stored as that day at local midnight.
				Calendar calendar = Calendar.getInstance();
				if( course != null ){
					if( TextUtils.isEmpty(course.courseStartTime) == false ){
						long timeInMillis = DateUtil.parseTime(course.courseStartTime);
						calendar.setTimeInMillis(timeInMillis);
					}
				}
				new DatePickerDialog(context,
						new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

						startYear = year;
						startMonth = monthOfYear;
						startDay = dayOfMonth;

						startValue.setText(startYear + "/" + (startMonth + 1) + "/" + startDay);

						if( course != null ){

							Date startDate = new Date(startYear - 1900, startMonth, startDay);
							course.courseStartTime = DateUtil.formatDate(startDate.getTime());
							uiHandler.obtainMessage(200).sendToTarget();
						}


					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.tv_confirm:
				// The confirm button saves first. The status update in applyStatusBarPadding runs
				// only from this callback's onSuccess, which saveCourse calls after the server
				// accepts the save.
				RequestCallback callback = new RequestCallback() {

					@Override
					public void onNetworkError() {
						ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception) );
					}

					@Override
					public void onSuccess(Object data) {
						applyStatusBarPadding();
					}

					@Override
					public void onFailure(int nCode) {
					}

					@Override
					public void onData(Object data) {

					}

					@Override
					public void onException(Exception e) {

					}

				};

				if( saveCourse( callback ) == false ){
					return;
				}
				break;
				//新建素材
			case R.id.tv_curriculum_material_new:
					// The new material's order comes from nextMaterialOrder over the currently
					// loaded list, so a list not yet loaded yields 1.
					Intent intent3 = CurriculumMaterialUploadActivity.newInstance( context, course, nextMaterialOrder(materials), null, ACTION_NEW );
					if( ActivityHelper.isIntentAvailable(context, intent3, false) == true ){
						ActivityHelper.startActivity( context, intent3 );
					}
					else{
						ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getString( R.string.str_cant_start_activity ) );
					}

				break;
				//素材排序
			case R.id.tv_material_sort:
				// Sorting needs a course and at least one material; otherwise the click does
				// nothing.
				if( course == null ){
					return;
				}
				if( materials == null || materials.size() <= 0 ){
					return;
				}

				Intent sortintent = CurriSortActivity.newInstance( context, materials, course);
				if( ActivityHelper.isIntentAvailable(context, sortintent, false) == true ){
					ActivityHelper.startActivity( context, sortintent );
				}
				else{
					ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getString( R.string.str_cant_start_activity ) );
				}
				break;
			case R.id.tv_reject_reason:
				if( course != null ){
					// The course's stored reason is passed as is and may be null or empty.
					String rejectReason = course.reason;
					Intent rejectReasonIntent = CurriculumRejectActivity.newInstance(context, rejectReason);
					if( ActivityHelper.isIntentAvailable(context, rejectReasonIntent, false) == true ){
						ActivityHelper.startActivity( context, rejectReasonIntent );
					}
					else{
						ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getString( R.string.str_cant_start_activity ) );
					}
				}

				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// One try block covers every result, so an exception, such as a null data intent, is
		// printed and that result is dropped.
		try {
			switch (requestCode) {
			// 相机拍摄图片
			case REQUEST_CODE_BOOK_IMAGE_TAKE: {
				if (resultCode == RESULT_OK) {
					final String mTempPhotoPath = data.getStringExtra("pic");

					final File picture = new File(mTempPhotoPath);
					photoDegree = data.getIntExtra("degree", 0);

					if (picture != null && picture.exists()) {

						BitmapFactory.Options options = new BitmapFactory.Options();
						// Decodes the full-size photo; inJustDecodeBounds false means the pixels
						// are loaded, not just the dimensions.
						options.inJustDecodeBounds = false;

						Bitmap materialImage = BitmapFactory.decodeFile(picture.getPath(), options);

						// 按拍摄角度旋转回正
						if (photoDegree != 0) {
							Matrix m = new Matrix();
							// Rotates by the complement of the reported angle, so a photo reported
							// at 90 is turned 270 degrees. The rotated copy replaces the decoded
							// bitmap.
							m.setRotate(360 - photoDegree);
							materialImage = Bitmap.createBitmap(materialImage, 0, 0,
									materialImage.getWidth(),
									materialImage.getHeight(), m, true);
						}

						// The upright photo is written as JPEG at quality 60 to a timestamp-named
						// file in a directory under external storage, created if absent. The crop
						// app then reads it through a file URI.
						String path = Environment.getExternalStorageDirectory().toString() + File.separator
								+ "cn.com.brirerel.mooc" + File.separator + System.currentTimeMillis() + ".jpg";

						tempPhotoFile = new File(path);

						tempPhotoFile.getParentFile().mkdirs();

						FileOutputStream fos = new FileOutputStream(tempPhotoFile);

						materialImage.compress(Bitmap.CompressFormat.JPEG, 60, fos);
						fos.flush();
						fos.close();

						// Crop request with a 9:6 aspect ratio and a 512 by 340 output, written to
						// cropOutputUri as JPEG; the gallery branch uses the same settings.
						Intent intent = new Intent("com.android.camera.action.CROP");
						intent.setDataAndType(Uri.fromFile(tempPhotoFile), "image/*");
						intent.putExtra("crop", "true");

						// aspectX aspectY 是宽高的比例
						intent.putExtra("aspectX", 9);
						intent.putExtra("aspectY", 6);

						// outputX outputY 是裁剪图片宽高
						intent.putExtra("outputX", 512);
						intent.putExtra("outputY", 340);

						// A fresh timestamp gives each crop its own output file, and the field
						// keeps it for the crop result.
						cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/" + System.currentTimeMillis() + "small.jpg");

						intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
						intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());


						// If no crop handler exists, nothing is launched and the photo is not
						// uploaded.
						if( ActivityHelper.isIntentAvailable(context, intent, false) == true ){
							startActivityForResult(intent, REQUEST_CODE_BOOK_IMAGE_CROP);
						}

						tempPhotoFile = null;
					}
				}

				break;
			}
			// 从相册选择图片
			case REQUEST_CODE_BOOK_IMAGE_PICK: {
				// A gallery result sends the picked content URI straight to the crop, without
				// rotation or copying.
				if (resultCode == RESULT_OK && data.getData() != null) {

					Uri imageUri = data.getData();

					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("crop", "true");

					// aspectX aspectY 是宽高的比例
					intent.putExtra("aspectX", 9);
					intent.putExtra("aspectY", 6);

					// outputX outputY 是裁剪图片宽高
					intent.putExtra("outputX", 512);
					intent.putExtra("outputY", 340);

					cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/" + System.currentTimeMillis() + "small.jpg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

					if( ActivityHelper.isIntentAvailable(context, intent, false) == true ){
						startActivityForResult(intent, REQUEST_CODE_BOOK_IMAGE_CROP);
					}

				}

				break;
			}
			case REQUEST_CODE_BOOK_IMAGE_CROP:{
				if (resultCode == RESULT_OK) {
					// The cropped file is uploaded only if the path resolved from cropOutputUri
					// exists, flag is still set and the course has an id. flag is cleared first,
					// so a second crop result without a new pick or photo does nothing.
					String imagePath = ActivityHelper.getPathFromUri(context, cropOutputUri);
					File cropfile = new File(imagePath);
					if( cropfile.exists() && flag ){
						flag = false;
						//上传图片
						if( course != null ){
							if( TextUtils.isEmpty(course.courseID) == false ){
								RequestCallback callback = new RequestCallback() {

									@Override
									public void onNetworkError() {
										ToastUtil.getInstance().show( HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception) );
									}

									@Override
									public void onSuccess(Object data) {
										String successString = (String)data;
										LogUtils.debug("示例平台_文件上传测试__", " successed ::: " + successString);

										// After the upload succeeds, the cover shows the local
										// cropped file. actionType switches to ACTION_EDIT so
										// refreshUi shows the edit header with that cover.
										String coursePricture = "file://" + imagePath;
										course.coursePricture = coursePricture;
										actionType = ACTION_EDIT;
										uiHandler.obtainMessage(200).sendToTarget();
									}

									@Override
									public void onFailure(int nCode) {
										LogUtils.debug("示例平台_文件上传测试__", " failed ::: " + nCode);
										if( 3 == nCode ){
											ActivityHelper.relogin(CurriculumUploadActivity.this);
										}
										else if( 2 == nCode ){
											ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_token_course_id_error) );
										}
										else if( 4 == nCode ){
											ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_teacher_not_exist) );
										}
										else if( 5 == nCode ){
											ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_course_not_exist) );
										}
										else if( 6 == nCode ){
											ToastUtil.getInstance().show( HJApplication.getAppContext(), CurriculumUploadActivity.this.getResources().getString(R.string.str_course_not_premission) );
										}
									}

									@Override
									public void onData(Object data) {

									}

									@Override
									public void onException(Exception e) {
										LogUtils.debug("示例平台_文件上传测试__", " interfaceexception ::: " + e.getMessage());
									}
								};

								// Upload progress is only logged.
								ProgressListener uploaderListener = new ProgressListener() {
									@Override
									public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

										LogUtils.debug("示例平台_文件上传测试__", " UploaderListener uploaderListener ::::::currentSize : " + currentSize + ";  totalSize : " + totalSize + "   progress : " + progress + "  networkSpeed : " + networkSpeed);
									}
								};

								CourseApi.uploadCoursePicture( context, cropfile, course.courseID, callback, uploaderListener );

								// The sheet is dismissed as soon as the upload starts, not when it
								// finishes.
								actionSheet.dismiss();
							}

						}
					}

				}

				break;
			}
			case 706: {
				if( resultCode != RESULT_OK ) break;
				// The category screen returns names in "content", ids in "content2" and ancestors
				// in "content3". All three replace the course's values together, which keeps them
				// aligned, and the label shows the names at once.
				String selected_types = data.getStringExtra("content");
				String selected_tags = data.getStringExtra("content2");
				String selected_ancestors = data.getStringExtra("content3");

				if( course != null ){
					course.courseTag = selected_tags;
					course.course_type_name = selected_types;
					course.courseTagAncestors = selected_ancestors;
				}
				createAssetManager( selected_types );
				uiHandler.obtainMessage(200).sendToTarget();
				break;
			}


			case 702:
				// Score, name and summary results update both the course and the label; with a
				// null course only the label changes.
				if( resultCode == RESULT_OK ){
					String score = data.getStringExtra("content");
					if( course != null ){
						course.course_score = score;
					}

					scoreValue.setText(score);
					uiHandler.obtainMessage(200).sendToTarget();
				}
				break;
			case 700:
				if( resultCode == RESULT_OK ){
					String name = data.getStringExtra("content");
					if( course != null ) {
						course.courseName = name;
					}
					nameValue.setText(name);
					uiHandler.obtainMessage(200).sendToTarget();
				}
				break;
			case 701:
				if( resultCode == RESULT_OK ){
					String intra = data.getStringExtra("content");
					if( course != null ){
						course.courseSummary = intra;
					}
					introValue.setText(intra);
					uiHandler.obtainMessage(200).sendToTarget();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the category list with one trailing ";" removed, so "a;b;" becomes "a;b". A null
	 * argument throws.
	 */
	private void createAssetManager(String strCategoryList){
		String category_item = strCategoryList;
		if( category_item.endsWith(";") ){
			category_item = category_item.substring(0, category_item.length() - 1);
		}

		categoryValue.setText(category_item);
	}

	/**
	 * Redraws the activity on every message, whatever its what value. It holds the activity
	 * weakly, so a message queued after destruction is skipped once the activity has been
	 * collected.
	 */
	public static class RefreshHandler extends Handler {

		private WeakReference<CurriculumUploadActivity> activityRef;

		public RefreshHandler(CurriculumUploadActivity activity){
			activityRef = new WeakReference<CurriculumUploadActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CurriculumUploadActivity activity = activityRef.get();
			if( activity != null ){
				activity.refreshUi();
			}
		}
	}
}
