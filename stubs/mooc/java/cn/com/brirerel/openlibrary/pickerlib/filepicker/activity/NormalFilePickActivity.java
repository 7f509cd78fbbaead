package cn.com.brirerel.openlibrary.pickerlib.filepicker.activity;

// Stand-in for the maker's file picker library: picks documents.

import cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity.FilePickItem;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity.PickItem;

/** Returns the picked file as ArrayList<FilePickItem> under "ResultPickFILE". */
public class NormalFilePickActivity extends BasePickActivity {

    @Override
    protected String[] defaultSuffixes() {
        return null;
    }

    @Override
    protected String resultKey() {
        return "ResultPickFILE";
    }

    @Override
    protected PickItem newItem(String path) {
        return new FilePickItem(path);
    }
}
