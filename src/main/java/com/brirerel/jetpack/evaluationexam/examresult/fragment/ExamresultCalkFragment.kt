/*
 * Shows one calculation question read-only on the exam result screen, using the
 * subjective-question layout. newInstance packs the action, question and mode into arguments, and
 * init reads them back. initView draws the title and the first state, and updateView lets the host
 * switch question or mode later. updateQuestionBasePo disables the answer box, hides the
 * image-answer and determine areas, and wires the tag icon to the activity's ViewModel. It then
 * picks the ACTION_DO or ACTION_MEMORY display.
 */
package com.brirerel.jetpack.evaluationexam.examresult.fragment

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSubjectiveBinding
import com.brirerel.jetpack.evaluationexam.examresult.ExamresultPracticeActivity

/**
 * 考试结果-计算题（只读：显示作答、答案和解析）
 */
class ExamresultCalkFragment : BaseKTVMFragment<ExamresultFragmentViewModel, EvaluationexamFragmentQuestionSubjectiveBinding>() {

    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    //内容模式
    private var mode: String? = "ACTION_DO"

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null, param3: String? = null) =
                ExamresultCalkFragment().apply {
                    arguments = Bundle().apply {
                        putString("action", param1)
                        putSerializable("object", param2)
                        // mode goes in through putSerializable but is a String, so getString in
                        // init reads it back; a null param3 stores null and overrides the
                        // ACTION_DO default.
                        putSerializable("mode", param3)
                    }
                }
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_subjective
    }

    override fun initViewModel(): ExamresultFragmentViewModel {
        return ViewModelProvider(requireActivity()).get(ExamresultFragmentViewModel::class.java)
    }

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            //ACTION_DO基础模式、ACTION_MEMORY记忆模式
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        // The title is the index and name joined by a dot, e.g. questionIndex 3 and questionName
        // Sum give 3.Sum; with no question it becomes null.null.
        val content = AppKTUtils.formatQuestionName("${questionBasePo?.questionIndex}.${questionBasePo?.questionName}")
        mBinding.tvQuestionName.text = Html.fromHtml(content, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null)
        updateQuestionBasePo()
    }

    override fun lazyLoadData() {
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    fun updateView(questionBasePo: QuestionBasePo?, mode: String?) {
        // Any exception, e.g. requireActivity throwing when the fragment is not attached, is
        // caught and ends the update silently, leaving earlier steps applied.
        try {
            this.mode = mode
            // The title is rebuilt only when the question id changes, and two null ids count as
            // the same question; mode and the answer views are refreshed on every call.
            if (this.questionBasePo?.questionId != questionBasePo?.questionId) {
                this.questionBasePo = questionBasePo
                val content = AppKTUtils.formatQuestionName("${questionBasePo?.questionIndex}.${questionBasePo?.questionName}")
                mBinding.tvQuestionName.text = Html.fromHtml(content, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null)
            }
            updateQuestionBasePo()
        } catch (e: Exception) {
        }
    }

    private fun updateQuestionBasePo() {
        //作答只读
        mBinding.etAnswer.setText(questionBasePo?.customAnswer ?: "")
        mBinding.etAnswer.isEnabled = false
        //隐藏图片答案
        mBinding.llImageAnswer.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.GONE
        //点击事件
        mBinding.ivTag.setOnClickListener {
            (requireActivity() as ExamresultPracticeActivity).mViewModel.tag()
        }
        // tag is nullable, so comparing with true treats null as untagged and shows the plain peg
        // icon.
        if (true == questionBasePo?.tag) {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
        } else {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        }
        // Any other mode, including null, skips both branches, so the answer and analysis blocks
        // keep their current visibility.
        when (mode) {
            "ACTION_DO" -> updateQuestionBasePoDo()
            "ACTION_MEMORY" -> updateQuestionBasePoMemory()
        }
    }

    /**
     * 基础模式：显示答案、解析和自己的答案
     */
    private fun updateQuestionBasePoDo() {
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        // Memory mode never hides this label, so after an ACTION_DO call it stays visible.
        mBinding.tvQuestionAnswerLabel.visibility = View.VISIBLE
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer ?: ""
        mBinding.tvQuestionParse.text = questionBasePo?.parsing ?: ""
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
        mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer ?: ""
    }

    /**
     * 记忆模式：只显示答案和解析
     */
    private fun updateQuestionBasePoMemory() {
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer ?: ""
        mBinding.tvQuestionParse.text = questionBasePo?.parsing ?: ""
        // INVISIBLE keeps the label's space, unlike GONE, and the text below is emptied; switching
        // from ACTION_DO hides the own answer here while etAnswer still shows it.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }
}
