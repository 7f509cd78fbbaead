/*
 * Renders a home screen that is one vertical list of sections: notice, study plan, latest live,
 * latest, popular and recommended courses, and sign-up. HomeFragmentAdapter maps each HomeBeanPark
 * type to a row layout. convert fills that row from the matching list on the item. The notice and
 * sign-up rows show only the first entry as text with a click target. The four list sections each
 * build a fresh StudyTaskItemAdapter per bind, attach it to the row's inner RecyclerView and hand
 * it the data; clicks start detail, list or web activities through Anko's startActivity with
 * string extras.
 */
package com.brirerel.jetpack.arch.home.main

import android.graphics.Rect
import android.text.Html
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.course.search.CourseSearchActivity
import com.brirerel.jetpack.arch.live.classroom.LiveClassRoomActivity
import com.brirerel.jetpack.arch.live.detail.LiveDetailActivity
import com.brirerel.jetpack.arch.notice.detail.NoticeDetailActivity
import com.brirerel.jetpack.arch.task.TaskActivity
import com.brirerel.jetpack.arch.task.detail.TaskDetailActivity
import com.brirerel.jetpack.arch.user.web.CommonWebActivity
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.home.HomeBeanPark
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.bean.study.StudyPlanBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * Each HomeBeanPark carries a type and the matching nullable list, and that list is the only one
 * its row reads. The data list starts empty unless one is passed in.
 */
