/*
 * Shows one single-choice question: the HTML title and one inflated row per option inside
 * llQuestionOptions, with images loaded through QuestionImageGetter. createOptions builds the rows
 * and tags each with its optionId, and updateQuestionBasePo then finds each row by that tag and
 * styles it as selected or unselected by comparing the option letter with customAnswer. Taps on an
 * option or on the tag icon go to the hosting ExamPaperActivity's view model. updateView rebuilds
 * the rows only when a different questionId arrives, and otherwise only restyles them.
 */
package com.brirerel.jetpack.evaluationexam.exampaper.fragment

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSelectSingleBinding
import com.brirerel.jetpack.evaluationexam.exampaper.ExamPaperActivity
import kotlin.jvm.JvmStatic

/**
 * 单选题
 */
class ExamPaperSelectSingleFragment :
    BaseKTVMFragment<ExamPaperFragmentViewModel, EvaluationexamFragmentQuestionSelectSingleBinding>() {

    private var action: String? = null
    /**
     * The question on screen. It is filled from arguments in init and replaced only by updateView
     * when the questionId changes.
     */
    private var questionBasePo: QuestionBasePo? = null

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_select_single
    }

    override fun initViewModel(): ExamPaperFragmentViewModel {
        // The store is the activity's, so every question fragment in the same activity gets one
        // shared instance.
        return ViewModelProvider(requireActivity()).get(ExamPaperFragmentViewModel::class.java)
    }

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            // The nullable cast leaves questionBasePo null when the "object" key is absent,
            // instead of throwing.
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
        }
    }

    override fun initData() {}
    override fun initObserve() {}

    override fun initView() {
        // Order matters: updateQuestionBasePo finds rows through findViewWithTag, so the rows must
        // exist first.
        createOptions()
        updateQuestionBasePo()
    }

    /**
     * 创建选项列表
     */
    private fun createOptions() {
        // Null parts are printed as "null". For example, index 3 with a null question gives
        // "null.null", and index 3 with name "Pick one" gives "3.Pick one".
        val title = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
        mBinding.tvQuestionName.text = Html.fromHtml(
            title,
            QuestionImageGetter(mBinding.tvQuestionName, (requireActivity() as Context)),
            null
        )
        // Clearing first keeps a rebuild for a new question from adding rows after the old ones.
        mBinding.llQuestionOptions.removeAllViews()
        questionBasePo?.optionPoList?.forEach { optionPo ->
            val view = layoutInflater.inflate(
                R.layout.evaluationexam_item_select_option,
                mBinding.llQuestionOptions,
                false
            )
            // ①选项标题
            val tv_option_title = view.findViewById<TextView>(R.id.tv_option_title)
            val content = "${optionPo?.option}. ${optionPo?.content}"
            tv_option_title.text = Html.fromHtml(
                content,
                QuestionImageGetter(tv_option_title, (requireActivity() as Context)),
                null
            )
            // ⑤给选项设置对应的tag标签，以便在选中时改变样式
            view.tag = optionPo?.optionId
            // The click passes the option letter, not optionId; updateQuestionBasePo matches this
            // same field against customAnswer.
            mBinding.llQuestionOptions.addView(view)
            // ⑥选项点击事件
            view.setOnClickListener {
                (requireActivity() as ExamPaperActivity).mViewModel.singleSelect(optionPo?.option)
            }
        }
    }

    /**
     * 更新view
     */
    fun updateView(questionBasePo: QuestionBasePo?) {
        // Any exception, for example requireActivity on a detached fragment, is caught and the
        // whole update is dropped without notice.
        try {
            // When the ids are equal, and this includes both being null, the rows are kept and
            // only their styling is refreshed.
            if (this.questionBasePo?.questionId != questionBasePo?.questionId) {
                this.questionBasePo = questionBasePo
                createOptions()
            }
            updateQuestionBasePo()
        } catch (e: Exception) {
        }

    }

    /**
     * 更新题目数据
     */
    private fun updateQuestionBasePo() {
        // 答案
        mBinding.llQuestionAnswer.visibility = View.GONE
        // 解析
        mBinding.llQuestionParse.visibility = View.GONE
        // 选项的状态
        mBinding.llQuestionDetermine.visibility = View.GONE
        // 标记题目
        mBinding.ivTag.setOnClickListener { (requireActivity() as ExamPaperActivity).mViewModel.tag() }
        // tag is compared with true, so a null tag shows the untagged icon.
        if (true == questionBasePo?.tag) mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
        else mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        questionBasePo?.optionPoList?.forEach {
            // A null entry in optionPoList throws here, while an option with a null optionId is
            // skipped and its row keeps its old style.
            it!!.optionId?.let { optionId ->
                // ①找到对应的item
                val view = mBinding.llQuestionOptions.findViewWithTag<View>(optionId)
                // ②选项图标
                val iv_option_action = view.findViewById<ImageView>(R.id.iv_option_action)
                // ③选项标题
                val tv_option_title = view.findViewById<TextView>(R.id.tv_option_title)
                // With customAnswer "B", only the row whose option is "B" is highlighted; a null
                // customAnswer highlights none unless an option is also null.
                if (it.option == questionBasePo?.customAnswer) {
                    // 已选中的选项
                    view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                    iv_option_action.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                    // When the fragment has no context, the text color is left unchanged, but the
                    // background and icon are still set.
                    context?.resources?.let { res ->
                        tv_option_title.setTextColor(res.getColor(R.color.evaluationexam_option_selected))
                    }
                } else {
                    // 未选中的选项
                    view.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    iv_option_action.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                    context?.resources?.let { res ->
                        tv_option_title.setTextColor(res.getColor(R.color.evaluationexam_option_unselected))
                    }
                }
            }
        }
    }

    override fun lazyLoadData() {}


    companion object {
        /**
         * @param param1 动作
         * @param param2 题目详细信息对象
         * kotlin要想在Java可以正常访问到newInstance方法，就必须提供JvmStatic注解
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null) =
            ExamPaperSelectSingleFragment().apply {
                // The keys must match the ones init reads: "action" and "object".
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                }
            }
    }


}
