/*
 * Loads banner images with Glide the same way, but leaves createImageView to the base ImageLoader.
 */
package com.brirerel.jetpack.base.util.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

class NormalGlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}
