/*
 * Runs a screen for composing a forum share with a title, body text and either a set of photos or
 * a single video, then uploads the media and posts the share. The field addMode records which kind
 * of media is attached, and the picker, camera and delete paths keep it in step with which of the
 * add image, photo grid or video panel is visible. publish checks the text fields and then
 * branches on addMode: with no media it posts at once, while photos and video are uploaded first
 * and each upload result is stored as a BbsPicBean. Once the last upload result is stored, message
 * 200 goes to the handler, which calls submitShare. The selectedItems list is shared with
 * PicAdapter and always ends with the Integer 1 marker for the add cell, so photo counts are
 * size() - 1.
 */
package cn.com.brirerel.mooc.bbs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bbs.bean.BbsPicBean;
import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.bbs.adapter.DragCallback;
import cn.com.brirerel.mooc.bbs.adapter.PicAdapter;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.FileUtil;
import cn.com.brirerel.mooc.util.DisplayUtil;
import cn.com.brirerel.mooc.util.PrefsUtil;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.FileUtils;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ActionSheet;
import cn.com.brirerel.mooc.permission.PermissionsBaseActivity;
import cn.com.brirerel.mooc.view.RTextView;
import cn.com.brirerel.openlibrary.picker.lib.model.FunctionOptions;
import cn.com.brirerel.openlibrary.picker.ucrop.entity.LocalMedia;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen reached through this ARouter path. It listens to layout changes of the root view to tell
 * when the soft keyboard opens or closes.
 */
