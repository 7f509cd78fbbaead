/*
 * Lets a user add a course material or edit an existing one. It reads the material, course, action
 * type and order from the launching Intent. The user picks a file through an action sheet or one
 * of several pickers, and the file is uploaded through CourseApi while progress is shown. The
 * name, class count and least time are edited on a separate input screen. The fields transStatus
 * (none, doing, done) and actionType decide which panels refreshView shows. Every state change
 * reaches refreshView by posting message 200 to UiHandler, so panel switching runs on the main
 * thread. Upload callbacks write the server's size, duration, material ID and file_id into the
 * shared material field, which save and delete later read.
 */
package cn.com.brirerel.mooc.curriculum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.share.LoadingDialog;
import cn.com.brirerel.mooc.util.ActionSheet;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.FileUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.NumberFormatUtil;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.picker.lib.model.FunctionOptions;
import cn.com.brirerel.openlibrary.picker.lib.model.PictureSelector;
import cn.com.brirerel.openlibrary.picker.lib.model.PictureSelector.PictureSelectCallback;
import cn.com.brirerel.openlibrary.picker.ucrop.entity.LocalMedia;
import cn.com.brirerel.openlibrary.pickerlib.FilePickerConsole.builder.FilePickerBuilder;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.activity.NormalFilePickActivity;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity.FilePickItem;

