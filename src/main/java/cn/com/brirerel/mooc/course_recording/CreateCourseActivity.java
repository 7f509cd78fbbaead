/*
 * Runs the screen that creates a new course or edits a rejected one, collecting a name, category,
 * remark, cover picture and video before sending them through CourseApi. onCreate reads the intent
 * extras first, because isModify, courseInfo and the category, lesson, picture and course ids they
 * fill decide how the fetches and views that follow behave. A cover goes from the gallery or
 * camera to the system crop activity and then to uploadImage, whose returned id is stored in
 * pictureId. A video goes from the picker into videoFile and videoSize. On submit, a video upload
 * (when one is needed) returns lessonId, which is then passed to updateCourseInfo, and
 * uploadCallback closes the screen once that succeeds.
 */
package cn.com.brirerel.mooc.course_recording;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.imageloader.ImageLoader;
import cn.com.brirerel.mooc.main.CameraActivity;
import cn.com.brirerel.mooc.util.FileUtil;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.UriUtil;
import cn.com.brirerel.mooc.util.FileUtils;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.MissionApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ActionSheet;
import cn.com.brirerel.mooc.view.EditTextInScroll;
import cn.com.brirerel.mooc.view.RTextView;
import cn.com.brirerel.openlibrary.okhttputils.callback.FileCallback;
import cn.com.brirerel.openlibrary.picker.lib.model.FunctionOptions;
import cn.com.brirerel.openlibrary.picker.lib.model.PictureSelector;
import cn.com.brirerel.openlibrary.picker.ucrop.entity.LocalMedia;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Path under which the router opens this screen; the mode and any existing course arrive as intent
 * extras that readIntentExtras parses.
 */
@Route(path = "/ui/create_course")
public class CreateCourseActivity extends Activity {

    public static final String TAG = "CreateCourseActivity";

    /**
     * onActivityResult handles this code by querying the returned content Uri for a video's
     * display name and file path.
     */
    public static final int REQUEST_CODE_PHOTO_CAMERA_PICK = 103;

    //      Back + Confirm
    private ImageView backButton;
    private TextView confirmView;
    private TextView titleView;

    //      Course Picture
    private TextView changePictureView;
    private ImageView coursePictureView;
    /**
     * Static, so every instance shares it: openGallery and openCamera set it, and a crop result is
     * uploaded only while it is set, after which it is cleared so one pick leads to at most one
     * upload.
     */
    public static boolean flag_pic;

    //      Course Information
    private EditText nameEditText; // 课程名称
    private TextView courseTypeTextView; // 课程类型
    private EditTextInScroll remarkEditText; // 课程说明

    //      Course Video
    private RTextView selectVideoButton;
    private TextView videoNameView;
    /**
     * Set once the user picks a new video; in modify mode it decides whether submit re-uploads the
     * video or only updates the course info.
     */
    private boolean videoSelected = false;

    //      No Approve reason
    private TextView noApprovedTextView;
    private LinearLayout noApprovedLayout;
    private RelativeLayout noApprovedContainer;

    //      Advice reason
    private TextView adviceVideoTextView;
    private LinearLayout adviceVideoLayout;
    private RelativeLayout adviceVideoContainer;

    //      Submit Content To Server
    private RTextView submitButton;

    //      Others
    private LinearLayout courseTypeLayout;

    //      Crop Image
    public static final int REQUEST_CODE_BOOK_IMAGE_PICK = 100;
    public static final int REQUEST_CODE_BOOK_IMAGE_TAKE = 101;
    public static final int REQUEST_CODE_BOOK_IMAGE_CROP = 102;
    /**
     * Rotation the camera screen reports under "degree"; the decoded photo is rotated by 360 minus
     * this value before cropping.
     */
    private int rotationDegree = 0;
    /**
     * Holds the rotated JPEG that is handed to the crop activity; it is set back to null once the
     * crop intent has been built.
     */
    private File cameraImageFile;
    /**
     * Destination the crop activity writes to; the REQUEST_CODE_BOOK_IMAGE_CROP branch resolves
     * this same Uri to find the cropped file, so it must be set before the crop activity is
     * launched.
     */
    private Uri cropOutputUri;

    /**
     * videoName is taken from the picked file's name and passed through FileUtils.formatFileName.
     */
    private String videoName;
    /**
     * Size in bytes of the picked video, checked against maxFileSize before any upload starts.
     */
    private long videoSize;
    /**
     * File sent by CourseApi.uploadVideo; it is null until a video is picked, although in modify
     * mode submit can still pass without one because the label is prefilled.
     */
    private File videoFile;

