package cn.com.brirerel.openlibrary.pickerlib.filepicker.activity;

// Stand-in for the maker's file picker library: picks audio files.

import cn.com.brirerel.openlibrary.pickerlib.filepicker.data.entity.PickItem;

/** Returns the picked file as ArrayList<PickItem> under "ResultPickAudio". */
public class AudioPickActivity extends BasePickActivity {

    @Override
    protected String[] defaultSuffixes() {
        return new String[]{"mp3", "aac", "m4a", "wav", "amr", "ogg"};
    }

    @Override
    protected String resultKey() {
        return "ResultPickAudio";
    }

    @Override
    protected PickItem newItem(String path) {
        return new PickItem(path);
    }
}
