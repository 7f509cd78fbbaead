/*
 * Shows each knowledge-practice question as one numbered square cell in a grid panel, marking
 * whether it has an answer, is tagged, or is current. getView inflates or reuses a cell, resets it
 * to the wz background with black text, and then applies overriding styles in order: answered,
 * tagged, and current. The current position is read from the hosting KnowledgePracticeActivity's
 * view model. setNewData replaces the list and redraws the grid.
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
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgePracticeActivity

/**
 * The context must be a KnowledgePracticeActivity, because getView casts it to read the current
 * position.
 */
class KnowledgePanelGridViewAdapter(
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
        // findViewById.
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
        // Resetting first clears the look left on a recycled cell. An unanswered question keeps
        // this look.
        holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_wz_bg)
        holder.tv_panel_title.setTextColor(context.resources.getColor(R.color.black))

        // Only null counts as unanswered here, so an empty customAnswer still gets the yz
        // background and white text.
        if (questionBasePo.customAnswer != null) {
            holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_yz_bg)
            holder.tv_panel_title.setTextColor(
                context.resources.getColor(
                    R.color.evaluationexam_color_ffffff
                )
            )
        }

        // Tagging replaces the answered look with the bj background, white text and a collect
        // icon. The else branch hides any icon left over from reuse.
        if (questionBasePo.tag == true) {
            holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_bj_bg)
            holder.iv_panel_peg.setImageResource(R.drawable.evaluationexam_ic_collect)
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

        (context as KnowledgePracticeActivity).mViewModel.currentPosition.let {
            // Applied last, so the current question shows the dq background and black text even if
            // it is answered or tagged. A tagged current cell keeps its collect icon visible.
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

        // After layout, copies the measured width into the height so each cell is square.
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
