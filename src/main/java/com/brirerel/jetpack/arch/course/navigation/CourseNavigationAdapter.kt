/*
 * Binds each course category to a row with its name, a "more" control and a flow of tags for its
 * child categories. Tapping the control or a child tag opens CourseSearchActivity with that
 * category's id and a title as extras. Each bind either gives the tag layout a fresh adapter over
 * the row's children, or gives it an empty adapter and clears the click listener.
 */
package com.brirerel.jetpack.arch.course.navigation

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.arch.course.search.CourseSearchActivity
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import org.jetbrains.anko.startActivity

@Deprecated("废弃")
class CourseNavigationAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_course_navigation)
    : BaseQuickAdapter<CourseCategoryBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CourseCategoryBean) {
        // The name falls back to an empty string, so a null name shows a blank label rather than
        // the text "null".
        helper.setText(com.brirerel.tbs.R.id.tvName, item.name ?: "")
            .getView<LinearLayout>(R.id.llMore)
            .setOnClickListener {
                // Nothing is launched when the category has no id. The title falls back to the
                // generic course-search string when the name is null.
                item.id?.let {
                    mContext.startActivity<CourseSearchActivity>(
                        "key_action_from" to 2,
                        "key_title" to (item.name
                            ?: mContext.getString(com.brirerel.tbs.R.string.str_course_search)), "key_course_type_id" to it)
                }
            }
        val children = item.children
        // The tag layout gets the children's tags, or an empty adapter when there are none.
        if (!children.isNullOrEmpty()) {
            helper.getView<TagFlowLayout>(R.id.tagFlowLayout).apply {
                // A new adapter is built on every bind and captures this row's item, so getCount
                // and the click listener below read the current row's children.
                adapter = object : TagAdapter<CourseCategoryBean>(item.children) {

                    override fun getView(parent: FlowLayout, position: Int, t: CourseCategoryBean): View {
                        return LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_category_tag, parent, false)
                            .apply {
                                (this as TextView).text = t.name ?: ""
                            }
                    }

                    override fun getCount(): Int {
                        return item.children?.size ?: 0
                    }
                }
                // The position indexes item.children, which is the same list the adapter was built
                // from, so a tag maps back to its category. Returning true reports the click as
                // handled.
                setOnTagClickListener { view, position, parent ->
                    val courseCategoryBean = item.children?.get(position)
                    courseCategoryBean?.id?.let {
                        mContext.startActivity<CourseSearchActivity>(
                            "key_action_from" to 2,
                            "key_title" to (courseCategoryBean.name
                                ?: mContext.getString(com.brirerel.tbs.R.string.str_course_search)), "key_course_type_id" to it)
                    }
                    true
                }
            }
        } else {
            // Resetting the adapter and the listener here keeps a reused row view from showing
            // another row's tags or launching another row's categories.
            helper.getView<TagFlowLayout>(R.id.tagFlowLayout).apply {
                adapter = object : TagAdapter<CourseCategoryBean>(emptyList<CourseCategoryBean>()) {

                    override fun getView(parent: FlowLayout, position: Int, t: CourseCategoryBean): View {
                        return LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_category_tag, parent, false)
                    }
                }
                setOnTagClickListener(null)
            }
        }
    }
}
