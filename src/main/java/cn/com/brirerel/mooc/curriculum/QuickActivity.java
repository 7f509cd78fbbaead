/*
 * Lets the user pick or record one media file (video, audio or document), then opens the quick
 * course creation screen. The create button shows an ActionSheet of five options, and each option
 * launches a picker or recorder with its own request code: 512 for video, 768 for audio, 220 for
 * recorded video, 223 for recorded audio and 1024 for documents. onActivityResult maps each code
 * back, checks that the returned file exists and stores its path in CacheManager under
 * KEY_QUICK_CREATE_FILE. openQuickCreate reads that cached path rather than taking an argument, so
 * the cache write has to happen first. For code 220 no path is written here, so the cache's
 * current value is used.
 */
package cn.com.brirerel.mooc.curriculum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActionSheet;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.share.LoadingDialog;
import cn.com.brirerel.openlibrary.cache.CacheManager;
import cn.com.brirerel.openlibrary.picker.lib.model.PictureSelector;
import cn.com.brirerel.openlibrary.picker.ucrop.entity.LocalMedia;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.activity.AudioPickActivity;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.activity.NormalFilePickActivity;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.activity.VideoPickActivity;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity.FilePickItem;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity.PickItem;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity.VideoPickItem;
import cn.com.brirerel.openlibrary.recorder.audiorecorder.AudioRecorder;
import cn.com.brirerel.openlibrary.recorder.audiorecorder.model.AudioChannel;
import cn.com.brirerel.openlibrary.recorder.audiorecorder.model.AudioSampleRate;
import cn.com.brirerel.openlibrary.recorder.audiorecorder.model.AudioSource;
import cn.com.brirerel.openlibrary.recorder.videorecorder.activities.MediaRecorderActivity;

