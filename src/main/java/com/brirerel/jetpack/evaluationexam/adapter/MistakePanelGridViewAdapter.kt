/*
 * Builds a grid of numbered, square answer-sheet cells, one for each question in the list. getView
 * reuses cells through a ViewHolder kept in each view's tag. It then picks the background and text
 * color from two facts: whether the question has an answer, and whether it is the host activity's
 * current question. setNewData replaces the list and asks the grid to redraw.
 */
package com.brirerel.jetpack.evaluationexam.adapter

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
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity

/**
 * The context must be a MistakeActivity, because getView reads that activity's view model to find
 * the current question.
 */
class MistakePanelGridViewAdapter(private val context: Context, var questionBasePoList: List<QuestionBasePo>) :
    BaseAdapter() {
    inner class ViewHolder {
        lateinit var rrl_panel: RelativeLayout
        lateinit var tv_panel_title: TextView
        lateinit var iv_panel_peg: ImageView
    }

    /**
     * A null argument becomes an empty list, so the grid shows no cells.
     */
    fun setNewData(data: List<QuestionBasePo?>?) {
        questionBasePoList = (data ?: ArrayList()) as MutableList<QuestionBasePo>
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): QuestionBasePo {
        return questionBasePoList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return questionBasePoList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: ViewHolder

        var view: View?

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.evaluationexam_item_panel, null)
            holder = ViewHolder()
            holder.rrl_panel = view.findViewById(R.id.rrl_panel)
            holder.tv_panel_title = view.findViewById(R.id.tv_panel_title)
            holder.iv_panel_peg = view.findViewById(R.id.iv_panel_peg)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        var item = questionBasePoList[position]
        holder.tv_panel_title.text = item.questionIndex.toString()
        // Background and color are reset on every call because a reused cell may still carry the
        // styling of the question it showed before.
        holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_wz_bg)
        holder.tv_panel_title.setTextColor(context.resources.getColor(R.color.black))
        if (item.customAnswer!=null) {
            holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_yz_bg)
            holder.tv_panel_title.setTextColor(context.resources.getColor(R.color.evaluationexam_color_ffffff))
        }
        if (item.tag == true) {
            holder.iv_panel_peg.setImageDrawable(null)
            holder.iv_panel_peg.visibility = View.GONE
        } else {
            holder.iv_panel_peg.setImageDrawable(null)
            holder.iv_panel_peg.visibility = View.GONE
        }
        // The current question's style is applied last, so it wins over the answered style. For
        // example, an answered question at currentPosition 3 shows the current-question background
        // with black text.
        if ((context as MistakeActivity).mViewModel.currentPosition == position) {
            holder.rrl_panel.setBackgroundResource(R.drawable.evaluationexam_mark_dq_bg)
            holder.tv_panel_title.setTextColor(context.resources.getColor(R.color.black))
        }

        // Posted so it runs after layout, when the cell's width is known. The height is then set
        // to that width, so a cell 120 pixels wide becomes 120 by 120.
        holder.rrl_panel.post(Runnable {
            val linearParams: AbsListView.LayoutParams =
                holder.rrl_panel.layoutParams as AbsListView.LayoutParams
            linearParams.width = holder.rrl_panel.width
            linearParams.height = linearParams.width
            holder.rrl_panel.layoutParams = linearParams
        })
        return view!!
    }
}
