/*
 * Builds the answer-sheet grid of an exam, with one numbered cell per question styled by its
 * state. Cells start with the unanswered style. A non-null customAnswer switches a cell to the
 * answered style and a true tag to the marked style. A cell whose position equals the host view
 * model's currentPosition gets the current style. Since each later setBackgroundResource call
 * replaces the earlier one, that order is also the order of precedence. The adapter casts its
 * context to ExamPaperActivity, so it works only inside that activity. Each cell's height is set
 * to its width after layout, which makes the cells square.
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
import com.brirerel.jetpack.evaluationexam.exampaper.ExamPaperActivity

class ExamPanelGridViewAdapter(private val context: Context, var questionBasePoList: MutableList<QuestionBasePo>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluationexam_item_panel, null)!!
            holder = ViewHolder()
            holder.rrl_panel = convertView.findViewById(R.id.rrl_panel)
            holder.tv_panel_title = convertView.findViewById(R.id.tv_panel_title)
            holder.iv_panel_peg = convertView.findViewById(R.id.iv_panel_peg)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val questionBasePo = questionBasePoList[position]
        // The label is the question's own questionIndex, not position + 1.
        holder.tv_panel_title!!.text = questionBasePo.questionIndex.toString()//设置题号文字
        // The defaults are applied first because the holder may come from a recycled cell that was
        // styled as answered, marked or current.
        holder.rrl_panel!!.setBackgroundResource(R.drawable.evaluationexam_mark_wz_bg)//设置未做背景
        holder.tv_panel_title!!.setTextColor(context.resources.getColor(R.color.black))
        if (questionBasePo!!.customAnswer != null) {//是否有作答
            holder.rrl_panel!!.setBackgroundResource(R.drawable.evaluationexam_mark_yz_bg)//设置已作背景
            holder.tv_panel_title!!.setTextColor(context.resources.getColor(R.color.evaluationexam_color_ffffff))
        }
        // A marked question overrides the answered style. For example, a question that is both
        // answered and marked ends with the marked background, the clip icon and white text.
        if (questionBasePo!!.tag == true) {//是否有标记
            holder.rrl_panel!!.setBackgroundResource(R.drawable.evaluationexam_mark_bj_bg)//设置标记背景
            holder.iv_panel_peg!!.setImageResource(R.drawable.evaluationexam_ic_clip)//设置标记图标
            holder.iv_panel_peg!!.visibility = View.VISIBLE
            holder.tv_panel_title!!.setTextColor(context.resources.getColor(R.color.evaluationexam_color_ffffff))
        } else {
            // Clearing the icon matters for a recycled cell that earlier showed a mark.
            holder.iv_panel_peg!!.setImageDrawable(null)
            holder.iv_panel_peg!!.visibility = View.GONE
        }
        val activity = (context as ExamPaperActivity)
        // This check runs last, so the current style overrides both the answered and the marked
        // backgrounds. The clip icon of a marked cell still stays visible.
        if (activity.mViewModel?.currentPosition!! == position) {//是否为当前位置
            holder.rrl_panel!!.setBackgroundResource(R.drawable.evaluationexam_mark_dq_bg)//设置当前背景
            holder.tv_panel_title!!.setTextColor(activity.resources.getColor(R.color.black))
        }
        //设置宽高相同
        holder.rrl_panel!!.post {
            // This runs after layout, when the width is known, so a cell 96px wide is set to 96px
            // tall. The cast holds only while rrl_panel is the direct child of the grid.
            val layoutParams = holder.rrl_panel!!.layoutParams as AbsListView.LayoutParams
            layoutParams.height = holder.rrl_panel!!.width
            layoutParams.width = holder.rrl_panel!!.width
            holder.rrl_panel!!.layoutParams = layoutParams
        }
        return convertView
    }

    inner class ViewHolder {
        lateinit var rrl_panel: RelativeLayout
        lateinit var tv_panel_title: TextView
        lateinit var iv_panel_peg: ImageView
    }

    override fun getItem(position: Int): QuestionBasePo {
        return questionBasePoList[position]
    }

    /**
     * Ids are positions, so they are not stable across calls to setNewData.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setNewData(data: List<QuestionBasePo?>?) {
        // A null argument becomes an empty list, so the grid shows no cells.
        questionBasePoList = (data ?: ArrayList<QuestionBasePo>()) as MutableList<QuestionBasePo>
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return questionBasePoList.size
    }
}
