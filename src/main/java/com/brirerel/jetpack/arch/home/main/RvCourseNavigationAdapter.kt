/*
 * Binds course categories into the home screen's horizontal strip. Each row shows the category
 * name, or empty text when it is null, and loads the item's picture through Glide from a full URL
 * built by ApiUrlUtil, with a placeholder shown while loading.
 */
package com.brirerel.jetpack.arch.home.main

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils

class RvCourseNavigationAdapter(layoutResId: Int = R.layout.item_home_course_navigation) :
        BaseQuickAdapter<CourseCategoryBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, courseCategoryBean: CourseCategoryBean) {
        helper.setText(com.brirerel.tbs.R.id.tvName, courseCategoryBean.name ?: "")
        // On a load error, a fallback image is taken from AppKTUtils.courseClassifyPicList by
        // adapter position modulo 11, so positions 2 and 13 get the same fallback.
        Glide.with(mContext)
                .load( ApiUrlUtil.getPicUrlComplete(courseCategoryBean.item?.picture) )
                .placeholder(com.brirerel.tbs.R.drawable.ic_course_category_default_pic)
                .error(AppKTUtils.courseClassifyPicList[helper.adapterPosition % 11])
                .into(helper.getView<ImageView>(R.id.ivPic))
    }
}
