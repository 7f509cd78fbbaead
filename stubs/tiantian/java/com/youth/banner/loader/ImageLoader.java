package com.youth.banner.loader;

// Stand-in for youth banner 1.4: only the members this app calls.

import android.content.Context;
import android.widget.ImageView;

/** An ImageLoaderInterface whose pages are plain ImageViews. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
