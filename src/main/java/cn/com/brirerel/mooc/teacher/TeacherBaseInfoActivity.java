/*
 * Lets a user create or edit a teacher profile: name, gender, organisation, ID number, years of
 * work, introduction, avatar and both sides of an ID card. loadTeacherInfo picks the mode from the
 * launching intent, and initViews wires each field so that edits go straight into the shared
 * teacherInfo object. Pictures flow through gallery or camera, then a system crop, then
 * compression, and are either kept as local paths (new profile) or uploaded at once (existing
 * profile). Every visible refresh is routed through the handler's message 200 to refreshViews,
 * which always redraws from teacherInfo and the local paths. Saving validates the fields, then
 * binds a new teacher or updates the existing one through CourseApi.
 */
package cn.com.brirerel.mooc.teacher;

import android.app.Activity;
import android.app.Dialog;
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
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import cn.com.brirerel.mooc.imageloader.ImageViewActivity;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main.CameraActivity;
import cn.com.brirerel.mooc.util.ActionSheet;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.FileUtil;
import cn.com.brirerel.mooc.util.PasswordValidator;
import cn.com.brirerel.mooc.util.StatusBarUtils;
import cn.com.brirerel.mooc.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The root of the content layout must be a RelativeLayout, because setupPhotoMenu casts the first
 * child of android.R.id.content to one.
 */
public class TeacherBaseInfoActivity extends FragmentActivity {
    public RelativeLayout rl_idcard_picture_plus_edit;
    public RelativeLayout rl_idcard_picture_blus_edit;
    /**
     * Set when the gallery or camera is launched and cleared when a crop result is consumed, so
     * one selection is applied at most once. It is static, so the value is shared by every
     * instance of this activity.
     */
    public static boolean flag=false;
    private Activity activityContext;
    private TeacherBaseInfo teacherInfo;
    /**
     * Mode strings compared with equalsIgnoreCase. "new" means no teacher record exists yet,
     * "edit" means one was passed in, and "temp" is entered after createTeacher succeeds, so later
     * saves update instead of binding again.
     */
    private String actionEdit = "action_edit";
    private String actionNew = "action_new";
    private String actionTemp = "action_temp";
    private String currentAction = actionNew;
    private RelativeLayout headerLayout;
    private TextView confirmButton;
    private EditText nameEdit;
    private TextView sexView;
    private EditText companyEdit;
    private EditText idNumEdit;
    private TextView workYearsView;
    private EditText introductionEdit;
    private TextView introductionHint;

    private RelativeLayout frontAddLayout;
    private TextView frontAddText;
    private ImageView frontPictureView;
    private TextView frontAddAgainButton;
    private TextView frontDeleteButton;

    private RelativeLayout backAddLayout;
    private TextView backAddText;
    private ImageView backPictureView;
    private TextView addBackAgainButton;
    private TextView deleteBackButton;

    private CircleImageView avatarView;

    private Dialog sexDialog;
    /**
     * Gender chosen in the sex dialog but not yet confirmed; the dialog's confirm button copies it
     * into teacherInfo.gender.
     */
    private int gender;

    /**
     * Rotated and recompressed camera shot that is handed to the crop activity; cleared once the
     * crop has been launched.
     */
    private File photoFile;
    /**
     * Where the crop activity is told to write its result. It is kept in a field because the crop
     * result (request 122) reads this URI instead of the returned intent.
     */
    private Uri cropOutputUri;
    ImageView backButton;
    /**
     * Local paths of compressed pictures. refreshViews falls back to them when teacherInfo has no
     * server URL, and createTeacher uploads them after binding.
     */
    private String frontPicturePath;
    private String backPicturePath;
    private String avatarPicturePath;
    /**
     * Which picture the next selection is for: 0 is the front of the ID card, 1 the back and 2 the
     * avatar. Set by the add listeners before the action sheet opens, and read again when the
     * results come back.
     */
    int pictureType = 0;
    Activity popupActivity;
    /**
     * Entries of the photo action sheet; the click handler compares the tapped text with index 0
     * (gallery) and index 1 (camera).
     */
    private String[] pickerItems = {"选择照片", "拍照"};
    ActionSheet actionMenu = null;

    /**
     * Clockwise angle reported by CameraActivity; the decoded bitmap is rotated back by this
     * amount before cropping.
     */
    private int photoDegree = 0;
    private boolean loading = false;

