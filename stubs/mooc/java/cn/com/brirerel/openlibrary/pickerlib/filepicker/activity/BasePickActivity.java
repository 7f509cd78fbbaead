package cn.com.brirerel.openlibrary.pickerlib.filepicker.activity;

// Stand-in for the maker's file picker library: the screen its three pickers share.

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import cn.com.brirerel.openlibrary.pickerlib.filepicker.FileBrowser;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity.PickItem;

/**
 * Browses external storage for files with the picker's endings; the file tapped is returned as a
 * one-item list under the picker's result key. Callers ask for one file ("MaxNumber" 1).
 */
public abstract class BasePickActivity extends Activity {

    private static final String SUFFIX = "Suffix";

    /** The endings listed when the caller gives none. */
    protected abstract String[] defaultSuffixes();

    protected abstract String resultKey();

    protected abstract PickItem newItem(String path);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] suffixes = getIntent().getStringArrayExtra(SUFFIX);
        if (suffixes == null) {
            suffixes = defaultSuffixes();
        }
        FileBrowser browser = new FileBrowser(this, Environment.getExternalStorageDirectory(), suffixes);
        browser.setOnFilePickedListener(new FileBrowser.OnFilePickedListener() {
            @Override
            public void onFilePicked(File file) {
                ArrayList<PickItem> result = new ArrayList<>();
                result.add(newItem(file.getPath()));
                Intent data = new Intent();
                data.putParcelableArrayListExtra(resultKey(), result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(browser);
    }
}
