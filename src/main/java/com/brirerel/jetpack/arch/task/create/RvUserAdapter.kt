/*
 * Binds each UserBean into a row of the task-creation user list, showing the user's name and
 * avatar. Taps on ivDelete are registered as child clicks for the owner to handle. The avatar path
 * is turned into a full URL for Glide, and a default user image is shown while it loads or if it
 * fails.
 */
package com.brirerel.jetpack.arch.task.create

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil

class RvUserAdapter(layoutResId: Int = R.layout.item_task_create_user) : BaseQuickAdapter<UserBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: UserBean) {

        helper.setText(R.id.tvUserName, item.name ?: "")
                .addOnClickListener(R.id.ivDelete)

        Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(item.avatar))
                .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .into(helper.getView<ImageView>(R.id.ivUserPic))


    }

}