import com.squareup.leakcanary.RefWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuickActivity extends BaseActivity {


    private Context context;
    private QuickClickListener clickListener = new QuickClickListener();
    private LoadingDialog shareManager;
    private Button createButton;
    /**
     * Labels shown in the action sheet; the click handler matches the tapped text against these
     * entries by index, so reordering or renaming them changes which action runs.
     */
    private String[] pickOptions = {"选择视频", "选择音频","录制视频", "录制音频", "选择文档"};
    /**
     * Built by initPopupMenu during onCreate, shown by the create button and dismissed after every
     * tap on one of its entries.
     */
    ActionSheet popupMenu = null;
    private int selectedCount = 0;
    private boolean hasPending = false;
    private int minSelection = 1;
    private int maxSelection = 9;
    private boolean allowMultiple = true;
    private int pickCount = 1;
    private int initialIndex = 0;
    private boolean showCamera = true;
    private boolean showGallery = true;
    private boolean showPreview = true;
    private boolean compressImages = false;
    private boolean cropImages = false;
    /**
     * Fixed output file for audio recording, computed once when the class loads. recordAudio
     * writes here and the 223 result branch checks and caches this same path, so both depend on it
     * staying identical.
     */
    private static final String previewAudioPath = Environment.getExternalStorageDirectory().getPath() + "/cn.com.brirerel.mooc/mediarecorder/preview_audio.mp3";
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    public static boolean flag = false;
    /**
     * The result must hold at least one item, since the first item's path is cached before
     * openQuickCreate reads it back.
     */
    private PictureSelector.PictureSelectCallback pickCallback = new PictureSelector.PictureSelectCallback() {
        @Override
        public void onSelected(List<LocalMedia> result) {
            selectedMedia = result;
            Log.i("callBack_result", selectedMedia.size() + "");
            String selectedPath = selectedMedia.get(0).getPath();
            CacheManager.getInstance(HJApplication.getAppContext()).putString(AppConstants.KEY_QUICK_CREATE_FILE, selectedPath);
            openQuickCreate();
        }
    };

    /**
     * Anchors the sheet to the first child of the activity's content frame, cast to
     * RelativeLayout, so it must run after setContentView and the layout root must be a
     * RelativeLayout.
     */
    private void initPopupMenu(Activity activity) {
        ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);
        RelativeLayout master = (RelativeLayout) v.getChildAt(0);
        popupMenu = new ActionSheet(activity,master, pickOptions, new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;
                CharSequence text = tv.getText();
                // The text is trimmed and compared without case, so tapping the fourth label, for
                // example, matches pickOptions[3] and runs recordAudio.
                String selected = text.toString().trim();
                if (selected.equalsIgnoreCase(pickOptions[0])) {
                    pickVideo();
                } else if(selected.equalsIgnoreCase(pickOptions[1])){
                    pickAudio();
                }else if(selected.equalsIgnoreCase(pickOptions[2])) {
                    Intent imagePickIntent = MediaRecorderActivity.newInstance(context);
                    // Video recording starts only if some activity resolves the intent; its 220
                    // result later opens quick-create without reading a path from the returned
                    // data.
                    if (ActivityHelper.isIntentAvailable(context, imagePickIntent, false)) {
                        startActivityForResult(imagePickIntent, 220);
                    }

                } else if (selected.equalsIgnoreCase(pickOptions[3])){
                    recordAudio();
                } else if (selected.equalsIgnoreCase(pickOptions[4])){
                    pickFile();
                }
                // Dismissed for every tap, including text that matches no option.
                popupMenu.dismiss();
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_quick_activity);
        // Registered here and removed in onDestroy, keeping the registry in step with this
        // activity's lifetime.
        ActivityRegistry.getInstance().addActivity(this);
        shareManager = new LoadingDialog(context);
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.layout_quick_toolbar);
        // The toolbar views are touched only when the toolbar is present, while the create button
        // below is used unconditionally.
        if (toolbar != null) {
            ImageView ivBack = (ImageView) toolbar.findViewById(R.id.iv_toolbar_back);
            ivBack.setImageResource(R.drawable.ic_return);
            ivBack.setOnClickListener(this.clickListener);
            TextView tvRight = (TextView) toolbar.findViewById(R.id.tv_confirm);
            tvRight.setVisibility(View.INVISIBLE);
            TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
            tvTitle.setText("快速创建课程");
        }

        // Needs the content view set above, because initPopupMenu reads the layout's root view.
        initPopupMenu(this);
        createButton = (Button) findViewById(R.id.btn_quick_create);
        createButton.setOnClickListener(this.clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().removeActivity(this);
        // When the application supplies a RefWatcher, the destroyed activity is handed to it for
        // leak tracking.
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if(refWatcher != null)
            refWatcher.watch(this);
    }


    /**
     * Shared by the back arrow and the create button and dispatched by view id; other ids do
     * nothing.
     */
    class QuickClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_toolbar_back:
                    QuickActivity.this.finish();
                    break;
                case R.id.btn_quick_create:
                    popupMenu.show();
                    break;
            }
        }
    }

    public static Intent newInstance(Activity activity) {
        return new Intent(activity, QuickActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        // Each request code matches the one passed to startActivityForResult by the pick and
        // record methods and the sheet handler.
        switch (requestCode) {
            // Code 101 is accepted and ignored.
            case 101:
                break;
            case 1024: {
                if(resultCode == Activity.RESULT_OK) {
                    // Only the first entry is used, matching the MaxNumber of 1 sent by pickFile;
                    // a missing list, an empty list or a path no longer on disk is ignored without
                    // feedback.
                    ArrayList<FilePickItem> file = data.getParcelableArrayListExtra("ResultPickFILE");
                    if (file != null && (file.size() > 0)) {
                        String selectedPath = file.get(0).getPath();
                        if(new File(selectedPath).exists()) {
                            CacheManager.getInstance(HJApplication.getAppContext()).putString(AppConstants.KEY_QUICK_CREATE_FILE, selectedPath);
                            openQuickCreate();
                        }
                    }
                }
                break;
            }
            case 220://只录制视频
            {
                if (resultCode == RESULT_OK) {
                    openQuickCreate();
                }
                break;
            }
            case 223: {
                if (resultCode == Activity.RESULT_OK) {
                    // The recorder is expected to have written previewAudioPath; if the file is
                    // absent after RESULT_OK, nothing is cached or opened.
                    boolean success = new File(previewAudioPath).exists();
                    if (success) {
                        CacheManager.getInstance(HJApplication.getAppContext()).putString(AppConstants.KEY_QUICK_CREATE_FILE, previewAudioPath);
                        openQuickCreate();
                    }
                }
                break;
            }
            case 512: {
                if(resultCode == RESULT_OK) {
                    // Same flow as the document branch, with the list read under the video
                    // picker's key.
                    ArrayList<VideoPickItem> file = data.getParcelableArrayListExtra("ResultPickVideo");
                    if (file != null && (file.size() > 0)) {
                        String selectedPath = file.get(0).getPath();
                        if(new File(selectedPath).exists()) {
                            CacheManager.getInstance(HJApplication.getAppContext()).putString(AppConstants.KEY_QUICK_CREATE_FILE, selectedPath);
                            openQuickCreate();
                        }
                    }
                }
                break;
            }
            case 768: {
                if(resultCode == RESULT_OK) {
                    // Same flow again, with the list read under the audio picker's key.
                    ArrayList<PickItem> file = data.getParcelableArrayListExtra("ResultPickAudio");
                    if (file != null && (file.size() > 0)) {
                        String selectedPath = file.get(0).getPath();
                        if(new File(selectedPath).exists()) {
                            CacheManager.getInstance(HJApplication.getAppContext()).putString(AppConstants.KEY_QUICK_CREATE_FILE, selectedPath);
                            openQuickCreate();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Reads the path back from the cache and starts CurriculumQuickCreateActivity only if the path
     * is non-empty, the file exists and the intent resolves. The path itself is not put in the
     * intent.
     */
    private void openQuickCreate() {
        String selectedVideoAudioDocument = CacheManager.getInstance(HJApplication.getAppContext()).getString(AppConstants.KEY_QUICK_CREATE_FILE);
        if(!TextUtils.isEmpty(selectedVideoAudioDocument))
        {
            File file = new File(selectedVideoAudioDocument);
            if(file.exists()) {
                Intent intent = CurriculumQuickCreateActivity.newInstance(context);
                // This local shadows the field but holds the same activity reference.
                Context context = QuickActivity.this.context;
                boolean canStart = ActivityHelper.isIntentAvailable(context, intent, false);
                if (canStart) {
                    ActivityHelper.startActivity(context, intent);
                }
            }
        }
    }

    /**
     * Starts the recorder with request code 223, writing to previewAudioPath from the microphone
     * in stereo at 48 kHz. It waits for the user to start recording and keeps the screen on
     * meanwhile.
     */
    public void recordAudio() {
        AudioRecorder.with(QuickActivity.this)
                .setFilePath(previewAudioPath)//Recording File Path
                .setColor(ContextCompat.getColor(this, R.color.recorder_bg))
                .setRequestCode(223)//Request Code
                .setSource(AudioSource.MIC)//Audio Source
                .setChannel(AudioChannel.STEREO)//Audio Channel
                .setSampleRate(AudioSampleRate.HZ_48000)//Sample Rate
                .setAutoStart(false)//Auto Start
                .setKeepDisplayOn(true)
                .record();
    }

    /**
     * Limits the file picker to one document with one of these five suffixes; the result returns
     * under code 1024.
     */
    private void pickFile() {
        String[] suffixes = {"doc", "docx", "ppt", "pptx", "pdf"};
        Intent intent2 = new Intent(this, NormalFilePickActivity.class);
        intent2.putExtra("MaxNumber", 1);
        intent2.putExtra("Suffix", suffixes);
        startActivityForResult(intent2, 1024);
    }

    /**
     * One audio file; the result returns under code 768.
     */
    private void pickAudio() {
        Intent intent2 = new Intent(this, AudioPickActivity.class);
        intent2.putExtra("MaxNumber", 1);
        startActivityForResult(intent2, 768);
    }

    /**
     * One video file; the result returns under code 512.
     */
    private void pickVideo() {
        Intent intent = new Intent(context, VideoPickActivity.class);
        intent.putExtra("MaxNumber", 1);
        startActivityForResult(intent, 512);
    }
}
