/*
 * File helpers for storage directories, names, sizes, copies and moves. copyFile streams bytes in
 * 8 KB chunks. moveFile tries a rename first and, when that fails, copies (recursing into
 * directories) and then deletes the source. The callback variants turn the boolean result or the
 * IOException into onSuccess(to) or ApiClient.deliverException.
 */
package cn.com.brirerel.mooc.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import cn.com.brirerel.mooc.RequestCallback;

/** Copying and moving files, sizes and directories. */
public class FileUtils {

    /** A directory under the external storage, made if missing, ending in "/". */
    public static String getDirPath(String relative) {
        // The path is relative to the external storage root. A failing mkdirs is not reported, so
        // the path is returned whether or not the directory exists.
        File dir = new File(Environment.getExternalStorageDirectory(), relative);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getPath();
        // The trailing slash lets callers append a file name directly, so "mooc/video" becomes
        // ".../mooc/video/".
        return path.endsWith("/") ? path : path + "/";
    }

    public static String getFileExtension(String path) {
        return FileUtil.getFileExtension(path);
    }

    /** The name without its extension. */
    public static String formatFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // Testing dot > 0 keeps a name that starts with a dot whole. So ".nomedia" stays
        // unchanged, while "a.b.mp4" becomes "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static long getFileSize(File file) {
        // Returns 0 for a null or missing file, which cannot be told apart from an empty file.
        return file != null && file.exists() ? file.length() : 0;
    }

    public static String formatFileSize(long size) {
        return ActivityHelper.formatSize(size, "B");
    }

    public static String formatHash(String hash) {
        // Locale.US makes the lower-casing independent of the device language, so the result
        // compares reliably with Md5Utils' lower-case hex.
        return hash == null ? "" : hash.trim().toLowerCase(Locale.US);
    }

    /** Logs the file's path and size; hands the file back. */
    public static File inspect(File file) {
        if (file != null) {
            LogUtils.log("FileUtils", file.getPath() + " " + getFileSize(file));
        }
        return file;
    }

    public static boolean copyFile(File from, File to) throws IOException {
        // Creates the target's parent directories first; an existing target file is overwritten.
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Each stream is closed in its own finally block, the output first. Any read or write
        // error propagates as an IOException.
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // Failure is reported only by exception, so the result is true whenever the method
        // returns.
        return true;
    }

    /** Copies; the callback (may be null) gets onSuccess(to) or the exception. */
    public static void copyFile(File from, File to, RequestCallback callback) {
        try {
            copyFile(from, to);
            if (callback != null) {
                callback.onSuccess(to);
            }
        } catch (IOException e) {
            if (callback != null) {
                // Only IOException is caught; with a null callback, the error is dropped.
                ApiClient.deliverException(callback, e);
            }
        }
    }

    /** Moves a file or a directory (rename, else copy and delete). */
    public static boolean moveFile(File from, File to) {
        // A null or missing source fails without touching the target.
        if (from == null || !from.exists()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The rename can fail, for example across storage volumes; the code then falls through to
        // copy and delete.
        if (from.renameTo(to)) {
            return true;
        }
        try {
            if (from.isDirectory()) {
                to.mkdirs();
                File[] children = from.listFiles();
                if (children != null) {
                    for (File child : children) {
                        // Each child again tries a rename first. The first failure returns false,
                        // leaving the children already moved in the target and the rest in the
                        // source.
                        if (!moveFile(child, new File(to, child.getName()))) {
                            return false;
                        }
                    }
                }
                // Deleting succeeds only on the now-empty directory, so this returns false if
                // anything was left behind.
                return from.delete();
            }
            copyFile(from, to);
            // Returns false if the source can't be deleted, even though the copy already exists.
            return from.delete();
        } catch (IOException e) {
            return false;
        }
    }

    /** Moves; the callback gets onSuccess(to) or onException. */
    public static void moveFile(File from, File to, RequestCallback callback) {
        // The callback is required here, because it is called without a null check.
        if (moveFile(from, to)) {
            callback.onSuccess(to);
        } else {
            ApiClient.deliverException(callback, new IOException("cannot move " + from + " to " + to));
        }
    }
}
