/*
 * Shows one true/false exam question: the question text is rendered from HTML, followed by two
 * option rows whose labels in item_option pair by index with the answer codes in item_answer.
 * createOptions builds the rows and tags each one with its label, and updateQuestionBasePo later
 * finds the rows by that tag to restyle them from customAnswer and the tag flag. Taps on an option
 * or on the tag icon only call ExamPaperActivity's view model, so the fragment's highlighting
 * changes only when updateView is called. The rows must exist before any restyling.
 */
package com.brirerel.jetpack.evaluationexam.exampaper.fragment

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
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionDecideBinding
import com.brirerel.jetpack.evaluationexam.exampaper.ExamPaperActivity

class ExamPaperDecideFragment :
    BaseKTVMFragment<ExamPaperFragmentViewModel, EvaluationexamFragmentQuestionDecideBinding>() {

    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    /**
     * Each label is both the row text and the row's view tag, and index i pairs with
     * item_answer[i], so both lists must keep the same order and hold at least two entries for the
     * 0..1 loops.
     */
    val item_option = listOf("正确", "错误")
    val item_answer = listOf("1", "0")

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null) =
            ExamPaperDecideFragment().apply {
                // The keys "action" and "object" must match those read back in init.
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                }
            }
    }

    override fun initViewModel(): ExamPaperFragmentViewModel {
        // Scoped to the activity, so every fragment in the same activity gets the same instance.
        return ViewModelProvider(requireActivity()).get(ExamPaperFragmentViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_decide
    }

    override fun init() {
        // Without arguments, both fields stay null.
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
        }
    }

    override fun initView() {
        // Must run first, because updateQuestionBasePo looks the rows up by the tags set here.
        createOptions()
        updateQuestionBasePo()
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    override fun lazyLoadData() {
    }

    private fun createOptions() {
        // A null question yields the text "null.null", since string templates print null that way.
        var textContent = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
        mBinding.tvQuestionName.text = Html.fromHtml(
            textContent,
            QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),
            null
        ) ?: ""
        // Clearing the container stops repeated calls from updateView from stacking duplicate
        // rows.
        mBinding.llQuestionOptions.removeAllViews()
        for (i in 0..1) {
            var item = layoutInflater.inflate(
                R.layout.evaluationexam_item_select_option,
                mBinding.llQuestionOptions,
                false
            )
            var title = item.findViewById<TextView>(R.id.tv_option_title)
            title.text = item_option[i]
            mBinding.llQuestionOptions.addView(item)
            item.tag = item_option[i]
            // The selection is only sent on, for example "0" for the second row, and nothing is
            // restyled here.
            item.setOnClickListener {
                (requireActivity() as ExamPaperActivity).mViewModel.decideSelect(item_answer[i])
            }
        }
    }

    fun updateView(questionBasePo: QuestionBasePo?) {
        try {
            // The rows are rebuilt only when the question id changes, so the same id with a new
            // customAnswer just restyles them.
            if (this.questionBasePo?.questionId != questionBasePo?.questionId) {
                this.questionBasePo = questionBasePo
                createOptions()
            }
            updateQuestionBasePo()
        } catch (e: Exception) {

        }
    }

    private fun updateQuestionBasePo() {
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        // All three sections are hidden on every refresh.
        mBinding.llQuestionDetermine.visibility = View.GONE
        mBinding.ivTag.setOnClickListener {
            (requireActivity() as ExamPaperActivity).mViewModel.tag()
        }
        if (questionBasePo?.tag == true) {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
        } else {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        }
        // Each row is reset to unselected first. With customAnswer "1", only row 0 is then
        // highlighted, and a null customAnswer leaves both rows unselected.
        for (i in 0..1) {
            var tag = item_option[i]
            var item = mBinding.llQuestionOptions.findViewWithTag<View>(tag)
            val iv_option_action = item.findViewById<ImageView>(R.id.iv_option_action)
            val tv_option_title = item.findViewById<TextView>(R.id.tv_option_title)
            item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
            iv_option_action.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
            context?.let {
                tv_option_title.setTextColor(it.resources.getColor(R.color.evaluationexam_option_unselected))
            }
            if (questionBasePo?.customAnswer != null) {
                if (questionBasePo?.customAnswer == item_answer[i]) {
                    item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                    iv_option_action.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                    context?.let {
                        tv_option_title.setTextColor(it.resources.getColor(R.color.evaluationexam_option_selected))
                    }
                } else {
                    item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    iv_option_action.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                    context?.let {
                        tv_option_title.setTextColor(it.resources.getColor(R.color.evaluationexam_option_unselected))
                    }
                }
            }

        }
    }

}
