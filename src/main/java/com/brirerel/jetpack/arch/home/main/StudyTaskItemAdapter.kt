/*
 * Binds one home-page list row for one of several business types. The bean type and the row views
 * to show are chosen by the businessType passed at construction, not by each item. convert fills
 * the shared text views, using empty strings or zero defaults for null fields, and switches the
 * class-hour, price, required-badge and teacher-tag views on or off. Each branch then loads the
 * cover picture with Glide into ivCoursePic, with 4dp rounded corners on all sides and the default
 * picture as both placeholder and error image. Every branch uses the same layout ids, so any
 * layout passed in must contain all the views that any branch touches.
 */
package com.brirerel.jetpack.arch.home.main

import android.widget.ImageView
import cn.com.brirerel.tiantian.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.bean.home.HomeBeanPark
import com.brirerel.jetpack.base.bean.study.StudyPlanBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

/**
 * businessType fixes the item type for this adapter: TYPE_STUDY_PLAN casts items to StudyPlanBean,
 * TYPE_LATEST_LIVE to LiveBean, the three course types to CourseBean. Any other value binds nothing.
 * T must match, or the cast fails.
 */
class StudyTaskItemAdapter<T>(private val businessType: Int, layoutResId: Int = R.layout.item_home_study_task_item) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    /**
     * BaseQuickAdapter calls this for each bound row. businessType never changes for an adapter,
     * so every recycled holder goes through the same branch. A view hidden by one branch is
     * therefore never left hidden for another type.
     */
    override fun convert(helper: BaseViewHolder, item: T) {
        when (businessType) {
            HomeBeanPark.TYPE_STUDY_PLAN -> {
                val bean = item as StudyPlanBean
                // A negative remainDay shows the ended label, and zero or more shows the day
                // count. For example, 3 gives 剩余时间：3天 and 0 gives 剩余时间：0天.
                val timeRemaining = if (bean.remainDay < 0) "已结束" else "剩余时间：${bean.remainDay}天"
                // Null name and availableEnd become empty text. Missing class-hour values default
                // to 0.0, so a finished count of 2.5 with a null minimum shows 学时：2.5/0.0.
                helper.setText(R.id.tvCourseName, bean.name?:"")
                    .setText(R.id.tvCourseTime, bean.availableEnd?:"")
                    .setText(R.id.tvTimeRemaining, timeRemaining)
                    .setText(R.id.tvCourseClassHour, "学时：${bean.finishClassNum?:"0.0"}/${bean.minClassNum?:"0.0"}")

                //图片
                Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(bean.picture))
                    .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
                    .error(com.brirerel.tbs.R.drawable.ic_default_pic)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCornersTransformation(
                                mContext.dip(4),
                                0,
                                RoundedCornersTransformation.CornerType.ALL
                            )
                        )
                    )
                    .into(helper.getView<ImageView>(R.id.ivCoursePic))
            }
            HomeBeanPark.TYPE_LATEST_LIVE -> {
                val bean = item as LiveBean
                // Live items carry no class hours, so tvCourseClassHour is hidden. With setVisible
                // the view keeps its space. tvCourseTime is reused for the participant count, with
                // null shown as 0, so 120 gives 120人次学习.
                helper.setVisible(R.id.tvCourseClassHour, false)
                    .setText(R.id.tvCourseName, bean.name?:"")
                    .setText(R.id.tvCourseTime, "${(bean.participantCount ?: 0)}人次学习")
                    .setText(R.id.tvTimeRemaining, "讲师：${bean.lecturerName ?: ""}")
                //图片
                Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(bean.coverUrlPath))
                        .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
                        .error(com.brirerel.tbs.R.drawable.ic_default_pic)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCornersTransformation(
                                mContext.dip(4),
                                0,
                                RoundedCornersTransformation.CornerType.ALL
                            )
                        )
                    )
                    .into(helper.getView<ImageView>(R.id.ivCoursePic))
            }
            // All three course lists share one binding because they all hold CourseBean items.
            HomeBeanPark.TYPE_LATEST_COURSE,HomeBeanPark.TYPE_POPULAR_COURSE,HomeBeanPark.TYPE_RECOMMEND_COURSE -> {
                val bean = item as CourseBean
                // The required badge shows only when required equals 1, and the teacher tag shows
                // only for a non-empty teacherIdName. The same isShowPrice result picks exactly
                // one of tvCourseTime and tvCoursePrice. When it is true, the formatted price
                // takes the place of the class-hour text.
                helper.setVisible(R.id.tvCourseClassHour, false)
                    .setVisible(R.id.ivCourseRequired, bean.required == 1)
                    .setText(R.id.tvCourseName, bean.name?:"")
                    .setText(R.id.tvCourseTime, "${bean.totalClassNum?:"0"}学时")
                    .setText(R.id.tvTimeRemaining, bean.teacherIdName?:"")
                    .setGone(R.id.ivTeacherTag, !bean.teacherIdName.isNullOrEmpty())
                    .setText(R.id.tvCoursePrice, AppKTUtils.formatPrice(bean.price))
                    .setVisible(R.id.tvCourseTime, !AppKTUtils.isShowPrice(bean.buyLesson, bean.price))
                    .setVisible(R.id.tvCoursePrice, AppKTUtils.isShowPrice(bean.buyLesson, bean.price))

                //图片
                Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(bean.picture))
                    .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
                    .error(com.brirerel.tbs.R.drawable.ic_default_pic)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCornersTransformation(
                                mContext.dip(4),
                                0,
                                RoundedCornersTransformation.CornerType.ALL
                            )
                        )
                    )
                    .into(helper.getView<ImageView>(R.id.ivCoursePic))
            }
            else -> {}
        }
    }
}