import com.squareup.leakcanary.RefWatcher;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CurriculumMaterialUploadActivity extends BaseActivity {

	/**
	 * 类名称：CurriculumMaterialUploadActivity
	 * <br>类描述：上传教材
	 * <br>功能详细描述：上传教材
	 */

	public static final String MATERIAL_BEAN = "MATERIAL_BEAN";
	public static final String COURSE_BEAN = "COURSE_BEAN";
	public static final String ACTION_BEAN = "ACTION_BEAN";
	public static final String ORD = "ORD";

	/**
	 * Replaced in readIntentExtras by the ORD extra (getInt gives 0 when the key is absent), and
	 * sent as a string with every updateMaterial call.
	 */
	int ord = 1;

	/**
	 * refreshView compares actionType with these two values case-insensitively to choose the
	 * toolbar title and the bottom button bar.
	 */
	public static final String ACTION_NEW = "action_new";
	public static final String ACTION_EDIT = "action_edit";

	/**
	 * Must be non-null before the first refreshView, because refreshView calls equalsIgnoreCase on
	 * it; refreshView also switches it to ACTION_EDIT once an upload reaches the done state.
	 */
	private String actionType;

	/**
	 * Shared by the click handlers, the upload callbacks and refreshView; readIntentExtras
	 * replaces a missing extra with a default bean, so after onCreate this field is not null.
	 */
	private MaterialBean material;
	private CourseBean course;
	/**
	 * File name of the most recently picked path; refreshView uses it as a fallback label when the
	 * material has no name.
	 */
	private String materialFileName;
	/**
	 * Assigned only in the media selector callback, to the path of the first selected item.
	 */
	private String filePath;
	private String deviceId;

	/**
	 * Read once in onCreate and passed to both upload calls in CourseApi.
	 */
	private String userToken;

	private RelativeLayout toolbarLayout;
	private ImageView backButton;
	private TextView saveButton;
	private TextView toolbarTitle;

	/**
	 * 文件选择
	 */
	private RelativeLayout fileSelectLayout;
	private TextView uploadButton;

	/**
	 * Request code that onActivityResult matches; the returned Uri is resolved to a path and sent
	 * to one of the two upload methods.
	 */
	public static final int REQUEST_CODE_VIDEO_PICK = 800;

	/**
	 * 上传完成
	 */
	private RelativeLayout uploadDoneLayout;
	private TextView doneFileNameText;
	private TextView doneSizeText;
	private TextView doneTimeText;

	/**
	 * 上传进度
	 */
	private RelativeLayout uploadingLayout;
	private ProgressBar uploadProgressBar;
	private TextView uploadSizeText;
	private TextView uploadSpeedText;
	private TextView uploadFileNameText;

	/**
	 * 重命名
	 */
	private RelativeLayout nameLayout;
	private TextView nameValueText;

	/**
	 * 课时数目
	 */
	private RelativeLayout numberLayout;
	private TextView numberValueText;

	/**
	 * 至少时间
	 */
	private RelativeLayout totalTimeLayout;
	private TextView totalTimeValueText;

	/**
	 * 修改
	 */
	private LinearLayout editOperationLayout;
	private TextView deleteButton;
	private TextView editSaveButton;

	/**
	 * 新建
	 */
	private LinearLayout newOperationLayout;
	private TextView newCancelButton;
	private TextView newSaveButton;

	/**
	 * Kept as a field so the anonymous button listeners created with the dialog can dismiss the
	 * same instance that DialogUtil returned.
	 */
	private Dialog deleteDialog;

	private Dialog cancelDialog;

	private Activity hostActivity;
	/**
	 * Created in onCreate from hostActivity, so it exists only after onCreate has run.
	 */
	private LoadingDialog shareHelper;

	public static final String STATUS_TRANS_NONE = "STATUS_TRANS_NONE";
	public static final String STATUS_TRANS_DOING = "STATUS_TRANS_DOING";
	public static final String STATUS_TRANS_DONE = "STATUS_TRANS_DONE";

	/**
	 * Starts at NONE, so a new material first shows the file selection panel; the upload methods
	 * and their callbacks move it to DOING and then to DONE or back to NONE.
	 */
	private String transStatus = STATUS_TRANS_NONE;

	/**
	 * A single instance serves every clickable view wired in initViews; onClick tells them apart
	 * by view id.
	 */
	private ButtonClickListener clickListener = new ButtonClickListener();

	/**
	 * Labels of the file action sheet; the sheet's click handler compares the tapped row's text
	 * with these entries to decide which picker to open.
	 */
	private String[] menuItems = {"选择视频"};

	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.iv_toolbar_back:
					finish();
					break;
				case R.id.tv_curriculum_material_file_upload:
					// fileMenu is built by initFileMenu at the end of onCreate, so it is in place
					// before any click can reach this branch.
					fileMenu.show();
					break;
				case R.id.rl_curriculum_material_upload_name: {
					// The current name, or "" when there is none, is passed as the input screen's
					// starting text; the edited value comes back under request code 703 in
					// onActivityResult.
					String materialName = material != null && !TextUtils.isEmpty(material.materialName) ? material.materialName : "";
					Intent nameIntent = CurriculumInputActivity.newInstance(hostActivity,getString(R.string.str_material_name), "FUNCTION_EDIT_MATERIAL_NAME", materialName);
					// 查询Intent可用情况
					boolean nameAvailable = ActivityHelper.isIntentAvailable(hostActivity, nameIntent, false);
					if (nameAvailable) {
						startActivityForResult(nameIntent, 703);
					} else {
						ToastUtil.getInstance().show(HJApplication.getAppContext(), hostActivity.getString(R.string.str_cant_start_activity));
					}
					break;
				}
				case R.id.rl_curriculum_material_number: {
					// An empty or unparsable class count falls back to 0f. For example, "2.5"
					// parses to 2.5f, while "abc" prints a stack trace and leaves 0f; the value is
					// then formatted by NumberFormatUtil with argument 1 before it is sent to the
					// input screen.
					float numberFloat = 0f;
					if (material != null && !TextUtils.isEmpty(material.material_classNum)) {
						try {
							numberFloat = Float.parseFloat(material.material_classNum);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					String number = NumberFormatUtil.format(numberFloat, 1);
					Intent numberIntent = CurriculumInputActivity.newInstance(hostActivity,"资料课时数", "FUNCTION_EDIT_MATERIAL_NUMBER", number);
					// 查询Intent可用情况
					boolean numberAvailable = ActivityHelper.isIntentAvailable(hostActivity, numberIntent, false);
					if (numberAvailable) {
						startActivityForResult(numberIntent, 704);
					} else {
						ToastUtil.getInstance().show(HJApplication.getAppContext(), hostActivity.getString(R.string.str_cant_start_activity));
					}
					break;
				}
				case R.id.rl_curriculum_material_totaltime: {
					// The same parse-with-fallback as the class count: an empty or invalid least
					// time becomes 0f, and the edited value comes back under request code 705.
					float timeFloat = 0f;
					if (material != null && !TextUtils.isEmpty(material.material_leastTime)) {
						try {
							timeFloat = Float.parseFloat(material.material_leastTime);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					String time = NumberFormatUtil.format(timeFloat, 1);
					Intent timeIntent = CurriculumInputActivity.newInstance(hostActivity, getResources().getString(R.string.str_time_need_class_finished), "FUNCTION_EDIT_MATERIAL_TOTALTIME", time);
					// 查询Intent可用情况
					boolean timeAvailable = ActivityHelper.isIntentAvailable(hostActivity, timeIntent, false);
					if (timeAvailable) {
						startActivityForResult(timeIntent, 705);
					} else {
						ToastUtil.getInstance().show(HJApplication.getAppContext(), hostActivity.getString(R.string.str_cant_start_activity));
					}
					break;
				}
				case R.id.tv_curriculum_material_edit_delete:
					// Deletion happens only after confirmation; both dialog buttons dismiss the
					// dialog before doing anything else.
					deleteDialog = DialogUtil.showConfirmDialog(hostActivity, null,
							R.drawable.popup_icon_delete,
							getString(R.string.str_material_delete_inquire),
							getString(R.string.str_delete),
							getString(R.string.str_no), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									deleteDialog.dismiss();
									// 删除
									if (course == null || TextUtils.isEmpty(course.courseID)) {
										ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_cant_delete_material));
										return;
									}
									// When the material has no server ID yet, the confirmed delete
									// sends nothing and shows no message.
									if (material != null && !TextUtils.isEmpty(material.materialID)) {
										RequestCallback requestCallback = new RequestCallback() {

											@Override
											public void onNetworkError() {
												ToastUtil.getInstance().show(HJApplication.getAppContext(), hostActivity.getResources().getString(R.string.str_net_exception));
											}

											@Override
											public void onSuccess(Object object) {
												ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_success_delete_material));
												// The screen closes only after the server reports
												// success; failures leave it open and show a toast.
												finish();
											}

											@Override
											public void onData(Object object) {

											}

											@Override
											public void onFailure(int errorCode) {
												// Error codes 2 to 8 each map to a toast, and code 3
												// also passes this activity to handleUserNotExist;
												// any other code produces no feedback.
												if (2 == errorCode) {
													ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_token_course_id_error));
												} else if (3 == errorCode) {
													ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_user_not_exist));
													ActivityHelper.handleUserNotExist(CurriculumMaterialUploadActivity.this);
												} else if (4 == errorCode) {
													ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_teacher_not_exist));
												} else if (5 == errorCode) {
													ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_exist));
												} else if (6 == errorCode) {
													ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_premission));
												} else if (7 == errorCode) {
													ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_exist));
												} else if (8 == errorCode) {
													ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_premission));
												}
											}

											@Override
											public void onError(Exception exception) {

											}
										};
										CourseApi.deleteMaterial(course.courseID, material.materialID, requestCallback);
									}
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									deleteDialog.dismiss();
								}
							}, true);
					break;
				case R.id.tv_curriculum_material_edit_save:
				// Both the edit bar and the new bar share this save path, so both send the same
				// update request.
				case R.id.tv_curriculum_material_new_save: {
					if (material == null) {
						return;
					}
					// The name is the only field checked here; an empty class count or least time
					// is sent as an empty string further below.
					if (TextUtils.isEmpty(material.materialName)) {
						ToastUtil.getInstance().show(HJApplication.getAppContext(), "需要设置资料名称。");
						return;
					}
					if (TextUtils.isEmpty(material.material_classNum)) {
					}
					if (TextUtils.isEmpty(material.material_leastTime)) {
					}
					// 保存
					if (course == null || TextUtils.isEmpty(course.courseID)) {
						ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_cant_save));
						return;
					}
					// The update is sent only once the material has a server ID, which for a new
					// material comes from a successful upload callback; before that a tap on save
					// does nothing.
					if (material != null && !TextUtils.isEmpty(material.materialID)) {
						RequestCallback requestCallback = new RequestCallback() {

							@Override
							public void onNetworkError() {
								ToastUtil.getInstance().show(HJApplication.getAppContext(), hostActivity.getResources().getString(R.string.str_net_exception));
							}

							@Override
							public void onSuccess(Object object) {
								ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_success_save));
							}

							@Override
							public void onData(Object object) {

							}

							@Override
							public void onFailure(int errorCode) {
								if (2 == errorCode) {
									ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_token_course_id_error));
								} else if (3 == errorCode) {
									ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_user_not_exist));
									ActivityHelper.handleUserNotExist(CurriculumMaterialUploadActivity.this);
								} else if (4 == errorCode) {
									ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_teacher_not_exist));
								} else if (5 == errorCode) {
									ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_exist));
								} else if (6 == errorCode) {
									ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_premission));
								} else if (7 == errorCode) {
									ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_exist));
								} else if (8 == errorCode) {
									ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_premission));
								}
							}

							@Override
							public void onError(Exception exception) {

							}
						};
						// TextUtils.isEmpty treats null as empty, so a null value is also sent as
						// "".
						String number = TextUtils.isEmpty(material.material_classNum) ? "" : material.material_classNum;
						String time = TextUtils.isEmpty(material.material_leastTime) ? "" : material.material_leastTime;
						// The int order is turned into a string by concatenation, so an order of 3
						// is sent as "3".
						CourseApi.updateMaterial(hostActivity, course.courseID, material.materialID, material.materialName, number, time, ord + "", requestCallback);
					}
					break;
				}
				case R.id.tv_curriculum_material_new_cancel:
					// Cancel asks for confirmation first; what it does afterwards depends on the
					// transfer state.
					cancelDialog = DialogUtil.showConfirmDialog(hostActivity, null,
							R.drawable.popup_icon_hint,
							getString(R.string.str_upload_cancel_inquire),
							getString(R.string.str_cancel),
							getString(R.string.str_no), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									cancelDialog.dismiss();
									// With no transfer under way, confirming closes the screen.
									// Otherwise the upload is cancelled, the status goes back to
									// NONE, and the queued refresh shows the file selection panel
									// again.
									if (transStatus == STATUS_TRANS_NONE) {
										finish();
									} else {
										CourseApi.cancelUpload(hostActivity);
										transStatus = STATUS_TRANS_NONE;
										handler.obtainMessage(200).sendToTarget();
									}
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cancelDialog.dismiss();
								}
							}, true);
					break;
				default:
					break;
			}
		}
	}

	ActionSheet fileMenu = null;

	private Activity currentActivity;

	/**
	 * initFileMenu casts the first child of the content view to RelativeLayout as the sheet's
	 * root, so it must run after setContentView and the layout root must be a RelativeLayout;
	 * onCreate calls it last for this reason.
	 */
	private void initFileMenu(final Activity menuRootView) {
		currentActivity = menuRootView;
		RelativeLayout rootView = (RelativeLayout) (((ViewGroup) menuRootView.findViewById(android.R.id.content)).getChildAt(0));

		fileMenu = new ActionSheet(menuRootView, rootView, menuItems, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView textView = (TextView)v;
				String selectedItem = textView.getText().toString().trim();
				// The tapped row's trimmed text is compared case-insensitively with the menu
				// labels, so a picker is chosen by the text it displays, not by its position.
				if (selectedItem.equalsIgnoreCase(menuItems[0])) {
					pickVideoFile();
				} else if (selectedItem.equalsIgnoreCase(menuItems[1])) {
					pickDocumentFile();
				} else if (selectedItem.equalsIgnoreCase(menuItems[2])) {
					pickAudioFile();
				}

				// The sheet is dismissed after the chosen picker has been started.
				fileMenu.dismiss();
			}

		});
	}

	@Override
	public void onBackPressed() {
		// When the sheet is open, Back only closes the sheet and the activity stays.
		if (fileMenu != null && fileMenu.isShowing()) {
			fileMenu.dismiss();
			return;
		}

		super.onBackPressed();
	}

	/**
	 * Opens a file browser rooted at external storage, limited to ".mp3" files; the constructor is
	 * given 1 as its second argument. The selected path goes through the same routing to an
	 * existing or new upload as the other pickers.
	 */
	private void pickAudioFile() {
		FilePickerBuilder picker = new FilePickerBuilder(this, 1);
		String startPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		picker.setRootPath(startPath);

		String[] suffix = new String[] { ".mp3" };
		picker.setSuffixes(suffix);

		picker.setFileSelectListener(new FilePickerBuilder.FileSelectListener() {

			@Override
			public void onFileSelected(String selectedPath) {
				ToastUtil.getInstance().show(currentActivity, "选择文档 : " + selectedPath);
				materialFileName = FileUtil.getFileName(selectedPath);

				// A material that already has a server ID has its file replaced through
				// uploadExistingMaterial; otherwise uploadNewMaterial creates the material on the
				// server.
				if (material != null && !TextUtils.isEmpty(material.materialID)) {
					uploadExistingMaterial(selectedPath);
				} else {
					uploadNewMaterial(selectedPath);
				}
			}
		});

		picker.show();
	}

	/**
	 * Starts NormalFilePickActivity with MaxNumber 1 and five document suffixes; the result comes
	 * back under request code 1024 as the "ResultPickFILE" list.
	 */
	private void pickDocumentFile() {
		ToastUtil.getInstance().show(currentActivity, "选择文档");
		Intent it = new Intent(this, NormalFilePickActivity.class);
		it.putExtra("MaxNumber", 1);
		String[] suffixes = new String[] { "doc", "docx", "ppt", "pptx", "pdf" };
		it.putExtra("Suffix",suffixes);
		startActivityForResult(it, 1024);
	}

	/**
	 * 根据上传状态刷新界面
	 */
	private void refreshView() {
		// In edit mode the material already has a file, so the status is forced to DONE before the
		// panels are chosen.
		if (actionType.equalsIgnoreCase(ACTION_EDIT)) {
			transStatus = STATUS_TRANS_DONE;
		}

		// Exactly one of the three panels is visible for each status: the file selector for NONE,
		// progress for DOING, and the summary for DONE.
		if (transStatus.equalsIgnoreCase(STATUS_TRANS_NONE)) {
			fileSelectLayout.setVisibility(View.VISIBLE);
			uploadDoneLayout.setVisibility(View.GONE);
			uploadingLayout.setVisibility(View.GONE);
		} else if (transStatus.equalsIgnoreCase(STATUS_TRANS_DOING)) {
			fileSelectLayout.setVisibility(View.GONE);
			uploadDoneLayout.setVisibility(View.GONE);
			uploadingLayout.setVisibility(View.VISIBLE);

			// A non-null material with an empty name clears the label; the picked file name is
			// used only when material itself is null.
			if (material != null) {
				if (!TextUtils.isEmpty(material.materialName)) {
					uploadFileNameText.setText(material.materialName);
				} else {
					uploadFileNameText.setText("");
				}
			} else {
				if (!TextUtils.isEmpty(materialFileName)) {
					uploadFileNameText.setText(materialFileName);
				}
			}
		} else if (transStatus.equalsIgnoreCase(STATUS_TRANS_DONE)){
			fileSelectLayout.setVisibility(View.GONE);
			uploadDoneLayout.setVisibility(View.VISIBLE);
			uploadingLayout.setVisibility(View.GONE);

			// Reaching DONE switches the screen to edit mode. After a new material's first
			// successful upload, the next refresh therefore shows the delete and save bar and the
			// edit title.
			actionType = ACTION_EDIT;

			if (material != null) {
				if (!TextUtils.isEmpty(material.materialName)) {
					doneFileNameText.setText(material.materialName);
				} else if (!TextUtils.isEmpty(materialFileName)) {
					doneFileNameText.setText(materialFileName);
				}
				// The name view is filled but then set to GONE, so the done panel shows only the
				// size and the duration.
				doneFileNameText.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(material.material_size)) {
					doneSizeText.setText("资料大小：" + material.material_size);
				} else {
					doneSizeText.setText("资料大小：0");
				}
				// The total time is divided by 1000 before formatting; for example, 125000 becomes
				// 125 before DateUtil.formatDuration sees it.
				doneTimeText.setText("视频时长：" + DateUtil.formatDuration(material.material_totalTime / 1000L));
			}
		}

		// The title and the bottom bar follow actionType; a value other than the two constants
		// leaves both unchanged.
		if (actionType.equalsIgnoreCase(ACTION_EDIT)) {
			editOperationLayout.setVisibility(View.VISIBLE);
			newOperationLayout.setVisibility(View.GONE);

			toolbarTitle.setText("编辑资料");
		} else if (actionType.equalsIgnoreCase(ACTION_NEW)) {
			editOperationLayout.setVisibility(View.GONE);
			newOperationLayout.setVisibility(View.VISIBLE);

			toolbarTitle.setText("添加资料");
		}

		// Each value row is updated only when its field is non-empty, so an empty field leaves the
		// earlier text in place rather than blanking it.
		if (material != null) {
			if (!TextUtils.isEmpty(material.material_classNum)) {
				numberValueText.setText(material.material_classNum);
			}

			// The stored least time is parsed again and reformatted, and "分钟" is appended; an
			// unparsable value prints a stack trace and shows the formatted 0.
			if (!TextUtils.isEmpty(material.material_leastTime)) {
				float time = 0;
				try {
					time = Float.parseFloat(material.material_leastTime);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				String times = NumberFormatUtil.format(time, 1);
				totalTimeValueText.setText(times + "分钟");
			}

			if (!TextUtils.isEmpty(material.materialName)) {
				nameValueText.setText(material.materialName);
			}
		}

		// Both save buttons use one pair of colors while the material has no file_id and another
		// once an upload has stored one; this changes only their look, since the click handler
		// checks materialID.
		if (material == null || TextUtils.isEmpty(material.file_id)) {
			editSaveButton.setTextColor(Color.parseColor("#666666"));
			newSaveButton.setTextColor(Color.parseColor("#666666"));
			editSaveButton.setBackgroundColor(Color.parseColor("#E8E8E8"));
			newSaveButton.setBackgroundColor(Color.parseColor("#E8E8E8"));
		} else {
			editSaveButton.setTextColor(Color.parseColor("#FFFFFF"));
			newSaveButton.setTextColor(Color.parseColor("#FFFFFF"));
			editSaveButton.setBackgroundColor(Color.parseColor("#4BB9F3"));
			newSaveButton.setBackgroundColor(Color.parseColor("#4BB9F3"));
		}
	}

	/**
	 * Created when the activity instance is constructed, so onCreate and initViews can post to it
	 * right away.
	 */
	UiHandler handler = new UiHandler(this);

	/**
	 * Holds the activity through a WeakReference, so messages still in the queue do not keep a
	 * destroyed activity reachable; a message that arrives after the activity has been collected
	 * is dropped.
	 */
	private static class UiHandler extends Handler {

		private final WeakReference<CurriculumMaterialUploadActivity> activityRef;

		private UiHandler(CurriculumMaterialUploadActivity activity) {
			activityRef = new WeakReference<CurriculumMaterialUploadActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CurriculumMaterialUploadActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			// Message 200 is the only one handled; every producer in this class posts it to
			// request refreshView.
			if (msg.what == 200) {
				activity.refreshView();
			}
		}
	}

	/**
	 * The order matters: setContentView must come before initViews and initFileMenu, which look up
	 * views. readIntentExtras must set actionType before the refresh that initViews posts is
	 * handled.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hostActivity = this;
		currentActivity = this;
		shareHelper = new LoadingDialog(hostActivity);
		setContentView(R.layout.activity_curriculum_material_upload);
		userToken = ActivityHelper.getUserToken(HJApplication.getAppContext());
		deviceId = ActivityHelper.getDeviceId();
		// The activity is registered here and removed again in onDestroy.
		ActivityRegistry.getInstance().addActivity(this);
		readIntentExtras();
		initViews();

		initFileMenu(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityRegistry.getInstance().removeActivity(this);

		// 内存测量
		RefWatcher refWatcher = HJApplication.getRefWatcher(hostActivity);
		// getRefWatcher may return null, so the activity is passed to LeakCanary only when a
		// watcher is supplied.
		if (refWatcher != null) {
			refWatcher.watch(this);
		}
	}

	/**
	 * Assumes the activity was started through newInstance, which always puts the extras;
	 * getExtras().getInt requires the extras bundle to exist.
	 */
	private void readIntentExtras() {
		material = (MaterialBean)getIntent().getSerializableExtra(MATERIAL_BEAN);
		course = (CourseBean)getIntent().getSerializableExtra(COURSE_BEAN);
		actionType = getIntent().getStringExtra(ACTION_BEAN);
		ord = getIntent().getExtras().getInt(ORD);

		// A new material gets "1" as its default class count and least time, so those rows show
		// values before the user edits them.
		if (material == null) {
			material = new MaterialBean();
			material.material_classNum = "1";
			material.material_leastTime = "1";
		}
	}

	private void initViews() {
		toolbarLayout = (RelativeLayout) findViewById(R.id.layout_curriculum_material_upload_toolbar);
		backButton = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_back);
		backButton.setImageResource(R.drawable.ic_return);
		backButton.setOnClickListener(clickListener);

		saveButton = (TextView) toolbarLayout.findViewById(R.id.tv_confirm);
		saveButton.setText(R.string.str_save);
		// The toolbar confirm button is wired to the shared listener but hidden; saving goes
		// through the bottom bars.
		saveButton.setVisibility(View.GONE);
		saveButton.setOnClickListener(clickListener);

		toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);

		fileSelectLayout = (RelativeLayout) findViewById(R.id.rl_curriculum_material_file);
		uploadButton = (TextView) findViewById(R.id.tv_curriculum_material_file_upload);
		uploadButton.setOnClickListener(clickListener);

		uploadDoneLayout = (RelativeLayout) findViewById(R.id.rl_curriculum_material_upload_done);
		doneFileNameText = (TextView) findViewById(R.id.tv_curriculum_material_transdone_file_name);
		doneSizeText = (TextView) findViewById(R.id.tv_curriculum_material_transdone_number);
		doneTimeText = (TextView) findViewById(R.id.tv_curriculum_material_transdone_time);

		uploadingLayout = (RelativeLayout) findViewById(R.id.rl_curriculum_material_file_uploading);
		uploadProgressBar = (ProgressBar) findViewById(R.id.pb_curriculum_material_file_uploading);
		uploadSizeText = (TextView) findViewById(R.id.tv_curriculum_material_file_uploading_size);
		uploadSpeedText = (TextView) findViewById(R.id.tv_curriculum_material_file_uploading_speed);
		uploadFileNameText = (TextView) findViewById(R.id.tv_curriculum_material_file_name);

		nameLayout = (RelativeLayout) findViewById(R.id.rl_curriculum_material_upload_name);
		nameValueText = (TextView) findViewById(R.id.tv_curriculum_material_upload_name_value);
		nameLayout.setOnClickListener(clickListener);

		numberLayout = (RelativeLayout) findViewById(R.id.rl_curriculum_material_number);
		numberValueText = (TextView) findViewById(R.id.tv_curriculum_material_number_value);
		numberLayout.setOnClickListener(clickListener);

		totalTimeLayout = (RelativeLayout) findViewById(R.id.rl_curriculum_material_totaltime);
		totalTimeValueText = (TextView) findViewById(R.id.tv_curriculum_material_totaltime_value);
		totalTimeLayout.setOnClickListener(clickListener);

		editOperationLayout = (LinearLayout) findViewById(R.id.ll_curriculum_material_edit_opration);
		deleteButton = (TextView) findViewById(R.id.tv_curriculum_material_edit_delete);
		editSaveButton = (TextView) findViewById(R.id.tv_curriculum_material_edit_save);
		deleteButton.setOnClickListener(clickListener);
		editSaveButton.setOnClickListener(clickListener);

		newOperationLayout = (LinearLayout) findViewById(R.id.ll_curriculum_material_new_opration);
		newCancelButton = (TextView) findViewById(R.id.tv_curriculum_material_new_cancel);
		newSaveButton = (TextView) findViewById(R.id.tv_curriculum_material_new_save);
		newCancelButton.setOnClickListener(clickListener);
		newSaveButton.setOnClickListener(clickListener);

		// The first refresh is posted rather than called directly, so it runs after onCreate
		// finishes.
		handler.obtainMessage(200).sendToTarget();
	}

	/**
	 * Dispatches on the request codes set in this class. The whole body is wrapped in a catch, so
	 * a failure such as a null data Intent or an unreadable path only prints a stack trace.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == 703) {
				if (resultCode == Activity.RESULT_OK) {
					// The input screen returns the edited text under the "content" extra; it is
					// shown right away, and the queued refresh draws it again from material.
					String content = data.getStringExtra("content");
					nameValueText.setText(content);
					if (material != null) {
						material.materialName = content;
					}
					handler.obtainMessage(200).sendToTarget();
				}
			} else if (requestCode == 704) {
				if (resultCode == Activity.RESULT_OK) {
					String content = data.getStringExtra("content");
					numberValueText.setText(content);
					if (material != null) {
						material.material_classNum = content;
					}
					handler.obtainMessage(200).sendToTarget();
				}
			} else if (requestCode == 705) {
				if (resultCode == Activity.RESULT_OK) {
					String time = data.getStringExtra("content");
					// The raw returned string is shown with "分钟" appended, and the refresh queued
					// below then replaces it with the reformatted value.
					totalTimeValueText.setText(time + "分钟");
					if (material != null) {
						try {
							material.material_leastTime = time;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}

					handler.obtainMessage(200).sendToTarget();
				}
			} else if (requestCode == REQUEST_CODE_VIDEO_PICK) {
				// A cancelled pick does nothing, so the status stays as it was.
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				Uri videoUri = data.getData();
				String picturePath = ActivityHelper.getPathFromUri(hostActivity, videoUri);
				materialFileName = FileUtil.getFileName(picturePath);

				if (material != null && !TextUtils.isEmpty(material.materialID)) {
					uploadExistingMaterial(picturePath);
				} else {
					uploadNewMaterial(picturePath);
				}
			} else if (requestCode == 1024) {
				if (resultCode == Activity.RESULT_OK) {
					// Only the first picked item is used, even if the list holds more than one.
					ArrayList<FilePickItem> list = data.getParcelableArrayListExtra("ResultPickFILE");
					if (list != null && list.size() > 0) {
						String filePath = list.get(0).getPath();
						materialFileName = FileUtil.getFileName(filePath);

						if (material != null && !TextUtils.isEmpty(material.materialID)) {
							uploadExistingMaterial(filePath);
						} else {
							uploadNewMaterial(filePath);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get the file path by the uri
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String result;
		if (contentUri == null) {
			return null;
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
		if (cursor != null) {
			try {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				result = cursor.getString(column_index);
			} finally {
				// The cursor is closed in finally, so it is released even when the column lookup
				// throws.
				cursor.close();
			}
		} else {
			result = contentUri.getPath();
		}
		return result;
	}

	/**
	 * 为已有资料上传文件
	 * @param filePath
	 */
	private void uploadExistingMaterial(String filePath) {
		// Uploads a new file for a material that already exists on the server. Once this method
		// has started the upload, success and failure both end in DONE, so the summary panel
		// returns instead of the file selector.
		RequestCallback requestCallback = new RequestCallback() {

			@Override
			public void onNetworkError() {
				ToastUtil.getInstance().show(HJApplication.getAppContext(), hostActivity.getResources().getString(R.string.str_net_exception));
			}

			@Override
			public void onSuccess(Object object) {
				// When the existing bean is kept, only the size, total time, ID and file_id come
				// from the server, so names and counts the user has edited are preserved.
				MaterialBean bean = (MaterialBean)object;
				if (material != null) {
					material.material_size = bean.material_size;
					material.material_totalTime = bean.material_totalTime;
					material.materialID = bean.materialID;
					material.file_id = bean.file_id;
					transStatus = STATUS_TRANS_DONE;
					handler.obtainMessage(200).sendToTarget();
				} else {
					material = bean;
					if (material != null) {
						transStatus = STATUS_TRANS_DONE;
						handler.obtainMessage(200).sendToTarget();
					}
				}
			}

			@Override
			public void onData(Object object) {

			}

			@Override
			public void onFailure(int errorCode) {
				// Any failure code still returns the screen to DONE before the toast for that code
				// is shown.
				transStatus = STATUS_TRANS_DONE;
				handler.obtainMessage(200).sendToTarget();

				// This upload's codes differ from those of delete: 7 and 10 both report a missing
				// attachment, 8 a missing material and 9 a missing permission.
				if (2 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_token_course_id_error));
				} else if (3 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_user_not_exist));
					ActivityHelper.handleUserNotExist(CurriculumMaterialUploadActivity.this);
				} else if (4 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_teacher_not_exist));
				} else if (5 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_exist));
				} else if (6 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_premission));
				} else if (7 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_attach));
				} else if (8 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_exist));
				} else if (9 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_premission));
				} else if (10 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_attach));
				}
			}

			@Override
			public void onError(Exception exception) {
				transStatus = STATUS_TRANS_DONE;
				handler.obtainMessage(200).sendToTarget();
			}
		};

		// Progress may be reported from the upload's worker thread, so the views are updated
		// through runOnUiThread. If percent is a fraction, 0.375 sets the bar to 37, because the
		// cast truncates.
		ProgressListener progressListener = new ProgressListener() {

			@Override
			public void onProgress(final long uploadBytes, final long totalBytes, final float percent, final long speed) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String speedString = ActivityHelper.formatBytes(speed, "B/S");
						uploadSpeedText.setText(speedString);
						uploadProgressBar.setProgress((int) (percent * 100));

						String uploadedString = ActivityHelper.formatBytes(uploadBytes, "");
						String totalString = ActivityHelper.formatBytes(totalBytes, "");
						uploadSizeText.setText(uploadedString + "/" + totalString);
					}
				});
			}
		};

		// Without a course ID the method returns before anything is sent, and the status is left
		// unchanged.
		if (course == null || TextUtils.isEmpty(course.courseID)) {
			return;
		}
		if (material != null && !TextUtils.isEmpty(material.materialID)) {
			// The file is opened only so that its video metadata can be logged; setDataSource
			// throws if the path cannot be opened, which stops the method before the upload
			// starts.
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(filePath);
			retriever.getFrameAtTime();
			// The rotation key exists only from API 17, so all three values are read and logged
			// only on those versions.
			if (Build.VERSION.SDK_INT >= 17) {
				String rotationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

				String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

				String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				LogUtils.info("交通云教育_视频测试__", "rotation : " + rotationString);
				LogUtils.info("交通云教育_视频测试__", "height : " + heightString);
				LogUtils.info("交通云教育_视频测试__", "width : " + widthString);
			}
			// release is called whether or not metadata was read; the catch covers SDKs where
			// release declares IOException.
			try { retriever.release(); } catch (java.io.IOException ignored) { }

			// The upload carries the current file_id alongside the material ID; the status becomes
			// DOING only after the call returns, and the callbacks later move it on.
			CourseApi.uploadMaterialFile(hostActivity, userToken, new File(filePath), course.courseID, material.materialID, material.file_id, requestCallback, progressListener);
			transStatus = STATUS_TRANS_DOING;
			handler.obtainMessage(200).sendToTarget();
		}
	}

	/**
	 * 新建资料上传
	 * @param filePath
	 */
	private void uploadNewMaterial(String filePath) {
		// Creates a new material by uploading its first file. Failure and error both reset the
		// status to NONE, so the file selector reappears for another try.
		RequestCallback requestCallback = new RequestCallback() {

			@Override
			public void onNetworkError() {
				ToastUtil.getInstance().show(HJApplication.getAppContext(), hostActivity.getResources().getString(R.string.str_net_exception));
			}

			@Override
			public void onSuccess(Object object) {
				MaterialBean bean = (MaterialBean)object;
				if (material != null) {
					material.material_size = bean.material_size;
					material.material_totalTime = bean.material_totalTime;
					material.materialID = bean.materialID;
					material.file_id = bean.file_id;
					transStatus = STATUS_TRANS_DONE;
					handler.obtainMessage(200).sendToTarget();
				} else {
					material = bean;
					if (material != null) {
						transStatus = STATUS_TRANS_DONE;
						handler.obtainMessage(200).sendToTarget();
					}
				}
			}

			@Override
			public void onData(Object object) {
			}

			@Override
			public void onFailure(int errorCode) {
				// Unlike the other upload, code 0 is also mapped to a toast, here a service error.
				if (0 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_service_error));
				} else if (2 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_token_course_id_error));
				} else if (3 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_user_not_exist));
					ActivityHelper.handleUserNotExist(CurriculumMaterialUploadActivity.this);
				} else if (4 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_teacher_not_exist));
				} else if (5 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_exist));
				} else if (6 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_premission));
				} else if (7 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_attach));
				} else if (8 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_exist));
				} else if (9 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_premission));
				} else if (10 == errorCode) {
					ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_attach));
				}

				transStatus = STATUS_TRANS_NONE;
				handler.obtainMessage(200).sendToTarget();
			}

			@Override
			public void onError(Exception exception) {
				transStatus = STATUS_TRANS_NONE;
				handler.obtainMessage(200).sendToTarget();
			}
		};

		ProgressListener progressListener = new ProgressListener() {

			@Override
			public void onProgress(final long uploadBytes, final long totalBytes, final float percent, final long speed) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String speedString = ActivityHelper.formatBytes(speed, "B/S");
						uploadSpeedText.setText(speedString);
						uploadProgressBar.setProgress((int) (percent * 100));

						String uploadedString = ActivityHelper.formatBytes(uploadBytes, "");
						String totalString = ActivityHelper.formatBytes(totalBytes, "");
						uploadSizeText.setText(uploadedString + "/" + totalString);
					}
				});
			}
		};

		if (course == null || TextUtils.isEmpty(course.courseID)) {
			return;
		}

		// The same metadata logging as in uploadExistingMaterial: an unopenable path throws here,
		// before any request or status change.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(filePath);
		retriever.getFrameAtTime();
		if (Build.VERSION.SDK_INT >= 17) {
			String rotationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

			String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

			String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			LogUtils.info("交通云教育_视频测试__", "rotation : " + rotationString);
			LogUtils.info("交通云教育_视频测试__", "height : " + heightString);
			LogUtils.info("交通云教育_视频测试__", "width : " + widthString);
		}
		try { retriever.release(); } catch (java.io.IOException ignored) { }

		// Only the course ID is sent with the file; the new material's ID and file_id arrive in
		// onSuccess and make later saves and re-uploads use the existing-material path.
		CourseApi.uploadNewMaterialFile(hostActivity, userToken, new File(filePath), course.courseID, requestCallback, progressListener);
		transStatus = STATUS_TRANS_DOING;
		handler.obtainMessage(200).sendToTarget();
	}

	/**
	 * Builds the launch Intent with all four extras that readIntentExtras expects; a null material
	 * bean leads to the default bean there.
	 */
	public static Intent newInstance(Context context, CourseBean courseBean, int ord, MaterialBean materialBean, String actionType) {
		Intent intent = new Intent(context, CurriculumMaterialUploadActivity.class);
		intent.putExtra(MATERIAL_BEAN, materialBean);
		intent.putExtra(COURSE_BEAN, courseBean);
		intent.putExtra(ACTION_BEAN, actionType);
		intent.putExtra(ORD, ord);

		return intent;
	}


	/**
	 * Passed back to the selector as its previous selection, and replaced by each callback result.
	 */
	private List<LocalMedia> selectedMedia = new ArrayList<>();// 用户选择结果
	/**
	 * Uses only the first returned item, and media.get(0) requires at least one. The item's path
	 * goes through the same routing to an existing or new upload as the other pickers.
	 */
	private PictureSelectCallback pickCallback = new PictureSelectCallback() {
		@Override
		public void onSelectResult(List<LocalMedia> media) {
			selectedMedia = media;
			Log.i("callBack_result", selectedMedia.size() + "");
			LocalMedia firstMedia = media.get(0);
			String picturePath = firstMedia.getPath();
			materialFileName = FileUtil.getFileName(picturePath);
			String newPath = Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/" + System.currentTimeMillis() + FileUtil.getExtension(picturePath);
			filePath = picturePath;
			if (material != null && !TextUtils.isEmpty(material.materialID)) {
				uploadExistingMaterial(picturePath);
			} else {
				uploadNewMaterial(picturePath);
			}
		}
	};

	/**
	 * 选择视频
	 */
	private void pickVideoFile() {
		// Builds selector options allowing up to 9 items and videos of at most 60 seconds, with a
		// camera button and preview. Only the first chosen item is uploaded, by pickCallback.
		// Because useFragment is false, the selector always opens through open(this,
		// pickCallback).
		int selectionType = 2;

		// 选择模式
		int selectionMode = 2;

		// 是否裁剪
		boolean enableCrop = false;

		// 压缩
		boolean enableCompress = true;

		// 视频压缩
		boolean enableVideoCrop = false;

		// 是否显示拍照按钮
		boolean showCamera = true;

		// 最多选择数
		int maxCount = 9;

		// 裁剪样式
		int cropType = 3;

		// 是否启用预览
		boolean showPreview = true;

		boolean useFragment = false;

		FunctionOptions options = new FunctionOptions.FunctionOptionsBuilder()
				.setType(selectionType)
				.setEnableUCrop(true)
				.setShowGif(true)
				.setMaxSelectNum(maxCount)
				.setSelectMode(selectionMode)
				.setShowCamera(showCamera)
				.setEnablePreview(showPreview)
				.setEnableCrop(enableCrop)
				.setEnableCompress(enableCompress)
				.setCropRatio(1)
				.setMaxVideoSeconds(60)            // 单位秒
				.setSaveToAlbum(false)
				.setEnableVideoCompress(enableVideoCrop)
				.setCropStyle(cropType)
				.setSelectedMedia(selectedMedia)   // 先前已选过的数据，用于已选状态的显示
				.build();

		if (useFragment) {
			PictureSelector.getInstance().init(options).openInFragment(this, pickCallback);
		} else {
			PictureSelector.getInstance().init(options).open(this, pickCallback);
		}
	}
}
