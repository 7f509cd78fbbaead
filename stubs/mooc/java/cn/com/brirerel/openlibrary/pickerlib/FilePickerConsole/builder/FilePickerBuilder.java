package cn.com.brirerel.openlibrary.pickerlib.FilePickerConsole.builder;

// Stand-in for the maker's file picker library: the folder-browsing dialog.

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import java.io.File;

import cn.com.brirerel.openlibrary.pickerlib.filepicker.FileBrowser;

/** A dialog that browses from a root folder and reports the first matching file tapped. */
public class FilePickerBuilder {

    public interface FileSelectListener {
        void onFileSelected(String path);
    }

    private final Activity activity;
    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private String[] suffixes;
    private FileSelectListener listener;

    /** count: how many files to pick; the dialog closes on the first. */
    public FilePickerBuilder(Activity activity, int count) {
        this.activity = activity;
    }

    public FilePickerBuilder setRootPath(String rootPath) {
        this.rootPath = rootPath;
        return this;
    }

    public FilePickerBuilder setSuffixes(String[] suffixes) {
        this.suffixes = suffixes;
        return this;
    }

    public FilePickerBuilder setFileSelectListener(FileSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        FileBrowser browser = new FileBrowser(activity, new File(rootPath), suffixes);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(browser)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        browser.setOnFilePickedListener(new FileBrowser.OnFilePickedListener() {
            @Override
            public void onFilePicked(File file) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onFileSelected(file.getPath());
                }
            }
        });
        dialog.show();
    }
}