@Route(path = "/ui/bbs_share_create")
public class ShareCreateActivity extends PermissionsBaseActivity
        implements View.OnLayoutChangeListener {

    private View rootView;
    private EditText titleEditText;
    private EditText contentEditText;
    private ImageView addToImage;
    private RTextView publishButton;
    private RecyclerView picRecyclerView;
    private PicAdapter picAdapter;
    public static boolean flag = false;
    /**
     * The same instance is handed to PicAdapter, so edits here show in the grid after a notify
     * call. It holds photo paths as Strings, followed by the Integer 1 marker that renders the add
     * cell.
     */
    private List<Object> selectedItems = new ArrayList<>();
    /**
     * Scratch list rebuilt from the adapter items, minus the trailing marker, just before opening
     * the picker or the preview.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Builds the camera intent and remembers the file path that onActivityResult reads back for
     * request code 1.
     */
    private me.iwf.photopicker.utils.ImageCaptureManager photoPicker;


    /**
     * Limit passed to the photo picker. pickMedia sets its own maximum separately.
     */
    public static final int maxPhoto = 9;
    private ProgressDialog uploadProgressDialog;
    /**
     * Media sent with createShare. Picture beans carry their grid index as ord and the video bean
     * carries -1. The list is cleared before each upload round.
     */
    private List<BbsPicBean> bbsPicBeans = new ArrayList<>();
    private String userId;
    private String deviceId;
    private String shareTitle;
    private String shareContent;
    /**
     * Upload callbacks post message 200 here so that submitShare runs on the handler's thread
     * rather than inside the network callback.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    private Dialog alertDialog;
    private ImageView deleteVideoImage;
    private ImageView videoPreviewButton;
    private ImageView videoPicView;
    private RelativeLayout videoLayout;
    public static final int REQUEST_CODE_BOOK_IMAGE_PICK = 100;
    public static final int REQUEST_CODE_BOOK_IMAGE_TAKE = 101;
    public static final int REQUEST_CODE_BOOK_IMAGE_CROP = 102;
    public static final int REQUEST_CODE_PHOTO_CAMERA_PICK = 103;

    private String videoHash;
    /**
     * File uploaded by uploadVideo. It is set by mediaSelectCallback and reset to null by
     * deleteVideo.
     */
    private File videoFile;
    private String videoPath;


    private FunctionOptions functionOptions;

    /**
     * Shared by the toolbar history button, publish, the add image and the two video buttons. It
     * hides the keyboard first if onLayoutChange saw it open.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if ( keyboardShown)
                DisplayUtil.hideKeyboard(ShareCreateActivity.this);
            switch (v.getId()) {
                case R.id.tv_toolbar_clear:
                    openHistory();
                    break;

                case R.id.rtv_share_publish:
                    publish();
                    break;

                case R.id.iv_add_to:
                    showMediaMenu();
                    break;

                case R.id.iv_video_delete:

                    deleteVideo();

                    break;

                case R.id.btn_video_preview:
                    previewVideo();

                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Receives upload progress for the video. progressRate is a fraction, so 0.37 becomes 37 on
     * the 0–100 dialog. The update is posted through a Handler created on each call.
     */
    ProgressListener uploadListener = new ProgressListener() {
        @Override
        public void onProgress(long downloadedBytes, long totalBytes, float progressRate, long networkSpeed) {

            Handler mainHandler = new Handler();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    uploadProgressDialog.setProgress(0);
                    uploadProgressDialog.setProgress((int) (progressRate*100));
                }
            });

        }
    };

    /**
     * Labels are matched by text in the menu click handler, so their order decides the action: 0
     * camera photo, 1 pickMedia(true), 2 photo picker, 3 pickMedia(false).
     */
    private String[] mediaMenuItems = new String[] { "拍照", "录像", "选择照片", "选择视频"};
    ActionSheet mediaMenu = null;

    /**
     * Shorter menu opened from the grid's add cell. Index 0 takes a photo and index 1 opens the
     * photo picker.
     */
    private String[] photoMenuItems = new String[] { "拍照", "选择照片" };
    ActionSheet photoMenu = null;

    /**
     * Set and cleared only by onLayoutChange.
     */
    private boolean keyboardShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initViews must run before initPicList, because the list setup uses picRecyclerView and
        // addToImage found there. The popup menus need the content view already set.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_create);

        // Captured once and sent with every createShare call from this screen.
        userId = ActivityHelper.getUserId(HJApplication.getAppContext());
        deviceId = ActivityHelper.getDeviceId();

        photoPicker = new me.iwf.photopicker.utils.ImageCaptureManager(this);

        rootView = findViewById(R.id.root_layout);

        initViews();

        initPopupMenus(this);

        initPicList();

    }

    /**
     * Starts with the grid hidden and the standalone add image shown. The grid only becomes
     * visible once photos are chosen.
     */
    private void initPicList(){

        picRecyclerView.setVisibility(View.GONE);
        addToImage.setVisibility(View.VISIBLE);

        // the trailing 1 stands for the add button
        selectedItems.add(1);

        // Three-column vertical staggered grid.
        picRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        picAdapter = new PicAdapter(ShareCreateActivity.this, selectedItems);
        picRecyclerView.setAdapter(picAdapter);

        // Positions match selectedItems indices, so delete and preview can use them directly.
        picAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                if ( keyboardShown)
                    DisplayUtil.hideKeyboard(ShareCreateActivity.this);
                switch (view.getId())
                {
                    case R.id.im_delete:

                        delImages(position);

                        break;
                    case R.id.iv_img:

                        previewPicture(position);

                        break;
                    case R.id.iv_add:

                        photoMenu.show();

                        break;
                }

            }
        });


        // Lets the user reorder cells by dragging through PicAdapter. uploadPictures uses list
        // order as each photo's ord.
        DragCallback dragCallback = new DragCallback(picAdapter);

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(dragCallback);
        mItemTouchHelper.attachToRecyclerView(picRecyclerView);
    }


    @Override
    protected void onResume() {

        super.onResume();
        // Registered on each resume so keyboard tracking works while the screen is visible.
        rootView.addOnLayoutChangeListener(this);

        try {

            // Closes menus that may still be open after returning from a picker or the camera.
            if (mediaMenu!= null && mediaMenu.isShowing())
                mediaMenu.dismiss();

            if (photoMenu!= null && photoMenu.isShowing())
                photoMenu.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }


    /**
     * Expects the first child of the content view to be a RelativeLayout, which both action sheets
     * attach to. Any other layout root makes the cast throw.
     */
    private void initPopupMenus(Activity activity) {

        ViewGroup vg = (ViewGroup) activity.findViewById(android.R.id.content);
        RelativeLayout parentV = (RelativeLayout) vg.getChildAt(0);

        mediaMenu = new ActionSheet(activity,
                parentV, mediaMenuItems, new View.OnClickListener() {


            public void onClick(View v) {
                // The tapped label is trimmed and compared case-insensitively against the item
                // array.
                String item = ((TextView) v).getText().toString()
                        .trim();
                if (item.equalsIgnoreCase(mediaMenuItems[0])) {

                    takePhoto();

                } else if (item.equalsIgnoreCase(mediaMenuItems[1])) {

                    // Both video entries use pickMedia and report back through
                    // mediaSelectCallback. The flag only chooses between the selector's openPicker
                    // and open calls.
                    pickMedia(true);

                } else if (item.equalsIgnoreCase(mediaMenuItems[2])) {

                    pickPictures();

                } else if (item.equalsIgnoreCase(mediaMenuItems[3])) {

                    pickMedia(false);
                }
            }

        });

        photoMenu = new ActionSheet(activity,
                parentV, photoMenuItems, new View.OnClickListener() {


            public void onClick(View v) {

                String item = ((TextView) v).getText().toString()
                        .trim();
                if (item.equalsIgnoreCase(photoMenuItems[0])) {

                    takePhoto();

                } else if (item.equalsIgnoreCase(photoMenuItems[1])) {

                    pickPictures();

                }
            }
        });

    }

    /**
     * Asks for storage and camera permissions under request code 104. When they are granted it
     * starts the camera with request code 1, which onActivityResult handles.
     */
    private void takePhoto(){

        requestPermissionsWithCallback("需要设备权限", 104,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionCallbacks() {

                    @Override
                    public void onGranted(List<String> grantedPerms) {

                        LogUtils.log("msg", "权限外全部通过");

                        try {

                            // Creating the target image file can throw IOException. In that case
                            // the stack trace is printed and no camera is started.
                            Intent intent = photoPicker.dispatchTakePictureIntent();

                            startActivityForResult(intent, 1);

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ActivityNotFoundException notFound) {
                            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", notFound);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPerms, List<String> grantedPerms, Boolean showMessage) {

                        // When showMessage is true, a dialog leading to system settings is shown
                        // in addition to the toast.
                        if (showMessage) {
                            Toast.makeText(ShareCreateActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                            //弹出提示框
                            showSettingsDialog(getString(R.string.str_system_setting),104);
                        } else {
                            Toast.makeText(ShareCreateActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


    }


    /**
     * Options are rebuilt on each call. selectedMedia is passed in so the current video choice
     * appears already selected. Any exception from building or opening the selector is printed and
     * nothing opens.
     */
    private void pickMedia(boolean pickPhoto){
        try {

            functionOptions = new FunctionOptions.FunctionOptionsBuilder()
                    .setType(2)
                    .setSelectMode(0)
                    .setShowCamera(true)
                    .setPreviewVideo(true)
                    .setMaxSelectNum(9)
                    .setSpanCount(2)
                    .setVideoMultiSelect(false)
                    .setReturnOnSingleClick(true)
                    .setCompress(false)
                    .setEnablePreview(true)
                    .setSelectedType(1)
                    .setRecordVideoSecond(60)
                    .setEnableOriginal(false)
                    .setPreviewOriginal(false)
                    .setCameraSaveType(3)
                    .setSelectedMedia(selectedMedia)
                    .build();

            if (pickPhoto)
                cn.com.brirerel.openlibrary.picker.lib.model.PictureSelector.getInstance().setOptions(functionOptions).openPicker(ShareCreateActivity.this, mediaSelectCallback);
            else
                cn.com.brirerel.openlibrary.picker.lib.model.PictureSelector.getInstance().setOptions(functionOptions).open(ShareCreateActivity.this, mediaSelectCallback);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies every adapter item except the trailing marker, so [a, b, 1] gives [a, b] as the
     * picker's preselection. The picker result returns with request code 233.
     */
    private void pickPictures(){

        List<Object> itemList = picAdapter.getItems();
        selectedPaths.clear();
        for(int i = 0; i < itemList.size()-1; i++)
            selectedPaths.add(itemList.get(i).toString());


        requestPermissionsWithCallback("需要设备权限", 104,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionCallbacks() {

                    @Override
                    public void onGranted(List<String> grantedPerms) {

                        LogUtils.log("msg", "权限外全部通过");

                        me.iwf.photopicker.PhotoPicker.builder()
                                .setPhotoCount(maxPhoto)
                                .setShowGif(true)
                                .setSelected(selectedPaths)
                                .setShowCamera(true)
                                .start(ShareCreateActivity.this, 233);

                    }

                    @Override
                    public void onDenied(List<String> deniedPerms, List<String> grantedPerms, Boolean showMessage) {

                        if (showMessage) {
                            Toast.makeText(ShareCreateActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                            //弹出提示框
                            showSettingsDialog(getString(R.string.str_system_setting),104);
                        } else {
                            Toast.makeText(ShareCreateActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    /**
     * Positions line up with selectedPaths because the marker is last. For [a, b, 1], tapping
     * position 1 previews b. The preview can delete photos and returns the remaining list under
     * PhotoPreview.REQUEST_CODE.
     */
    private void previewPicture(int position){

        selectedPaths.clear();
        List<Object> itemList = picAdapter.getItems();
        for(int i = 0; i < itemList.size()-1; i++)
            selectedPaths.add(itemList.get(i).toString());

        PhotoPreview.builder()
                .setPhotos(selectedPaths)
                .setCurrentItem(position)
                .setShowDeleteButton(true)
                .start(ShareCreateActivity.this, PhotoPreview.REQUEST_CODE);

    }

    /**
     * Positions outside 0..size-1 are ignored.
     */
    public void delImages(int poi) {

        if (poi < 0 || poi > selectedItems.size() - 1) {
            return;
        }

        selectedItems.remove(poi);
        // Only the marker is left, so the list is emptied entirely, marker included, and the
        // screen returns to the no-media state. For example, [a, 1] minus index 0 leaves [1],
        // which is then cleared.
        if (selectedItems.size() == 1) {

            selectedItems.clear();
            picAdapter.notifyDataSetChanged();

            addToImage.setVisibility(View.VISIBLE);
            picRecyclerView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);

            addMode = FLAG_ADD_NONE;


        }else{
            if (picAdapter != null) {

                // Cells after the removed one are rebound so they get their new positions. For [a,
                // b, c, 1], removing 1 leaves [a, c, 1] and refreshes 2 items from position 1.
                picAdapter.notifyItemRemoved(poi);
                if(poi != selectedItems.size()){
                    picAdapter.notifyItemRangeChanged(poi,selectedItems.size()-poi);
                }

            }
        }

    }



    /**
     * Sets up the toolbar, finds the views and wires the click handlers. The back icon opens the
     * same discard dialog as the system back key.
     */
    private void initViews() {

        BaseActivity.setViewBgColor((RelativeLayout) findViewById(R.id.layout_bbs_top_view), BaseActivity.colorBlue);

        TextView textTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        textTitle.setText("创建分享");

        TextView textViewSetting = (TextView) findViewById(R.id.tv_toolbar_clear);
        if (textViewSetting != null) {

            textViewSetting.setText("历史记录");
        }

        textViewSetting.setOnClickListener(clickListener);

        ImageView imageViewBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        if (imageViewBack != null) {
            imageViewBack.setImageResource(R.drawable.icon_return_selector);

            imageViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog = DialogUtil.showConfirmDialog(ShareCreateActivity.this, "提示", R.drawable.popup_icon_hint, "是否放弃创建？", "确定", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();
                                    // -1 is Activity.RESULT_OK, so the caller sees the same result
                                    // code as after a successful publish.
                                    ShareCreateActivity.this.setResult(-1);
                                    finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            }, true);
                }
            });

        }

        titleEditText = (EditText) findViewById(R.id.et_share_title);
        contentEditText = (EditText) findViewById(R.id.et_share_content);
        addToImage = (ImageView) findViewById(R.id.iv_add_to);
        addToImage.setOnClickListener(clickListener);
        picRecyclerView = (RecyclerView) findViewById(R.id.rv_pic);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
        videoPicView = (ImageView) findViewById(R.id.iv_viedo_pic);
        videoPreviewButton = (ImageView) findViewById(R.id.btn_video_preview);
        deleteVideoImage = (ImageView) findViewById(R.id.iv_video_delete);
        publishButton = (RTextView) findViewById(R.id.rtv_share_publish);
        publishButton.setOnClickListener(clickListener);
        // Created here so that publish can show it for photo or video uploads.
        initProgressDialog();

    }

    private void initProgressDialog() {
        uploadProgressDialog = new ProgressDialog(this);
        uploadProgressDialog.setTitle("正在上传");
        uploadProgressDialog.setCancelable(false);
        uploadProgressDialog.setCanceledOnTouchOutside(false);
        // Style 1 is the horizontal bar. With a max of 100, progress values are percentages.
        uploadProgressDialog.setProgressStyle(1);
        uploadProgressDialog.setMax(100);


        // Returning false leaves the key unconsumed, but the dialog is not cancelable, so Back
        // only shows the toast and the upload dialog stays up.
        uploadProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "正在上传分享，请稍后...");
                }
                return false;
            }
        });

    }

    /**
     * Does nothing when the dialog is null or already hidden. Any exception thrown while
     * dismissing is printed rather than passed up.
     */
    private void dismissProgress(){
        try {

            if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                uploadProgressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Dismissed before being nulled, so the dialog window is closed with the activity. Upload
        // callbacks that arrive later find null and skip it.
        dismissProgress();

        uploadProgressDialog = null;
    }

    @Override
    public void onBackPressed() {

        // The first Back closes an open menu. Otherwise a discard confirmation is shown, and super
        // is not called, so only the dialog's confirm button finishes the screen.
        if (mediaMenu != null && mediaMenu.isShowing()) {
            mediaMenu.dismiss();
            return;
        }

        if (photoMenu != null && photoMenu.isShowing()) {
            photoMenu.dismiss();
            return;
        }

        alertDialog = DialogUtil.showConfirmDialog(ShareCreateActivity.this, "提示", R.drawable.popup_icon_hint, "是否放弃创建？", "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.dismiss();
                        ShareCreateActivity.this.setResult(-1);
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                }, true);
    }

    /**
     * Empty title or empty body stops the publish with a toast. Otherwise the path is chosen by
     * addMode.
     */
    private void publish(){

        shareTitle = titleEditText.getText().toString();

        if(TextUtils.isEmpty(shareTitle)){

            ToastUtil.getInstance().show(HJApplication.getAppContext(), "分享主题不能为空");
            return;
        }


        shareContent = contentEditText.getText().toString();
        if(TextUtils.isEmpty(shareContent)){

            ToastUtil.getInstance().show(HJApplication.getAppContext(), "分享内容不能为空");
            return;
        }


        if(addMode.equals( FLAG_ADD_NONE)){
            // Clears beans left from an earlier upload round that failed, so a text-only share
            // carries no media.
            if(bbsPicBeans != null && bbsPicBeans.size() > 0)
                bbsPicBeans.clear();

            submitShare();
        }else if(addMode.equals( FLAG_ADD_PIC)){
            uploadProgressDialog.show();
            uploadPictures();
        }else if(addMode.equals( FLAG_ADD_VIDEO)){
            uploadProgressDialog.show();
            uploadVideo();
        }

    }

    /**
     * Posts the share with the current bbsPicBeans. Success returns RESULT_OK and closes the
     * screen. Failure and error hide the progress dialog and show a toast.
     */
    private void submitShare(){

        CourseApi.createShare(HJApplication.getAppContext(), deviceId, userId,
                shareTitle, bbsPicBeans, shareContent, new DataCallback() {
                    @Override
                    public void onSuccess(Object object) {

                        dismissProgress();
                        ShareCreateActivity.this.setResult(-1);
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        dismissProgress();
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), error);
                    }

                    @Override
                    public void onError(Exception e) {
                        dismissProgress();
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), "网络异常，分享创建失败");
                    }
                });

    }

    private void openHistory() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ui/bbs_share_my").navigation();
    }

    /**
     * Holds the activity weakly so a pending message does not keep a finished screen in memory. If
     * the activity has been collected, the message is dropped.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<ShareCreateActivity>
                activityRef;

        private ActivityHandler(ShareCreateActivity reference) {
            activityRef = new WeakReference<ShareCreateActivity>(
                    reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ShareCreateActivity activity = activityRef.get();
            if (activity != null) {
                int what = msg.what;
                switch (what) {
                    // Sent after all media uploads have been recorded.
                    case 200:
                        activity.submitShare();
                        break;
                    default:
                        break;
                }
            }

        }

    }

    /**
     * Uploads the one chosen video and reports progress through uploadListener.
     */
    private void uploadVideo(){
        bbsPicBeans.clear();

        CourseApi.uploadVideo(HJApplication.getAppContext(), videoFile,
                new DataCallback() {
                    @Override
                    public void onSuccess(Object object) {

                        // Only a String result is recorded. It becomes a single bean with ord -1
                        // and triggers submitShare through the handler.
                        if(object instanceof String){
                            String item = (String) object;
                            BbsPicBean bbsPicBean = new BbsPicBean();
                            bbsPicBean.setPic(item);
                            bbsPicBean.setOrd(-1);
                            ShareCreateActivity.this.bbsPicBeans.add(bbsPicBean);
                            ShareCreateActivity.this.handler.obtainMessage(200).sendToTarget();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        dismissProgress();
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), error);
                    }

                    @Override
                    public void onError(Exception e) {
                        dismissProgress();
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), "网络异常，分享创建失败");
                    }
                }, uploadListener);

    }

    /**
     * Starts one compress-then-upload chain per photo, skipping the trailing marker. The chains
     * run independently, so their callbacks may finish in any order.
     */
    private void uploadPictures(){
        bbsPicBeans.clear();

        uploadProgressDialog.setProgress(0);
        for(int index = 0; index < selectedItems.size() - 1; index++) {
            Object object = selectedItems.get(index);
            if (object instanceof String) {
                String objectString = (String) object;
                File originFile = new File(objectString);

                // An effectively final copy of index for the callbacks to capture. It becomes the
                // photo's ord, so ord follows grid position whatever order uploads finish in.
                int finalIndex = index;
                // Luban's ignoreBy(200) leaves files under 200 KB uncompressed, and the compressed
                // copies go to the Luban image directory.
                Luban.with(this).load(originFile)
                        .ignoreBy(200)
                        .setTargetDir(FileUtils.getDirPath("/Luban/image/"))
                        .setFocusAlpha(false)
                        .filter(new top.zibin.luban.CompressionPredicate() {
                            @Override
                            public boolean apply(String s) {
                                // GIF and empty paths fail this predicate, so Luban passes them on
                                // without compressing them.
                                return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                CourseApi.uploadImage(HJApplication.getAppContext(), file,
                                        new DataCallback() {
                                            @Override
                                            public void onSuccess(Object object) {


                                                // Progress uses the index of the photo that just
                                                // finished, not how many have finished. With 4
                                                // photos, index 1 finishing sets 2 * 100 / 4 = 50.
                                                ShareCreateActivity.this.uploadProgressDialog.setProgress((finalIndex + 1) * 100 / (selectedItems.size() - 1));

                                                if(object instanceof String){
                                                    String item = (String) object;
                                                    BbsPicBean bbsPicBean = new BbsPicBean();
                                                    bbsPicBean.setPic(item);
                                                    bbsPicBean.setOrd(finalIndex);
                                                    ShareCreateActivity.this.bbsPicBeans.add(bbsPicBean);

                                                    // Submits once every photo has a bean. With 3
                                                    // photos, the third stored result makes size 3 and
                                                    // sends 200. If any upload fails, the count never
                                                    // reaches the total and no submit happens.
                                                    if(ShareCreateActivity.this.bbsPicBeans.size() == selectedItems.size() - 1){
                                                        ShareCreateActivity.this.handler.obtainMessage(200).sendToTarget();
                                                    }

                                                }
                                            }

                                            @Override
                                            public void onFailure(String error) {
                                                dismissProgress();
                                                ToastUtil.getInstance().show(HJApplication.getAppContext(), error);
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                dismissProgress();
                                                ToastUtil.getInstance().show(HJApplication.getAppContext(), "网络异常，分享创建失败");
                                            }
                                        });

                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissProgress();
                                ToastUtil.getInstance().show(HJApplication.getAppContext(), "图片压缩失败");
                            }
                        })
                        .launch();
            }

        }
    }

    private void deleteVideo(){

        // Removes the video from the post only. The picked file stays on the device.
        selectedMedia.clear();
        // Together with the addMode reset below, this makes publish post without media.
        videoFile = null;

        addToImage.setVisibility(View.VISIBLE);
        picRecyclerView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);

        addMode = FLAG_ADD_NONE;

    }

    private void previewVideo(){

        // Ignores rapid repeat taps so the preview opens only once.
        if (cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil.isFastClick())
            return;

        cn.com.brirerel.openlibrary.picker.lib.model.PictureSelector.getInstance().previewVideo(ShareCreateActivity.this, videoPath);


    }

    private void showMediaMenu(){

        mediaMenu.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 233 is the picker launched in pickPictures and PhotoPreview.REQUEST_CODE the
        // preview in previewPicture. Both return the full current selection under
        // "SELECTED_PHOTOS".
        if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == PhotoPreview.REQUEST_CODE)) {
            // Stays null if the result carries no data or no list.
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            if(photos != null){
                // An empty selection resets the list to just the marker and returns to the
                // no-media state.
                if(photos.size() <= 0)
                {
                    clearPhotoS(photos.size());
                    selectedItems.addAll(selectedItems.size()-1, photos);
                    picAdapter.notifyDataSetChanged();

                    addToImage.setVisibility(View.VISIBLE);
                    picRecyclerView.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.GONE);

                    addMode = FLAG_ADD_NONE;
                }else {

                    addMode = FLAG_ADD_PIC;

                    picRecyclerView.setVisibility(View.VISIBLE);
                    addToImage.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.GONE);

                    // The returned list replaces the whole selection. clearPhotoS leaves [1] and
                    // the photos are inserted before it, so [x, y] becomes [x, y, 1].
                    clearPhotoS(photos.size());
                    selectedItems.addAll(selectedItems.size()-1, photos);
                    picAdapter.notifyDataSetChanged();
                }

            }


        }else if(requestCode == 1 && resultCode == Activity.RESULT_OK){

            // A camera photo is appended to the existing grid and switches the screen to photo
            // mode.
            addMode = FLAG_ADD_PIC;

            picRecyclerView.setVisibility(View.VISIBLE);
            addToImage.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);

            if(photoPicker == null)
                photoPicker = new me.iwf.photopicker.utils.ImageCaptureManager(this);

            photoPicker.galleryAddPic();
            // Path that takePhoto's intent wrote the image to.
            String cameraPath = photoPicker.getCurrentPhotoPath();

            List<Object> items = picAdapter.getItems();
            if(items == null){
                items.add(cameraPath);
                items.add(1);
            }else{
                // The marker is moved to the end so the new photo sits before the add cell.
                // indexOf gives an int, so remove(int) drops by index. Passing the literal 1 would
                // instead remove whatever is at position 1.
                if(items.contains(1)){
                    items.remove(items.indexOf(1));
                    items.add(cameraPath);
                    items.add(1);
                }else{
                    items.add(cameraPath);
                    items.add(1);
                }
            }

            picAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Resets the list to only the add-cell marker. The count is just logged.
     */
    public void clearPhotoS(int count) {

        LogUtils.log("返回有几张照片", count+"");
        selectedItems.clear();
        selectedItems.add(1);



    }


    /**
     * Values of addMode, which is compared with equals.
     */
    public static final String FLAG_ADD_PIC = "add_pic";
    public static final String FLAG_ADD_VIDEO = "add_video";
    public static final String FLAG_ADD_NONE = "add_none";


    private int selectedIndex = 0;
    /**
     * Passed back to the media selector as its preselection. It is replaced by each selection
     * result and cleared by deleteVideo.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private String addMode = FLAG_ADD_NONE;




    /**
     * Switches the screen to video mode, using the first selected item only. An empty result makes
     * get(0) throw, and that exception is passed on through rethrow.
     */
    private cn.com.brirerel.openlibrary.picker.lib.model.PictureSelector.PictureSelectCallback mediaSelectCallback = new cn.com.brirerel.openlibrary.picker.lib.model.PictureSelector.PictureSelectCallback() {
        @Override
        public void onSelected(List<LocalMedia> result) {

            try {

                addMode = FLAG_ADD_VIDEO;

                picRecyclerView.setVisibility(View.GONE);
                addToImage.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);



                selectedMedia = result;
                Log.i("callBack_result", selectedMedia.size() + "");
                LocalMedia media = result.get(0);
                videoPath = media.getPath();


                videoHash = FileUtil.getHash(videoPath);
                videoHash = FileUtils.formatHash(videoHash);

                Bitmap bitmap = null;

                // Reads one frame of the video to use as the thumbnail. The retriever is released
                // in finally even if reading fails.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                try {
                    retriever.setDataSource(videoPath);
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获得视频的总长度
                    bitmap = retriever.getFrameAtTime();//获得视频的帧图片

                } finally {
                    retriever.release();//释放
                }

                // Kept for uploadVideo when the user publishes.
                videoFile = new File(videoPath);
                FileUtils.inspect(FileUtils.inspect(videoFile));

                videoPicView.setImageBitmap(bitmap);

                // The video buttons get their listeners only once a video is shown.
                videoPreviewButton.setOnClickListener(clickListener);
                deleteVideoImage.setOnClickListener(clickListener);


                // The frame size is saved to preferences as strings, and only when a frame was
                // read.
                if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                PrefsUtil.putString(HJApplication.getAppContext(), "shareDetail_v_width", String.valueOf(width));
                PrefsUtil.putString(HJApplication.getAppContext(), "shareDetail_v_height", String.valueOf(height));
                }


            } catch (Throwable t) {
                // rethrow's return type lets this be written as a throw statement, while the
                // actual exception leaves from inside rethrow.
                throw rethrow(t);
            }

        }

        // passes any throwable on unchanged, checked ones included
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so nothing checks the type, and T is inferred as
            // an unchecked type at the call site.
            throw (T) thrown;
        }
    };

    /**
     * Treats a change in the root view's bottom edge of more than a third of the screen height as
     * the keyboard opening or closing. On a 1920-pixel screen the limit is 640, so a bottom edge
     * moving from 1800 to 1000 (800 pixels) marks it shown. Layouts where either bottom is 0 are
     * ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > DisplayUtil.getScreenHeight(this) / 3)) {
            keyboardShown = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > DisplayUtil.getScreenHeight(this) / 3)) {
            keyboardShown = false;
        }



    }
}
