/*
 * Supplies drawables for images in HTML shown in a TextView. getDrawable returns an empty
 * LevelListDrawable at once. When Glide delivers the image, the callback adds it as level 1, sizes
 * both it and the holder, and reassigns the TextView's text so the layout is measured again with
 * the real size.
 */
package com.brirerel.jetpack.evaluationexam.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil

/**
 * 试题题干里的图片：每个<img>先占一个空位，用Glide加载后按TextView宽度等比缩放再显示。
 * 不带http的地址按图片服务器的相对路径补全。
 */
class QuestionImageGetter(private val textView: TextView, private val context: Context) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val holder = LevelListDrawable()
        // Any source starting with "http", which includes https, is used as is; null or anything
        // else goes through ApiUrlUtil.getPicUrlComplete.
        val url = if (source?.startsWith("http") == true) source else ApiUrlUtil.getPicUrlComplete(source)
        Glide.with(context).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                var width = resource.intrinsicWidth
                var height = resource.intrinsicHeight
                val maxWidth = textView.width - textView.paddingLeft - textView.paddingRight
                // Shrinks only when the text area is known (at least 1) and narrower than the
                // image. With width 720 and padding 20 on each side, maxWidth is 680, so a
                // 1000x500 image becomes 680x340; integer division drops any fraction.
                if (maxWidth in 1 until width) {
                    height = height * maxWidth / width
                    width = maxWidth
                }
                resource.setBounds(0, 0, width, height)
                holder.addLevel(1, 1, resource)
                // The text layout reads the holder's bounds, so they must be set to the image size
                // too, not only the inner drawable's.
                holder.setBounds(0, 0, width, height)
                holder.level = 1
                // 重新设置同一段文字，让图片按实际大小排版
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        // Returned before loading finishes; with no level added and no bounds set, it has zero
        // size until the callback runs.
        return holder
    }
}
