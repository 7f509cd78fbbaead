/*
 * Shows one multiple-choice question from an exam result and colours its options to match a mode
 * string. Arguments from newInstance are read in init. initView then inflates one row per option,
 * tags each row with its optionId, and styles the rows. updateView lets the host activity change
 * the question or the mode later. In "ACTION_DO" mode each row compares the user's comma-separated
 * customAnswer with the correct answer. In "ACTION_MEMORY" mode only the correct options get a
 * mark and the user's answer is hidden.
 */
package com.brirerel.jetpack.evaluationexam.examresult.fragment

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
import com.brirerel.jetpack.evaluationexam.examresult.ExamresultPracticeActivity

class ExamresultSelectMultiFragment :
    BaseKTVMFragment<ExamresultFragmentViewModel,EvaluationexamFragmentQuestionSelectSingleBinding>() {

    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    /**
     * init overwrites this default with the bundle's "mode" value, which can be null. Any value
     * other than the two mode strings leaves the option rows unstyled.
     */
    private var mode: String? = "ACTION_DO"

    override fun getLayoutResId() =R.layout.evaluationexam_fragment_question_select_single

    /**
     * The provider is scoped to the activity, so every fragment of that activity asking for this
     * class gets the same ViewModel instance.
     */
    override fun initViewModel()=
        ViewModelProvider(requireActivity()).get(ExamresultFragmentViewModel::class.java)

    override fun init() {
        arguments?.let {
            action = it.getString("action")
            // A missing "object" entry gives null, and createOptions then adds no option rows.
            questionBasePo = (it.getSerializable("object") as QuestionBasePo?)
            mode = it.getString("mode")
        }
    }

    override fun initView() {
        // The rows must exist before updateQuestionBasePo runs, because the styling methods find
        // each row by its optionId tag.
        createOptions()
        updateQuestionBasePo()
    }

    private fun createOptions() {
        //题目标题
        var content = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}" ?: ""
        mBinding.tvQuestionName.text= Html.fromHtml(
                content,
                QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),
                null
            )
            ?: ""
        //题目选项
        mBinding.llQuestionOptions.removeAllViews()
        // Each row is inflated with attachToRoot false and then added by hand, so the container
        // holds exactly one row per list entry after removeAllViews.
        questionBasePo?.optionPoList?.let {
            for (option in it){
                val item: View = layoutInflater.inflate(
                        R.layout.evaluationexam_item_select_option, mBinding.llQuestionOptions, false
                    )
                val tv: TextView = item.findViewById(R.id.tv_option_title)

                content = "${option?.option}. ${option?.content}"
                tv.text=Html.fromHtml(
                        content,
                        QuestionImageGetter(tv, requireActivity()),
                        null
                    )
                    ?: ""
                // Both update methods find rows with this tag. If two options share an optionId,
                // findViewWithTag finds only the first of those rows.
                item.tag=option?.optionId

                mBinding.llQuestionOptions.addView(item)

                item.setOnClickListener(View.OnClickListener {
                })

            }
        }


    }

    /**
     * Rows are rebuilt only when the questionId changes. For example, the same question arriving
     * with a new customAnswer keeps its rows and is only restyled. The mode is assigned first so
     * the restyle uses it. Any exception thrown here is swallowed.
     */
    fun updateView(questionBasePo: QuestionBasePo?,mode: String?){
        //只更新当前题目
        try {
            this.mode=mode
            if (this.questionBasePo?.questionId!=questionBasePo?.questionId){
                this.questionBasePo = questionBasePo
                createOptions()
            }
            updateQuestionBasePo()
        }catch (e: Exception){}
    }

    /**
     * The tag icon's listener is set again on every call and casts the host to
     * ExamresultPracticeActivity to call tag() on its view model.
     */
    private fun updateQuestionBasePo() {
        //题目标记
        mBinding.ivTag.setOnClickListener{
            (requireActivity() as ExamresultPracticeActivity).mViewModel.tag()
        }
        if (questionBasePo?.tag == true) {//标记
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
        } else {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        }

        // The mode string alone picks the styling pass. Any other value only updates the tag icon.
        if (mode=="ACTION_DO"){
            updateQuestionBasePoDo()
        }else if (mode=="ACTION_MEMORY"){
            updateQuestionBasePoMemory()
        }

    }

    private fun updateQuestionBasePoDo() {
        mBinding.llQuestionDetermine.visibility = View.GONE
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE

        questionBasePo?.optionPoList?.let {
            for (option in it){
                //题目选项
                option!!.optionId?.let{ optionId ->
                    val item: View = mBinding.llQuestionOptions.findViewWithTag(optionId)
                    val iv: ImageView = item.findViewById(R.id.iv_option_action)
                    val tv: TextView = item.findViewById(R.id.tv_option_title)
                    // Rows are reused across updateView calls, so each one is first reset to the
                    // unselected look.
                    item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                    iv.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                    context?.resources?.getColor(com.brirerel.jetpack.evaluationexam.R.color.evaluationexam_option_unselected)?.let { color -> tv.setTextColor(color) }
                    //页面选项
                    val leftList = questionBasePo?.customAnswer?.split(",")
                    //页面选项相等，选中，改变色值
                    if (leftList?.contains(option.option) == true){
                        //选中
                        item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                        iv.setImageResource(R.drawable.evaluationexam_ic_option_selected)
                        context?.resources?.getColor(com.brirerel.jetpack.evaluationexam.R.color.evaluationexam_option_selected)?.let { color -> tv.setTextColor(color) }
                    }else{
                        //未选中
                        item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                        iv.setImageResource(R.drawable.evaluationexam_ic_option_unselect)
                        context?.resources?.getColor(com.brirerel.jetpack.evaluationexam.R.color.evaluationexam_option_unselected)?.let { color -> tv.setTextColor(color) }
                    }

                    //真实答案
                    val leftList0 = questionBasePo?.customAnswer?.split(",")
                    // Matching is an exact string comparison on the comma-split parts. Take
                    // customAnswer "A,C" and answer "A,B": row A gets the selected background and
                    // the right icon, C gets the selected background and the error icon, B keeps
                    // the unselected background with the right icon, and D stays fully unselected.
                    val leftList1 = questionBasePo?.answer?.split(",")
                    //页面选项相等，选中，改变色值
                    if (!leftList0.isNullOrEmpty() && leftList0.contains(option.option)){
                        //填充
                        item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_selected)
                        // This check overrides the icon set just above for every row the user
                        // picked.
                        if (!leftList1.isNullOrEmpty()&&leftList1.contains(option.option)){//答对
                            iv.setImageResource(R.drawable.evaluationexam_ic_right)
                        }else{//答错
                            iv.setImageResource(R.drawable.evaluationexam_ic_error)
                        }
                    }else{
                        //标识
                        item.setBackgroundResource(R.drawable.evaluationexam_option_item_bg_unselect)
                        // A correct option the user missed still shows the right icon, so the user
                        // can see what they left out.
                        if (!leftList1.isNullOrEmpty()&&leftList1.contains(option.option)){//答对
                            iv.setImageResource(R.drawable.evaluationexam_ic_right)
                        }
                    }

                    // Replacing the listener with an empty one keeps the row from reacting to taps
                    // in this mode.
                    item.setOnClickListener(View.OnClickListener {
                    })
                }
            }
        }

        //题目答案
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer?:""

        //题目解析
        mBinding.tvQuestionParse.text = questionBasePo?.parsing?:""

        //用户答案
        mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer?:""
    }

    /**
     * Unlike the DO pass, this pass never resets row backgrounds or icons. Rows not in the answer
     * keep whatever look they already had.
     */
    private fun updateQuestionBasePoMemory() {
        mBinding.llQuestionAnswer.visibility= View.VISIBLE
        mBinding.llQuestionParse.visibility= View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE
        // The same tag lookup as in the DO pass, but only the answer list is checked here.
        questionBasePo?.optionPoList?.let {
            for (option in it){
                //题目选项
                option!!.optionId?.let{ optionId ->
                    val item0: View = mBinding.llQuestionOptions.findViewWithTag(optionId)
                    val iv0: ImageView = item0.findViewById(R.id.iv_option_action)
                    //answer
                    val leftList0 = questionBasePo?.answer?.split(",")
                    //页面选项相等，选中，改变色值
                    if (!leftList0.isNullOrEmpty() && leftList0.contains(option.option)){
                        //转正确
                        iv0.setImageResource(R.drawable.evaluationexam_ic_right)
                    }
                    item0.setOnClickListener {
                    }
                }
            }
        }

        // No fallback here, so a null answer or parsing value clears the text.
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer

        //题目解析
        mBinding.tvQuestionParse.text = questionBasePo?.parsing

        //隐藏用户答案
        mBinding.tvQuestionCustomAnswerLabel.visibility=View.INVISIBLE
        // The label is made INVISIBLE, not GONE, so it still takes up its space. Only the DO pass
        // fills the text again.
        mBinding.tvQuestionCustomAnswer.text=""
    }

    /**
     * These base-class hooks have nothing to do, because all data comes from the arguments and
     * from updateView.
     */
    override fun initData() {}

    override fun initObserve() {}

    override fun lazyLoadData() {}

    companion object {
        /**
         * param1, param2 and param3 are stored under the "action", "object" and "mode" keys that
         * init reads back. The mode String goes in through putSerializable, and getString reads it
         * back as a String.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null,param3: String? = null) =
            ExamresultSelectMultiFragment().apply {
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                    putSerializable("mode", param3)
                }
            }
    }
}