    /**
     * True when the intent's "is_modify_course" extra asks to edit an existing course; it drives
     * the title, the rejection banner, the cover source and the submit path.
     */
    private boolean isModify;
    /**
     * Server id of the cover image, replaced by every successful image upload (the default cover
     * in create mode, or a cropped photo).
     */
    private String pictureId;
    /**
     * Id of the course being edited; stays null in create mode, and the create path passes null
     * explicitly.
     */
    private String courseId;

    /**
     * 处理事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id; the submit case passes the category fields as they stand now,
            // filled by readIntentExtras or by the category picker's result.
            switch (v.getId()) {
                case R.id.iv_toolbar_back: //返回
                    finish();
                    break;
                case R.id.ll_c_type: // 课程分类
                    openCourseCategory();
                    break;
                case R.id.rtv_submit: // 提交课程
                    submitCourse(isModify, courseTypeId, courseTypeName, courseTag);
                    break;
                case R.id.tv_change_course_picture: // 修改课程图片
                    pictureDialog.show();
                    break;
                case R.id.rtv_select_video: // 选择视频
                    videoDialog.show();
                    break;
                // Detaches the rejection banner from its parent, cast here to FrameLayout, so it
                // stops taking space; nothing adds it back while this screen lives.
                case R.id.iv_no_approved:
                    FrameLayout frameRoot = (FrameLayout) noApprovedLayout.getParent();
                    frameRoot.removeView(noApprovedLayout);
                    break;
                // Same treatment for the video advice banner, whose parent is cast to
                // LinearLayout.
                case R.id.iv_advice_video:
                    LinearLayout linearLayout = (LinearLayout) adviceVideoLayout.getParent();
                    linearLayout.removeView(adviceVideoLayout);
                    break;
            }
        }
    };

    /**
     * Server id of the course video: it comes from course_info when editing and is replaced by the
     * id each successful video upload returns.
     */
    private String lessonId;
    private String courseTypeName;
    /**
     * Category ids joined by ";", e.g. "4;9"; this text is split to mark which entries in
     * courseTypes are selected.
     */
    private String courseTypeId;
    /**
     * Filled from the picker's "course_type_ancestors" extra or from course_info, and sent
     * unchanged to updateCourseInfo.
     */
    private String courseTag;
    private ProgressDialog progressDialog;

    /**
     * Opens the category picker only after loadCourseTypes has stored a non-empty list, so a tap
     * before that fetch returns, or after an empty reply, does nothing; the result comes back
     * under request code 700.
     */
    private void openCourseCategory() {
        if (courseTypes != null && courseTypes.size() > 0) {
            ARouter.getInstance().build("/ui/course_category")
                    .withSerializable("course_type", (Serializable) courseTypes)
                    .navigation(this, 700);
        }
    }

