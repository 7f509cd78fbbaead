/*
 * Supplies banner images through Glide, loading each path into its view, and makes the banner
 * create RoundImageView instances instead of plain image views.
 */
package com.brirerel.jetpack.base.util.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.brirerel.jetpack.base.view.RoundImageView
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }

    override fun createImageView(context: Context?): ImageView {
        return RoundImageView(context)
    }


}
