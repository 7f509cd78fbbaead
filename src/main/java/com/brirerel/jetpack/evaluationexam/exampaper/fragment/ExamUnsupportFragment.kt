/*
 * Fallback page for question types that have no answer UI: it renders only the HTML question title
 * with inline images and keeps the analysis block hidden. init reads the question from arguments,
 * initView renders the title, and updateView replaces the title only when a new questionId
 * arrives. The view model is taken from the hosting activity's store, shared with the other
 * question fragments.
 */
package com.brirerel.jetpack.evaluationexam.exampaper.fragment

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionUnsupportBinding
import kotlin.jvm.JvmStatic

/**
 * 不支持的题型
 */
class ExamUnsupportFragment :
    BaseKTVMFragment<ExamPaperFragmentViewModel, EvaluationexamFragmentQuestionUnsupportBinding>() {
    private var action: String? = null
    /**
     * Set from arguments in init, and replaced by updateView only for a different questionId.
     */
    private var questionBasePo: QuestionBasePo? = null

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_unsupport
    }

    override fun initViewModel(): ExamPaperFragmentViewModel {
        // Scoped to the activity, so this is the same instance the sibling question fragments
        // receive.
        return ViewModelProvider(requireActivity()).get(ExamPaperFragmentViewModel::class.java)
    }

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            // Left null when the bundle has no "object" entry, and the title then reads
            // "null.null".
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
        }
    }

    override fun initData() {}
    override fun initObserve() {}

    override fun initView() {
        // For example, index 5 with name "Essay" renders "5.Essay", with any img tags resolved by
        // QuestionImageGetter.
        val title = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
        mBinding.tvQuestionName.text = Html.fromHtml(
            title,
            QuestionImageGetter(mBinding.tvQuestionName, (requireActivity() as Context)),
            null
        )
        updateQuestionBasePo()
    }


    /**
     * 更新view
     */
    fun updateView(questionBasePo: QuestionBasePo?) {
        try {
            // The same id, including null against null, keeps the current title and only re-hides
            // the analysis.
            if (this.questionBasePo?.questionId != questionBasePo?.questionId) {
                this.questionBasePo = questionBasePo
                val title = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
                mBinding.tvQuestionName.text = Html.fromHtml(
                    title,
                    QuestionImageGetter(mBinding.tvQuestionName, (requireActivity() as Context)),
                    null
                )
            }
            // This runs on every call, even for the same question, so the analysis block stays
            // hidden.
            updateQuestionBasePo()
        } catch (e: Exception) {
        }

    }

    /**
     * 更新题目数据
     */
    private fun updateQuestionBasePo() {
        // 解析
        mBinding.llQuestionParse.visibility = View.GONE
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
            ExamUnsupportFragment().apply {
                // The keys here must match the ones init reads: "action" and "object".
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                }
            }
    }
}
