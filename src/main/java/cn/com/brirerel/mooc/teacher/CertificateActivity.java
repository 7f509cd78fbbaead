/*
 * Screen for creating, editing or deleting one teacher certificate, made of a typed name and a
 * picture taken from the gallery or the camera. initData reads the certificate from the starting
 * intent or starts an empty one. A weak-reference Handler then redraws the views (message 200) or
 * re-checks whether Save can be enabled (message 201). A picked or captured image goes through a
 * 16:9 system crop, is compressed and uploaded, and the returned URL and id are stored on the
 * certificate. Save sends the name only once an id exists, and Delete sends the id and hands the
 * certificate back to the caller.
 */
package cn.com.brirerel.mooc.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.view.View.OnClickListener;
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

public class CertificateActivity extends BaseActivity {

	/**
	 * Static, so it is shared by every instance. It is set when the gallery or camera is launched
	 * and cleared just before an upload, so one pick leads to at most one upload of the cropped
	 * file.
	 */
	public static boolean flag;
	private Context context;
	private RelativeLayout headerLayout;
	ImageView backButton;
	private TextView saveButton;
	private EditText certificateNameInput;
	private TextView deleteButton;
	private TextView deletePictureButton;
	private TextView addCertificateButton1;
	private TextView addCertificateButton2;
	private ImageView certificatePicture;
	private RelativeLayout addLayout;
	private RelativeLayout editLayout;
	private CertificateTitle certificateTitle;
	/**
	 * Mode string set by initData: "teacher_action_edit" when a certificate was passed in, else
	 * "teacher_action_new". submitCertificate maps it to 1 or 2.
	 */
	private String action = "teacher_action_new";
	private Activity activity;
	/**
	 * Labels shown in the action sheet. The click handler matches the tapped text against index 0
	 * (gallery) and index 1 (camera), so changing a label also changes the matching.
	 */
	private String[] pickerOptions = { "选择照片", "拍照" };
	ActionSheet popupMenu = null;
	/**
	 * Rotation in degrees reported by the camera screen. It is reset on each result and read only
	 * in the camera branch.
	 */
	private int rotationDegree = 0;
	/**
	 * These request codes tell the gallery, camera and crop results apart in onActivityResult.
	 */
	private static final int CAMERA_SELECT = 120;
	private static final int CAMERA_TAKEPHONE = 121;
	private static final int CAMERA_CORP_PHOTO = 122;
	/**
	 * Crop destination chosen before the crop is launched. It must still hold that value when the
	 * crop result arrives, because that branch reads the cropped file from it.
	 */
	private Uri outputUri;
	private File tempImageFile;
	private boolean isDirty = false;
	/**
	 * Posts work to the main thread: 200 redraws the views from certificateTitle, and 201
	 * re-checks whether Save can be enabled.
	 */
	private CertificateHandler handler = new CertificateHandler(this);
	
	private static class CertificateHandler extends Handler {
		
		/**
		 * Held weakly, so a queued message does not keep a finished activity reachable. If the
		 * activity has been collected, the message is dropped.
		 */
		private final WeakReference<CertificateActivity> activityRef;

		private CertificateHandler(CertificateActivity activity) {
			this.activityRef = new WeakReference<CertificateActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			CertificateActivity activity = activityRef.get();
			if (activity != null) {
				// Codes other than 200 and 201 are ignored.
				if (msg.what == 200)
					activity.refreshViews();
				else if (msg.what == 201)
					activity.applyStatusBarPadding();
			}
		}
	};
	
	/**
	 * Enables Save only while the name field holds non-blank text. For example, "  " trims to ""
	 * and keeps Save disabled.
	 */
	private void applyStatusBarPadding() {
		if (hasCertificateName())
			saveButton.setEnabled(true);
		else
			saveButton.setEnabled(false);
	}
	
