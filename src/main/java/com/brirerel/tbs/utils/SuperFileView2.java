package com.brirerel.tbs.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.brirerel.jetpack.base.util.Utils;
import com.brirerel.tbs.TLog;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a document file in the TBS document reader (TbsReaderView) inside this layout. The owner
 * sets an OnGetFilePathListener and calls show(); the listener then finds the file and calls
 * displayFile.
 *
 * Plain stand-in for the reader: the TbsReaderView of the served TBS SDK (tbssdk 44286) refuses to
 * be built ("Current SDK not support TbsReaderView."), and the X5 core that renders documents
 * can't run under Robolectric. The real reader call is kept for where it works; where the reader
 * can't be made or can't open the file's type, the file is shown plainly instead: a txt file's
 * text, any other file's name.
 */
public class SuperFileView2 extends FrameLayout implements TbsReaderView.ReaderCallback {

    private static final String TAG = "SuperFileView2";
    private TbsReaderView mTbsReaderView;
    private TextView mPlainView;
    private OnGetFilePathListener mOnGetFilePathListener;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TbsReaderView getTbsReaderView(Context context) {
        try {
            return new TbsReaderView(context, this);
        } catch (Throwable e) {
            TLog.d(TAG, "TbsReaderView不可用: " + e);
            return null;
        }
    }

    public void displayFile(File mFile) {
        if (mFile == null || TextUtils.isEmpty(mFile.toString())) {
            TLog.d(TAG, "文件路径无效！");
            return;
        }
        if (mTbsReaderView == null) {
            mTbsReaderView = getTbsReaderView(getContext());
            if (mTbsReaderView != null) {
                addView(mTbsReaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (mTbsReaderView != null && mTbsReaderView.preOpen(getFileType(mFile.toString()), false)) {
            // The reader needs its temp folder to exist.
            File tempDir = new File(Utils.PATH_DOWNLOAD_TBS + "TbsReaderTemp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            Bundle bundle = new Bundle();
            bundle.putString(TbsReaderView.KEY_FILE_PATH, mFile.toString());
            bundle.putString(TbsReaderView.KEY_TEMP_PATH, tempDir.toString());
            mTbsReaderView.openFile(bundle);
            if (mPlainView != null) {
                ((ViewGroup) mPlainView.getParent()).setVisibility(GONE);
            }
            return;
        }
        displayPlain(mFile);
    }

    /**
     * The plain stand-in: a txt file's text, any other file's name.
     */
    private void displayPlain(File file) {
        if (mPlainView == null) {
            mPlainView = new TextView(getContext());
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            mPlainView.setPadding(padding, padding, padding, padding);
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.addView(mPlainView);
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ((ViewGroup) mPlainView.getParent()).setVisibility(VISIBLE);
        String text = null;
        if ("txt".equalsIgnoreCase(getFileType(file.getName()))) {
            text = FileIOUtils.readFile2String(file, "UTF-8");
        }
        mPlainView.setText(text != null ? text : file.getName());
    }

    /**
     * Text after the last dot, e.g. "pdf" for "a/b.pdf"; "" when there is no dot.
     */
    private String getFileType(String path) {
        int i = path.lastIndexOf('.');
        return i < 0 ? "" : path.substring(i + 1);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener mOnGetFilePathListener) {
        this.mOnGetFilePathListener = mOnGetFilePathListener;
    }

    /**
     * Asks the listener for the file; it answers by calling displayFile.
     */
    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void onStopDisplay() {
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }
}
