/*
 * Shows each question of an exam result as one numbered square cell in a grid panel, styled by how
 * that question fared. getView inflates or reuses a cell, then applies styles in a fixed order,
 * and each later step overrides the earlier ones: grading result, the unanswered check, the tagged
 * mark, and last the highlight for the current position read from the hosting activity's view
 * model. setNewData swaps the list and asks the grid to redraw.
 */
package com.brirerel.jetpack.evaluationexam.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.examresult.ExamresultPracticeActivity

/**
 * The context must be an ExamresultPracticeActivity, because getView casts it to read the current
 * position.
 */
class ExamresultPanelGridViewAdapter(
    private val context: Context,
    var questionBasePoList: MutableList<QuestionBasePo>
) : BaseAdapter() {
    override fun getCount(): Int {
        return questionBasePoList.size
    }

    override fun getItem(position: Int): QuestionBasePo {
        return questionBasePoList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        val holder: ViewHolder
        // A new cell keeps its ViewHolder in the view's tag, so a recycled cell skips
        // findViewById. Recycled cells still show the previous question's look, so each branch
        // below sets background, text color and peg again.
        convertView = if (convertView == null) {
            holder = ViewHolder()
            LayoutInflater.from(context)
                .inflate(R.layout.evaluationexam_item_panel, null)!!.apply {
                    holder.rrl_panel = findViewById(R.id.rrl_panel)
                    holder.tv_panel_title = findViewById(R.id.tv_panel_title)
                    holder.iv_panel_peg = findViewById(R.id.iv_panel_peg)
                    tag = holder
                }
        } else {
            holder = convertView.tag as ViewHolder
            convertView
        }

        val questionBasePo = getItem(position)

        holder.tv_panel_title.text = questionBasePo.questionIndex.toString()
        // If doRight is true, the cell gets the yz background and white text. If it is false, it
        // gets the zc background and black text. If it is null, the ungraded branch runs.
        if (questionBasePo.doRight == true) {
            holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_yz_bg)
            holder.tv_panel_title.setTextColor(
                context.resources.getColor(
                    R.color.evaluationexam_color_ffffff
                )
            )
        } else if (questionBasePo.doRight == false) {
            holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_zc_bg)
            holder.tv_panel_title.setTextColor(
                context.resources.getColor(
                    R.color.black
                )
            )
        } else {
            // Not graded (a subjective question): neither right nor wrong, the cell's own look.
            holder.rrl_panel.setBackgroundResource(0)
            holder.tv_panel_title.setTextColor(
                context.resources.getColor(
                    R.color.black
                )
            )
        }
        // Replaces the grading look with the wz background when nothing was answered. Type 4
        // counts as answered if customAnswer or answerUrl has text; other types count only
        // customAnswer. For example, a type 4 question with no customAnswer but with an answerUrl
        // keeps its grading look.
        when (questionBasePo.questionType) {
            //主观题
            4 -> {
                //图片答案为空并且文字答案也为空则不正确
                if (questionBasePo.customAnswer.isNullOrEmpty() && questionBasePo.answerUrl.isNullOrEmpty()) {
                    holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_wz_bg)
                    holder.tv_panel_title.setTextColor(
                        context.resources.getColor(
                            R.color.black
                        )
                    )
                }
            }
            //其他题型
            else -> {
                //文字答案为空则不正确
                if (questionBasePo.customAnswer.isNullOrEmpty()) {
                    holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_wz_bg)
                    holder.tv_panel_title.setTextColor(
                        context.resources.getColor(
                            R.color.black
                        )
                    )
                }
            }
        }

        // A tagged question gets the bj background, white text and a visible clip icon. The else
        // branch clears the icon so a recycled cell does not keep it.
        if (questionBasePo.tag == true) {
            holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_bj_bg)
            holder.iv_panel_peg.setImageResource(R.drawable.evaluationexam_ic_clip)
            holder.iv_panel_peg.visibility = View.VISIBLE
            holder.tv_panel_title.setTextColor(
                context.resources.getColor(
                    R.color.evaluationexam_color_ffffff
                )
            )
        } else {
            holder.iv_panel_peg.setImageDrawable(null)
            holder.iv_panel_peg.visibility = View.GONE
        }

        (context as ExamresultPracticeActivity).mViewModel?.currentPosition!!.let {
            // Runs last, so the current question always ends with the dq background and black
            // text, while its peg stays as set above. The !! throws unless the activity's
            // mViewModel is set.
            if (it == position) {
                holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_dq_bg)
                context.resources.getColor(
                    R.color.black
                ).let { color ->
                    holder.tv_panel_title.setTextColor(
                        color
                    )
                }
            }
        }

        // Posted so it runs after layout, when the width is known. Setting the height to that
        // width keeps the cell square.
        holder.rrl_panel.post {
            val layoutParams: AbsListView.LayoutParams =
                holder.rrl_panel.layoutParams as AbsListView.LayoutParams
            layoutParams.width = holder.rrl_panel.width
            layoutParams.height = holder.rrl_panel.width
            holder.rrl_panel.layoutParams = layoutParams
        }

        return convertView
    }

    /**
     * Null data becomes an empty list, so getCount returns zero.
     */
    fun setNewData(data: List<QuestionBasePo?>?) {
        questionBasePoList = (data ?: mutableListOf()) as MutableList<QuestionBasePo>
        notifyDataSetChanged()
    }

    inner class ViewHolder {
        lateinit var rrl_panel: RelativeLayout
        lateinit var tv_panel_title: TextView
        lateinit var iv_panel_peg: ImageView
    }
}
