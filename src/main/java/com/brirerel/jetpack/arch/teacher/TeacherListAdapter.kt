/*
 * Binds each TeacherBean to an item_teacher row. The description is passed through
 * AppKTUtils.filterImageTag and rendered as HTML, the lesson count gets a text label, and the
 * avatar is loaded with Glide from a URL built by ApiUrlUtil.
 */
package com.brirerel.jetpack.arch.teacher

import android.text.Html
import android.widget.ImageView
import cn.com.brirerel.tiantian.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.teacher.TeacherBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils

class TeacherListAdapter(layoutResId: Int = R.layout.item_teacher) :
    BaseQuickAdapter<TeacherBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TeacherBean) {

        val des = Html.fromHtml(AppKTUtils.filterImageTag(item.description))
        // A null name becomes "" and a null lessonNum becomes 0, so the row reads "授课数：0".
        helper.setText(R.id.tvUserName,item.name?:"")
            .setText(R.id.tvDes,des?:"")
            .setText(R.id.tvLessonNum,"授课数："+(item.lessonNum?:0))

        //用户头像
        val imageView = helper.getView<ImageView>(R.id.ivUserPic)
        // The default picture shows while the avatar loads and stays if loading fails.
        Glide.with(mContext)
            .load(ApiUrlUtil.getPicUrlComplete(item.avatar))
            .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
            .error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
            .into(imageView)
    }
}
