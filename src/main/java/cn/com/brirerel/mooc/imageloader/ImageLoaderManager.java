package cn.com.brirerel.mooc.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows an image given by url or as "drawable://<resource id>". */
public class ImageLoaderManager {

    private static final String DRAWABLE_SCHEME = "drawable://";
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void displayImage(Context context, ImageView view, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (uri.startsWith(DRAWABLE_SCHEME)) {
            // The part after the prefix is parsed as an int resource id; a part that is not a
            // decimal integer makes parseInt throw NumberFormatException.
            Glide.with(context).load(Integer.parseInt(uri.substring(DRAWABLE_SCHEME.length()))).into(view);
        } else {
            Glide.with(context).load(uri).into(view);
        }
    }
}