    /**
     * The null check matters because onDestroy sets progressDialog to null while upload callbacks
     * can still arrive later; any exception from dismiss is printed and ignored.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the name, the category label and the video label in that order, stopping with a toast
     * at the first empty one. It then shows the progress dialog and takes one of three paths: an
     * edit with no new video only calls updateCourseInfo; an edit with a new video uploads it and
     * then updates with the returned lesson id; a new course uploads the video and then updates
     * with a null course id. The parameters shadow the fields of the same name.
     */
    private void submitCourse(final boolean isModify, final String courseTypeId, final String courseTypeName, final String courseTag) {
        final String courseName = nameEditText.getText().toString();
        if (TextUtils.isEmpty(courseName)) {
            ToastUtil.getInstance().showToast(this, "请输入课程名称");
            return;
        }
        if (TextUtils.isEmpty(courseTypeTextView.getText())) {
            ToastUtil.getInstance().showToast(this, "请输入课程分类");
            return;
        }
        final String remark = remarkEditText.getText().toString();
        // This checks the label rather than the file: in modify mode initViews sets the label when
        // the course already has a file name, so an edit can be submitted without picking a video
        // again.
        if (TextUtils.isEmpty(videoNameView.getText().toString())) {
            ToastUtil.getInstance().showToast(this, "请选择一个视频");
            return;
        }
        // The dialog is shown before the size checks below, so each branch that stops early must
        // dismiss it again.
        progressDialog.show();
        if (isModify) {
            if (!videoSelected) {
                CourseApi.updateCourseInfo(HJApplication.getAppContext(),
                        userId,
                        courseName,
                        deviceId,
                        lessonId,
                        remark,
                        courseTypeId,
                        courseTypeName,
                        courseTag,
                        pictureId,
                        courseId,
                        uploadCallback);
            } else {
                // Both values are in bytes: with the default limit of 209,715,200 bytes (200 MB),
                // a 250 MB video (262,144,000 bytes) is refused here before anything is sent.
                if (videoSize > maxFileSize) {
                    ToastUtil.getInstance().showToast(this, "视频文件过大，请重新上传");
                    dismissProgressDialog();
                    return;
                }
                // The edit upload passes the existing lessonId and userIdValue, which
                // readIntentExtras copied from the course's video id.
                CourseApi.uploadVideo(HJApplication.getAppContext(),
                        userId,
                        lessonId,
                        userIdValue,
                        videoFile,
                        new DataCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                // Only a String result is taken as the new lesson id and leads on
                                // to updateCourseInfo, which finishes the chain through
                                // uploadCallback.
                                if (object instanceof String) {
                                    lessonId = (String) object;

                                    CourseApi.updateCourseInfo(HJApplication.getAppContext(),
                                            userId,
                                            courseName,
                                            deviceId,
                                            lessonId,
                                            remark,
                                            courseTypeId,
                                            courseTypeName,
                                            courseTag,
                                            pictureId,
                                            courseId,
                                            uploadCallback);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                dismissProgressDialog();
                                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), msg);
                            }

                            @Override
                            public void onError(Exception e) {
                                dismissProgressDialog();
                                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "视频上传失败");
                            }
                        },
                        progressListener);
            }
        } else {
            // Same size check as the edit path, applied before a new course's first upload.
            if (videoSize > maxFileSize) {
                ToastUtil.getInstance().showToast(this, "视频文件过大，请重新上传");
                dismissProgressDialog();
                return;
            }
            // A new course has no lesson yet, so an empty lesson id is sent.
            CourseApi.uploadVideo(HJApplication.getAppContext(),
                    userId,
                    "",
                    "1234",
                    videoFile,
                    new DataCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            if (object instanceof String) {
                                lessonId = (String) object;

                                // courseId is null here because no course exists yet for this
                                // upload to attach to.
                                CourseApi.updateCourseInfo(HJApplication.getAppContext(),
                                        userId,
                                        courseName,
                                        deviceId,
                                        lessonId,
                                        remark,
                                        courseTypeId,
                                        courseTypeName,
                                        courseTag,
                                        pictureId,
                                        null,
                                        uploadCallback);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            dismissProgressDialog();
                            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), msg);
                        }

                        @Override
                        public void onError(Exception e) {
                            dismissProgressDialog();
                            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "视频上传失败");
                        }
                    },
                    progressListener);
        }
    }

    /**
     * Final step shared by all three submit paths: success dismisses the dialog and closes the
     * screen, failure dismisses it and shows the server message, and onError only dismisses it.
     */
    private DataCallback uploadCallback = new DataCallback() {
        @Override
        public void onSuccess(Object object) {
            dismissProgressDialog();
            CreateCourseActivity.this.finish();
        }

        @Override
        public void onFailure(String msg) {
            dismissProgressDialog();
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), msg);
        }

        @Override
        public void onError(Exception e) {
            dismissProgressDialog();
        }
    };

    /**
     * Builds a horizontal bar running from 0 to 100 that progressListener drives; it cannot be
     * cancelled by a tap or by the back key, so it stays until dismissProgressDialog runs.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在上传");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Reacting only to ACTION_DOWN gives one toast per back press instead of one for
                // the key's down and one for its up; returning false leaves the key to the dialog,
                // which is not cancelable.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "正在上传课程，请稍后...");
                return false;
            }
        });
    }

    private String userId;
    private String deviceId;
    /**
     * Non-null only in modify mode, where readIntentExtras reads it from the "course_info" extra.
     */
    private CourseInfoBean courseInfo = null;
    /**
     * Filled asynchronously by loadCourseTypes and handed to the category picker; its entries'
     * selected flags are kept in step with courseTypeId.
     */
    private List<CourseTypeBean> courseTypes;
    /**
     * Empty unless modify mode copies the course's video id into it; it is sent only on the edit
     * video upload.
     */
    private String userIdValue = "";
    /**
     * Limit in bytes; the default 200 * 1024 * 1024 = 209,715,200 fits in an int, and
     * loadMaxFileSize replaces it once the server replies.
     */
    private long maxFileSize = 200 * 1024 * 1024;

    /**
     * Turns the fraction into a percent, e.g. 0.375 becomes 37 after the int cast, and posts the
     * update through a Handler created on the thread that reports the progress.
     */
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(final long current, final long total, final float progress, final long networkSpeed) {
            Handler mainHandler = new Handler();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setProgress(0);
                    progressDialog.setProgress((int) (progress * 100));
                }
            });
        }
    };

    /**
     * The labels double as match keys: the action sheet handlers compare the tapped text with
     * these entries, so renaming a label changes both what is shown and what is matched.
     */
    private String[] pictureOptions = {"选择照片", "拍照"};
    ActionSheet pictureDialog = null;
    private String[] videoOptions = {"选择视频"};
    ActionSheet videoDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_course);
        // Must run first, because loadCourseTypes, initViews and loadCoursePicture read isModify,
        // courseInfo and courseTypeId; initViews must also precede loadCoursePicture and submit,
        // since those use the views and the progress dialog it creates.
        readIntentExtras();

        userId = ActivityHelper.getUserId(HJApplication.getAppContext());
        deviceId = ActivityHelper.getDeviceId();
        loadCourseTypes();
        initViews();
        loadCoursePicture();
        initPickerDialogs(this);
        loadMaxFileSize();
    }

    /**
     * Replaces the default limit with the server's value in megabytes: "500MB" loses its suffix,
     * parses to 500 and becomes 524,288,000 bytes. maxFileSize is a long, so the multiplication is
     * done in long arithmetic. On failure or a non-String reply the 200 MB default stays in place.
     */
    private void loadMaxFileSize() {
        MissionApi.getMaxFileSize(this, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object != null && object instanceof String) {
                    String maxFileSizeStr = (String) object;
                    if (maxFileSizeStr.contains("MB")) {
                        maxFileSizeStr = maxFileSizeStr.replace("MB", "");
                    }
                    maxFileSize = Integer.parseInt(maxFileSizeStr);
                    maxFileSize = maxFileSize * 1024 * 1024;
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), msg);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * In modify mode, shows the course's picture URL when it has a picture id and the bundled
     * placeholder otherwise; a new course asks the server for a default cover.
     */
    private void loadCoursePicture() {
        if (isModify) {
            // 加载课程图片
            if (courseInfo != null && !TextUtils.isEmpty(courseInfo.getPictureId())) {
                ImageLoader.getInstance().displayImage(coursePictureView, courseInfo.getPictureUrl());
            } else {
                ImageLoader.getInstance().displayImageResource(coursePictureView, R.drawable.showimage);
            }
        } else {
            loadDefaultPicture();
        }
    }

    /**
     * Fetches the category list and, when courseTypeId already holds ids (modify mode), flags each
     * entry whose id appears in the ";"-split list, e.g. "4;9" selects ids 4 and 9 and clears
     * every other entry. The unchecked cast relies on the list elements being CourseTypeBean.
     */
    private void loadCourseTypes() {
        MissionApi.getCourseTypes(HJApplication.getAppContext(),
                userId,
                new DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object instanceof List) {
                            courseTypes = (List<CourseTypeBean>) object;
                            if (courseTypes != null && courseTypes.size() > 0) {
                                if (!TextUtils.isEmpty(courseTypeId)) {
                                    String courseTypeIdss = courseTypeId;
                                    List<String> ids = Arrays.asList(courseTypeIdss.split(";"));
                                    for (CourseTypeBean typeBean : courseTypes) {
                                        if (ids.contains(typeBean.getId())) {
                                            typeBean.selected = true;
                                        } else {
                                            typeBean.selected = false;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), msg);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * Only modify mode reads "course_info", and every field below comes from it, so a modify
     * intent without that extra fails at the first getter.
     */
    private void readIntentExtras() {
        isModify = getIntent().getBooleanExtra("is_modify_course", false); // 是否修改课程
        if (isModify) {
            courseInfo = (CourseInfoBean) getIntent().getSerializableExtra("course_info");

            courseTypeId = courseInfo.getCourseType();
            courseTypeName = courseInfo.getCourseTypeName();
            courseTag = courseInfo.getCourse_tag();
            lessonId = courseInfo.getLessonId();
            pictureId = courseInfo.getPictureId();
            courseId = courseInfo.getCourseId();
            userIdValue = courseInfo.getVideoId();
        }
    }

    /**
     * Shows the server's default cover URL (or the placeholder when it is empty), then downloads
     * that image and uploads it again through uploadImage, so pictureId holds an image id even if
     * the user never picks a cover.
     */
    private void loadDefaultPicture() {
        MissionApi.getDefaultCoursePicture(HJApplication.getAppContext(), new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof String) {
                    String defaultPictureUrl = (String) object;
                    if (!TextUtils.isEmpty(defaultPictureUrl)) {
                        ImageLoader.getInstance().displayImage(coursePictureView, defaultPictureUrl);
                    } else {
                        ImageLoader.getInstance().displayImageResource(coursePictureView, R.drawable.showimage);
                    }

                    CourseApi.downloadFile(HJApplication.getAppContext(), defaultPictureUrl, new FileCallback() {

                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            File file = (File) o;
                            uploadFile(file, call, response);
                        }

                        // Helper inside the download callback; a successful upload stores the
                        // returned id in pictureId, while the other outcomes only show a toast or
                        // write a log line.
                        public void uploadFile(File file, Call call, Response response) {
                            CourseApi.uploadImage(HJApplication.getAppContext(), file, new DataCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    if (object instanceof String) {
                                        pictureId = (String) object;
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    ToastUtil.getInstance().showToastWithDuration(HJApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onError(Exception e) {
                                    LogUtils.debug("交通云教育_文件上传测试__", " interfaceexception ::: " + e.getMessage());
                                }
                            }, null);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), msg);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Closes any action sheet that is still open when the screen comes back into view, e.g. after
     * returning from the gallery, the camera or the video picker; any exception is printed and
     * ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (pictureDialog != null && pictureDialog.isShowing()) {
                pictureDialog.dismiss();
            }
            if (videoDialog != null && videoDialog.isShowing()) {
                videoDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both sheets are anchored to the first child of the content view, which is cast to
     * RelativeLayout, so the layout's root element must be one. A tap is matched by its trimmed
     * label text, ignoring case.
     */
    private void initPickerDialogs(Activity activity) {
        RelativeLayout doc_name_rl = (RelativeLayout) ((ViewGroup) activity
                .findViewById(android.R.id.content)).getChildAt(0);
        pictureDialog = new ActionSheet(activity, doc_name_rl, pictureOptions,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView text = (TextView) v;
                        String choice = text.getText().toString().trim();
                        if (choice.equalsIgnoreCase(pictureOptions[0])) {
                            // 选择照片
                            openGallery();

                        } else if (choice.equalsIgnoreCase(pictureOptions[1])) {
                            // 拍照
                            openCamera();
                        }
                    }
                });

        videoDialog = new ActionSheet(activity, doc_name_rl, videoOptions,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView text = (TextView) v;
                        String choice = text.getText().toString().trim();
                        if (choice.equalsIgnoreCase(videoOptions[0])) {
                            // 选择视频
                            openVideoPicker();
                        }
                    }
                });
    }


    /**
     * Last list the picker returned; it is passed back when the picker opens again so those items
     * show as already chosen.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Builds the picker's options and opens it with pickerCallback; up to nine items may be
     * chosen, but the callback reads only the first. Any exception while building the options or
     * opening the picker is printed and ignored.
     */
    private void openVideoPicker() {
        try {
            FunctionOptions options = new FunctionOptions.FunctionOptionsBuilder()
                    .setType(2)
                    .setSelectMode(0)
                    .setShowCamera(true)//是否显示拍照按钮
                    .setPreviewVideo(true)//是否显示预览视频
                    .setMaxSelectNum(9)//可选选择图片的数量
                    .setSpanCount(2)//图片或视频选择界面的列数
                    .setVideoMultiSelect(true)//视频多选
                    .setReturnOnSingleClick(true)//单选且是视频的时候，是否点击直接返回
                    .setCompress(false)// 压缩
                    .setEnablePreview(true)//是否预览图片
                    .setSelectedType(1)//默认选中哪个功能模式
                    .setRecordVideoSecond(60)//视频秒数录制
                    .setEnableOriginal(false)//是否开启原图功能
                    .setPreviewOriginal(false)//是否预览原图
                    .setCameraSaveType(3)//点击拍照是单独保存类型
                    .setSelectedMedia(selectedMedia)//默认选中
                    .build();
            PictureSelector.getInstance().setOptions(options).openPicker(CreateCourseActivity.this, pickerCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 选择视频后的回调
     */
    private PictureSelector.PictureSelectCallback pickerCallback = new PictureSelector.PictureSelectCallback() {
        @Override
        public void onSelected(List<LocalMedia> list) {
            // The list is kept for the next time the picker opens; get(0) below expects at least
            // one item, and an empty list would throw there.
            selectedMedia = list;
            Log.i("callBack_result", selectedMedia.size() + "");
            String path = selectedMedia.get(0).getPath();
            videoName = FileUtil.getFileName(path);
            videoName = FileUtils.formatFileName(videoName);

            // Release sits in finally so the retriever is freed even when setDataSource throws;
            // the inner catch covers the checked IOException that release declares.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }

            videoFile = new File(path);
            // Byte count that submitCourse later compares with maxFileSize.
            videoSize = FileUtils.getFileSize(videoFile);
            FileUtils.formatFileSize(videoSize);
            // Any non-empty label satisfies submit's video check; this path shows a fixed "video
            // selected" text instead of the file name.
            videoNameView.setText("已选择视频");
            selectVideoButton.setText("重新上传");
            videoSelected = true;
        }
    };

    /**
     * When no camera is available only a toast is shown. Otherwise the camera screen is expected
     * to return the photo's path under "pic" and its rotation under "degree" to
     * REQUEST_CODE_BOOK_IMAGE_TAKE; flag_pic is set here so that the crop result that follows is
     * accepted.
     */
    private void openCamera() {
        if (!ActivityHelper.isCameraAvailable()) {
            ToastUtil
                    .getInstance()
                    .showToast(HJApplication.getAppContext(),
                            getResources().getString(
                                    R.string.str_cant_use_takephoto));
        } else {
            flag_pic = true;
            Intent intent_takepic = new Intent(this, CameraActivity.class);
            intent_takepic.putExtra("CAMERA_SELECT", 2);
            startActivityForResult(intent_takepic, REQUEST_CODE_BOOK_IMAGE_TAKE);
        }
    }

    private void openGallery() {
        Intent albumIntent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 设定Intent的Action属性
            albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
            // 设定Intent的Type属性
            albumIntent.setType("image/*");
        } else {
            albumIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (ActivityHelper.canResolveIntent(CreateCourseActivity.this, albumIntent, false)) {
            // 开启intent
            startActivityForResult(albumIntent, REQUEST_CODE_BOOK_IMAGE_PICK);
            flag_pic = true;
        }
    }

    /**
     * Binds the views, wires their clicks to clickListener and sets the title for the mode. In
     * modify mode it prefills the form from courseInfo and shows the rejection banner. It ends by
     * creating the progress dialog that submit uses.
     */
    private void initViews() {
        View toolbar = findViewById(R.id.icl_top_toolbar);

        backButton = (ImageView) toolbar.findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.ic_return);
        backButton.setOnClickListener(clickListener);

        confirmView = (TextView) toolbar.findViewById(R.id.tv_confirm);
        confirmView.setVisibility(View.INVISIBLE);

        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (isModify) {
            titleView.setText("修改课程");
        } else {
            titleView.setText("创建课程");
        }

        changePictureView = (TextView) findViewById(R.id.tv_change_course_picture);
        changePictureView.setOnClickListener(clickListener);

        coursePictureView = (ImageView) findViewById(R.id.iv_course_picture);
        // 选择视频
        selectVideoButton = (RTextView) findViewById(R.id.rtv_select_video);
        selectVideoButton.setOnClickListener(clickListener);
        videoNameView = (TextView) findViewById(R.id.tv_video_name);

        submitButton = (RTextView) findViewById(R.id.rtv_submit);
        submitButton.setOnClickListener(clickListener);
        //      Course name
        nameEditText = (EditText) findViewById(R.id.et_c_name);
        //      Course Type
        courseTypeTextView = (TextView) findViewById(R.id.tv_c_type);
        //      Remark
        remarkEditText = (EditTextInScroll) findViewById(R.id.et_c_remark);
        courseTypeLayout = (LinearLayout) findViewById(R.id.ll_c_type);
        courseTypeLayout.setOnClickListener(clickListener);

        noApprovedLayout = (LinearLayout) findViewById(R.id.ll_no_approved);
        // The rejection banner is meant only for editing, so a new course hides it with GONE and
        // it takes no space.
        if (isModify) {
            // 显示驳回理由
            noApprovedLayout.setVisibility(View.VISIBLE);
        } else {
            noApprovedLayout.setVisibility(View.GONE);
        }
        noApprovedTextView = (TextView) findViewById(R.id.tv_no_approved);
        noApprovedTextView.setSelected(true);
        noApprovedContainer = (RelativeLayout) findViewById(R.id.iv_no_approved);
        noApprovedContainer.setOnClickListener(clickListener);

        adviceVideoLayout = (LinearLayout) findViewById(R.id.ll_advice_video);
        adviceVideoTextView = (TextView) findViewById(R.id.tv_advice_video);
        adviceVideoTextView.setSelected(true);
        adviceVideoContainer = (RelativeLayout) findViewById(R.id.iv_advice_video);
        adviceVideoContainer.setOnClickListener(clickListener);


        // Fields from courseInfo are copied only when they are non-empty, so the layout's defaults
        // remain otherwise.
        if (isModify && courseInfo != null) {
            selectVideoButton.setText("重新上传");
            if (!TextUtils.isEmpty(courseInfo.getName())) {
                nameEditText.setText(courseInfo.getName()); // 课程名称
            }
            if (!TextUtils.isEmpty(courseInfo.getCourseTypeName())) {
                courseTypeTextView.setText(courseInfo.getCourseTypeName()); // 课程分类
            }
            // The literal text "null" counts as no description, so it never reaches the remark
            // box.
            if (!TextUtils.isEmpty(courseInfo.getDescriptions()) && !courseInfo.getDescriptions().equalsIgnoreCase("null")) {
                remarkEditText.setText(courseInfo.getDescriptions()); // 课程详情
            }
            if (!TextUtils.isEmpty(courseInfo.getFileName())) {
                videoNameView.setText("已选择视频");
            }
            // An empty reason or the literal text "null" shows the generic "course rejected"
            // message; any other value is shown as the reason.
            if (!TextUtils.isEmpty(courseInfo.getReason())) {
                if (courseInfo.getReason().equalsIgnoreCase("null")) {
                    noApprovedTextView.setText("该课程被驳回");
                } else {
                    noApprovedTextView.setText(courseInfo.getReason());
                }
            } else {
                noApprovedTextView.setText("该课程被驳回");
            }

        }

        initProgressDialog();
    }

    /**
     * Dismissing the dialog before the window goes away keeps it from outliving the activity;
     * setting it to null makes later calls from upload callbacks to dismissProgressDialog do
     * nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        progressDialog = null;
    }

    /**
     * Every branch runs inside an outer try, so an error such as a null data intent is printed
     * rather than crashing the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                // Result of the category picker that openCourseCategory opens with code 700. It
                // carries the display names, the ";"-joined ids and the ancestors, and the
                // selected flags are updated again so that reopening the picker shows the current
                // choice; courseTypes is non-empty here because the picker opens only in that
                // case.
                case 700:
                    if (resultCode == RESULT_OK) {
                        courseTypeName = data.getStringExtra("course_type_names");
                        courseTypeId = data.getStringExtra("course_type_ids");
                        courseTag = data.getStringExtra("course_type_ancestors");
                        if (!TextUtils.isEmpty(courseTypeName)) {
                            courseTypeTextView.setText(courseTypeName);
                        }
                        if (!TextUtils.isEmpty(courseTypeId)) {
                            String courseTypeIds = courseTypeId;
                            List<String> ids = Arrays.asList(courseTypeIds.split(";"));
                            for (CourseTypeBean typeBean : courseTypes) {
                                if (ids.contains(typeBean.getId())) {
                                    typeBean.selected = true;
                                } else {
                                    typeBean.selected = false;
                                }
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_BOOK_IMAGE_PICK:
                    try {
                        if (resultCode == Activity.RESULT_OK && data.getData() != null ) {
                            Uri uri = data.getData();
                            // Asks the system crop activity for a 9:6 crop scaled to 512 x 340;
                            // the output goes to a new timestamped file in the app folder on
                            // external storage, whose Uri is kept in cropOutputUri for the crop
                            // branch.
                            final Intent intent = new Intent("com.android.camera.action.CROP");
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("crop", "true");
                            intent.putExtra("aspectX", 9);
                            intent.putExtra("aspectY", 6);
                            intent.putExtra("outputX", 512);
                            intent.putExtra("outputY", 340);

                            cropOutputUri = Uri.parse("file:///"
                                    + Environment.getExternalStorageDirectory().getPath()
                                    + "/cn.com.brirerel.mooc/" + System.currentTimeMillis() + "small.jpg");

                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                            if (ActivityHelper.canResolveIntent(CreateCourseActivity.this, intent, false)) {
                                startActivityForResult(intent, REQUEST_CODE_BOOK_IMAGE_CROP);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_BOOK_IMAGE_TAKE:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            // The camera screen's photo path; if it is null, new File throws and
                            // the exception is caught below.
                            String picPath = data
                                    .getStringExtra("pic");
                            File file = new File(picPath);
                            rotationDegree = data.getIntExtra("degree", 0);
                            //按拍摄方向旋转图片
                            if (file != null && file.exists()) {
                                Bitmap cameraImage = null;
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = false;
                                // Decodes the full photo into memory so it can be rotated and
                                // compressed again.
                                cameraImage = BitmapFactory.decodeFile(
                                        file.getPath(), options);
                                if (rotationDegree != 0) {
                                    Matrix matrix = new Matrix();
                                    // Rotating by 360 minus the reported angle undoes it, e.g. a
                                    // reported 90 gives setRotate(270), the same as turning back
                                    // by 90 degrees.
                                    matrix.setRotate(360 - rotationDegree);
                                    cameraImage = Bitmap.createBitmap(cameraImage, 0, 0,
                                            cameraImage.getWidth(), cameraImage.getHeight(),
                                            matrix, true);
                                }
                                cameraImageFile = new File(
                                        Environment.getExternalStorageDirectory()
                                                + File.separator
                                                + "cn.com.brirerel.mooc"
                                                + File.separator
                                                + System.currentTimeMillis()
                                                + ".jpg");
                                // Creates the app folder on external storage if it is missing;
                                // without it the FileOutputStream below would fail.
                                cameraImageFile.getParentFile().mkdirs();
                                FileOutputStream fos = new FileOutputStream(cameraImageFile);
                                try {
                                    // Re-encodes the photo as JPEG at quality 60; finally closes
                                    // the stream even when compress or flush throws.
                                    cameraImage.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                                    fos.flush();
                                } finally {
                                    fos.close();
                                }
                                //进入剪切界面
                                final android.content.Intent intent = new android.content.Intent("com.android.camera.action.CROP");
                                intent.setDataAndType(Uri.fromFile(cameraImageFile), "image/*");
                                intent.putExtra("crop", "true");
                                intent.putExtra("aspectX", 9);
                                intent.putExtra("aspectY", 6);
                                intent.putExtra("outputX", 512);
                                intent.putExtra("outputY", 340);

                                // The same crop settings as the gallery path, so both sources
                                // produce a 9:6, 512 x 340 cover written to cropOutputUri.
                                cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/" + System.currentTimeMillis() + "small.jpg");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                                intent.putExtra("outputFormat",
                                        Bitmap.CompressFormat.JPEG.toString());
                                if (ActivityHelper.canResolveIntent(CreateCourseActivity.this, intent, false)) {
                                    startActivityForResult(intent, REQUEST_CODE_BOOK_IMAGE_CROP);
                                }
                                // The crop activity reads from the Uri already set on the intent,
                                // so this reference is no longer needed.
                                cameraImageFile = null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_BOOK_IMAGE_CROP:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // The cropped file is uploaded only if it exists and flag_pic is still
                            // set; clearing the flag means a second crop result for the same pick
                            // is ignored, and the early return ends onActivityResult.
                            final String path = ActivityHelper.getPathFromUri(this, cropOutputUri);
                            final File file = new File(path);
                            if (!file.exists() || !flag_pic) {
                                return;
                            } else {
                                flag_pic = false;
                            }
                            // This listener only writes upload progress to the debug log; the
                            // progress dialog is not shown for cover uploads.
                            ProgressListener uploaderListener = new ProgressListener() {

                                @Override
                                public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                    LogUtils.debug("交通云教育_文件上传测试__", " UploaderListener uploaderListener ::::"
                                            + "::currentSize : " + currentSize + ";  totalSize : " + totalSize
                                            + "   progress : " + progress + "  networkSpeed : " + networkSpeed);

                                }
                            };

                            CourseApi.uploadImage(HJApplication.getAppContext(), file, new DataCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    if (object instanceof String) {
                                        pictureId = (String) object;
                                    }
                                    if (!TextUtils.isEmpty(path)) {
                                        String uri_path = "file://" + path;
                                        try {
                                            ImageLoader.getInstance().displayLocalImage(CreateCourseActivity.this,
                                                    coursePictureView, uri_path);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        ImageLoader.getInstance().displayImageResource(coursePictureView, R.drawable.showimage);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    ToastUtil.getInstance().showToastWithDuration(HJApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onError(Exception e) {
                                    LogUtils.debug("交通云教育_文件上传测试__", " interfaceexception ::: " + e.getMessage());
                                }
                            }, uploaderListener);
                            // The sheet is dismissed as soon as the upload starts, without waiting
                            // for its result.
                            pictureDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case REQUEST_CODE_PHOTO_CAMERA_PICK:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // Queries the picked item's display name, size, file path and MIME
                            // type; the name sets the label and UriUtil supplies the path for
                            // videoFile. A failure is swallowed, and fields already assigned
                            // before the failing step keep their new values.
                            Uri uri = data.getData();
                            String[] proj = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE};
                            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                            cursor.moveToFirst();
                            videoName = cursor.getString(0);
                            videoName = FileUtils.formatFileName(videoName);
                            FileUtils.formatFileSize(cursor.getLong(1));
                            String path = UriUtil.getPath(this, uri);
                            cursor.getString(3);
                            videoFile = new File(path);
                            // Unlike the picker path, this one shows the formatted file name as
                            // the label, which also satisfies submit's video check.
                            videoNameView.setText(videoName);
                            selectVideoButton.setText("重新上传");
                            videoSelected = true;
                        } catch (Exception | OutOfMemoryError e) {
                        }
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes the picture sheet first, then the video sheet, and leaves the screen only when
     * neither is showing.
     */
    @Override
    public void onBackPressed() {
        if (pictureDialog != null && pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        } else if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

}
