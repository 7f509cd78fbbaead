/*
 * Shows one calculation question of an exam paper: the question text is rendered as HTML with
 * inline images, and the typed answer is passed to the host activity's view model. newInstance
 * packs an action string and a serialized question into arguments, init reads them back, and
 * initView renders them. After setup, each text change goes to calkAnswer, and submitCalkAnswer
 * runs when the soft keyboard closes or the fragment pauses with it open. The host can call
 * updateView to show another question in the same fragment.
 */
package com.brirerel.jetpack.evaluationexam.exampaper.fragment

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSubjectiveBinding
import com.brirerel.jetpack.evaluationexam.exampaper.ExamPaperActivity

/**
 * 试卷试题模块-计算题功能fragment
 */
class ExamPaperCalkFragment :
    BaseKTVMFragment<ExamPaperFragmentViewModel, EvaluationexamFragmentQuestionSubjectiveBinding>() {

    /**
     * 功能标志
     */
    private var action: String? = null

    /**
     * 问题UI数据实体
     */
    private var questionBasePo: QuestionBasePo? = null

    /**
     * Stays false while updateQuestionBasePo fills the field from code, so restored answers are
     * not reported as user typing.
     */
    private var userInputFlag = false

    private val textWather = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Only this callback acts; the trimmed text goes to the activity's view model, which
        // requires the host to be ExamPaperActivity or the cast throws.
        override fun afterTextChanged(s: Editable?) {
            if (userInputFlag) {
                (requireActivity() as ExamPaperActivity).mViewModel.calkAnswer(
                    s.toString().trim()
                )
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_subjective
    }

    override fun initViewModel(): ExamPaperFragmentViewModel {
        // Scoped to the activity, so sibling question fragments get the same
        // ExamPaperFragmentViewModel instance.
        return ViewModelProvider(requireActivity()).get(ExamPaperFragmentViewModel::class.java)
    }

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            // Yields null when the key is absent; a value of another type makes the cast throw.
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
        }
    }

    override fun initView() {
        // Index and name are joined as, for example, "3.name" before formatting, and
        // QuestionImageGetter loads any images in the HTML into the text view.
        val questionName = AppKTUtils.formatQuestionName("${questionBasePo?.questionIndex}.${this.questionBasePo?.questionName}")
        this.mBinding.tvQuestionName.text =
            if (questionName != null) Html.fromHtml(
                questionName,
                QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),
                null
            ) else ""

        updateQuestionBasePo()
    }


    override fun initData() {
    }

    override fun initObserve() {

    }

    override fun lazyLoadData() {

    }

    override fun onResume() {
        super.onResume()
        // The callback receives the keyboard height; zero or less means it closed, which submits
        // the trimmed answer with the question id.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity()) {
            if (it <= 0) {
                (requireActivity() as ExamPaperActivity).mViewModel.submitCalkAnswer(
                    mBinding.etAnswer.text.toString().trim(),
                    this.questionBasePo?.questionId
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Submits here as well, because the keyboard listener is removed below and may not observe
        // the keyboard closing.
        if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
            KeyboardUtils.hideSoftInput(requireActivity())
            (requireActivity() as ExamPaperActivity).mViewModel.submitCalkAnswer(
                mBinding.etAnswer.text.toString().trim(),
                this.questionBasePo?.questionId
            )
        }

        // Pairs with the registration in onResume, so each resume registers one fresh listener.
        KeyboardUtils.unregisterSoftInputChangedListener(
            requireActivity().window
        )
    }

    /**
     * 更新页面UI
     */
    fun updateView(questionBasePo: QuestionBasePo?) {
        try {
            // Compares ids with Kotlin's null-aware equals, so two null ids count as equal; the
            // same id keeps the current entity and rendered name, while a different id replaces
            // both.
            if (!this.questionBasePo?.questionId.equals(questionBasePo?.questionId)) {
                this.questionBasePo = questionBasePo
                val questionName = AppKTUtils.formatQuestionName("${questionBasePo?.questionIndex}.${this.questionBasePo?.questionName}")
                this.mBinding.tvQuestionName.text =
                    if (questionName != null)
                        Html.fromHtml(
                            questionName,
                            QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),
                            null
                        ) else ""
            }
            // Runs in both cases, so the answer field and tag icon are always reset from the
            // current entity.
            updateQuestionBasePo()
        } catch (e: Exception) {
        }
    }

    /**
     * 更新问题UI数据实体
     */
    private fun updateQuestionBasePo() {
        userInputFlag = false
        this.mBinding.llImageAnswer.visibility = View.GONE
        // The watcher is detached before setText so clearing and restoring the text cannot reach
        // calkAnswer.
        this.mBinding.etAnswer.removeTextChangedListener(textWather)
        this.mBinding.etAnswer.setText("")
        // A saved customAnswer is restored; otherwise the field stays empty.
        if (this.questionBasePo != null && this.questionBasePo!!.customAnswer != null) {
            this.mBinding.etAnswer.setText(this.questionBasePo?.customAnswer)

        }
        this.mBinding.ivTag.setOnClickListener {
            (requireActivity() as ExamPaperActivity).mViewModel.tag()
        }
        // Only a tag of true shows the pressed icon; false or null shows the plain one.
        if (true == this.questionBasePo?.tag) {
            this.mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
        } else {
            this.mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        }
        this.mBinding.etAnswer.addTextChangedListener(textWather)

        // Enable input tracking only after the programmatic text changes above have been dispatched
        Handler().postDelayed(
            {
                userInputFlag = true
            }, 0
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null) =
            ExamPaperCalkFragment().apply {
                // These keys must match the ones init reads.
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                }
            }
    }
}
