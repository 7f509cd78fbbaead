/*
 * Binds a two-level list of pending exams. Each outer row is an ExamTodoBeanPark group, and its
 * type picks a header text and a nested adapter for its examTodoList. Both handled types fill the
 * row's inner RecyclerView with a linear layout and turn load-more off. A tap on an item's
 * ivExamTodoAction icon opens ExamPreStartActivity with that exam bean, a title and action 0. A
 * group of any other type gets nothing bound, so a recycled holder keeps what it showed before.
 */
package com.brirerel.jetpack.evaluationexam.examtodo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.exam.ExamTodoBean
import com.brirerel.jetpack.base.bean.exam.ExamTodoBeanPark
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.exampre.ExamPreStartActivity

import org.jetbrains.anko.startActivity

/**
 * The item layout must contain tvTypeName and a RecyclerView with the id recyclerView, since
 * convert looks both up.
 */
class ExamTodoAdapter(layoutResId: Int = R.layout.evaluationexam_item_exam_todo_park_list) :
    BaseQuickAdapter<ExamTodoBeanPark, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ExamTodoBeanPark?) {
        // A null item binds nothing.
        item?.run {
            when (type) {
                ExamTodoBeanPark.TYPE_TASK -> {
                    helper.setText(R.id.tvTypeName, "考试任务")
                    // A new layout manager and inner adapter are created on every bind. They
                    // replace whatever the holder's previous group left behind.
                    helper.getView<RecyclerView>(R.id.recyclerView).layoutManager =
                        LinearLayoutManager(mContext)
                    ExamTodoTaskAdapter().apply {
                        bindToRecyclerView(helper.getView<RecyclerView>(R.id.recyclerView))
                        setEnableLoadMore(false)
                        // Plain item taps do nothing; only the child click on the action icon
                        // navigates.
                        setOnItemClickListener { adapter, view, position ->
                        }
                        // Inside apply, data is the inner adapter's list, so position indexes the
                        // exams of this group, not the outer groups. Beans without an id are
                        // skipped.
                        setOnItemChildClickListener { adapter, view, position ->
                            val bean = data[position]
                            if (view.id == R.id.ivExamTodoAction) {
                                if (bean != null && bean.id != null) {
                                    // Anko's startActivity puts each pair into an Intent extra, so
                                    // the bean's type must be one it accepts, such as Serializable
                                    // or Parcelable.
                                    mContext.startActivity<ExamPreStartActivity>(
                                        "object" to bean,
                                        "title" to "正式考试",
                                        "action" to 0
                                    )
                                }
                            }
                        }
                        // Replaces the inner list as a whole; BaseQuickAdapter turns a null
                        // examTodoList into an empty list.
                        setNewData(item.examTodoList)
                    }
                }

                // Same wiring as the task branch, but with ExamTodoRegisterAdapter and a different
                // header. Register entries open the same screen with the same title and action 0.
                ExamTodoBeanPark.TYPE_REGISTER -> {
                    helper.setText(R.id.tvTypeName, "报名考试")
                    helper.getView<RecyclerView>(R.id.recyclerView).layoutManager =
                        LinearLayoutManager(mContext)
                    ExamTodoRegisterAdapter().apply {
                        bindToRecyclerView(helper.getView<RecyclerView>(R.id.recyclerView))
                        setEnableLoadMore(false)
                        setOnItemClickListener { adapter, view, position ->
                        }
                        setOnItemChildClickListener { adapter, view, position ->
                            val bean = data[position]
                            if (view.id == R.id.ivExamTodoAction) {
                                if (bean != null && bean.id != null) {
                                    mContext.startActivity<ExamPreStartActivity>(
                                        "object" to bean,
                                        "title" to "正式考试",
                                        "action" to 0
                                    )
                                }
                            }
                        }
                        setNewData(item.examTodoList)
                    }
                }
                else -> {}
            }
        }
    }
}
