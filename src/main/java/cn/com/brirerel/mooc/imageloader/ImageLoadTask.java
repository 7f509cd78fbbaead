package cn.com.brirerel.mooc.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/** Decodes a bitmap off the main thread (with the given decoder) and shows it in an ImageView. */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    /** Makes a bitmap from a path or url, e.g. a video thumbnail. */
    public interface BitmapDecoder {
        Bitmap decodeBitmap(String path);
    }

    private final WeakReference<ImageView> viewRef;
    private final Context context;
    private final BitmapDecoder decoder;

    public ImageLoadTask(ImageView view, Context context, BitmapDecoder decoder) {
        this.viewRef = new WeakReference<>(view);
        this.context = context;
        this.decoder = decoder;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        if (paths == null || paths.length == 0 || paths[0] == null) {
            return null;
        }
        try {
            return decoder.decodeBitmap(paths[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = viewRef.get();
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
