/*
 * Lets the user compose a question with a title, body text, a point stake and optional pictures,
 * and then posts it. onCreate reads an optional course extra: with a course, the grid shows only
 * the course picture, read-only; without one, the grid is editable, and picList always ends with
 * the Integer 1 placeholder for the add tile. The three stake buttons are labelled from BbsApi.
 * Publishing either submits at once, or compresses and uploads each picture into bbsPics; the last
 * upload posts message 200 so the MessageHandler calls submitQuestion. picList is shared with the
 * adapter and the picker results, the uploading flag blocks a second upload batch, and
 * keyboardShown is tracked through layout changes.
 */
package cn.com.brirerel.mooc.bbs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.bbs.adapter.DragCallback;
import cn.com.brirerel.mooc.bbs.adapter.PicAdapter;
import cn.com.brirerel.mooc.bbs.bean.BbsPicBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.permission.PermissionsBaseActivity;
import cn.com.brirerel.mooc.util.ActionSheet;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.DisplayUtil;
import cn.com.brirerel.mooc.util.FileUtils;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.view.RTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 创建问题
 */
@Route(path = "/ui/bbs_asker_create")
public class AskerCreateActivity extends PermissionsBaseActivity implements View.OnLayoutChangeListener {
    /**
     * The popup matches the tapped row's text against these entries: index 0 starts the camera and
     * index 1 the gallery picker, so the order matters.
     */
    private String[] photoOptions = {"拍照", "选择照片"};
    private RecyclerView picRecycler;
    /**
     * Backing list shared with PicAdapter, which gets this same instance. In editable mode it
     * holds image path Strings followed by one Integer 1 placeholder, so loops stop at size() - 1
     * to skip it. In course mode it holds only the course picture.
     */
    private List<Object> picList = new ArrayList<>();
    private RTextView publishButton;
    private PicAdapter picAdapter;
    private Dialog dialog;
    private CourseBean course;
    private String userId;
    private String deviceId;
    /**
     * Set and cleared by onLayoutChange; taps check it before calling DisplayUtil.hideSoftInput.
     */
    private boolean keyboardShown;
    private RTextView points10Button;
    private RTextView points50Button;
    private RTextView points100Button;
    private View rootView;
    private EditText titleEdit;
    private EditText contentEdit;
    ActionSheet popupMenu = null;
    private ImageCaptureManager photoCapture;
    /**
     * Scratch list of the current image paths, rebuilt from the adapter data before each picker
     * launch or preview.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Uploaded picture descriptors sent with the question; filled by upload callbacks in
     * completion order, each carrying its grid position as ord.
     */
    private List<BbsPicBean> bbsPics = new ArrayList<>();
    /**
     * Created while the activity is constructed, so its messages run on that thread's looper;
     * upload callbacks use it to start the submit there.
     */
    private MessageHandler handler = new MessageHandler(this);

