/*
 * Shows one true/false practice question: it renders the numbered HTML stem, inflates two option
 * rows, and restyles them according to the mode and the question's answered state. Arguments from
 * newInstance are read in init. initView then builds the rows before styling them, because the
 * styling pass finds the rows by their tag. updateView lets the host swap in a new question or
 * mode without recreating the fragment, and it rebuilds the rows only when the question id
 * changes. Option taps, the confirm button and the collect icon all forward to the hosting
 * KnowledgePracticeActivity's view model.
 */
package com.brirerel.jetpack.evaluationexam.knowledge.fragment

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
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgePracticeActivity

/**
 * 章节联系
 * 判断题
 * 使用[newInstance]实例化
 */
class PracticeDecideFragment : BaseKTVMFragment<PracticeFragmentViewModel,EvaluationexamFragmentQuestionDecideBinding>(){

    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    /**
     * Only "ACTION_DO" and "ACTION_MEMORY" select a rendering branch. init overwrites this default
     * with the "mode" argument, and any other value, including null, leaves the rows as
     * createOptions drew them.
     */
    private var mode: String? = "ACTION_DO"
    /**
     * Parallel lists: index p pairs a displayed label with the code sent to the view model and
     * compared with answer and customAnswer. Index 0 is 正确 with code "1", and index 1 is 错误 with
     * code "0".
     */
    val item_option = listOf("正确","错误")
    val item_answer = listOf("1","0")
    companion object {

        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null, param3: String? = null) =
            PracticeDecideFragment().apply {
                // These keys must match the ones read back in init.
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                    putSerializable("mode", param3)
                }
            }
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_decide
    }

    override fun initViewModel(): PracticeFragmentViewModel {
        // Scoped to the activity, so fragments hosted by the same activity receive the same view
        // model instance.
        return ViewModelProvider(requireActivity()).get(PracticeFragmentViewModel::class.java)
    }

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        createOptions()
        updateQuestionBasePo()
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    private fun createOptions(){
        val content = StringBuilder().append(questionBasePo?.questionIndex).append('.')
            .append(questionBasePo?.questionName).toString()
        // The stem is parsed as HTML so QuestionImageGetter can load embedded images into the
        // TextView. For example, index 3 and name "<b>X</b>" render as "3." followed by a bold X.
        mBinding.tvQuestionName.text = Html.fromHtml(content, QuestionImageGetter(mBinding.tvQuestionName,requireActivity()),null) ?: ""

        // Cleared first so that rebuilding for a new question from updateView does not stack a
        // second pair of rows.
        mBinding.llQuestionOptions.removeAllViews()
        for (p in 0..1) {
            val option =
                layoutInflater.inflate(R.layout.evaluationexam_item_select_option, mBinding.llQuestionOptions, false)
            val title = option.findViewById<TextView>(R.id.tv_option_title)
            title.text = item_option[p]
            mBinding.llQuestionOptions.addView(option)
            // The label doubles as the tag that both styling passes use with findViewWithTag to
            // locate this row again.
            option.tag = item_option[p]
            // Initial handler only; the styling passes replace it depending on the completed state
            // and the mode.
            option.setOnClickListener {
                val activity = requireActivity() as KnowledgePracticeActivity
                activity.mViewModel.decideSelect(item_answer[p])
            }
        }
    }

    override fun lazyLoadData() {
    }

    fun updateView(obj:QuestionBasePo?,mode: String) {
        // Any exception raised while updating is caught and discarded, leaving whatever part of
        // the view was already changed.
        try {
            this.mode = mode
            // With an unchanged id the existing rows are reused and only restyled; otherwise the
            // question is replaced and the stem and rows are rebuilt.
            if (questionBasePo?.questionId.equals(obj?.questionId)){

            }else{
                questionBasePo = obj
                createOptions()
            }
            updateQuestionBasePo()
        }catch (e:Exception){

        }
    }

    private fun updateQuestionBasePo(){
        mBinding.ivTag.setOnClickListener {
            val activity = requireActivity() as KnowledgePracticeActivity
            activity.mViewModel.collect()
        }
        // A null question or a null tag shows the uncollected icon.
        mBinding.ivTag.setImageResource(
            if (questionBasePo?.tag == true){
                R.drawable.evaluationexam_ic_collected
            }else{
                R.drawable.evaluationexam_ic_uncollect
            }
        )
        when (mode) {
            "ACTION_DO" -> {
                updateQuestionBasePoDo()
            }
            "ACTION_MEMORY" -> {
                updateQuestionBasePoMemory()
            }
        }
    }

    private fun updateQuestionBasePoDo(){
        // Starts from the unanswered layout. A non-null completed flag then decides the layout,
        // and a null one keeps this default.
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.VISIBLE
        questionBasePo?.completed?.let {
            if (it){
                mBinding.llQuestionDetermine.visibility = View.GONE
                mBinding.llQuestionAnswer.visibility = View.VISIBLE
                mBinding.llQuestionParse.visibility = View.VISIBLE
            }else{
                mBinding.llQuestionDetermine.visibility = View.VISIBLE
                mBinding.llQuestionAnswer.visibility = View.GONE
                mBinding.llQuestionParse.visibility = View.GONE
            }
        }
        mBinding.tvQuestionDetermine.setOnClickListener {
            val activity = requireActivity() as KnowledgePracticeActivity
            activity.mViewModel.determine("QUESTION_DECIDE")
        }
        for (p in 0..1) {
            val optionTag = item_option[p]
            // Requires createOptions to have run first. Without the row, findViewWithTag returns
            // null and the findViewById calls below would fail.
            val option = mBinding.llQuestionOptions.findViewWithTag<View>(optionTag)
            val action = option.findViewById<ImageView>(R.id.iv_option_action)
            val title = option.findViewById<TextView>(R.id.tv_option_title)
            // Every row is reset to the unselected look first, so styling from a previous answer
            // does not persist.
            option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
            action.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
            context?.resources?.getColor(R.color.evaluationexam_option_unselected)
                ?.let { title.setTextColor(it) }
            questionBasePo?.customAnswer?.let {
                if (it.equals(item_answer[p])){
                    option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                    action.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                    context?.resources?.getColor(R.color.evaluationexam_option_selected)
                        ?.let { title.setTextColor(it) }
                }else{
                    option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    action.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                    context?.resources?.getColor(R.color.evaluationexam_option_unselected)
                        ?.let { title.setTextColor(it) }
                }
            }
            // After completion the icons show the result. For example, answer "1" with
            // customAnswer "0" gives the 正确 row an unselected background and the right icon, and
            // the 错误 row a selected background and the error icon.
            questionBasePo?.completed?.let {
                if (it){
                    if (item_answer[p].equals(questionBasePo?.customAnswer)){
                        option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                        if (item_answer[p].equals(questionBasePo?.answer)){
                            action.setImageResource(R.drawable.evaluationexam_ic_right)
                        }else{
                            action.setImageResource(R.drawable.evaluationexam_ic_error)
                        }
                    }else{
                        option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                        if (item_answer[p].equals(questionBasePo?.answer)){
                            action.setImageResource(R.drawable.evaluationexam_ic_right)
                        }
                    }
                }
            }
            // A completed question gets an empty listener, which locks its choice; otherwise a tap
            // sends the row's code to decideSelect again.
            if (questionBasePo?.completed == true){
                option.setOnClickListener {

                }
            }else{
                option.setOnClickListener {
                    val activity = requireActivity() as KnowledgePracticeActivity
                    activity.mViewModel.decideSelect(item_answer[p])
                }
            }
        }
        // Maps the stored code back to its label; any other value shows an empty string.
        mBinding.tvQuestionAnswer.text = when (questionBasePo?.answer) {
            "1" -> {
                "正确"
            }
            "0" -> {
                "错误"
            }
            else -> {
                ""
            }
        }
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
        mBinding.tvQuestionCustomAnswer.text = when (questionBasePo?.customAnswer) {
            "1" -> {
                "正确"
            }
            "0" -> {
                "错误"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Reveals the answer without asking for one. The correct row gets the right icon, while both
     * rows keep the unselected background and text colour.
     */
    private fun updateQuestionBasePoMemory(){
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE
        for (p in 0..1) {
            val optionTag = item_option[p]
            val option = mBinding.llQuestionOptions.findViewWithTag<View>(optionTag)
            val action = option.findViewById<ImageView>(R.id.iv_option_action)
            val title = option.findViewById<TextView>(R.id.tv_option_title)
            if (item_answer[p].equals(questionBasePo?.answer)){
                option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                action.setImageResource(R.drawable.evaluationexam_ic_right)
                context?.resources?.getColor(R.color.evaluationexam_option_unselected)
                    ?.let { title.setTextColor(it) }
            }else{
                option.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                action.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                context?.resources?.getColor(R.color.evaluationexam_option_unselected)
                    ?.let { title.setTextColor(it) }
            }
            // The empty listener makes the rows inert in this mode.
            option.setOnClickListener {

            }
        }
        mBinding.tvQuestionAnswer.text = when (questionBasePo?.answer) {
            "1" -> {
                "正确"
            }
            "0" -> {
                "错误"
            }
            else -> {
                ""
            }
        }
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        // INVISIBLE rather than GONE keeps the label's space in the layout while the user's answer
        // text is cleared.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }

}
