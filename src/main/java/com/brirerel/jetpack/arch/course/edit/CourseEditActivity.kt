/*
 * Hosts the course upload form fragment for editing the course whose ID arrives in the launching
 * intent, and passes category selections returned by another screen on to that fragment. The
 * fragment is built lazily from courseId, so init must assign the ID before initContent or
 * onActivityResult first touch the fragment.
 */
package com.brirerel.jetpack.arch.course.edit

import android.app.Activity
import android.content.Intent
import android.view.View
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.course.upload.create.CourseUploadCreateFragment
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import kotlinx.android.synthetic.main.activity_course_edit.*
import kotlinx.android.synthetic.main.layout_title.view.*

class CourseEditActivity : BaseKTActivity() {

    companion object {
        const val KEY_COURSE_ID = "key_course_id"
    }

    private lateinit var courseId: String

    // Built once on first access, so the instance placed in flContent is the same one that later
    // receives the selected categories.
    private val courseUploadCreateFragment by lazy {
        CourseUploadCreateFragment.newInstance(courseId , 2)
    }

    override fun getLayoutResId(): Int = R.layout.activity_course_edit

    override fun init() {
        // A missing extra becomes an empty string rather than null, so the lateinit property is
        // always assigned.
        courseId = intent.getStringExtra(KEY_COURSE_ID).orEmpty()
    }

    override fun initView() {
        initTitle()
        initContent()
    }

    private fun initTitle(){
        layoutTitle.run {
            ivBack.visibility = View.VISIBLE
            ivBack.setOnClickListener {
                finish()
            }
            tvTitle.text = getString(com.brirerel.tbs.R.string.str_course_edit)
        }
    }

    private fun initContent(){
        supportFragmentManager.beginTransaction().replace(R.id.flContent , courseUploadCreateFragment).commit()
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 101 that carries data is handled, and other results
        // are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null){
            // If the extra is absent, the cast yields null and an empty list is passed on instead.
            val categoryList = data.getSerializableExtra("key_category_selected_list")
                      as MutableList<CourseCategoryBean>? ?: arrayListOf()
            courseUploadCreateFragment.setCategorySelectedList(categoryList)
        }
    }
}
