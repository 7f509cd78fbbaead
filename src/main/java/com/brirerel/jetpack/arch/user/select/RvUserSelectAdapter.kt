/*
 * Binds one selectable user row. The row can show a letter header, the user's name, phone number,
 * a selected or unselected tick, and an avatar loaded with Glide.
 */
package com.brirerel.jetpack.arch.user.select

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil

class RvUserSelectAdapter(layoutResId :Int = R.layout.item_user_select) : BaseQuickAdapter<UserBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: UserBean) {
        // The letter header is visible only when showHeaderCustom is true and falls back to "#".
        // Taps on rlUser reach the adapter's child-click listener, which is where selection is
        // toggled.
        helper.setGone(R.id.tvLetter, item.showHeaderCustom)
                .setText(R.id.tvLetter, item.firstLetterCustom ?: "#")
                .setText(R.id.tvUserName, item.name ?: "")
                .setText(R.id.tvUserPhone, item.mobile ?: "")
                .setImageResource(R.id.ivSelected, if (item.selectedCustom) com.brirerel.tbs.R.drawable.ic_selected else com.brirerel.tbs.R.drawable.ic_unselected)
                .addOnClickListener(R.id.rlUser)

        // The avatar path is turned into a full URL first. The default picture is shown while
        // loading and again if the load fails.
        Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(item.avatar))
                .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .into(helper.getView<ImageView>(R.id.ivUserPic))
    }
}
