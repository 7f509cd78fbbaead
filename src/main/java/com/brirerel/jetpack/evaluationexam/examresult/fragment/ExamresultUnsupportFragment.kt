/*
 * Shows one question on the exam result screen: a numbered title built from HTML with inline
 * images, a tag icon and, in memory mode, the answer text. newInstance stores the arguments. init
 * reads them back, then initView renders them. The host can later call updateView to change the
 * question or mode without recreating the fragment. The view model is scoped to the activity, and
 * a tap on the tag is passed to the activity's own view model.
 */
package com.brirerel.jetpack.evaluationexam.examresult.fragment

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionUnsupportBinding
import com.brirerel.jetpack.evaluationexam.examresult.ExamresultPracticeActivity

class ExamresultUnsupportFragment : BaseKTVMFragment<ExamresultFragmentViewModel, EvaluationexamFragmentQuestionUnsupportBinding>() {

    override fun getLayoutResId(): Int = R.layout.evaluationexam_fragment_question_unsupport

    /**
     * Scoped to the host activity, so every fragment in that activity gets the same
     * ExamresultFragmentViewModel instance.
     */
    override fun initViewModel(): ExamresultFragmentViewModel = ViewModelProvider(requireActivity()).get(ExamresultFragmentViewModel::class.java)

    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    /**
     * init overwrites this with the "mode" argument, which is null when the key is absent from a
     * non-null bundle.
     */
    private var mode: String? = "ACTION_DO"

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            // newInstance stores param2 under "object", so this is null when no question was
            // passed.
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        // The title is "index.name": index 3 and name "<b>Foo</b>" give "3.<b>Foo</b>". With no
        // question, the string templates print "null.null".
        val name = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
        // QuestionImageGetter supplies the drawables for img tags in this TextView, and the null
        // tag handler leaves any other tags to Html's default handling.
        mBinding.tvQuestionName.text =
            Html.fromHtml(name,
                QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null) ?: ""
        updateQuestionBasePo()
    }

    fun updateView(questionBasePo: QuestionBasePo?, mode: String?) {
        try {
            this.mode = mode
            // Re-render the title only when a different question is shown
            if (!this.questionBasePo?.questionId.equals(questionBasePo?.questionId)) {
                this.questionBasePo = questionBasePo
                val name = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
                mBinding.tvQuestionName.text =
                    Html.fromHtml(name,
                        QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null) ?: ""
            }
            // Runs even when the title did not change, so a new mode or tag state is still
            // applied.
            updateQuestionBasePo()
        } catch (e: Exception) {

        }
    }

    /**
     * Applies the tag icon, the tag click handler and the answer panel from the current
     * questionBasePo and mode. Both initView and updateView call it.
     */
    private fun updateQuestionBasePo() {
        // The cast requires the host to be ExamresultPracticeActivity; any other host throws
        // ClassCastException on tap.
        mBinding.ivTag.setOnClickListener {
            (requireActivity() as ExamresultPracticeActivity).mViewModel.tag()
        }
        // Only tag == true shows the down icon; false and null both show the plain icon.
        when (questionBasePo?.tag) {
            true -> {
                mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
            }
            else -> {
                mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
            }
        }
        // Only "ACTION_MEMORY" shows the answer panel; any other mode, null included, hides it.
        if (mode == "ACTION_MEMORY") {
            mBinding.llQuestionParse.visibility = View.VISIBLE
            mBinding.tvQuestionParse.text = questionBasePo?.answer
        } else {
            mBinding.llQuestionParse.visibility = View.GONE
        }
    }

    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun lazyLoadData() {
    }

    companion object {
        /**
         * Packs the three values under the same keys init reads, so they are restored when the
         * fragment is recreated.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null, param3: String? = null) =
            ExamresultUnsupportFragment().apply {
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                    putSerializable("mode", param3)
                }
            }
    }
}