	/**
	 * Fills the name field only when the model has a non-empty name, so an empty model does not
	 * wipe what the user typed.
	 */
	private void refreshViews() {
		if ((certificateTitle != null)
				&& !TextUtils.isEmpty(certificateTitle.CFname))
			certificateNameInput.setText(certificateTitle.CFname);

		// A stored picture URL switches to the edit layout and loads the image. Without one, the
		// add layout with its two add buttons is shown.
		if ((certificateTitle != null)
				&& !TextUtils.isEmpty(certificateTitle.certificate_picture)) {
			addLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(certificateTitle.certificate_picture)) {
				ImageLoader.getInstance().displayImage(context, certificatePicture, certificateTitle.certificate_picture);
			}
		} else {
			addLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
		}

		// Relies on certificateTitle being non-null, which initData ensures. Delete is shown only
		// once the certificate has a server id.
		if (TextUtils.isEmpty(certificateTitle.id)) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_teacher_certificate);
		// Resize mode lets the layout shrink above the soft keyboard, so the name field stays
		// reachable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// initData must run first, because the views and their listeners read certificateTitle and
		// the text watcher writes to it.
		initData();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on each return to the screen, including after the gallery, camera or crop
		// screens, and closes any open action sheet.
		handler.obtainMessage(200).sendToTarget();
		try {
			if (popupMenu != null)
				popupMenu.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open action sheet. Otherwise the back button's click sets
		// RESULT_FIRST_USER and finishes, before the default handling runs.
		if ((popupMenu != null) && popupMenu.isShowing()) {
			popupMenu.dismiss();
		} else {
			backButton.performClick();
			super.onBackPressed();
		}

	}

	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.rl_teacher_certificate_header);
		setViewBgColor(headerLayout, colorBlue);

		TextView headerTitleView = (TextView) findViewById(R.id.tv_toolbar_title);
		headerTitleView.setText("证书信息");

		backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
		backButton.setImageResource(R.drawable.icon_return_selector);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Leaving this way returns RESULT_FIRST_USER with an empty intent. The delete path
				// instead returns 0 with the certificate attached.
				setResult(RESULT_FIRST_USER, i);
				finish();
			}
		});

		saveButton = (TextView) findViewById(R.id.tv_confirm);
		saveButton.setText(getResources().getString(R.string.str_save));
		saveButton.setVisibility(View.VISIBLE);
		// Stays disabled until the name text watcher (message 201) finds a non-blank name.
		saveButton.setEnabled(false);
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a server id, nothing is submitted and the str_upload_first message is
				// shown. The id is filled in from the upload response.
				if (certificateTitle != null
						&& !TextUtils.isEmpty(certificateTitle.id)) {
					submitCertificate();
				} else {
					ToastUtil
							.getInstance()
							.show(HJApplication.getAppContext(),
									getString(R.string.str_upload_first));
				}
			}
		});

		certificateNameInput = (EditText) findViewById(R.id.tv_certificate);
		certificateNameInput.addTextChangedListener(new TextWatcher() {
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
				// Each edit copies the trimmed text into the model and posts 201 to update the
				// Save button. The model's name is what submitCertificate sends.
				certificateTitle.CFname = s.toString().trim();
				handler.obtainMessage(201).sendToTarget();
			}
		});

		deleteButton = (TextView) findViewById(R.id.tv_certificate_delete);
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCertificate();
			}
		});

		deletePictureButton = (TextView) findViewById(R.id.tv_certificate_delete_picture);
		deletePictureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deletePicture();
			}
		});
		// The picture-delete button starts hidden.
		deletePictureButton.setVisibility(View.GONE);

		certificatePicture = (ImageView) findViewById(R.id.iv_certificate_picture);

		addLayout = (RelativeLayout) findViewById(R.id.rl_certificate_add);
		editLayout = (RelativeLayout) findViewById(R.id.rl_certificate_edit);

		// Both add buttons open the same action sheet and hide the keyboard from the name field.
		OnClickListener addClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupMenu.show();
				ActivityHelper.hideSoftInput(context, certificateNameInput);
			}
		};
		addCertificateButton1 = (TextView) findViewById(R.id.tv_certificate_add_1);
		addCertificateButton2 = (TextView) findViewById(R.id.tv_certificate_add_2);
		addCertificateButton1.setOnClickListener(addClickListener);
		addCertificateButton2.setOnClickListener(addClickListener);

		// Built after setContentView, because it takes the content view's first child and casts it
		// to RelativeLayout. The layout root must therefore be a RelativeLayout.
		setupPopupMenu(CertificateActivity.this);
	}

	/**
	 * Sends the certificate id through editTeacherInfo, with 4 and 0 as the leading numeric
	 * arguments. On success it shows a toast, returns result code 0 with the certificate under
	 * "teacher_certificate", and finishes. Any failure only shows a toast and leaves the screen
	 * open.
	 */
	private void
			deleteCertificate() {
		RequestCallback deleteCallback = new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_op_success));

				Intent i = new Intent();
				i.putExtra("teacher_certificate", certificateTitle);
				setResult(0, i);
				finish();
			}

			@Override
			public void onNetError() {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_net_error));
			}

			@Override
			public void onUpdate(Object obj) {
			}

			@Override
			public void onFailed(int paramInt) {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_op_failed));
			}

			@Override
			public void onException(Exception e) {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_net_error));
			}
		};

		CourseApi.editTeacherInfo(context, 4, 0, null, null, null, null, null, -1,
				certificateTitle.id, null, null, null, null, null, null, null, deleteCallback);
	}

	private void deletePicture() {

	}

	/**
	 * Builds the action sheet over the layout root. A tap is routed by the tapped TextView's
	 * trimmed text; text that matches neither label does nothing.
	 */
	private void setupPopupMenu(Activity activity) {
		this.activity = activity;
		ViewGroup vg = (ViewGroup) activity.findViewById(android.R.id.content);
		RelativeLayout rl = (RelativeLayout) vg.getChildAt(0);
		popupMenu = new ActionSheet(activity, rl, pickerOptions,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						String name = ((TextView) v).getText().toString()
								.trim();
						if (name.equalsIgnoreCase(pickerOptions[0])) {
							pickFromGallery();
						} else if (name.equalsIgnoreCase(pickerOptions[1])) {
							takePhoto();
						}
					}
				});
	}

	private void pickFromGallery() {

		Intent intent = null;
		// Below API 19 any image content is requested with GET_CONTENT; from 19 on, the pick goes
		// straight to external media images. Both results come back under CAMERA_SELECT.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}

		startActivityForResult(intent, CAMERA_SELECT);
		// Sets the one-shot upload flag once the picker has been launched.
		flag = true;
	}

	private void takePhoto() {
		// The camera is started only when available. The camera screen is expected to return the
		// file path in "pic" and the rotation in "degree".
		if (ActivityHelper.isCameraAvailable()) {
			flag = true;
			Intent i = new Intent(context, CameraActivity.class);
			i.putExtra("CAMERA_SELECT", 2);
			startActivityForResult(i, CAMERA_TAKEPHONE);
		} else {
			ToastUtil
					.getInstance()
					.show(HJApplication.getAppContext(),
							getString(R.string.str_cant_use_takephoto));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Clears any earlier rotation, so a gallery or crop result never reuses a camera angle.
		if (rotationDegree != 0) {
			rotationDegree = 0;
		}

		if (requestCode == CAMERA_TAKEPHONE) {
			try {
				if (resultCode != RESULT_OK) {
					return;
				}
				File f = new File(data.getStringExtra("pic"));
				// A missing "degree" extra counts as 0, which means no rotation.
				rotationDegree = data.getIntExtra("degree", 0);
				if (f != null && f.exists()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(f.getPath(),
							options);
					Matrix matrix = new Matrix();
					if (rotationDegree != 0) {
						// Rotates by the complement: a reported 90 turns the bitmap by 270. A
						// value of 0 skips the rotated copy entirely.
						matrix.setRotate(360 - rotationDegree);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), matrix,
								true);
					}

					// The image is written as JPEG at quality 60 to a timestamped file under
					// external storage, creating the folder if needed, so the crop screen can read
					// it by file URI.
					tempImageFile = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator + "cn.com.brirerel.mooc"
									+ File.separator
									+ System.currentTimeMillis() + ".jpg");
					tempImageFile.getParentFile().mkdirs();
					FileOutputStream fosThumbnail = new FileOutputStream(
							tempImageFile);
					bitmap.compress(CompressFormat.JPEG, 60, fosThumbnail);
					fosThumbnail.flush();
					fosThumbnail.close();

					// Asks the crop for a 16:9 frame scaled to 512 x 288 (512 * 9 / 16 = 288),
					// written as JPEG to outputUri.
					Intent cropIntent = new Intent("com.android.camera.action.CROP");
					cropIntent.setDataAndType(Uri.fromFile(tempImageFile), "image/*");
					cropIntent.putExtra("crop", "true");
					cropIntent.putExtra("aspectX", 16);
					cropIntent.putExtra("aspectY", 9);
					cropIntent.putExtra("outputX", 512);
					cropIntent.putExtra("outputY", 288);
					// A timestamp plus "small.jpg" gives each crop its own output file.
					outputUri = Uri.parse("file:///"
							+ Environment.getExternalStorageDirectory().getPath()
							+ "/cn.com.brirerel.mooc/" + System.currentTimeMillis() + "small.jpg");
					cropIntent.putExtra("output", outputUri);
					cropIntent.putExtra("outputFormat", CompressFormat.JPEG.toString());
					// If no app handles the crop intent, only a toast is shown and no upload
					// follows.
					if (ActivityHelper.isIntentAvailable(context, cropIntent, false)) {
						startActivityForResult(cropIntent, CAMERA_CORP_PHOTO);
					} else {
						ToastUtil
								.getInstance()
								.show(HJApplication.getAppContext(),
										getString(R.string.str_boot_crop_failed));
					}
					tempImageFile = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Gallery results need OK status and a content URI; anything else falls through to the
			// crop check.
			if (resultCode == RESULT_OK && data != null && data.getData() != null
					&& requestCode == CAMERA_SELECT) {
				Uri uri = data.getData();
				Intent cropIntent = new Intent(
						"com.android.camera.action.CROP");
				cropIntent.setDataAndType(uri, "image/*");
				cropIntent.putExtra("crop", "true");
				cropIntent.putExtra("aspectX", 16);
				cropIntent.putExtra("aspectY", 9);
				cropIntent.putExtra("outputX", 512);
				cropIntent.putExtra("outputY", 288);
				outputUri = Uri.parse("file:///"
						+ Environment.getExternalStorageDirectory()
								.getPath() + "/cn.com.brirerel.mooc/"
						+ System.currentTimeMillis() + "small.jpg");

				cropIntent.putExtra("output", outputUri);
				cropIntent.putExtra("outputFormat",
						CompressFormat.JPEG.toString());
				if (ActivityHelper.isIntentAvailable(context, cropIntent, false)) {
					startActivityForResult(cropIntent, CAMERA_CORP_PHOTO);
				} else {
					ToastUtil
							.getInstance()
							.show(HJApplication.getAppContext(),
									getString(R.string.str_boot_crop_failed));
				}
			} else if (requestCode == CAMERA_CORP_PHOTO
					&& resultCode == RESULT_OK) {
				// Crop result: the file at outputUri is compressed into another timestamped file
				// that keeps the cropped file's suffix. That file is uploaded only if it exists
				// and the flag is still set, and the flag is cleared first so a repeat result from
				// the same pick does not upload again.
				String pathOutputUri = ActivityHelper.getPathFromUri(context,
						outputUri);
				String pathSmall = Environment
						.getExternalStorageDirectory().getPath()
						+ "/cn.com.brirerel.mooc/"
						+ System.currentTimeMillis()
						+ FileUtil.getFileSuffix(pathOutputUri);
				try {
					// An IOException from compression shows the operation-failed toast and skips
					// the upload.
					ImageCompressor compressor = new ImageCompressor();
					compressor.compress(pathOutputUri, pathSmall,
							1024, true);
					File fileSmall = new File(pathSmall);
					if (fileSmall.exists() && flag) {
						flag = false;
						uploadPicture(fileSmall);
					}
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil
							.getInstance()
							.show(HJApplication.getAppContext(), getResources()
									.getString(R.string.str_op_failed));
				}
				// Closes the action sheet whether or not an upload started.
				popupMenu.dismiss();
			}
		}
	}

	/**
	 * On success obj is a String[] of {image URL, certificate id}. Storing the id makes Save
	 * available and shows Delete. Upload failures are reported with a toast.
	 */
	private void uploadPicture(File file) {
		RequestCallback uploadCallback = new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				// Casts the success object to String[] and reads indexes 0 and 1, so the response
				// must hold at least two entries.
				String[] result = (String[]) obj;
				String imgUrl = result[0];
				String certId = result[1];
				// An empty value leaves the current URL or id unchanged. Message 200 then redraws
				// the picture and the Delete button.
				if (certificateTitle != null && !TextUtils.isEmpty(imgUrl))
					certificateTitle.certificate_picture = imgUrl;
				if (certificateTitle != null && !TextUtils.isEmpty(certId))
					certificateTitle.id = certId;

				handler.obtainMessage(200).sendToTarget();
			}

			@Override
			public void onNetError() {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_net_error));
			}

			@Override
			public void onUpdate(Object obj) {
			}

			@Override
			public void onFailed(int paramInt) {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_op_failed));
			}

			@Override
			public void onException(Exception e) {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_net_error));
			}
		};

		// Sends "1" and the current id, which is empty or null for a new certificate until the
		// first upload returns one.
		CourseApi.uploadImage(context, "1", certificateTitle.id, null, null, file, uploadCallback);
	}

	/**
	 * Checks whether a certificate name has been entered
	 * 
	 * @return true if the name is not empty, false otherwise
	 */
	private boolean hasCertificateName() {
		String certificateName = certificateNameInput.getText().toString()
				.trim();
		return !TextUtils.isEmpty(certificateName);
	}

	private void submitCertificate() {
		// Maps the mode to 1 for new and 2 for edit, but a non-empty id forces 2 whatever the
		// mode. The Save click calls this only when an id exists, so each call from there sends 2.
		int action = 1;
		if (this.action.equalsIgnoreCase("teacher_action_edit")) {
			action = 2;
		} else if (this.action.equalsIgnoreCase("teacher_action_new")) {
			action = 1;
		}

		if (!TextUtils.isEmpty(certificateTitle.id)) {
			action = 2;
		}

		RequestCallback editCallback = new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_op_success));
			}

			@Override
			public void onNetError() {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_net_error));
			}

			@Override
			public void onUpdate(Object obj) {
			}

			@Override
			public void onFailed(int paramInt) {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_op_failed));
			}

			@Override
			public void onException(Exception e) {
				ToastUtil
						.getInstance()
						.show(HJApplication.getAppContext(), getResources()
								.getString(R.string.str_net_error));
			}
		};

		// Sends the id and the trimmed name typed in the field. On success it only shows a toast,
		// and the screen stays open.
		CourseApi.editTeacherInfo(context, 4, action, null, null, null, null, null, -1,
				certificateTitle.id, null, null, null, null, null, null, certificateTitle.CFname, editCallback);
	}

	private void initData() {
		// Without the "teacher_certificate" extra, an empty certificate and the new mode are used,
		// so certificateTitle is never null after this method.
		certificateTitle = (CertificateTitle) getIntent().getSerializableExtra(
				"teacher_certificate");
		if (certificateTitle == null) {
			certificateTitle = new CertificateTitle();
			action = "teacher_action_new";
		} else {
			action = "teacher_action_edit";
		}
	}

	/**
	 * Builds the intent that initData reads; passing null opens the screen for a new certificate.
	 */
	public static Intent newInstance(Context context,
			CertificateTitle certificateTitle) {
		Intent intent = new Intent(context, CertificateActivity.class);
		intent.putExtra("teacher_certificate", certificateTitle);
		return intent;
	}
}
