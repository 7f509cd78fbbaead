/*
 * Keeps one shared instance that hands every request to Glide, keyed by a url string, a resource
 * id, a Uri or a local path. The many load and display overloads are aliases that reach one of
 * displayImage, displayImageResource, displayLocalImage or displayUri. Glide.with ties each
 * request to the given context or the view's context.
 */
package cn.com.brirerel.mooc.imageloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

import com.bumptech.glide.Glide;

/** Shows images from urls, local files and resources in ImageViews, through Glide. */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(ImageView view, String url) {
        displayImage(view.getContext(), view, url);
    }

    public void displayImage(Context context, ImageView view, String url) {
        // An empty or null url loads nothing, and whatever the view already shows stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    public void displayImageResource(ImageView view, int resId) {
        Glide.with(view.getContext()).load(resId).into(view);
    }

    /** uri is a "file://" uri or a plain path. */
    public void displayLocalImage(Context context, ImageView view, String uri) {
        Uri parsed = Uri.parse(uri);
        // A plain path such as "/sdcard/a.jpg" has no scheme, so it is rebuilt as a file uri; a
        // string that already has a scheme is passed on unchanged.
        if (parsed.getScheme() == null) {
            parsed = Uri.fromFile(new File(uri));
        }
        Glide.with(context).load(parsed).into(view);
    }

    public void displayUri(ImageView view, Uri uri) {
        Glide.with(view.getContext()).load(uri).into(view);
    }

    /**
     * The overloads from here down add no behaviour and route to the display methods above.
     */
    public void load(ImageView view, String url) {
        displayImage(view.getContext(), view, url);
    }

    public void load(ImageView view, int resId) {
        displayImageResource(view, resId);
    }

    public void load(Context context, ImageView view, String url) {
        displayImage(context, view, url);
    }

    /** With a placeholder shown while loading and an image shown when the load fails. */
    public void load(Context context, ImageView view, String url, int placeholderId, int errorId) {
        // Unlike displayImage, an empty url here shows the error image at once rather than leaving
        // the view unchanged.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(errorId);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderId).error(errorId).into(view);
    }

    public void loadResource(ImageView view, int resId) {
        displayImageResource(view, resId);
    }

    public void loadUrl(Context context, ImageView view, String url) {
        displayImage(context, view, url);
    }
}