    /**
     * Message 200 redraws the views and 201 calls onInfoChanged. Callbacks and watchers post here
     * instead of touching views directly, so the redraw runs later on the looper of the thread
     * that built the activity.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive;
     * once it is collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<TeacherBaseInfoActivity> activityRef;

        private ActivityHandler(TeacherBaseInfoActivity activity) {
            activityRef = new WeakReference<TeacherBaseInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TeacherBaseInfoActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 200) {
                    activity.refreshViews();
                } else if (msg.what == 201) {
                    activity.onInfoChanged();
                }
            }
        }
    }

    /**
     * Builds the shared action sheet once, in onCreate. It is anchored on the root view of the
     * content layout and routes taps by their label text to the gallery or the camera.
     */
    private void setupPhotoMenu(Activity activity) {
        popupActivity = activity;
        ViewGroup vGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        RelativeLayout targetView = (RelativeLayout) vGroup.getChildAt(0);
        actionMenu = new ActionSheet(activity, targetView, pickerItems, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Matching is done on the trimmed, visible label text, so the labels in
                // pickerItems must stay the same as the text the sheet shows.
                String itemSelected = ((TextView) v).getText().toString().trim();
                if (itemSelected.equalsIgnoreCase(pickerItems[0])) {
                    pickPhotoFromGallery();
                } else if (itemSelected.equalsIgnoreCase(pickerItems[1])) {
                    takePhoto();
                }
            }
        });
    }

    /**
     * Below API 19 uses a generic image GET_CONTENT chooser, and from API 19 on picks from
     * MediaStore external images. The result comes back as request 120.
     */
    private void pickPhotoFromGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 120);
        // Arms the one-shot flag checked when the crop result arrives.
        flag=true;
    }

    /**
     * Shows a toast and stops when ActivityHelper reports no usable camera. Otherwise opens
     * CameraActivity for request 121, with CAMERA_SELECT 2 for ID card sides and 1 for the avatar.
     */
    private void takePhoto() {
        if (!ActivityHelper.isCameraAvailable()) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_cant_use_takephoto));
            return;
        }
        flag=true;
        Intent intent = new Intent(activityContext, CameraActivity.class);
        if (pictureType == 0 || 1 == pictureType) {
            intent.putExtra("CAMERA_SELECT", 2);
        } else {
            intent.putExtra("CAMERA_SELECT", 1);
        }
        startActivityForResult(intent, 121);
    }

    /* (non-Javadoc)
   * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
   */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset first so an angle from an earlier camera result cannot apply to a gallery or crop
        // result.
        photoDegree = 0;
        try {
            // Request 209 returns a work-years string; an empty value or a cancelled result leaves
            // teacherInfo untouched.
            if (requestCode == 209) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                String modifyString = data.getStringExtra("teacher_workyears");
                if (teacherInfo != null && !TextUtils.isEmpty(modifyString)) {
                    teacherInfo.workYears = modifyString;
                    handler.obtainMessage(200).sendToTarget();
                }
            } else if (requestCode == 121) {
                if (resultCode == RESULT_OK) {
                    // CameraActivity returns the saved file path in "pic" and its rotation in
                    // "degree".
                    File photo = new File(data.getStringExtra("pic"));
                    photoDegree = data.getIntExtra("degree", 0);
                    if (photo != null && photo.exists()) {
                        // 获取最大分辨率
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inJustDecodeBounds = false;
                        // Decodes the full-size image into memory; the crop step later reduces it
                        // to 512 px wide.
                        Bitmap bmp = BitmapFactory.decodeFile(photo.getPath(), opt);
                        if (photoDegree != 0) {
                            Matrix matrix = new Matrix();
                            // Rotates by the complement, so degree 90 gives setRotate(270), which
                            // is a 90 degree turn the other way.
                            matrix.setRotate(360 - photoDegree);
                            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                        }

                        // A timestamped JPEG in an app folder under external storage. mkdirs comes
                        // first because FileOutputStream cannot create missing folders; that
                        // IOException reaches the outer catch and the selection is silently
                        // dropped.
                        photoFile = new File(Environment.getExternalStorageDirectory() + File.separator + "cn.com.brirerel.mooc" + File.separator
                                + System.currentTimeMillis() + ".jpg");
                        File f = photoFile.getParentFile();
                        f.mkdirs();
                        FileOutputStream fos = new FileOutputStream(photoFile);
                        try {
                            int quality = 60;
                            // Recompressed at JPEG quality 60 before cropping. The finally block
                            // closes the stream even when compress or flush throws.
                            bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        // The system crop intent is not guaranteed to exist on every device, so
                        // hasActivityForIntent is checked first, and a toast is shown when no
                        // handler is found.
                        Intent cameraIntent = new Intent("com.android.camera.action.CROP");
                        cameraIntent.setDataAndType(Uri.fromFile(photoFile), "image/*");
                        // ID card sides are cropped 16:9 into 512x288 (512 * 9 / 16 = 288), and
                        // the avatar 1:1 into 512x512. The gallery branch below uses the same
                        // settings.
                        if (pictureType == 0 || 1 == pictureType) {
                            cameraIntent.putExtra("crop", "true");
                            cameraIntent.putExtra("aspectX", 16);
                            cameraIntent.putExtra("aspectY", 9);
                            cameraIntent.putExtra("outputX", 512);      // 该单位为px
                            cameraIntent.putExtra("outputY", 288);
                        } else {
                            cameraIntent.putExtra("crop", "true");
                            cameraIntent.putExtra("aspectX", 1);
                            cameraIntent.putExtra("aspectY", 1);
                            cameraIntent.putExtra("outputX", 512);      // 该单位为px
                            cameraIntent.putExtra("outputY", 512);
                        }
                        // Each crop writes to a new timestamped "small.jpg" path, so repeated
                        // selections never overwrite each other.
                        cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/"
                                + System.currentTimeMillis() + "small.jpg");
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                        cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        if (ActivityHelper.hasActivityForIntent(activityContext, cameraIntent, false)) {
                            startActivityForResult(cameraIntent, 122);
                        } else {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_boot_crop_failed));
                        }
                        photoFile = null;
                    }
                }
            } else if (requestCode == 120 && resultCode == RESULT_OK && data.getData() != null) {
                Uri uri = data.getData();
                Intent albumIntent = new Intent("com.android.camera.action.CROP");
                albumIntent.setDataAndType(uri, "image/*");
                if (pictureType == 0 || 1 == pictureType) {
                    albumIntent.putExtra("crop", "true");
                    albumIntent.putExtra("aspectX", 16);
                    albumIntent.putExtra("aspectY", 9);
                    albumIntent.putExtra("outputX", 512);      // 该单位为px
                    albumIntent.putExtra("outputY", 288);
                } else {
                    albumIntent.putExtra("crop", "true");
                    albumIntent.putExtra("aspectX", 1);
                    albumIntent.putExtra("aspectY", 1);
                    albumIntent.putExtra("outputX", 512);      // 该单位为px
                    albumIntent.putExtra("outputY", 512);
                }
                cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/"
                        + System.currentTimeMillis() + "small.jpg");
                // This path has not created the app folder yet, and the crop output is written
                // into it.
                new File(Environment.getExternalStorageDirectory() + File.separator + "cn.com.brirerel.mooc").mkdirs();
                albumIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                albumIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                if (ActivityHelper.hasActivityForIntent(activityContext, albumIntent, false)) {
                    startActivityForResult(albumIntent, 122);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_boot_crop_failed));
                }
            } else if (requestCode == 122) {
                if (resultCode == RESULT_OK) {
                    // Relies on cropOutputUri having been set by a 120 or 121 result earlier in
                    // this activity instance.
                    String realPath = ActivityHelper.getPathFromUri(activityContext, cropOutputUri);
                    // The compressed copy gets a new timestamped name that keeps the suffix of the
                    // cropped file.
                    String fileName = Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/"
                            + System.currentTimeMillis() + FileUtil.getSuffix(realPath);
                    try {
                        ImageCompressor compressor = new ImageCompressor();
                        compressor.compress(realPath, fileName, 1024, true);       // 将图片进行压缩
                        File thumbnailFile = new File(fileName);
                        // The picture is applied only while the flag armed at launch is still set.
                        // Clearing it here means a repeated delivery of a crop result is ignored.
                        if (thumbnailFile.exists()&&flag) {
                            flag=false;
                            if (pictureType == 0) {             // 上传身份证正面
                                frontPicturePath = fileName;
                                // With no teacher record yet, only the local path is kept for
                                // preview, and createTeacher uploads it after binding. In the
                                // other modes the file is uploaded at once.
                                if (currentAction.equalsIgnoreCase(actionNew)) {
                                    handler.obtainMessage(200).sendToTarget();
                                } else {
                                    uploadFrontPicture(thumbnailFile);
                                }
                            } else if (1 == pictureType) {    // 上传身份证反面
                                backPicturePath = fileName;
                                if (currentAction.equalsIgnoreCase(actionNew)) {
                                    handler.obtainMessage(200).sendToTarget();
                                } else {
                                    uploadBackPicture(thumbnailFile);
                                }
                            } else if (2 == pictureType) {    // 上传头像
                                avatarPicturePath = fileName;
                                if (currentAction.equalsIgnoreCase(actionNew)) {
                                    handler.obtainMessage(200).sendToTarget();
                                } else {
                                    uploadAvatar(thumbnailFile);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_op_failed));
                    }
                    // The action sheet is dismissed only after a successful crop; a cancelled crop
                    // leaves it as it is.
                    actionMenu.dismiss();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the avatar with type code "5". On success the result is cast to a String array, and
     * element 0 becomes teacherInfo.picture followed by a redraw. Every other outcome is ignored.
     */
    private void uploadAvatar(File thumbnailFile) {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {
            }

            @Override
            public void onSuccess(Object result) {
                String[] pathes = (String[]) result;
                String bigPicPath = pathes[0];
                String smallPicPath = pathes[1];
                if (teacherInfo != null && !TextUtils.isEmpty(bigPicPath)) {
                    teacherInfo.picture = bigPicPath;
                    handler.obtainMessage(200).sendToTarget();
                }
            }

            @Override
            public void onProgress(Object result) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFailure(int errorCode) {

            }
        };
        CourseApi.uploadPicture(activityContext, "5", null, null, null, thumbnailFile, callback);
    }

    /**
     * Same flow as uploadAvatar with type code "4"; element 0 of the result is stored in
     * teacherInfo.backPicture.
     */
    private void uploadBackPicture(File thumbnailFile) {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {
            }

            @Override
            public void onSuccess(Object result) {
                String[] pathes = (String[]) result;
                String bigPicPath = pathes[0];
                String smallPicPath = pathes[1];
                if (teacherInfo != null && !TextUtils.isEmpty(bigPicPath)) {
                    teacherInfo.backPicture = bigPicPath;
                    handler.obtainMessage(200).sendToTarget();
                }
            }

            @Override
            public void onProgress(Object result) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFailure(int errorCode) {

            }
        };
        CourseApi.uploadPicture(activityContext, "4", null, null, null, thumbnailFile, callback);
    }

    /**
     * Same flow as uploadAvatar with type code "3"; element 0 of the result is stored in
     * teacherInfo.frontPicture.
     */
    private void uploadFrontPicture(File thumbnailFile) {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {
            }

            @Override
            public void onSuccess(Object result) {
                String[] pathes = (String[]) result;
                String bigPicPath = pathes[0];
                String smallPicPath = pathes[1];
                if (teacherInfo != null && !TextUtils.isEmpty(bigPicPath)) {
                    teacherInfo.frontPicture = bigPicPath;
                    handler.obtainMessage(200).sendToTarget();
                }
            }

            @Override
            public void onProgress(Object result) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFailure(int errorCode) {

            }
        };
        CourseApi.uploadPicture(activityContext, "3", null, null, null, thumbnailFile, callback);
    }

    // -------------------------------- 刷新所有view -----------------------------------------------
    private void refreshViews() {
        // Writes teacherInfo into the views. Text fields are set only when non-empty, so clearing
        // a value in teacherInfo does not blank its field. Setting an EditText fires its watcher,
        // which writes the trimmed text back into teacherInfo and posts message 201.
        if (teacherInfo != null) {
            // 0 shows "保密" (undisclosed), 1 male and 2 female; any other value leaves the previous
            // text.
            if (teacherInfo.gender == 0) {
                sexView.setText("保密");
            } else if (teacherInfo.gender == 1) {
                sexView.setText("男");
            } else if (teacherInfo.gender == 2) {
                sexView.setText("女");
            }
        }

        if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.teacher_name)) {
            nameEdit.setText(teacherInfo.teacher_name);
        }

        if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.workYears)) {
            // normalizeNumber's output is placed between the label and the unit; for example "3"
            // shows as "从业年限 3年".
            workYearsView.setText("从业年限 " + ActivityHelper.normalizeNumber(teacherInfo.workYears) + "年");
        }

        if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.company)) {
            companyEdit.setText(teacherInfo.company);
        }

        if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.idNum)) {
            idNumEdit.setText(teacherInfo.idNum);
        }

        if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.introduction)) {
            introductionEdit.setText(teacherInfo.introduction);
        }

        if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.picture)) {
            ImageLoader.getInstance().displayImage(activityContext, avatarView, teacherInfo.picture);
        } else if (teacherInfo != null && !TextUtils.isEmpty(avatarPicturePath)) {
            ImageLoader.getInstance().displayUri(avatarView, Uri.parse("file://" + avatarPicturePath));
        }

        // Three states for each ID card side: server picture, local unsent picture, or the "add"
        // layout when neither exists. The edit layout with delete and add-again buttons is shown
        // in the first two states.
        if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.frontPicture)) {
            frontAddLayout.setVisibility(View.GONE);
            rl_idcard_picture_plus_edit.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(activityContext, frontPictureView, teacherInfo.frontPicture);
        } else if (!TextUtils.isEmpty(frontPicturePath)) {
            frontAddLayout.setVisibility(View.GONE);
            rl_idcard_picture_plus_edit.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayUri(frontPictureView, Uri.parse("file://" + frontPicturePath));
        } else {
            frontAddLayout.setVisibility(View.VISIBLE);
            rl_idcard_picture_plus_edit.setVisibility(View.GONE);
        }

        if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.backPicture)) {
            backAddLayout.setVisibility(View.GONE);
            rl_idcard_picture_blus_edit.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(activityContext, backPictureView, teacherInfo.backPicture);
        } else if (!TextUtils.isEmpty(backPicturePath)) {
            backAddLayout.setVisibility(View.GONE);
            rl_idcard_picture_blus_edit.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayUri(backPictureView, Uri.parse("file://" + backPicturePath));
        } else {
            backAddLayout.setVisibility(View.VISIBLE);
            rl_idcard_picture_blus_edit.setVisibility(View.GONE);
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Kept as a field because anonymous listeners and callbacks need an Activity for
        // CourseApi, ActivityHelper and dialogs.
        activityContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_base_info);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorPrimary));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // teacherInfo must exist before initViews, since the listeners installed there read it.
        // setupPhotoMenu needs the layout set by setContentView.
        loadTeacherInfo();
        initViews();
        setupPhotoMenu(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, including the return from the picker, camera or crop
        // activities, and closes any action sheet left open.
        handler.obtainMessage(200).sendToTarget();
        try {
            if (actionMenu != null) {
                actionMenu.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the photo sheet first; otherwise it acts like the toolbar back button, which
        // finishes the activity.
        if (actionMenu != null && actionMenu.isShowing()) {
            actionMenu.dismiss();
        } else {
            backButton.performClick();
        }
    }

    // ------------------------  初始化view -----------------------------------------------------------
    private void initViews() {
        // Looks up every view, sets the toolbar title, back and save buttons, and installs the
        // listeners. Text watchers copy user input into teacherInfo as it is typed.
        headerLayout = (RelativeLayout) findViewById(R.id.rl_teacher_base_info_header);
        BaseActivity.setViewBgColor(headerLayout, BaseActivity.colorBlue);

        TextView title = (TextView) findViewById(R.id.tv_toolbar_title);
        title.setText(R.string.str_teacher_base_info);
        backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.icon_return_selector);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        confirmButton = (TextView) findViewById(R.id.tv_confirm);      // 添加确定按钮
        confirmButton.setText(getResources().getString(R.string.str_save));
        confirmButton.setVisibility(View.VISIBLE);
        // Save runs validation first; see saveInfo.
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                saveInfo();
            }
        });

        nameEdit = (EditText) findViewById(R.id.tv_surname);
        // The trimmed name is copied into teacherInfo on every change, so a later updateTeacher
        // sends the latest text even before a redraw.
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (teacherInfo != null) {
                    teacherInfo.teacher_name = s.toString().trim();
                }
                handler.obtainMessage(201).sendToTarget();
            }
        });

        sexView = (TextView) findViewById(R.id.tv_sex);
        sexView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The keyboard is hidden before the dialog opens. The dialog is seeded with the
                // current gender, or 0 when there is no teacherInfo.
                ActivityHelper.hideSoftInput(activityContext, nameEdit);
                if (teacherInfo != null) {
                    showSexDialog(teacherInfo.gender);
                } else {
                    showSexDialog(0);
                }
            }
        });

        companyEdit = (EditText) findViewById(R.id.tv_organization);
        companyEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (teacherInfo != null) {
                    teacherInfo.company = s.toString().trim();
                }
                handler.obtainMessage(201).sendToTarget();
            }
        });

        idNumEdit = (EditText) findViewById(R.id.tv_iccard);
        idNumEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (teacherInfo != null) {
                    teacherInfo.idNum = s.toString().trim();
                }
                handler.obtainMessage(201).sendToTarget();
            }
        });

        workYearsView = (TextView) findViewById(R.id.tv_workyears);
        workYearsView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityHelper.hideSoftInput(activityContext, idNumEdit);
                // teacherInfo cannot be null here because loadTeacherInfo always sets it before
                // the views are wired.
                WorkYearsDialog workYearsDialog = new WorkYearsDialog(activityContext, teacherInfo.workYears);
                workYearsDialog.setOnWorkYearsSelectedListener(new WorkYearsDialog.OnWorkYearsSelectedListener() {

                    @Override
                    public void onWorkYearsSelected(String numbers) {
                        // An empty selection shows a toast asking for work years. A valid one is
                        // normalised, stored and redrawn, and a NumberFormatException from
                        // normalising is only logged.
                        if (teacherInfo != null && !TextUtils.isEmpty(numbers)) {
                            try {
                                ActivityHelper.hideSoftInput(activityContext, nameEdit);
                                teacherInfo.workYears = ActivityHelper.normalizeNumber(numbers);
                                handler.obtainMessage(200).sendToTarget();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), "请输入从业年限");
                        }
                    }
                });
                workYearsDialog.setTitleText("从业年限");
                workYearsDialog.showDialog();
            }
        });

        introductionEdit = (EditText) findViewById(R.id.tv_introduction);
        introductionHint = (TextView) findViewById(R.id.tv_introduction_hint);
        introductionHint.setVisibility(View.INVISIBLE);
        // Caps the introduction at 200 characters, shows the remaining count and stores the text
        // in teacherInfo.
        introductionEdit.addTextChangedListener(new TextLimitWatcher(200, introductionEdit, introductionHint));

        frontAddLayout = (RelativeLayout) findViewById(R.id.rl_idcard_picture_plus_add);
        frontAddText = (TextView) findViewById(R.id.tv_idcard_picture_plus_add);
        rl_idcard_picture_plus_edit = (RelativeLayout) findViewById(R.id.rl_idcard_picture_plus_edit);
        frontPictureView = (ImageView) findViewById(R.id.iv_idcard_picture_plus);
        frontPictureView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The full-screen viewer opens only for an uploaded picture; a local, unsent
                // preview does nothing when tapped.
                if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.frontPicture)) {
                    Intent intent = new Intent(activityContext, ImageViewActivity.class);
                    intent.putExtra("imageview.url", teacherInfo.frontPicture);
                    ActivityHelper.openActivity(activityContext, intent);
                }
            }
        });
        frontDeleteButton = (TextView) findViewById(R.id.tv_idcard_picture_plus_delete);
        frontAddAgainButton = (TextView) findViewById(R.id.tv_idcard_picture_plus_add_again);
        frontDeleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deleteFrontPicture();
            }
        });

        // The same listener serves the first "add" text and the "add again" button: it marks the
        // target as the front side, then opens the photo sheet.
        OnClickListener addFrontListener = new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pictureType = 0;
                actionMenu.show();
                ActivityHelper.hideSoftInput(activityContext, idNumEdit);
            }
        };
        frontAddText.setOnClickListener(addFrontListener);
        frontAddAgainButton.setOnClickListener(addFrontListener);

        backAddLayout = (RelativeLayout) findViewById(R.id.rl_idcard_picture_blus_add);
        backAddText = (TextView) findViewById(R.id.tv_idcard_picture_blus_add);
        rl_idcard_picture_blus_edit = (RelativeLayout) findViewById(R.id.rl_idcard_picture_blus_edit);
        backPictureView = (ImageView) findViewById(R.id.iv_idcard_picture_blus);
        backPictureView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.backPicture)) {
                    Intent intent = new Intent(activityContext, ImageViewActivity.class);
                    intent.putExtra("imageview.url", teacherInfo.backPicture);
                    ActivityHelper.openActivity(activityContext, intent);
                }
            }
        });
        deleteBackButton = (TextView) findViewById(R.id.tv_idcard_picture_blus_delete);
        addBackAgainButton = (TextView) findViewById(R.id.tv_idcard_picture_blus_add_again);
        deleteBackButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deleteBackPicture();
            }
        });

        OnClickListener addBackListener = new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pictureType = 1;
                actionMenu.show();
                ActivityHelper.hideSoftInput(activityContext, idNumEdit);
            }
        };
        backAddText.setOnClickListener(addBackListener);
        addBackAgainButton.setOnClickListener(addBackListener);

        avatarView = (CircleImageView) findViewById(R.id.civ_picture);
        avatarView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Avatar picks use type 2, which selects the square 512x512 crop and the avatar
                // upload.
                pictureType = 2;
                actionMenu.show();
                ActivityHelper.hideSoftInput(activityContext, idNumEdit);
            }
        });
    }

    /**
     * Asks the server to clear the back picture with code 6 and, without waiting, drops the local
     * path and redraws. The back image keeps showing until the server call succeeds and clears
     * teacherInfo.backPicture, because refreshViews prefers that URL. The failure toast appears
     * only in edit mode.
     */
    private void deleteBackPicture() {
        RequestCallback callback = new RequestCallback() {

            @Override
            public void onNetworkUnavailable() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
            }

            @Override
            public void onSuccess(Object result) {
                teacherInfo.backPicture = "";
                handler.obtainMessage(200).sendToTarget();
            }

            @Override
            public void onProgress(Object result) {
            }

            @Override
            public void onFailure(int errorCode) {
                if (currentAction.equalsIgnoreCase(actionEdit)) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
            }
        };
        CourseApi.updateTeacherInfo(activityContext, 6, 0, null, null, null, null, null, -1, null, null, null, null, null, null, null,
                null, callback);
        backPicturePath = null;
        handler.obtainMessage(200).sendToTarget();
    }

    /**
     * Same as deleteBackPicture for the front side, using code 5 and teacherInfo.frontPicture.
     */
    private void deleteFrontPicture() {
        RequestCallback callback = new RequestCallback() {

            @Override
            public void onNetworkUnavailable() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
            }

            @Override
            public void onSuccess(Object result) {
                teacherInfo.frontPicture = "";
                handler.obtainMessage(200).sendToTarget();
            }

            @Override
            public void onProgress(Object result) {
            }

            @Override
            public void onFailure(int errorCode) {
                if (currentAction.equalsIgnoreCase(actionEdit)) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
            }
        };
        CourseApi.updateTeacherInfo(activityContext, 5, 0, null, null, null, null, null, -1, null, null, null, null, null, null, null,
                null, callback);
        frontPicturePath = null;
        handler.obtainMessage(200).sendToTarget();
    }

    /**
     * Builds the gender picker with one tick per option. Taps change only the pending field
     * gender, and confirm copies it into teacherInfo and redraws. A value outside 0 to 2 hides
     * every tick and resets the pending value to 0.
     */
    private void showSexDialog(int gender) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_edit_sex_new, null);

        ImageView babaoSelectTaggle = (ImageView) view.findViewById(R.id.iv_sex_baomi_updateprop);
        ImageView manSelectTaggle = (ImageView) view.findViewById(R.id.iv_sex_man_updateprop);
        ImageView womanSelectTaggle = (ImageView) view.findViewById(R.id.iv_sex_woman_updateprop);

        if (gender != 1 && gender != 2 && gender != 0) {
            manSelectTaggle.setVisibility(View.GONE);
            womanSelectTaggle.setVisibility(View.GONE);
            babaoSelectTaggle.setVisibility(View.GONE);
            this.gender = 0;
        } else {
            this.gender = gender;
            if (gender == 1) {
                manSelectTaggle.setVisibility(View.VISIBLE);
                womanSelectTaggle.setVisibility(View.GONE);
                babaoSelectTaggle.setVisibility(View.GONE);
            } else if (gender == 2) {
                manSelectTaggle.setVisibility(View.GONE);
                womanSelectTaggle.setVisibility(View.VISIBLE);
                babaoSelectTaggle.setVisibility(View.GONE);
            } else if (gender == 0) {
                babaoSelectTaggle.setVisibility(View.VISIBLE);
                manSelectTaggle.setVisibility(View.GONE);
                womanSelectTaggle.setVisibility(View.GONE);
            } else {
                manSelectTaggle.setVisibility(View.GONE);
                womanSelectTaggle.setVisibility(View.GONE);
                babaoSelectTaggle.setVisibility(View.GONE);
                this.gender = 0;
            }
        }

        RelativeLayout baomiLayout = (RelativeLayout) view.findViewById(R.id.rl_sex_baomi_updateprop);
        RelativeLayout manLayout = (RelativeLayout) view.findViewById(R.id.rl_sex_man_updateprop);
        RelativeLayout womanLayout = (RelativeLayout) view.findViewById(R.id.rl_sex_woman_updateprop);

        baomiLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TeacherBaseInfoActivity.this.gender = 0;
                manSelectTaggle.setVisibility(View.GONE);
                womanSelectTaggle.setVisibility(View.GONE);
                babaoSelectTaggle.setVisibility(View.VISIBLE);
            }
        });
        manLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TeacherBaseInfoActivity.this.gender = 1;
                manSelectTaggle.setVisibility(View.VISIBLE);
                womanSelectTaggle.setVisibility(View.GONE);
                babaoSelectTaggle.setVisibility(View.GONE);
            }
        });
        womanLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TeacherBaseInfoActivity.this.gender = 2;
                manSelectTaggle.setVisibility(View.GONE);
                womanSelectTaggle.setVisibility(View.VISIBLE);
                babaoSelectTaggle.setVisibility(View.GONE);
            }
        });
        // Confirm does not dismiss the dialog in this code, while cancel dismisses it explicitly;
        // how the last argument and dismissal on confirm behave is up to DialogUtil.
        sexDialog = DialogUtil.createDialog(activityContext, "修改性别", -1, view, null, "确定", "取消", new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (teacherInfo != null) {
                    teacherInfo.gender = TeacherBaseInfoActivity.this.gender;
                }
                handler.obtainMessage(200).sendToTarget();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sexDialog.dismiss();
            }
        }, true);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: name
     * (non-empty, at least 2 characters), ID number format, organisation, work years label, then
     * each ID card side, which needs either a local path or a server URL. The avatar and
     * introduction are not checked.
     */
    private boolean validateInput() {
        String teacherName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(teacherName)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_input_teacher_name));
            return false;
        }
        if (!TextUtils.isEmpty(teacherName) && teacherName.length() < 2) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_input_name_morethen_2));
            return false;
        }
        String idNum = idNumEdit.getText().toString().trim();
        boolean isIdNumValid = PasswordValidator.isIdCardNumber(idNum);
        if (TextUtils.isEmpty(idNum) || !isIdNumValid) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_input_iccard));
            return false;
        }
        String company = companyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_input_organization));
            return false;
        }
        // Reads the displayed label, not teacherInfo.workYears, so any text the label holds passes
        // this check.
        String workyears = workYearsView.getText().toString().trim();
        if (TextUtils.isEmpty(workyears)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_input_workyears));
            return false;
        }
        if (TextUtils.isEmpty(frontPicturePath) && TextUtils.isEmpty(teacherInfo.frontPicture)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_idcard_plus_picture));
            return false;
        }
        if (TextUtils.isEmpty(backPicturePath) && TextUtils.isEmpty(teacherInfo.backPicture)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_idcard_blus_picture));
            return false;
        }
        return true;
    }

    /**
     * New profiles are bound first; edit and temp profiles are updated in place.
     */
    private void saveInfo() {
        if (!validateInput()) {
            return;
        }
        if (currentAction.equalsIgnoreCase(actionEdit) || currentAction.equalsIgnoreCase(actionTemp)) {
            updateTeacher();
        } else if (currentAction.equalsIgnoreCase(actionNew)) {
            createTeacher();
        }
    }

    /**
     * Binds the current user as a teacher with empty placeholder values. On success it pushes the
     * text fields, uploads any pending local pictures, and switches to temp mode, so further saves
     * and crops go straight to the server. Failure code 2 shows a toast and closes the screen, and
     * other failures are ignored.
     */
    private void createTeacher() {
        String currentUserId = ActivityHelper.getUserId();
        CourseApi.bindTeacher(activityContext, currentUserId, "", "", "", "", 0, new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {
            }

            @Override
            public void onSuccess(Object result) {
                updateTeacher();

                if (!TextUtils.isEmpty(frontPicturePath)) {
                    uploadFrontPicture(new File(frontPicturePath));
                }

                if (!TextUtils.isEmpty(backPicturePath)) {
                    uploadBackPicture(new File(backPicturePath));
                }

                if (!TextUtils.isEmpty(avatarPicturePath)) {
                    uploadAvatar(new File(avatarPicturePath));
                }

                currentAction = actionTemp;
            }

            @Override
            public void onProgress(Object result) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFailure(int errorCode) {
                if (2 == errorCode) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "关联讲师失败！");
                    finish();
                }
            }
        });
    }

    /**
     * Sends the text fields and gender from teacherInfo with codes 0 and 2, leaving picture
     * arguments null; each outcome only shows a toast.
     */
    private void updateTeacher() {
        RequestCallback callback = new RequestCallback() {

            @Override
            public void onNetworkUnavailable() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
            }

            @Override
            public void onSuccess(Object result) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_success));
            }

            @Override
            public void onProgress(Object result) {
            }

            @Override
            public void onFailure(int errorCode) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
            }
        };
        CourseApi.updateTeacherInfo(activityContext, 0, 2, teacherInfo.idNum, teacherInfo.teacher_name,
                teacherInfo.workYears, teacherInfo.company,
                teacherInfo.introduction, teacherInfo.gender, null, null, null,
                null, null, null, null, null, callback);
    }

    /**
     * An intent extra under "teacher_base_info" means edit mode. Without it an empty
     * TeacherBaseInfo is created, so teacherInfo is never null afterwards.
     */
    private void loadTeacherInfo() {
        teacherInfo = (TeacherBaseInfo) getIntent().getSerializableExtra("teacher_base_info");
        if (teacherInfo != null) {
            currentAction = actionEdit;
        } else {
            currentAction = actionNew;
            teacherInfo = new TeacherBaseInfo();
        }
    }

    /**
     * Builds the launch intent under the key loadTeacherInfo reads; passing null info opens the
     * screen in new mode.
     */
    public static Intent newInstance(Context activity, TeacherBaseInfo info) {
        Intent intent = new Intent(activity, TeacherBaseInfoActivity.class);
        intent.putExtra("teacher_base_info", info);
        return intent;
    }

    private void onInfoChanged() {
    }

    /**
     * An inner, non-static class because it writes the introduction into the activity's
     * teacherInfo and posts to its handler.
     */
    public class TextLimitWatcher implements TextWatcher {
        private int maxLength;
        private int cursor = 0;
        private EditText editText;
        private TextView hintView;

        /**
         * Negative limits are clamped to 0, which makes afterTextChanged delete every character.
         */
        public final void setMaxLength(int maxLength) {
            if (maxLength >= 0) {
                this.maxLength = maxLength;
            } else {
                this.maxLength = 0;
            }
        }

        public TextLimitWatcher(int maxLength, EditText editText, TextView hintView) {
            setMaxLength(maxLength);
            this.editText = editText;
            this.hintView = hintView;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Remembers where the last edit ended, so overflow is trimmed from the inserted text
            // and not from the end of the field.
            cursor = start + count;
        }

        public void afterTextChanged(Editable s) {

            // Deletes one character before the cursor until the text fits. For example, pasting 5
            // characters at the end of 198 sets the cursor to 203, and the loop removes indices
            // 202, 201 and 200, leaving 200 characters. Each delete re-enters this watcher, whose
            // onTextChanged moves the cursor to the deletion point.
            while (measureLength(s) > maxLength) {
                cursor--;
                s.delete(cursor, cursor + 1);
            }

            if (editText != null && hintView != null) {
                String textString = editText.getText().toString();
                hintView.setVisibility(View.VISIBLE);
                // The remaining count is the limit minus the current length; for example, 150
                // characters typed under a limit of 200 shows 50.
                hintView.setText("还可以输入 " + String.valueOf(maxLength - textString.length()) + "字");
            }

            if (teacherInfo != null) {
                teacherInfo.introduction = s.toString().trim();
            }
            handler.obtainMessage(201).sendToTarget();
        }

        /**
         * Counts UTF-16 chars; a subclass can override this to count length differently.
         */
        protected int measureLength(CharSequence c) {
            return c.length();
        }
    }
}