    /**
     * Holds the activity weakly, so a pending message does not keep a finished activity alive; a
     * message arriving after collection is dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<AskerCreateActivity> activityRef;

        private MessageHandler(AskerCreateActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AskerCreateActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Sent by the last successful image upload once every picture has a URL.
                case 200:
                    activity.submitQuestion();
                    break;
            }
        }
    }

    /**
     * Sends the question with the current stake and the collected pictures; courseId stays null
     * when no course extra was given. On success the activity returns RESULT_OK and closes.
     * Failures clear uploading so publish can run again.
     */
    private void submitQuestion() {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        String courseId = course != null ? course.courseID : null;
        CourseApi.createQuestion(HJApplication.getAppContext(), deviceId, userId, title, content, points, bbsPics, courseId, new DataCallback() {
            @Override
            public void onError(Exception e) {
                uploading = false;
                ToastUtil.getInstance().show(HJApplication.getAppContext(), "提问发布失败，请重试");
            }

            @Override
            public void onSuccess(Object callback) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                uploading = false;
                ToastUtil.getInstance().show(HJApplication.getAppContext(), msg);
            }
        });
    }

    /**
     * Stays 0 until a stake button is tapped or loadPoints fills in the default.
     */
    private int points = 0;
    /**
     * The stake button last tapped; loadPoints uses it to re-read the stake once the labels
     * change.
     */
    private RTextView pointsButton;
    /**
     * True from the start of an upload batch until a compress, upload or submit failure; a
     * successful submit leaves it set because the activity finishes.
     */
    private boolean uploading;

    /**
     * One listener shared by the history link, the three stake buttons and the publish button,
     * dispatching on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            switch (vId) {
                case R.id.tv_toolbar_clear:
                    openMyQuestions();
                    break;
                case R.id.rtv_10:
                    highlightPointsButton(points10Button);
                    updatePoints(points10Button);
                    break;
                case R.id.rtv_50:
                    highlightPointsButton(points50Button);
                    updatePoints(points50Button);
                    break;
                case R.id.rtv_100:
                    highlightPointsButton(points100Button);
                    updatePoints(points100Button);

                    break;
                case R.id.rtv_asker_publish:
                    publish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Derives the stake from the button label by removing the 积分 suffix, e.g. "50积分" gives 50. The
     * label must be a plain integer once the suffix is gone, or parseInt throws.
     */
    private void updatePoints(RTextView points10Button) {
        points = Integer.parseInt(points10Button.getText().toString().replace("积分", ""));
        pointsButton = points10Button;
    }

    /**
     * The chosen button gets the filled blue background and white text. The other two are reset to
     * a white background with a blue border and blue text, so exactly one looks selected.
     */
    private void highlightPointsButton(View v) {
        switch (v.getId()) {
            case R.id.rtv_10:
                points10Button.setBackgroundColorNormal(Color.parseColor("#4BB9F3"));
                points10Button.setTextColorNormal(getResources().getColor(R.color.colorWhite));

                points50Button.setBackgroundColorNormal(getResources().getColor(R.color.colorWhite));
                points50Button.setBorderColorNormal(Color.parseColor("#4BB9F3"));
                points50Button.setTextColorNormal(Color.parseColor("#4BB9F3"));

                points100Button.setBackgroundColorNormal(getResources().getColor(R.color.colorWhite));
                points100Button.setBorderColorNormal(Color.parseColor("#4BB9F3"));
                points100Button.setTextColorNormal(Color.parseColor("#4BB9F3"));

                break;
            case R.id.rtv_50:
                points50Button.setBackgroundColorNormal(Color.parseColor("#4BB9F3"));
                points50Button.setTextColorNormal(getResources().getColor(R.color.colorWhite));

                points10Button.setBackgroundColorNormal(getResources().getColor(R.color.colorWhite));
                points10Button.setBorderColorNormal(Color.parseColor("#4BB9F3"));
                points10Button.setTextColorNormal(Color.parseColor("#4BB9F3"));

                points100Button.setBackgroundColorNormal(getResources().getColor(R.color.colorWhite));
                points100Button.setBorderColorNormal(Color.parseColor("#4BB9F3"));
                points100Button.setTextColorNormal(Color.parseColor("#4BB9F3"));

                break;
            case R.id.rtv_100:
                points100Button.setBackgroundColorNormal(Color.parseColor("#4BB9F3"));
                points100Button.setTextColorNormal(getResources().getColor(R.color.colorWhite));

                points10Button.setBackgroundColorNormal(getResources().getColor(R.color.colorWhite));
                points10Button.setBorderColorNormal(Color.parseColor("#4BB9F3"));
                points10Button.setTextColorNormal(Color.parseColor("#4BB9F3"));

                points50Button.setBackgroundColorNormal(getResources().getColor(R.color.colorWhite));
                points50Button.setBorderColorNormal(Color.parseColor("#4BB9F3"));
                points50Button.setTextColorNormal(Color.parseColor("#4BB9F3"));

                break;
        }
    }

    /**
     * Hides the keyboard first so it does not stay over the history screen opened by route.
     */
    private void openMyQuestions() {
        if (keyboardShown) {
            DisplayUtil.hideSoftInput(this);
        }
        ARouter.getInstance().build("/ui/bbs_asker_my").navigation();
    }

    /**
     * The title is checked before the body, so only the first missing field is reported. In
     * editable mode a size above 1 means at least one picture precedes the placeholder. In course
     * mode the single course picture gives size 1, so the question is sent with no pictures.
     */
    private void publish() {
        if (keyboardShown) {
            DisplayUtil.hideSoftInput(this);
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString())) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), "请输入提问标题");
            return;
        } else if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), "提问内容不能为空");
            return;
        }
        if (picList == null || picList.size() > 1) {
            // While a batch is in flight, repeat taps do nothing.
            if (!uploading) {
                uploading = true;
                uploadImages();
            }
        } else {
            // Clears pictures left over from an earlier failed attempt so none are sent.
            bbsPics.clear();
            submitQuestion();
        }
    }

    /**
     * Each path is compressed and then uploaded on its own, in parallel. Completion is detected by
     * counting results against the number of pictures, e.g. 3 paths plus the placeholder give size
     * 4, so the third URL triggers the submit. Any single failure clears uploading and shows a
     * toast.
     */
    private void uploadImages() {
        bbsPics.clear();
        for (int i = 0; i < picList.size() - 1; i++) {
            Object o = picList.get(i);
            if (o instanceof String) {
                File file = new File((String) o);

                // Captured so the upload callback records the picture's grid position, not the
                // order in which uploads finish.
                final int position = i;
                Luban.with(this)
                        .load(file)
                        .ignoreBy(200)
                        .setTargetDir(FileUtils.getDirPath("/Luban/image/"))
                        .setFocusAlpha(false)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String s) {
                                // Compression is attempted only for non-empty paths that do not
                                // end in .gif, ignoring case, so GIF animation is not flattened.
                                return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                CourseApi.uploadImage(HJApplication.getAppContext(), file, new DataCallback() {
                                    @Override
                                    public void onError(Exception e) {
                                        uploading = false;
                                        ToastUtil.getInstance().show(HJApplication.getAppContext(), "图片上传失败，请重试");
                                    }

                                    @Override
                                    public void onSuccess(Object obj) {
                                        // Only a String result is treated as the image URL; any
                                        // other result adds nothing, so the completion count is
                                        // never reached.
                                        if (obj instanceof String) {
                                            String url = (String) obj;
                                            BbsPicBean bbsPic = new BbsPicBean();
                                            bbsPic.setPic(url);
                                            bbsPic.setOrd(position);
                                            bbsPics.add(bbsPic);

                                            if (bbsPics.size() == picList.size() - 1) {
                                                handler.obtainMessage(200).sendToTarget();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errMsg) {
                                        uploading = false;
                                        ToastUtil.getInstance().show(HJApplication.getAppContext(), errMsg);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                uploading = false;
                                ToastUtil.getInstance().show(HJApplication.getAppContext(), "图片压缩失败，请重试");
                            }
                        }).launch();
            }
        }
    }

    /**
     * Request code constants for image actions; the result handling below uses 233,
     * PhotoPreview.REQUEST_CODE and 1 instead.
     */
    public static final int REQUEST_CODE_BOOK_IMAGE_PICK = 100;
    public static final int REQUEST_CODE_BOOK_IMAGE_TAKE = 101;
    public static final int REQUEST_CODE_BOOK_IMAGE_CROP = 102;
    public static final int REQUEST_CODE_PHOTO_CAMERA_PICK = 103;
    /**
     * Upper limit handed to the gallery picker for how many photos may be selected at once.
     */
    public static final int maxPhoto = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asker_create);
        // Must run before the image setup below, which branches on whether a course was passed.
        readCourseExtra();

        userId = ActivityHelper.getUserId(HJApplication.getAppContext());
        deviceId = ActivityHelper.getDeviceId();
        // Kept as a field because the camera result handler reads the path of the photo it
        // captured.
        photoCapture = new ImageCaptureManager(this);
        rootView = findViewById(R.id.root_layout);
        initWithViews();
        // Needs setContentView done first, since the popup is anchored to the first child of the
        // content view.
        setupPopup(this);
        if (course != null) {
            setupCourseImages();
        } else {
            setupNewImages();
        }
        loadPoints();
    }

    private void readCourseExtra() {
        course = (CourseBean) getIntent().getSerializableExtra("course_particular");
    }

    /**
     * Fills the three stake buttons from the first three entries of the returned array. A result
     * that is not an int[] changes nothing, and errors are ignored silently.
     */
    private void loadPoints() {
        BbsApi.getPointOptions(this, new DataCallback() {
            @Override
            public void onSuccess(Object callback) {
                if (callback instanceof int[]) {
                    int[] points = (int[]) callback;
                    points10Button.setText(points[0] + "积分");
                    points50Button.setText(points[1] + "积分");
                    points100Button.setText(points[2] + "积分");

                    // The first option is the default stake when no button has been tapped. A
                    // button tapped before the options arrived keeps its stake, at its new value.
                    if (pointsButton != null) {
                        updatePoints(pointsButton);
                    } else {
                        AskerCreateActivity.this.points = points[0];
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), msg);
            }
        });
    }

    /**
     * Course mode shows the course picture in a read-only grid with no click listener and no drag
     * helper, so the picture list cannot be edited.
     */
    private void setupCourseImages() {
        picList.add(course.getCoursePricture());
        picRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        picAdapter = new PicAdapter(this, picList);
        picAdapter.setReadOnly(true);
        picRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(null);
    }

    /**
     * Editable mode starts with only the Integer 1 placeholder and a 3-column vertical grid
     * (orientation 1 is VERTICAL). Taps go by child view id to preview, delete or add, and the
     * ItemTouchHelper with DragCallback allows reordering by drag.
     */
    private void setupNewImages() {
        picList.add(1);
        picRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        picAdapter = new PicAdapter(this, picList);
        picRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                if (keyboardShown) {
                    DisplayUtil.hideSoftInput(AskerCreateActivity.this);
                }
                switch (view.getId()) {
                    case R.id.iv_img:
                        previewImage(pos);
                        break;
                    case R.id.im_delete:
                        delImages(pos);
                        break;
                    case R.id.iv_add:
                        popupMenu.show();
                        break;
                    default:
                        break;
                }
            }
        });

        DragCallback callback = new DragCallback(picAdapter);
        new ItemTouchHelper(callback).attachToRecyclerView(picRecycler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyboard tracking listens on the root layout, whose bottom edge moves when the soft
        // keyboard opens or closes.
        rootView.addOnLayoutChangeListener(this);
        try {
            // Closes the photo popup left open from before the camera, picker or permission screen
            // was shown.
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires the first child of the content view to be a RelativeLayout, since it is cast to
     * that as the popup's anchor.
     */
    private void setupPopup(final Activity mact) {
        RelativeLayout rl = ((RelativeLayout) ((ViewGroup) mact.findViewById(android.R.id.content)).getChildAt(0));
        popupMenu = new ActionSheet(mact, rl, photoOptions, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textV = (TextView) view;
                String item = textV.getText().toString().trim();

                if (item.equalsIgnoreCase(photoOptions[0])) {
                    /** 点击拍照 */
                    requestCameraPermission();
                } else if (item.equalsIgnoreCase(photoOptions[1])) {
                    /** 从相册选择 */
                    requestGalleryPermission();
                }
            }
        });
    }

    /**
     * Asks for storage and camera permissions, then launches the camera with request code 1 so the
     * photo path is read back in onActivityResult. If the camera intent cannot be built or
     * handled, the error is only logged.
     */
    private void requestCameraPermission() {
        requestPermissionsWithCallback("需要设备权限", 104, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, new PermissionCallbacks() {
            @Override
            public void onGranted(List<String> perms) {
                LogUtils.log("msg", "权限外全部通过");
                /** 点击拍照 */
                try {
                    Intent intent = photoCapture.dispatchTakePictureIntent();
                    startActivityForResult(intent, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
                }
            }

            @Override
            public void onDenied(List<String> perms, List<String> shouldShowRequestRationale, Boolean hasDenied) {
                if (hasDenied) {
                    Toast.makeText(AskerCreateActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                    // When the callback reports hasDenied, the user is also offered a dialog
                    // leading to the system settings.
                    showSettingsDialog(getString(R.string.str_system_setting), 104);
                } else {
                    Toast.makeText(AskerCreateActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Current paths are passed as the preselection, so the picker returns the whole new selection
     * and not just additions. Up to maxPhoto images may be chosen, GIFs included, with request
     * code 233.
     */
    private void requestGalleryPermission() {
        List<Object> tList = picAdapter.getData();
        selectedPaths.clear();
        for (int i = 0; i < tList.size() - 1; i++) {
            selectedPaths.add(tList.get(i).toString());

        }
        requestPermissionsWithCallback("需要设备权限", 104, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, new PermissionCallbacks() {
            @Override
            public void onGranted(List<String> perms) {
                LogUtils.log("msg", "权限外全部通过");
                PhotoPicker.builder().setPhotoCount(maxPhoto).setShowGif(true).setSelected(selectedPaths).setShowCamera(true).start(AskerCreateActivity.this, 233);
            }

            @Override
            public void onDenied(List<String> perms, List<String> shouldShowRequestRationale, Boolean hasDenied) {
                if (hasDenied) {
                    Toast.makeText(AskerCreateActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                    showSettingsDialog(getString(R.string.str_system_setting), 104);
                } else {
                    Toast.makeText(AskerCreateActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * position is the tapped index in the adapter data; it lines up with selectedPaths because
     * only the trailing placeholder is left out.
     */
    private void previewImage(int position) {
        selectedPaths.clear();
        List<Object> tList = picAdapter.getData();
        for (int i = 0; i < tList.size() - 1; i++) {
            selectedPaths.add(tList.get(i).toString());
        }
        PhotoPreview.builder()
                .setPhotos(selectedPaths)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .start(this);
    }

    /**
     * Out-of-range positions are ignored. After a removal, the later rows are rebound so their
     * positions stay correct, e.g. removing index 1 from four items rebinds the two rows that now
     * sit at indices 1 and 2.
     */
    public void delImages(int position) {
        if (position < 0 || position > picList.size() - 1)
            return;

        picList.remove(position);
        if (picAdapter != null) {
            picAdapter.notifyItemRemoved(position);
            if (position != picList.size()) {
                picAdapter.notifyItemRangeChanged(position, picList.size() - position);
            }
        }
    }

    private void initWithViews() {
        // Colours the top bar with the shared blue from BaseActivity.
        BaseActivity.setViewBgColor((RelativeLayout) findViewById(R.id.layout_bbs_top_view), BaseActivity.colorBlue);

        TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText("提问");

        TextView rightText = (TextView) findViewById(R.id.tv_toolbar_clear);
        if (rightText != null) {
            rightText.setText("历史记录");
        }
        rightText.setOnClickListener(clickListener);

        ImageView toolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        if (toolbarBack != null) {
            toolbarBack.setImageResource(R.drawable.icon_return_selector);
            // The back arrow asks for confirmation before abandoning the question, the same as the
            // system back button.
            toolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = DialogUtil.showConfirmDialog(AskerCreateActivity.this,
                            "提示", R.drawable.popup_icon_hint,
                            "是否放弃创建？",
                            "确定", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // Abandoning also returns RESULT_OK, so the caller gets the
                                    // same result code as after a successful post.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }, true);
                }
            });
        }

        titleEdit = (EditText) findViewById(R.id.et_asker_title);
        contentEdit = (EditText) findViewById(R.id.et_asker_q);
        picRecycler = (RecyclerView) findViewById(R.id.rv_pic);

        points10Button = (RTextView) findViewById(R.id.rtv_10);
        points50Button = (RTextView) findViewById(R.id.rtv_50);
        points100Button = (RTextView) findViewById(R.id.rtv_100);
        points10Button.setOnClickListener(clickListener);
        points50Button.setOnClickListener(clickListener);
        points100Button.setOnClickListener(clickListener);

        publishButton = (RTextView) findViewById(R.id.rtv_asker_publish);
        publishButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * An open photo popup is closed first; only a second back press asks whether to abandon the
     * question.
     */
    @Override
    public void onBackPressed() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            return;
        }

        dialog = DialogUtil.showConfirmDialog(AskerCreateActivity.this, "提示", R.drawable.popup_icon_hint, "是否放弃创建？", "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker and the preview both return the full resulting selection, so the list is
        // rebuilt: reset to the placeholder alone, then the paths are inserted before it. For
        // example, returned [x, y] turns [1] into [x, y, 1].
        if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> tempPicList = null;
            picRecycler.setVisibility(View.VISIBLE);
            if (data != null) {
                tempPicList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (tempPicList != null) {
                clearPhotoS(tempPicList.size());
                picList.addAll(picList.size() - 1, tempPicList);
                picAdapter.notifyDataSetChanged();
            }

            picRecycler.setFocusable(true);
            picRecycler.setFocusableInTouchMode(true);
            picRecycler.requestFocus();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            picRecycler.setVisibility(View.VISIBLE);
            if (photoCapture == null) {
                photoCapture = new ImageCaptureManager(AskerCreateActivity.this);
            }
            photoCapture.galleryAddPic();
            String lastImage = photoCapture.getCurrentPhotoPath();
            List<Object> lastestImage = picAdapter.getData();
            // the new photo goes before the trailing "add" placeholder
            if (lastestImage == null) {
                lastestImage.add(lastImage);
                lastestImage.add(1);
            } else if (lastestImage.contains(1)) {
                // Removes the Integer 1 placeholder by index, since remove(1) on a List would
                // remove the element at index 1; the new path and the placeholder are then
                // appended so the add tile stays last.
                lastestImage.remove(lastestImage.indexOf(1));
                lastestImage.add(lastImage);
                lastestImage.add(1);
            }
            picAdapter.notifyDataSetChanged();


            picRecycler.setFocusable(true);
            picRecycler.setFocusableInTouchMode(true);
            picRecycler.requestFocus();
        }
    }

    /**
     * Leaves only the add placeholder; size is used only for logging.
     */
    public void clearPhotoS(int size) {
        LogUtils.log("返回有几张照片", size + "");
        picList.clear();
        picList.add(1);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A change above a third of the screen height counts as the keyboard opening or closing,
        // e.g. on a 1920 px screen the bottom must move more than 640 px. A zero bottom, as on the
        // first layout, is ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > DisplayUtil.getScreenHeight(this) / 3)) {
            keyboardShown = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > DisplayUtil.getScreenHeight(this) / 3)) {
            keyboardShown = false;
        }
    }
}
