/*
 * Shows the task screen: a title bar with a back button and a create button, and two swipeable
 * tabs that hold the task list fragments. init fills fragmentList, and initView then builds the
 * title bar and the pager. The pager takes its page count from titleList but its pages from
 * fragmentList, so the two must stay the same length and in the same order.
 */
package com.brirerel.jetpack.arch.task

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.com.brirerel.tiantian.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brirerel.jetpack.arch.task.assigntask.AssignTaskFragment
import com.brirerel.jetpack.arch.task.create.TaskCreateActivity
import com.brirerel.jetpack.arch.task.mytask.MyTaskFragment
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import org.jetbrains.anko.startActivity

class TaskActivity : BaseKTActivity() {

    /**
     * 标题数组
     */
    private val titleList = arrayOf("我的任务", "指派任务")

    /**
     * Fragment集合
     */
    private val fragmentList = mutableListOf<Fragment>()

    /**
     * Must run before initViewPager, because createFragment indexes this list by pager position
     * and an empty list would throw.
     */
    override fun init() {
        fragmentList.add(MyTaskFragment.newInstance())
        fragmentList.add(AssignTaskFragment.newInstance())
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_task
    }

    override fun initView() {
        initTitle()

        initViewPager()
    }

    override fun initData() {

    }

    private fun initTitle() {
        findViewById<View>(R.id.layoutTitle).findViewById<ImageView>(R.id.ivBack).apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
        findViewById<View>(R.id.layoutTitle).findViewById<TextView>(R.id.tvTitle).text = getString(R.string.str_task)
        findViewById<View>(R.id.layoutTitle).findViewById<ImageView>(R.id.ivMore).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_share_create)
            setOnClickListener {
                // Action 1 opens the create screen for a new task; AssignTaskFragment passes 2
                // with a task id to open an existing one.
                startActivity<TaskCreateActivity>("key_action_from" to 1)
            }
        }
    }

    private fun initViewPager() {
        findViewById<ViewPager2>(R.id.viewPager).apply {
            // Set to the page count (2), so both fragments stay alive while the user switches
            // tabs.
            offscreenPageLimit = fragmentList.size
            adapter = object : FragmentStateAdapter(this@TaskActivity) {
                override fun createFragment(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getItemCount(): Int {
                    return titleList.size
                }
            }
        }


        // attach() needs the pager's adapter already set, so this call stays after the adapter
        // assignment above.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), findViewById<ViewPager2>(R.id.viewPager), object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = titleList[position]
            }
        }).attach()
    }


}
