/*
 * Collects a feedback message, one of four categories and an optional image, then sends them to
 * the server through CourseApi. The image comes from the gallery (request 120) or from
 * CameraActivity (request 121). Either way it goes to the system crop activity (request 122), and
 * the result is compressed and uploaded. The returned path is kept in imagePath for submitFeedback
 * to send. Text edits pass through TextLimitWatcher, which caps input at 200 characters, updates
 * the counter and posts message 100 so FeedbackHandler re-checks whether submit is enabled. The
 * static flag is set when the picker or camera is launched and is cleared just before an upload,
 * so a crop result uploads only while it is still set.
 */
package cn.com.brirerel.mooc.message;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.ActionMode.Callback;
import android.view.Menu;
import android.view.MenuItem;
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
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.view.ShapedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements OnClickListener
{
    private static final String TAG = "FeedbackActivity";

    /**
     * The four category keys. feed_back_type holds one of them, and submitFeedback maps them to
     * the type numbers 1 to 4.
     */
    public static final String FEEDBACK_TYPE_COURSE = "FEEDBACK_TYPE_COURSE";
    public static final String FEEDBACK_TYPE_EXAMINE = "FEEDBACK_TYPE_EXAMINE";
    public static final String FEEDBACK_TYPE_PRACTICE = "FEEDBACK_TYPE_PRACTICE";
    public static final String FEEDBACK_TYPE_OTHER = "FEEDBACK_TYPE_OTHER";

    private TextView feedbackHint;
    private TextView submitButton;
    private TextView courseTypeView;
    private TextView examineTypeView;
    private TextView practiceTypeView;
    private TextView otherTypeView;
    private EditText feedbackEdit;
    private ShapedImageView feedbackImage;

    private Activity activity;

    private Activity activityRef;
    /**
     * Holds the re-encoded camera JPEG only while the crop intent is being built, and is reset to
     * null afterwards.
     */
    private File cameraFile;
    /**
     * Rotation reported by CameraActivity in the "degree" extra, with 0 meaning no rotation is
     * applied.
     */
    private int imageDegree = 0;

    /**
     * File URI the crop activity is asked to write to. It must still hold that value when the
     * request-122 result arrives, where it is turned back into a path.
     */
    private Uri cropOutputUri;
    private boolean pendingCrop = false;

    /**
     * Action sheet labels. The popup listener matches the tapped text against these entries, so
     * their order decides the action: index 0 opens the gallery picker and index 1 opens the
     * camera.
     */
    private String[] dialogItems = { "选择照片", "拍照" };

    /**
     * Currently selected category, starting as course. The type buttons change it in onClick.
     */
    public String feed_back_type = FEEDBACK_TYPE_COURSE;

    /**
     * Filled from the upload response: element 0 is shown in feedbackImage and element 1 is what
     * submitFeedback sends. imagePath stays null when no upload has succeeded.
     */
    private String imageUrl;
    private String imagePath;

    /**
     * Static, so it is shared by every instance. It is set when the picker or camera is launched,
     * then checked and cleared in the crop branch before uploading.
     */
    public static boolean flag = false;

    ActionSheet photoPopup = null;

    /**
     * Created during construction on the main thread, so its messages are handled there. It refers
     * to the activity only weakly.
     */
    private FeedbackHandler handler = new FeedbackHandler(this);

    /**
     * Builds the action sheet on the first child of the content view, which the cast requires to
     * be a RelativeLayout. The listener compares the tapped item's trimmed text case-insensitively
     * with dialogItems to choose an action.
     */
    private void setupPhotoPopup(Activity activity)
    {
        activityRef = activity;
        RelativeLayout parent = ((RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        photoPopup = new ActionSheet(activity, parent, dialogItems, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String itemText = ((TextView) v).getText().toString().trim();
                if (itemText.equalsIgnoreCase(dialogItems[0]))
                {
                    pickImage();
                }
                else if (itemText.equalsIgnoreCase(dialogItems[1]))
                {
                    openCamera(); // 拍摄照片
                }
            }
        });
    }

    /**
     * Shows a toast and stops when ActivityHelper.canTakePhoto is false. Otherwise it sets flag
     * and starts CameraActivity under request code 121, whose result onActivityResult handles.
     */
    private void openCamera()
    {
        if (!ActivityHelper.canTakePhoto())
        {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_cant_use_takephoto));
            return;
        }
        flag = true;
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("CAMERA_SELECT", 2);
        startActivityForResult(intent, 121);
    }

    /**
     * 选择相册
     */
    private void pickImage()
    {
        Intent intent;
        if (android.os.Build.VERSION.SDK_INT < 19)
        {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        else
        {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 120);
        flag = true;
    }

    /**
     * Handles only message 100. Because the activity is held weakly, a message that arrives after
     * the activity is gone does nothing.
     */
    private static class FeedbackHandler extends Handler
    {
        private final WeakReference<FeedbackActivity> activityRef;

        private FeedbackHandler(FeedbackActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            FeedbackActivity activity = activityRef.get();
            if (activity != null)
            {
                switch (msg.what)
                {
                case 100:
                    activity.updateSubmitState();
                    break;
                }
            }
        }
    }

    /**
     * Enables submit only when the trimmed text is non-empty, so three spaces leave it disabled.
     * submitFeedback applies the same trim check.
     */
    private void updateSubmitState()
    {
        // 意见反馈按钮状态的更改
        if (TextUtils.isEmpty(feedbackEdit.getText().toString().trim()))
        {
            submitButton.setEnabled(false);
        }
        else
        {
            submitButton.setEnabled(true);
        }
    }

    /**
     * The layout must be set before initViews looks up views. setupPhotoPopup runs last because it
     * reads the first child of the content view.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_my_feedback);
        // Resize mode lets the window shrink above the soft keyboard instead of being covered by
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout top = (RelativeLayout) findViewById(R.id.layout_feedback_top_view);
        BaseActivity.setViewBgColor(top, colorBlue);

        TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(R.string.str_feedback);

        TextView toolbarClear = (TextView) findViewById(R.id.tv_toolbar_clear);
        toolbarClear.setText(R.string.str_action_clear);
        // The clear action is hidden on this screen.
        toolbarClear.setVisibility(View.GONE);

        ImageView toolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        toolbarBack.setImageResource(R.drawable.icon_return_selector);
        toolbarBack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FeedbackActivity.this.finish();
            }
        });
        initViews();

        setupPhotoPopup(this);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The feedback list fetched on each resume is only written to the debug log.
        RequestCallback listener = new RequestCallback()
        {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(final Object result)
            {
                // The cast assumes getFeedbackList delivers a List of String.
                List<String> list = (List<String>) result;
                LogUtils.debug(TAG, list.toString());

            }

            @Override
            public void onFailure(int errorCode) {}

            @Override
            public void onException(Exception e) {}

            @Override
            public void onProgress(Object obj) {}
        };
        String userId = ActivityHelper.getUserId();// 用户id
        CourseApi.getFeedbackList(activity, userId, 0, 10, listener);

        // Re-checks the submit button on every resume so its state matches the text currently in
        // the field.
        handler.obtainMessage(100).sendToTarget();

        try
        {
            // Closes the action sheet when returning from the picker, camera or crop screen. Any
            // exception from dismiss is only printed.
            if (photoPopup != null)
            {
                photoPopup.dismiss(); // 关闭弹出框
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open action sheet, and only a further press leaves the screen.
        if (photoPopup != null && photoPopup.isShowing())
        {
            photoPopup.dismiss();
            return;
        }

        super.onBackPressed();

    }

    private void initViews()
    {
        feedbackHint = (TextView) findViewById(R.id.tv_feedback);
        submitButton = (TextView) findViewById(R.id.tv_submit);

        courseTypeView = (TextView) findViewById(R.id.tv_type_course);
        examineTypeView = (TextView) findViewById(R.id.tv_type_examine);
        practiceTypeView = (TextView) findViewById(R.id.tv_type_practice);
        otherTypeView = (TextView) findViewById(R.id.tv_type_other);

        feedbackEdit = (EditText) findViewById(R.id.et_feedback);
        feedbackImage = (ShapedImageView) findViewById(R.id.iv_feedback);

        // The counter starts invisible. The TextLimitWatcher constructor below makes it visible at
        // once, showing the current length out of 200.
        feedbackHint.setVisibility(View.INVISIBLE);
        feedbackEdit
                .addTextChangedListener(new TextLimitWatcher(200, feedbackEdit,
                        feedbackHint));
        // onCreateActionMode returns false, so no text-selection action mode starts. Together with
        // disabling long clicks, this keeps copy and paste menus off the field.
        feedbackEdit.setCustomSelectionActionModeCallback(new Callback()
        {
            public boolean onPrepareActionMode(ActionMode mode, Menu menu)
            {
                // 在ActionMode创建之后，被显示之前被调用
                return false;
            }

            public void onDestroyActionMode(ActionMode mode)
            {
                // 在ActionMode被销毁的时候调用
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                // 当ActionMode第一次被创建的时候调用
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item)
            {
                // 点开菜单时选项的点击事件
                return false;
            }

        });
        feedbackEdit.setLongClickable(false);

        submitButton.setOnClickListener(this);
        feedbackImage.setOnClickListener(this);

        courseTypeView.setOnClickListener(this);
        examineTypeView.setOnClickListener(this);
        practiceTypeView.setOnClickListener(this);
        otherTypeView.setOnClickListener(this);
    }

    /**
     * Returns an explicit intent for this activity with no extras.
     */
    public static Intent newInstance(Context context)
    {
        return new Intent(context, FeedbackActivity.class);
    }

    /**
     * Results without an Intent are ignored altogether. Request 121 rotates and re-saves the
     * camera image, request 120 takes the gallery URI, and both hand their image to the crop
     * activity under request 122. The 122 result is then compressed and uploaded. An IOException
     * from writing files is printed and ends the method.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            if (data == null)
            {
                return;
            }
            // Runs for every result that carries data, before the request code is examined.
            ActivityHelper.handleActivityResult(activity);
            // 拍照
            if (requestCode == 121)
            {
                // A cancelled camera result stops here.
                if (resultCode != Activity.RESULT_OK)
                {
                    return;
                }
                String filePath = data.getStringExtra("pic");
                File file = new File(filePath);
                imageDegree = data.getIntExtra("degree", 0);
                if (file != null && file.exists())
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes the full image, not only its bounds.
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                    if (imageDegree != 0)
                    {
                        Matrix m = new Matrix();
                        // Rotates by 360 minus the reported degree; for example, a degree of 90
                        // gives a 270-degree rotation.
                        m.setRotate(360 - imageDegree);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    }
                    // 保存到内存卡
                    cameraFile = new File(Environment.getExternalStorageDirectory() + java.io.File.separator
                            + "cn.com.brirerel.mooc" + java.io.File.separator
                            + System.currentTimeMillis() + ".jpg");

                    // Creates the app folder on external storage if needed so the output stream
                    // can open.
                    cameraFile.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(cameraFile);
                    // The rotated bitmap is re-encoded as JPEG at quality 60 into <external
                    // storage>/cn.com.brirerel.mooc/<millis>.jpg, and that file becomes the crop
                    // input.
                    try
                    {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        out.flush();
                    }
                    finally
                    {
                        out.close();
                    }

                    // 调系统裁剪
                    Intent cropIntent = new Intent("com.android.camera.action.CROP");
                    // The crop activity reads the saved file through a file URI and is asked to
                    // write JPEG output to cropOutputUri.
                    cropIntent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
                    cropIntent.putExtra("crop", "true");

                    // The output name is the current time in milliseconds followed by small.jpg,
                    // giving <millis>small.jpg in the app folder.
                    cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath()
                            + "/"
                            + "cn.com.brirerel.mooc"
                            + "/"
                            + String.valueOf(System.currentTimeMillis())
                            + "small.jpg");
                    cropIntent.putExtra("output", cropOutputUri);

                    cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    // When nothing handles the crop action, only a toast is shown and no image
                    // gets attached.
                    if (ActivityHelper.isIntentAvailable(activity, cropIntent, false))
                    {
                        startActivityForResult(cropIntent, 122);
                    }
                    else
                    {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_boot_crop_failed));
                    }
                    // Cleared whether or not cropping could start; the JPEG file itself stays on
                    // storage.
                    cameraFile = null;
                }
                // Every request-121 result ends here, so the branches below never see it.
                return;
            }
            // 相册
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    && requestCode == 120)
            {
                if (data.getData() == null)
                {
                    return;
                }
                Uri imgUri = data.getData();
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(imgUri, "image/*");
                cropIntent.putExtra("crop", "true");

                // Uses the same naming as the camera branch. The gallery image goes to the crop
                // activity directly, without re-encoding or rotation.
                cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/"
                        + "cn.com.brirerel.mooc" + "/" + String.valueOf(System.currentTimeMillis())
                        + "small.jpg");
                cropIntent.putExtra("output", cropOutputUri);

                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                if (ActivityHelper.isIntentAvailable(activity, cropIntent, false))
                {
                    startActivityForResult(cropIntent, 122);
                }
                else
                {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_boot_crop_failed));
                }
                return;
            }
            // 裁剪
            if (requestCode == 122 && resultCode == Activity.RESULT_OK)
            {
                // The crop result is read from cropOutputUri, not from the returned Intent, so the
                // field must still hold the URI set when the crop started.
                String filePath = ActivityHelper.getPathFromUri(activity, cropOutputUri);
                // The compressed copy is named with the current milliseconds plus the suffix of
                // the cropped file, in the same app folder.
                String toFileName = Environment.getExternalStorageDirectory().getPath() + "/"
                        + "cn.com.brirerel.mooc" + "/" + String.valueOf(System.currentTimeMillis())
                        + FileUtil.getFileSuffix(filePath);

                ImageCompressor compressor = new ImageCompressor();
                try
                {
                    // Writes a compressed copy to toFileName. If this throws an IOException, the
                    // error is printed and nothing is uploaded.
                    compressor.compress(filePath, toFileName, 1024, true);
                    File file = new File(toFileName);
                    // Clearing flag before the upload means a repeated crop result, without a new
                    // pick or photo, is not uploaded again.
                    if (file.exists() && flag)
                    {
                        flag = false;
                        uploadImage(file);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    return;
                }
                return;
            }
        }

        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImage(File imageFile)
    {
        // The success callback stores both strings before switching to the UI thread, where only
        // imageUrl is used to show the preview. Failures and exceptions leave both fields
        // unchanged, so submit sends whatever path was stored before.
        RequestCallback listener = new RequestCallback()
        {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(final Object response)
            {
                String[] result = (String[]) response;

                imageUrl = result[0];
                imagePath = result[1];

                // feedbackImage is a view, so loading into it is posted to the UI thread whichever
                // thread runs the callback.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!TextUtils.isEmpty(imageUrl))
                        {
                            ImageLoader.getInstance().displayImage(activity, feedbackImage, imageUrl);
                        }
                    }
                });

            }

            @Override
            public void onFailure(int errorCode) {}

            @Override
            public void onException(Exception e) {}

            @Override
            public void onProgress(Object obj) {}
        };

        CourseApi.uploadFile(activity, "6", null, null, null, imageFile, listener);
    }

    /**
     * @Brief : 将Uri转换成绝对路径
     */
    public static String getRealFilePath(final Context context, final Uri uri)
    {
        if (null == uri)
        {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
        {
            data = uri.getPath();
        }
        else if (ContentResolver.SCHEME_FILE.equals(scheme))
        {
            data = uri.getPath();
        }
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme))
        {
            Cursor cursor = context.getContentResolver().query(uri, new String[] { ImageColumns.DATA }, null, null,
                    null);
            if (null != cursor)
            {
                if (cursor.moveToFirst())
                {
                    int index = cursor.getColumnIndex(ImageColumns.DATA);
                    if (index > -1)
                    {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void onClick(View v)
    {
        // The four type buttons update feed_back_type and restyle themselves. The image view opens
        // the action sheet and hides the keyboard.
        switch (v.getId())
        {
        case R.id.tv_type_course:
            feed_back_type = FEEDBACK_TYPE_COURSE;
            createAssetManager(feed_back_type);
            break;

        case R.id.tv_type_examine:
            feed_back_type = FEEDBACK_TYPE_EXAMINE;
            createAssetManager(feed_back_type);
            break;

        case R.id.tv_type_practice:
            feed_back_type = FEEDBACK_TYPE_PRACTICE;
            createAssetManager(feed_back_type);
            break;

        case R.id.tv_type_other:
            feed_back_type = FEEDBACK_TYPE_OTHER;
            createAssetManager(feed_back_type);
            break;

        case R.id.tv_submit:
            submitFeedback();
            break;

        case R.id.iv_feedback:
            photoPopup.show();
            ActivityHelper.hideSoftInput(activity, feedbackHint);
            break;
        }
    }

    /**
     * @Brief : 提交意见反馈
     */
    private void submitFeedback()
    {

        // Nothing is sent when the trimmed text is empty, the same rule that disables the button.
        String content = feedbackEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content))
        {
            return;
        }
        // Type numbers are course 1, examine 2, practice 3 and other 4. Any other value of
        // feed_back_type falls back to 1.
        int iType = 1;
        if (!feed_back_type.equalsIgnoreCase(FEEDBACK_TYPE_COURSE))
        {
            if (feed_back_type.equalsIgnoreCase(FEEDBACK_TYPE_EXAMINE))
            {
                iType = 2;
            }
            else if (feed_back_type.equalsIgnoreCase(FEEDBACK_TYPE_PRACTICE))
            {
                iType = 3;
            }
            else if (feed_back_type.equalsIgnoreCase(FEEDBACK_TYPE_OTHER))
            {
                iType = 4;
            }
        }
        String userId = ActivityHelper.getUserId();// 用户id

        RequestCallback listener = new RequestCallback()
        {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(final Object result)
            {
                // On success a toast is shown and the screen closes. On failure there is only a
                // toast, and the text stays in place for another try.
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_success));
                FeedbackActivity.this.finish();
            }

            @Override
            public void onFailure(int errorCode)
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
            }

            @Override
            public void onException(Exception e) {}

            @Override
            public void onProgress(Object obj) {}
        };

        // imagePath is null when no upload has succeeded.
        CourseApi.sendFeedback(activity, userId, iType, content, imagePath, listener);

    }

    /**
     * Resets all four type buttons to the grey background and grey text. It then gives the one
     * matching Code the selected background and the fixed highlight colour. An unmatched Code
     * leaves all four grey.
     */
    private void createAssetManager(String Code)
    {
        courseTypeView.setBackgroundResource(R.drawable.shape_feedback_type_grey);
        examineTypeView.setBackgroundResource(R.drawable.shape_feedback_type_grey);
        practiceTypeView.setBackgroundResource(R.drawable.shape_feedback_type_grey);
        otherTypeView.setBackgroundResource(R.drawable.shape_feedback_type_grey);

        courseTypeView.setTextColor(getResources().getColor(R.color.colorGrey6));
        examineTypeView.setTextColor(getResources().getColor(R.color.colorGrey6));
        practiceTypeView.setTextColor(getResources().getColor(R.color.colorGrey6));
        otherTypeView.setTextColor(getResources().getColor(R.color.colorGrey6));

        if (Code.equalsIgnoreCase(FEEDBACK_TYPE_COURSE))
        {
            courseTypeView.setBackgroundResource(R.drawable.shape_feedback_type);
            courseTypeView.setTextColor(Color.parseColor("#4BB9F3"));
        }
        if (Code.equalsIgnoreCase(FEEDBACK_TYPE_EXAMINE))
        {
            examineTypeView.setBackgroundResource(R.drawable.shape_feedback_type);
            examineTypeView.setTextColor(Color.parseColor("#4BB9F3"));
        }
        if (Code.equalsIgnoreCase(FEEDBACK_TYPE_PRACTICE))
        {
            practiceTypeView.setBackgroundResource(R.drawable.shape_feedback_type);
            practiceTypeView.setTextColor(Color.parseColor("#4BB9F3"));
        }
        if (Code.equalsIgnoreCase(FEEDBACK_TYPE_OTHER))
        {
            otherTypeView.setBackgroundResource(R.drawable.shape_feedback_type);
            otherTypeView.setTextColor(Color.parseColor("#4BB9F3"));
        }
    }

    /**
     * Keeps an EditText within maxLength characters and shows the count as length/max in
     * countView. After each change it posts message 100 so the activity re-checks the submit
     * button.
     */
    public class TextLimitWatcher implements TextWatcher
    {
        // 最多输入字数
        private int maxLength;
        private EditText editText;
        private TextView countView;

        public TextLimitWatcher(int maxLength, EditText editText, TextView countView)
        {
            this.setMaxLength(maxLength);
            this.editText = editText;
            this.countView = countView;
            if (editText != null && countView != null)
            {
                String str = editText.getText().toString();
                countView.setVisibility(View.VISIBLE);
                countView.setText(String.valueOf(str.length()) + "/" + maxLength);
            }
        }

        /**
         * Negative limits are clamped to 0.
         */
        public final void setMaxLength(int maxLength)
        {
            if (maxLength >= 0)
            {
                this.maxLength = maxLength;
            }
            else
            {
                this.maxLength = 0;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        /**
         * Position just after the most recently inserted text. afterTextChanged trims backwards
         * from here.
         */
        private int cursor = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // For example, typing 5 characters at position 10 gives a cursor of 15.
            cursor = start + count;

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Removes one character before cursor per pass until the count fits. For example, with
            // 198 characters and a 5-character paste at 198, cursor is 203. Three passes then
            // remove the last three pasted characters, leaving 200.
            while (countChars(s) > maxLength)
            {
                cursor--;
                s.delete(cursor, cursor + 1);
            }
            if (editText != null && countView != null)
            {
                String str = editText.getText().toString();
                countView.setVisibility(View.VISIBLE);
                countView.setText(String.valueOf(str.length()) + "/" + maxLength);
            }
            // FeedbackHandler picks this up on a later loop pass and calls updateSubmitState.
            handler.obtainMessage(100).sendToTarget();
        }

        /**
         * Sub-class can override to implement "wise" counting via
         * BreakInterator.
         */
        protected int countChars(CharSequence str)
        {
            // Counts UTF-16 chars, so a character outside the basic plane counts as two.
            return str.length();
        }

    }
}
