package cn.com.brirerel.mooc.util;

import android.content.Context;
import android.net.Uri;

/** The file path behind a picked content URI. */
public class UriUtil {

    public static String getPath(Context context, Uri uri) {
        return ActivityHelper.getPathFromUri(context, uri);
    }
}
