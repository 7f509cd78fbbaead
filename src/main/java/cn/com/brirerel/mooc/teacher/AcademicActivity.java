/*
 * Screen for creating or editing one teacher title record, made of a title name and a picture.
 * readIntent takes an AcademicTitle from the intent, or starts a fresh one, and decides between
 * new and edit. A picture arrives from the gallery (request 120) or the in-app camera (121), goes
 * through the system crop screen (122), is compressed and uploaded, and the upload response fills
 * title.picture and title.id. Saving and deleting go through CourseApi.requestTeacherAcademic.
 * Handler message 200 rebinds the views from title and 201 re-evaluates the save button. Back
 * returns result 1, and a successful delete returns result 0 with the title.
 */
package cn.com.brirerel.mooc.teacher;

import android.app.Activity;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.imageloader.ImageCompressor;
import cn.com.brirerel.mooc.imageloader.ImageLoader;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main.CameraActivity;
import cn.com.brirerel.mooc.util.ActionSheet;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.FileUtil;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class AcademicActivity extends BaseActivity {
	private Context context;
	private Activity activity;
	private AcademicTitle title;
	private ImageView pictureView;
	ImageView backButton;
	private TextView confirmButton;
	private TextView deleteButton;
	private EditText nameEdit;

	private TextView addButton1;
	private TextView addButton2;
	private TextView deletePictureButton;
	private RelativeLayout addLayout;
	private RelativeLayout editLayout;

	/**
	 * Rotated camera photo handed to the crop screen; cleared once the crop intent is built.
	 */
	private File imageFile;
	/**
	 * Crop output location, set when the crop screen is launched and read back when request 122
	 * returns, so both steps must run in the same activity instance.
	 */
	private Uri outputUri;

	private RelativeLayout header;
	private String action = "teacher_action_new";

	/**
	 * Messages posted here run bindData (200) or the save-button check (201) on the main thread.
	 */
	ActivityHandler handler = new ActivityHandler(this);

	/**
	 * Static, so it is shared by every instance: set when a picker or the camera is launched and
	 * cleared just before an upload starts, so each crop result triggers at most one upload.
	 */
	public static boolean flag = false;
	/**
	 * Sheet clicks are matched against these labels by text, so the labels and their dispatch in
	 * setupPopupMenu must change together.
	 */
	private String[] menuItems = { "选择照片", "拍照" };
	ActionSheet popupMenu = null;

	/**
	 * Rotation reported by the camera screen; reset at the start of every result.
	 */
	private int degree = 0;
	private boolean submitted = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_teacher_academic);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Must come before initViews, because the text watcher and bindData write to and read from
		// title, which readIntent guarantees is non-null.
		readIntent();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 200：刷新界面数据
		handler.obtainMessage(200).sendToTarget();
		try {
			// Closes the sheet when returning from the picker, camera or crop screen.
			if (popupMenu != null) {
				popupMenu.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open sheet; a later one leaves the screen.
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		} else {
			// Runs the toolbar back handler, which sets result 1 and calls finish before the
			// default back handling.
			backButton.performClick();
			super.onBackPressed();
		}
	}

	private void initViews() {

		header = (RelativeLayout) findViewById(R.id.rl_teacher_academic_header);
		setViewBgColor(header, colorBlue);

		TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
		toolbarTitle.setText("职称信息");

		backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
		backButton.setImageResource(R.drawable.icon_return_selector);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				setResult(1, data);
				finish();
			}
		});

		confirmButton = (TextView) findViewById(R.id.tv_confirm);
		confirmButton.setText(this.getResources().getString(R.string.str_save));
		confirmButton.setVisibility(View.VISIBLE);
		// Stays disabled until message 201 finds a non-blank name.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A record needs an id before it can be saved; a new record gets one only from a
				// successful picture upload.
				if (title == null
						|| (title != null && TextUtils.isEmpty(title.id))) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(),
							getString(R.string.str_upload_first));
				} else {
					submitTitle();
				}
			}
		});

		nameEdit = (EditText) findViewById(R.id.tv_academic);
		nameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps title.JTname in sync with every edit, including text set by bindData, then
				// asks the handler to re-check the save button.
				title.JTname = s.toString().trim();
				// 201：输入状态变化
				handler.obtainMessage(201).sendToTarget();
			}
		});

		deleteButton = (TextView) findViewById(R.id.tv_academic_delete);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteTitle();
			}
		});

		deletePictureButton = (TextView) findViewById(R.id.tv_academic_delete_picture);
		deletePictureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deletePicture();
			}
		});
		// The button starts hidden and nothing in this class shows it.
		deletePictureButton.setVisibility(View.GONE);

		pictureView = (ImageView) findViewById(R.id.iv_academic_picture);

		addLayout = (RelativeLayout) findViewById(R.id.rl_academic_add);
		editLayout = (RelativeLayout) findViewById(R.id.rl_academic_edit);

		View.OnClickListener addListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// popupMenu is created at the end of initViews, so it already exists when either
				// add button is tapped.
				popupMenu.show();

				ActivityHelper.hideKeyboard(context, nameEdit);
			}
		};
		addButton1 = (TextView) findViewById(R.id.tv_academic_add_1);
		addButton2 = (TextView) findViewById(R.id.tv_academic_add_2);
		addButton1.setOnClickListener(addListener);
		addButton2.setOnClickListener(addListener);

		setupPopupMenu(AcademicActivity.this);
	}

	private void deletePicture() {

	}

	/**
	 * On success it returns result code 0 with the title so the caller can tell a deletion apart
	 * from a plain back (1).
	 */
	private void deleteTitle() {
		RequestCallback callback = new RequestCallback() {

			@Override
			public void onSuccess(Object responseObj) {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(),
								AcademicActivity.this.getResources().getString(
										R.string.str_op_success));
				// 删除完成，resultcode为0的
				Intent intent = new Intent();
				intent.putExtra("teacher_academic", title);
				setResult(0, intent);
				finish();
			}

			@Override
			public void onNetError() {
				ToastUtil.getInstance().show(HJApplication.getAppContext(),
						AcademicActivity.this.getResources().getString(R.string.str_net_error));
			}

			@Override
			public void onFailed(int result) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(),
						AcademicActivity.this.getResources().getString(R.string.str_op_failed));
			}

			@Override
			public void onException(Exception e) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(),
						AcademicActivity.this.getResources().getString(R.string.str_net_error));
			}

			@Override
			public void onResult(Object responseObj) {

			}
		};
		// Only title.id is passed as record data; submitTitle uses the same leading 1 but passes
		// an action of 1 or 2 and the name.
		CourseApi.requestTeacherAcademic(context,
				1,
				0,
				null, null, null, null, null, -1, title.id, null, null, null,
				null, null, null, null, callback);
	}

	private void setupPopupMenu(final Activity activity) {
		this.activity = activity;
		// Anchors the sheet to the first child of the content view, so the layout root must be a
		// RelativeLayout or this cast fails.
		RelativeLayout rl = ((RelativeLayout) (((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0)));
		popupMenu = new ActionSheet(activity, rl, menuItems,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String itemTitle = ((TextView) v).getText().toString()
								.trim();
						if (itemTitle.equalsIgnoreCase(menuItems[0])) {
							pickFromGallery();
						} else if (itemTitle.equalsIgnoreCase(menuItems[1])) {
							takePhoto();
						}
					}
				});
	}

	private void pickFromGallery() {
		Intent cameraIntent = null;
		// Below API 19 a generic image chooser is used; from 19 on, a pick from the external media
		// images store.
		if (Build.VERSION.SDK_INT < 19) {
			cameraIntent = new Intent(Intent.ACTION_GET_CONTENT);
			cameraIntent.setType("image/*");
		} else {
			cameraIntent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(cameraIntent, 120);
		// Marks that a picture session started, so the later crop result is allowed to upload.
		flag = true;
	}

	private void takePhoto() {
		// With no camera, only a toast is shown and flag stays unchanged.
		if (!ActivityHelper.hasCamera()) {
			ToastUtil.getInstance().show(HJApplication.getAppContext(),
					getString(R.string.str_cant_use_takephoto));
			return;
		}
		flag = true;
		Intent intent = new Intent(context, CameraActivity.class);
		intent.putExtra("CAMERA_SELECT", 2);
		// Request 121 is handled in onActivityResult, which rotates the returned file and then
		// opens the crop screen.
		startActivityForResult(intent, 121); // 获取照片，进行裁剪
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared first so a rotation from an earlier photo is never applied to this one.
		degree = 0;
		try {
			if (requestCode == 121) {
				if (resultCode == RESULT_OK) {
					// 从拍照页面返回的数据
					File fileObj = null;
					Bitmap bitmap = null;
					// The camera screen returns a file path in "pic" and a rotation in "degree".
					fileObj = new File(data.getStringExtra("pic"));
					degree = data.getIntExtra("degree", 0);
					if (fileObj != null && fileObj.exists()) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(fileObj.getPath(),
								options);
						if (degree != 0) {
							Matrix matrix = new Matrix();
							// Rotates by the complement, e.g. a reported 90 becomes a 270 degree
							// clockwise rotation, the same as 90 degrees counter-clockwise.
							matrix.setRotate(360 - degree);
							bitmap = Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(),
									matrix, true);
						}
						// The rotated copy gets a millisecond-timestamp name in the app folder on
						// external storage, so repeated shots do not overwrite each other.
						imageFile = new File(Environment
								.getExternalStorageDirectory()
								+ File.separator
								+ "cn.com.brirerel.mooc"
								+ File.separator
								+ System.currentTimeMillis()
								+ ".jpg");

						// Creates the app folder on first use so the stream below can open the
						// file.
						imageFile.getParentFile().mkdirs();

						FileOutputStream outputStream = new FileOutputStream(
								imageFile); // 设置压缩文件输出到路径
						// Re-encodes as JPEG at quality 60 before cropping.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 60,
								outputStream);
						outputStream.flush();
						outputStream.close();
						Intent photoCrop = new Intent("com.android.camera.action.CROP");
						photoCrop.setDataAndType(Uri.fromFile(imageFile), "image/*");
						photoCrop.putExtra("crop", "true");
						// 16:9 crop with a 512 by 288 output, which is the same ratio (512 / 16 *
						// 9 = 288).
						photoCrop.putExtra("aspectX", 16);
						photoCrop.putExtra("aspectY", 9);
						photoCrop.putExtra("outputX", 512);
						photoCrop.putExtra("outputY", 288);
						// Stored in the field so the 122 branch can find the cropped file.
						outputUri = Uri.parse("file:///"
								+ Environment.getExternalStorageDirectory().getPath()
								+ "/cn.com.brirerel.mooc/"
								+ System.currentTimeMillis()
								+ "small.jpg");
						photoCrop.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
						photoCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
						// Launches the crop only if some app can handle the crop action; otherwise
						// only a toast is shown and no upload happens.
						if (ActivityHelper.isIntentResolvable(context,
								photoCrop, false)) {
							startActivityForResult(photoCrop, 122);
						} else {
							ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_boot_crop_failed));
						}
						imageFile = null;

					}
				}
			} else {
				// Gallery results go straight to cropping by URI, with the same crop settings and
				// output naming as the camera path.
				if (requestCode == 120 && resultCode == RESULT_OK
						&& data.getData() != null) {
					Uri uri = data.getData();

					Intent photoCrop;
					photoCrop = new Intent("com.android.camera.action.CROP");
					photoCrop.setDataAndType(uri, "image/*");
					photoCrop.putExtra("crop", "true");
					photoCrop.putExtra("aspectX", 16);
					photoCrop.putExtra("aspectY", 9);
					photoCrop.putExtra("outputX", 512);
					photoCrop.putExtra("outputY", 288);
					outputUri = Uri.parse("file:///"
							+ Environment.getExternalStorageDirectory()
									.getPath() + "/cn.com.brirerel.mooc/"
							+ System.currentTimeMillis() + "small.jpg");
					photoCrop.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
					photoCrop.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());

					if (ActivityHelper.isIntentResolvable(context, photoCrop,
							false)) {
						startActivityForResult(photoCrop, 122);
					} else {
						ToastUtil.getInstance().show(HJApplication.getAppContext(),
								getString(R.string.str_boot_crop_failed));
					}
				} else if (requestCode == 122 && resultCode == RESULT_OK) {
					// 裁剪返回后，读取该照片

					// 压缩裁剪后的图片，用于上传
					String filePath = ActivityHelper.getPathFromUri(context,
							outputUri);
					// The compressed copy gets a fresh timestamp name and keeps the suffix of the
					// cropped file.
					String outFilePath = Environment.getExternalStorageDirectory()
							.getPath()
							+ "/cn.com.brirerel.mooc/"
							+ System.currentTimeMillis()
							+ FileUtil.getSuffix(filePath);

					try {
						ImageCompressor imageCompressor = new ImageCompressor();
						imageCompressor.compress(filePath, outFilePath,
								1024, true);
						File file = new File(outFilePath);
						// flag is cleared before uploading, so a second crop result without a new
						// picker session does not upload again.
						if (file.exists() && flag) {
							flag = false;
							uploadPicture(file);
						}
					} catch (IOException e) {
						e.printStackTrace();
						ToastUtil.getInstance().show(HJApplication.getAppContext(),
								getString(R.string.str_op_failed));
					}
					// Runs after both success and failure of the compression.
					popupMenu.dismiss();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void uploadPicture(File file) {
		// 上传图片
		RequestCallback callback = new RequestCallback() {

			@Override
			public void onResult(Object responseObj) {
			}

			@Override
			public void onSuccess(Object responseObj) {
				// The upload response is read as a two-element array of picture URL then record
				// id; each is copied into title only when non-empty.
				String[] result = (String[]) responseObj;
				String url = result[0];
				String imageID = result[1];
				if (title != null && !TextUtils.isEmpty(url)) {
					title.picture = url;
				}
				if (title != null && !TextUtils.isEmpty(imageID)) {
					title.id = imageID;
				}
				// Rebinds so the add layout gives way to the uploaded picture and the delete
				// button appears once an id exists.
				handler.obtainMessage(200).sendToTarget();
			}

			@Override
			public void onNetError() {
				ToastUtil.getInstance().show(HJApplication.getAppContext(),
						AcademicActivity.this.getResources().getString(R.string.str_net_error));
			}

			@Override
			public void onFailed(int result) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(),
						AcademicActivity.this.getResources().getString(R.string.str_op_failed));
			}

			@Override
			public void onException(Exception e) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(),
						AcademicActivity.this.getResources().getString(R.string.str_net_error));
			}
		};
		// Sends the current title.id, which is still empty for a record that has never been
		// uploaded.
		CourseApi.uploadTeacherPicture(context, "2", title.id, null, null, file, callback);
	}

	/**
	 * Static, holding the activity only weakly, so queued messages do not keep a finished screen
	 * alive; messages arriving after the activity is collected are dropped.
	 */
	private static class ActivityHandler extends Handler {
		private final WeakReference<AcademicActivity> activityRef;

		private ActivityHandler(AcademicActivity pictureActivity) {
			activityRef = new WeakReference<AcademicActivity>(pictureActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AcademicActivity activity = activityRef.get();
			if (activity != null) {
				if (msg.what == 200) {
					activity.bindData();
				} else if (msg.what == 201) {
					activity.applyStatusBarPadding();
				} 
			}
		}
	}

	private void bindData() {
		if (title != null && !TextUtils.isEmpty(title.JTname)) {
			// setText fires the text watcher, which rewrites title.JTname and posts 201; that does
			// not loop, because 201 never calls bindData.
			nameEdit.setText(title.JTname);
		} else {
			addLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
		}

		// This block runs after the name block and sets both layouts again, so which layout shows
		// depends only on whether a picture URL exists.
		if (title != null && !TextUtils.isEmpty(title.picture)) {
			addLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(title.picture)) {
				ImageLoader.getInstance().displayImage(context, pictureView,
						title.picture);
			}
		} else {
			addLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
		}

		if (title != null && !TextUtils.isEmpty(title.id)) {
		}

		// title is never null here, because readIntent always sets it; delete is offered only for
		// a record the server has given an id.
		if (TextUtils.isEmpty(title.id)) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	// 根据输入内容切换保存按钮是否可用
	private void applyStatusBarPadding() {
		if (isNameFilled()) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}

	private boolean isNameFilled() {
		String name = nameEdit.getText().toString().trim();
		return !TextUtils.isEmpty(name);
	}

	/**
	 * Requests an edit (2) when the screen was opened with a title or whenever an id exists, e.g.
	 * a new record whose picture upload returned an id; otherwise it requests a new record (1).
	 */
	private void submitTitle() {
		// 1：新建，2：编辑
		int action = 1;
		if (this.action.equalsIgnoreCase("teacher_action_edit")) {
			action = 2;
		} else if (this.action.equalsIgnoreCase("teacher_action_new")) {
			action = 1;
		}

		if (!TextUtils.isEmpty(title.id)) {
			action = 2;
		}

		RequestCallback callback = new RequestCallback() {

			@Override
			public void onResult(Object responseObj) {

			}

			@Override
			public void onSuccess(Object responseObj) {
				// Success only shows a toast; the screen stays open and no result is set.
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(),
								AcademicActivity.this.getResources().getString(
										R.string.str_op_success));
			}

			@Override
			public void onNetError() {
				ToastUtil.getInstance().show(HJApplication.getAppContext(),
						AcademicActivity.this.getResources().getString(R.string.str_net_error));
			}

			@Override
			public void onFailed(int result) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(),
						AcademicActivity.this.getResources().getString(
								R.string.str_op_failed));
			}

			@Override
			public void onException(Exception e) {
				ToastUtil.getInstance().show(HJApplication.getAppContext(),
						AcademicActivity.this.getResources().getString(R.string.str_net_error));
			}
		};
		// Unlike deleteTitle, this passes the trimmed name JTname along with the id.
		CourseApi.requestTeacherAcademic(context,
				1,
				action, null, null, null, null, null, -1, title.id, null,
				null, null, null, null, title.JTname, null, callback);
	}

	private void readIntent() {
		title = (AcademicTitle) getIntent().getSerializableExtra(
				"teacher_academic");
		// A missing extra means creating a new record, so a blank AcademicTitle keeps later code
		// free of null checks on title.
		if (title == null) {
			title = new AcademicTitle();
			this.action = "teacher_action_new";
		} else {
			this.action = "teacher_action_edit";
		}
	}

	/**
	 * Builds the intent that opens this screen; passing null for title opens it in new-record
	 * mode.
	 */
	public static Intent newInstance(Context context, AcademicTitle title) {
		Intent intent = new Intent(context, AcademicActivity.class);
		intent.putExtra("teacher_academic", title);
		return intent;
	}
}
