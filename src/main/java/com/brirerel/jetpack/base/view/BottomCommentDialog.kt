/*
 * Bottom sheet dialog where the user rates a course with stars and types a comment. onCreate sets
 * the layout and window placement, then initView wires up the rating bar and the submit button and
 * opens the keyboard. The rating listener keeps mRatingCount current. On submit, the trimmed text,
 * the rating as an integer and courseId are packed into a QAddComment and handed to the callback;
 * the dialog itself stays open. dismiss hides the keyboard before closing.
 */
package com.brirerel.jetpack.base.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.KeyboardUtils
import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.bean.course.QAddComment
import com.brirerel.jetpack.base.callback.OnSubmitCB
import kotlinx.android.synthetic.main.dialog_bottom_comment.*

/**
 * 评论 dialog
 */
class BottomCommentDialog : Dialog {

    private var mOnSubmitCB: OnSubmitCB<QAddComment>? = null
    // Starts at 5, so submitting without touching the stars sends a rating of 5.
    private var mRatingCount = 5f
    private val courseId: String



    constructor(context: Context, themeResId: Int, onSubmitCB: OnSubmitCB<QAddComment>, courseId: String) : super(context, themeResId) {
        this.mOnSubmitCB = onSubmitCB
        this.courseId = courseId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //必须设置布局
        setContentView(R.layout.dialog_bottom_comment)
        //点击dialog外部是否消失
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        //设置dialog 显示的位置
        val window = window
        if (window != null) {
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // The attributes must be assigned back for the width and height changes to take
            // effect.
            window.attributes = params
            //设置window背景
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //设置Gravity
            window.setGravity(Gravity.BOTTOM)
            //设置dialog动画
            window.setWindowAnimations(R.style.AnimUp)
        }

        initView();

    }

    private fun initView() {

        rb_comment.setStar(mRatingCount);
        rb_comment.setStarEmptyDrawable(context.resources.getDrawable(R.drawable.star_empty));
        rb_comment.setStarHalfDrawable(context.resources.getDrawable(R.drawable.star_half));
        rb_comment.setStarFillDrawable(context.resources.getDrawable(R.drawable.star_full));

        // Fractional ratings are stored as they are; at submit, toInt truncates them, so 3.5
        // becomes 3.
        rb_comment.setOnRatingChangeListener { mratingCount -> mRatingCount = mratingCount }
        tv_comment_submit.setOnClickListener {
            onSubmit()
        }

        //打开 dialog 自动 打开键盘
        et_comment.isFocusable = true
        et_comment.isFocusableInTouchMode = true
        et_comment.requestFocus()
        KeyboardUtils.showSoftInput(et_comment)
    }


    private fun onSubmit() {
        var keyword = et_comment.text.toString()
        keyword = keyword.trim()

        if (null != mOnSubmitCB) {
            mOnSubmitCB!!.onSubmit(
                QAddComment(courseId, mRatingCount!!.toInt(), keyword)
            )
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideSoftInput() {
        KeyboardUtils.hideSoftInput(et_comment)


    }

    override fun dismiss() {
        // Touching outside and pressing back both cancel the dialog, and cancel goes through
        // dismiss, so the keyboard is closed on those paths too.
        hideSoftInput()
        super.dismiss()
    }

}
