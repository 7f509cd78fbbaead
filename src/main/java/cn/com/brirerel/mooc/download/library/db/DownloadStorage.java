package cn.com.brirerel.mooc.download.library.db;

import java.io.File;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.util.ActivityHelper;

/**
 * Where downloads are kept: one folder (category) per cloud platform under the download root,
 * so that the courses of different platforms do not mix.
 */
public class DownloadStorage {

    private static String category = "";

    /** Makes platformId the category later paths are built in. */
    public static void initCategory(String platformId) {
        category = platformId == null ? "" : platformId;
    }

    /** The download root, ending with a separator. */
    public static String getRoot() {
        String root = ActivityHelper.getDownloadPath(HJApplication.getAppContext());
        return root.endsWith(File.separator) ? root : root + File.separator;
    }

    /** The folder of the current category, ending with a separator. */
    public static String getCategoryDir() {
        return category.length() == 0 ? getRoot() : getRoot() + category + File.separator;
    }
}
