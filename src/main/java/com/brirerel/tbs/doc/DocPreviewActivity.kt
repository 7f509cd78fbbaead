/*
 * Document preview screen that reads a DocInfo from the launching intent. It shows the DocInfo's
 * title, or a default string, in the title bar and hosts a DocPreviewFragment built from the same
 * DocInfo in flContent. Both the back icon and the system back button finish with RESULT_OK.
 */
package com.brirerel.tbs.doc

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import com.brirerel.tbs.R

/**
 *   内容: 文档预览界面
 */
class DocPreviewActivity : BaseKTActivity() {

    //文档信息
    private var docInfo: DocInfo? = null

    companion object {

        //传递文档信息的key
        const val KEY_DOC_INFO = "key_doc_info"

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_doc_preview
    }

    override fun init() {
        // A missing extra leaves docInfo null. The title then falls back to the default string,
        // and the fragment receives null.
        docInfo = intent.getSerializableExtra(KEY_DOC_INFO)?.let { it as DocInfo }
    }

    override fun initView() {
        initTitle()
        initContent()
    }

    private fun initTitle() {
        findViewById<View>(R.id.layoutTitle).findViewById<ImageView>(R.id.ivBack)
            .run {
                visibility = View.VISIBLE
                setOnClickListener { doFinish() }
            }

        findViewById<View>(R.id.layoutTitle).findViewById<TextView>(R.id.tvTitle).text =
            docInfo?.title.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.str_doc_preview)
    }

    private fun initContent() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContent,
                DocPreviewFragment.newInstance(docInfo)
            )
            .commit()
    }

    private fun doFinish() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Routing back through doFinish gives the caller RESULT_OK instead of the usual canceled
     * result.
     */
    override fun onBackPressed() {
        doFinish()
    }

    override fun initData() {
    }


}
