/*
 * Binds each GuideBean to a guide page: the picture and text images, and the tvExperience button,
 * shown only when isLast and registered for child clicks that GuideActivity handles.
 */
package com.brirerel.jetpack.arch.splash

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.user.GuideBean

class GuideAdapter(layoutResId: Int = R.layout.item_guide) :
    BaseQuickAdapter<GuideBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: GuideBean) {
        helper.setImageResource(R.id.ivPic, item.drawableId)
            .setImageResource(R.id.ivText, item.textId)
            .setVisible(R.id.tvExperience, item.isLast)
            .addOnClickListener(R.id.tvExperience)
    }

}
