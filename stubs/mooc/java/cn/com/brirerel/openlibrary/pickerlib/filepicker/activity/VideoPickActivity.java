package cn.com.brirerel.openlibrary.pickerlib.filepicker.activity;

// Stand-in for the maker's file picker library: picks videos.

import cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity.VideoPickItem;
import cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity.PickItem;

/** Returns the picked file as ArrayList<VideoPickItem> under "ResultPickVideo". */
public class VideoPickActivity extends BasePickActivity {

    @Override
    protected String[] defaultSuffixes() {
        return new String[]{"mp4", "3gp", "mkv", "avi", "mov", "flv"};
    }

    @Override
    protected String resultKey() {
        return "ResultPickVideo";
    }

    @Override
    protected PickItem newItem(String path) {
        return new VideoPickItem(path);
    }
}
