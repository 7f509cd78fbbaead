package cn.com.brirerel.openlibrary.picker.ucrop.entity;

// Stand-in for the maker's picker library media item: only the members the app calls.

import java.io.Serializable;

/** One picked or recorded picture or video, by its file path. */
public class LocalMedia implements Serializable {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
