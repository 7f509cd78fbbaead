/*
 * Shows one multiple-choice question: the question text and each option are rendered as HTML with
 * inline images, and each option row is painted as selected or unselected from the question's
 * comma-separated answer. newInstance packs the arguments, init reads them back, and initView
 * builds the option rows and paints them. Taps on an option or on the tag icon only go to the
 * hosting ExamPaperActivity's view model. updateView takes the refreshed question: it rebuilds the
 * rows only when the question id changes, and otherwise just repaints them.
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
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSelectSingleBinding
import com.brirerel.jetpack.evaluationexam.exampaper.ExamPaperActivity

class ExamPaperSelectMultiFragment :
    BaseKTVMFragment<ExamPaperFragmentViewModel, EvaluationexamFragmentQuestionSelectSingleBinding>() {


    override fun getLayoutResId(): Int = R.layout.evaluationexam_fragment_question_select_single

    override fun initViewModel(): ExamPaperFragmentViewModel {
        // Scoping to requireActivity() gives every fragment in the same activity one shared
        // ExamPaperFragmentViewModel instance.
        return ViewModelProvider(requireActivity())[ExamPaperFragmentViewModel::class.java]
    }

    /**
     * createOptions and updateQuestionBasePo read questionBasePo, so it needs to be set before
     * initView runs; with no arguments it stays null and no option rows are drawn.
     */
    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
        }
    }


    override fun initView() {
        createOptions()
        updateQuestionBasePo()
    }

    private fun createOptions() {
        // The index and name are joined before HTML parsing, so index 3 and name "Sum?" render as
        // "3.Sum?".
        mBinding.tvQuestionName.text = Html.fromHtml((questionBasePo?.questionIndex).toString() + "." + questionBasePo?.questionName,
            QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),
            null)
        // The container is cleared first, so a rebuild for a new question replaces the old rows
        // instead of appending to them.
        mBinding.llQuestionOptions.removeAllViews()
        questionBasePo?.optionPoList?.let {
            for (optionPo in it) {
                val rootView = layoutInflater.inflate(R.layout.evaluationexam_item_select_option, mBinding.llQuestionOptions, false)
                val tvOptionTitle = rootView.findViewById<TextView>(R.id.tv_option_title)
                tvOptionTitle.text = Html.fromHtml(
                    optionPo?.option + ". " + optionPo?.content,
                    QuestionImageGetter(tvOptionTitle, requireActivity()),
                    null)
                // The row is tagged with its optionId so updateQuestionBasePo can find it again
                // with findViewWithTag. Options whose id is null are skipped there.
                rootView.tag = optionPo?.optionId
                mBinding.llQuestionOptions.addView(rootView)
                // The click does not repaint the row itself. It passes the option letter to the
                // activity view model's multiSelect, and the new state shows once updateView is
                // called.
                rootView.setOnClickListener {
                    val mActivity = requireActivity() as ExamPaperActivity
                    optionPo?.option?.let { option ->
                        mActivity.mViewModel.multiSelect(option)
                    }
                }
            }
        }
    }

    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null

    override fun lazyLoadData() {
    }

    override fun initObserve() {
    }

    fun updateView(questionBasePo: QuestionBasePo?) {
        try {
            // Kotlin's nullable equals treats two null ids as equal. A different id, or one id
            // null and the other not, rebuilds the rows; the same id only repaints them.
            if (!this.questionBasePo?.questionId.equals(questionBasePo?.questionId)) {
                this.questionBasePo = questionBasePo
                createOptions()
            }
            updateQuestionBasePo()
        } catch (ex: Exception) {
        }
    }


    private fun updateQuestionBasePo() {
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.GONE
        mBinding.ivTag.setOnClickListener {
            val mActivity = requireActivity() as ExamPaperActivity
            mActivity.mViewModel.tag()
        }
        // The icon shows the question's tag flag, and tapping it goes to the view model's tag().
        if (questionBasePo?.tag == true) {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
        } else {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        }
        questionBasePo?.optionPoList?.let {
            for (optionPo in it) {
                val optionId = optionPo!!.optionId
                optionId?.let {
                    val optionRootView = mBinding.llQuestionOptions.findViewWithTag<View>(optionId)
                    val ivOptionAction = optionRootView.findViewById<ImageView>(R.id.iv_option_action)
                    val tvOptionTitle = optionRootView.findViewById<TextView>(R.id.tv_option_title)
                    // Every row is reset to unselected first, so a null customAnswer leaves all
                    // options unselected.
                    optionRootView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    ivOptionAction.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                    context?.resources?.let {
                        tvOptionTitle.setTextColor(it.getColor(R.color.evaluationexam_option_unselected))
                    }
                    // customAnswer holds the chosen options separated by commas
                    questionBasePo?.customAnswer?.split(",")?.let {
                        // The answer is matched by whole tokens: "A,C" splits into ["A","C"], so
                        // option "C" matches but an option "AC" would not.
                        if (it.contains(optionPo.option)) {
                            optionRootView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                            ivOptionAction.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                            context?.resources?.let { resources ->
                                tvOptionTitle.setTextColor(resources.getColor(R.color.evaluationexam_option_selected))
                            }
                        } else {
                            optionRootView.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                            ivOptionAction.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                            context?.resources?.let { resources ->
                                tvOptionTitle.setTextColor(resources.getColor(R.color.evaluationexam_option_unselected))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null) =
            ExamPaperSelectMultiFragment().apply {
                // Keys "action" and "object" must match the ones init reads, or the fragment
                // starts with null values.
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                }
            }
    }
}
