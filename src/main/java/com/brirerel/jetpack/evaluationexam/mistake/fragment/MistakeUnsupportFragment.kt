/*
 * Displays one mistake-book question as an HTML title with inline images, a remove icon and, in
 * memorize mode, the answer text. newInstance packs the action, question and mode into arguments,
 * init unpacks them into fields, and initView renders them. The host can later push a different
 * question or mode through updateView. That call re-renders the title only when the question id
 * changes, then refreshes the icon and the answer section.
 */
package com.brirerel.jetpack.evaluationexam.mistake.fragment

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionUnsupportBinding
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity
import java.io.Serializable

class MistakeUnsupportFragment :
    BaseKTVMFragment<MistakeFragmentViewModel, EvaluationexamFragmentQuestionUnsupportBinding>()  {

    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    /**
     * Starts as "ACTION_DO", but init replaces it with the "mode" argument, which is null when
     * newInstance got no third argument.
     */
    private var mode: String? = "ACTION_DO"

    companion object {
        @JvmStatic
        fun newInstance(
            param1: String? = null, param2: QuestionBasePo? = null,
            param3: String? = null
        ) =
            MistakeUnsupportFragment().apply {
                // These keys must match the ones init reads back.
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                    putSerializable("mode", param3)
                }
            }
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_unsupport
    }


    override fun initViewModel(): MistakeFragmentViewModel {
        // Scoped to the host activity, so every fragment on that activity shares one instance.
        return ViewModelProvider(requireActivity()).get(MistakeFragmentViewModel::class.java)
    }

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        // For index 3 and name "<b>x</b>" this gives "3.<b>x</b>" before HTML parsing; a null
        // question yields the text "null.null".
        val questionIndex = "${questionBasePo?.questionIndex}." + questionBasePo?.questionName
        mBinding.tvQuestionName.text = Html.fromHtml(
            questionIndex,
            QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),
            null
        ) ?: ""
        updateQuestionBasePo()
    }


    fun updateView(questionBasePo: QuestionBasePo?, mode: String?) {
        try {
            this.mode = mode
            // Kotlin's equals on a nullable value is true for two nulls, so an update from no
            // question to no question leaves the title as it is.
            if (!this.questionBasePo?.questionId
                    .equals(questionBasePo?.questionId)
            ) {
                this.questionBasePo = questionBasePo
                val questionIndex = "${questionBasePo?.questionIndex}." + questionBasePo?.questionName
                mBinding.tvQuestionName.text = Html.fromHtml(
                    questionIndex,
                    QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),
                    null
                ) ?: ""
            }
            // Runs even when the id is unchanged, so a new mode alone still shows or hides the
            // answer.
            updateQuestionBasePo()
        } catch (ex: Exception) {

        }
    }

    private fun updateQuestionBasePo(){
        // The listener reads questionBasePo when tapped, so after updateView it targets the
        // current question; a host that is not MistakeActivity makes the cast throw.
        mBinding.ivTag.setOnClickListener {
            (requireActivity() as MistakeActivity).mViewModel
                .reDoExercise(questionBasePo?.questionBankId,
                    questionBasePo?.questionId)
        }
        mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_remove)
        // 背题模式下显示答案解析
        if (mode == "ACTION_MEMORY"){
            mBinding.llQuestionParse.visibility = View.VISIBLE
            mBinding.tvQuestionParse.text = questionBasePo?.answer
        }else{
            mBinding.llQuestionParse.visibility = View.GONE
        }
    }


    override fun initData() {

    }

    override fun initObserve() {

    }


    override fun lazyLoadData() {


    }

}