class HomeFragmentAdapter(
    data: MutableList<HomeBeanPark> = mutableListOf()
) : BaseMultiItemQuickAdapter<HomeBeanPark, BaseViewHolder>(data) {
    /**
     * Registers one layout per section type. A type with no registration here gets no layout from
     * this adapter, so any new section needs a line in this block as well as a branch in convert.
     */
    init {
        addItemType(HomeBeanPark.TYPE_NEWS, R.layout.item_home_news)
        addItemType(HomeBeanPark.TYPE_STUDY_PLAN, R.layout.item_home_study_task)
        // Latest live reuses the study-task layout, so both branches work on the same view ids
        // (tvTypeName, llLookMore, recyclerView).
        addItemType(HomeBeanPark.TYPE_LATEST_LIVE, R.layout.item_home_study_task)
        // The three course types share one layout. They differ only in the title, the
        // key_action_from value and the data list used in convert.
        addItemType(HomeBeanPark.TYPE_LATEST_COURSE, R.layout.item_home_course_list)
        addItemType(HomeBeanPark.TYPE_POPULAR_COURSE, R.layout.item_home_course_list)
        addItemType(HomeBeanPark.TYPE_RECOMMEND_COURSE, R.layout.item_home_course_list)
        // The sign-up row uses its own layout but the same ids as the notice row (tvNewsTitle,
        // tvNoticeTitle, tvNoticeDes, llNoticeMore).
        addItemType(HomeBeanPark.TYPE_SIGN_UP, R.layout.item_home_sign_up)
    }

    /**
     * Branches on the holder's view type, not on the item's fields, so the row that was inflated
     * decides which list is read. Because rows are recycled, every branch either sets or clears
     * each view and listener it touches, so no state is left over from a previous bind.
     */
    override fun convert(helper: BaseViewHolder, item: HomeBeanPark) {
        /*首页的通知、学习任务、最新直播、最新课程、热门课程、推荐课程、报名模块都放在同一个列表中，按item类型使用不同的布局并设置标题文本及各自的列表*/
        when(helper.itemViewType){
            // Only element 0 of noticeList is shown; any other notices in the list are ignored.
            HomeBeanPark.TYPE_NEWS->{
                if (item.noticeList?.isNotEmpty()==true) {
                    item.noticeList?.get(0)?.let {bean->
                        val htmlContent = Html.fromHtml(AppKTUtils.filterImageTag(bean.content))
                        // The same title goes into two text views. The description is the HTML
                        // content with image tags filtered out, rendered as styled text.
                        helper.setText(R.id.tvNewsTitle, bean.title ?: "")
                            .setText(R.id.tvNoticeTitle, bean.title ?: "")
                            .setText(R.id.tvNoticeDes, htmlContent ?: "")
                        // The listener reads bean.id when clicked. A notice with a null id leaves
                        // the row clickable, but the click does nothing.
                        helper.getView<LinearLayout>(R.id.llNoticeMore).setOnClickListener {
                            bean.id?.let {
                                mContext.startActivity<NoticeDetailActivity>(
                                    Pair("key_notice_id", it)
                                )
                            }
                        }
                    }
                } else {
                    // A recycled holder may still carry the listener and texts from an earlier
                    // notice, so the empty case removes the listener and blanks all three texts.
                    helper.getView<LinearLayout>(R.id.llNoticeMore).setOnClickListener(null)
                    helper.setText(R.id.tvNewsTitle, "")
                        .setText(R.id.tvNoticeTitle, "")
                        .setText(R.id.tvNoticeDes, "")
                }
            }
            // The header text and "look more" target are set before the emptiness check, so they
            // stay in place even when the inner list is hidden.
            HomeBeanPark.TYPE_STUDY_PLAN-> {
                helper.setText(R.id.tvTypeName, R.string.str_study_task)
                helper.getView<LinearLayout>(R.id.llLookMore).setOnClickListener {
                    mContext.startActivity<TaskActivity>()
                }

                if (item.studyPlanList?.isNotEmpty()==true) {
                    item.studyPlanList?.let { data->
                        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                        recyclerView.isVisible = true
                        // A new LinearLayoutManager is assigned on every bind, replacing the one
                        // from any previous bind of this holder.
                        recyclerView.layoutManager = LinearLayoutManager(mContext)
                        // The decoration count guard stops dividers from stacking. Without it,
                        // each rebind of a recycled holder would add one more divider decoration
                        // to the same RecyclerView.
                        if (recyclerView.itemDecorationCount == 0) {
                            recyclerView.addItemDecoration(CustomDividerItemDecoration(mContext, 1, 1.0F, Rect(recyclerView.dip(4),0, recyclerView.dip(4),0), "#FFF7F9FC", false))
                        }
                        // A new inner adapter is created on every bind and attached with
                        // bindToRecyclerView, which replaces whatever adapter the view held
                        // before.
                        val adapter = StudyTaskItemAdapter<StudyPlanBean>(HomeBeanPark.TYPE_STUDY_PLAN)
                        adapter.bindToRecyclerView(helper.getView(R.id.recyclerView))
                        // Load-more paging is turned off, so the inner list shows only the items
                        // passed to setNewData.
                        adapter.setEnableLoadMore(false)
                        // The click handler looks up the item by position in this adapter's own
                        // data. A null element or a null id does nothing, and a non-null id opens
                        // TaskDetailActivity under key_task_id.
                        adapter.setOnItemClickListener { _, _, position ->
                            val bKBean = adapter.data[position] ?: return@setOnItemClickListener
                            if (bKBean.id != null) {
                                mContext.startActivity<TaskDetailActivity>(
                                    "key_task_id" to bKBean.id
                                )
                            }
                        }
                        // The data is set last, after the adapter is attached and the listener is
                        // in place.
                        adapter.setNewData(data)
                    }
                } else {
                    // An empty or null list only hides the RecyclerView. Its adapter and
                    // decoration from an earlier bind stay attached but are not visible.
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView.isVisible = false
                }
            }
            HomeBeanPark.TYPE_LATEST_LIVE-> {
                helper.setText(R.id.tvTypeName, R.string.str_latest_live)
                helper.getView<LinearLayout>(R.id.llLookMore).setOnClickListener {
                    mContext.startActivity<LiveClassRoomActivity>()
                }
                if (item.latestLiveList?.isNotEmpty()==true) {
                    item.latestLiveList?.let { data->
                        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                        recyclerView.isVisible = true
                        recyclerView.layoutManager = LinearLayoutManager(mContext)
                        if (recyclerView.itemDecorationCount == 0) {
                            recyclerView.addItemDecoration(CustomDividerItemDecoration(mContext, 1, 1.0F, Rect(recyclerView.dip(4),0, recyclerView.dip(4),0), "#FFF7F9FC", false))
                        }
                        val adapter = StudyTaskItemAdapter<LiveBean>(HomeBeanPark.TYPE_LATEST_LIVE)
                        adapter.bindToRecyclerView(helper.getView(R.id.recyclerView))
                        adapter.setEnableLoadMore(false)
                        adapter.setOnItemClickListener { _, _, position ->
                            val bKBean = adapter.data[position] as LiveBean
                            // Any liveStatusCustom other than 4, including null, opens
                            // LiveDetailActivity with the whole bean. A value of 4 opens
                            // CourseDetailActivity using courseId, and does nothing if courseId is
                            // null.
                            if (bKBean.liveStatusCustom != 4) {
                                mContext.startActivity<LiveDetailActivity>(
                                    "key_live_bean" to bKBean
                                )
                            } else {
                                bKBean.courseId?.let {
                                    mContext.startActivity<CourseDetailActivity>("key_course_id" to it)
                                }
                            }
                        }
                        adapter.setNewData(data)
                    }
                }else{
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView.isVisible = false
                }
            }
            // The "look more" target opens CourseSearchActivity with key_action_from 3 and the
            // section's own title. The popular and recommended branches do the same with 4 and 5.
            HomeBeanPark.TYPE_LATEST_COURSE-> {
                helper.setText(R.id.tvTypeName, R.string.str_latest_course)
                helper.getView<LinearLayout>(R.id.llLookMore).setOnClickListener {
                    mContext.startActivity<CourseSearchActivity>(
                        "key_action_from" to 3,
                        "key_title" to mContext.getString(R.string.str_latest_course)
                    )
                }
                if (item.latestCourseList?.isNotEmpty()==true) {
                    item.latestCourseList?.let { data->
                        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                        recyclerView.isVisible = true
                        // A two-column grid lays the courses out row by row. For example, 5
                        // courses give 3 rows, with the last row half filled. Unlike the linear
                        // sections, no divider decoration is added here.
                        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                        // The course sections pass an item layout to StudyTaskItemAdapter, while
                        // the study-plan and live sections pass only the type.
                        val adapter = StudyTaskItemAdapter<CourseBean>(HomeBeanPark.TYPE_LATEST_COURSE,R.layout.item_home_course_list_item)
                        adapter.bindToRecyclerView(helper.getView(R.id.recyclerView))
                        adapter.setEnableLoadMore(false)
                        // A null element or a null id does nothing on click. Otherwise the id is
                        // passed to CourseDetailActivity under key_course_id.
                        adapter.setOnItemClickListener { _, _, position ->
                            val bKBean = adapter.data[position] ?: return@setOnItemClickListener
                            if (bKBean.id != null) {
                                mContext.startActivity<CourseDetailActivity>(
                                    "key_course_id" to bKBean.id
                                )
                            }
                        }
                        adapter.setNewData(data)
                    }
                }else{
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView.isVisible = false
                }
            }
            // This branch matches the latest-course branch except for the title string,
            // key_action_from 4 and popularCourseList.
            HomeBeanPark.TYPE_POPULAR_COURSE-> {
                helper.setText(R.id.tvTypeName, R.string.str_popular_course)
                helper.getView<LinearLayout>(R.id.llLookMore).setOnClickListener {
                    mContext.startActivity<CourseSearchActivity>(
                        "key_action_from" to 4,
                        "key_title" to mContext.getString(R.string.str_popular_course)
                    )
                }
                if (item.popularCourseList?.isNotEmpty()==true) {
                    item.popularCourseList?.let { data->
                        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                        recyclerView.isVisible = true
                        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                        // Setting the layout manager and creating the adapter on every bind
                        // matches the latest-course branch, so the same recycling effects apply.
                        val adapter = StudyTaskItemAdapter<CourseBean>(HomeBeanPark.TYPE_POPULAR_COURSE,R.layout.item_home_course_list_item)
                        adapter.bindToRecyclerView(helper.getView(R.id.recyclerView))
                        adapter.setEnableLoadMore(false)
                        adapter.setOnItemClickListener { _, _, position ->
                            val bKBean = adapter.data[position] ?: return@setOnItemClickListener
                            if (bKBean.id != null) {
                                mContext.startActivity<CourseDetailActivity>(
                                    "key_course_id" to bKBean.id
                                )
                            }
                        }
                        adapter.setNewData(data)
                    }
                }else{
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView.isVisible = false
                }
            }
            // This branch matches the latest-course branch except for the title string,
            // key_action_from 5 and recommendCourseList.
            HomeBeanPark.TYPE_RECOMMEND_COURSE-> {
                helper.setText(R.id.tvTypeName, R.string.str_recommend_course)
                helper.getView<LinearLayout>(R.id.llLookMore).setOnClickListener {
                    mContext.startActivity<CourseSearchActivity>(
                        "key_action_from" to 5,
                        "key_title" to mContext.getString(R.string.str_recommend_course)
                    )
                }
                if (item.recommendCourseList?.isNotEmpty()==true) {
                    item.recommendCourseList?.let { data->
                        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                        recyclerView.isVisible = true
                        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                        // The adapter and grid setup here are copies of the two course branches
                        // above, so a change to one course section usually needs the same edit in
                        // all three.
                        val adapter = StudyTaskItemAdapter<CourseBean>(HomeBeanPark.TYPE_RECOMMEND_COURSE,R.layout.item_home_course_list_item)
                        adapter.bindToRecyclerView(helper.getView(R.id.recyclerView))
                        adapter.setEnableLoadMore(false)
                        adapter.setOnItemClickListener { _, _, position ->
                            val bKBean = adapter.data[position] ?: return@setOnItemClickListener
                            if (bKBean.id != null) {
                                mContext.startActivity<CourseDetailActivity>(
                                    "key_course_id" to bKBean.id
                                )
                            }
                        }
                        adapter.setNewData(data)
                    }
                }else{
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView.isVisible = false
                }
            }
            // Like the notice row, only element 0 of signUpList is shown. Here name supplies both
            // title texts instead of title.
            HomeBeanPark.TYPE_SIGN_UP -> {
                if (item.signUpList?.isNotEmpty() == true) {
                    val bean = item.signUpList?.get(0)
                    bean?.apply {
                        // The content goes through the same image-tag filter and HTML rendering as
                        // the notice branch.
                        val htmlContent = Html.fromHtml(AppKTUtils.filterImageTag(bean.content))
                        helper.setText(R.id.tvNewsTitle, bean.name ?: "")
                            .setText(R.id.tvNoticeTitle, bean.name ?: "")
                            .setText(R.id.tvNoticeDes, htmlContent ?: "")
                        // Clicking opens CommonWebActivity with key_action_from 1 and a URL built
                        // from the entry id by ApiUrlUtil. A null id makes the click do nothing.
                        helper.getView<LinearLayout>(R.id.llNoticeMore).setOnClickListener {
                            bean.id?.let {
                                mContext.startActivity<CommonWebActivity>(
                                    "key_action_from" to 1,
                                    "key_url" to ApiUrlUtil.getSignUpNoticeDetailUrl(
                                        it
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // The empty case blanks all three texts and removes the click listener, so a
                    // recycled row does not show or open a previous entry.
                    helper.setText(R.id.tvNewsTitle, "")
                        .setText(R.id.tvNoticeTitle, "")
                        .setText(R.id.tvNoticeDes, "")
                    helper.getView<LinearLayout>(R.id.llNoticeMore).setOnClickListener(null)
                }
            }
        }
    }
}
