package cn.com.brirerel.mooc.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/** Names and extensions of files and URLs. */
public class FileUtil {

    /** The last path segment, without a query string. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        int slash = p.lastIndexOf('/');
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    /** The extension without the dot ("mp4"), or "". */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /** The extension with the dot (".mp4"), or "". */
    public static String getSuffix(String path) {
        String ext = getFileExtension(path);
        return ext.length() == 0 ? "" : "." + ext;
    }

    public static String getExtension(String path) {
        return getSuffix(path);
    }

    public static String getFileSuffix(String path) {
        return getSuffix(path);
    }

    /** MD5 of the file's content, or "" when it can't be read. */
    public static String getHash(String path) {
        try {
            return Md5Utils.md5(new File(path));
        } catch (IOException e) {
            return "";
        }
    }
}
