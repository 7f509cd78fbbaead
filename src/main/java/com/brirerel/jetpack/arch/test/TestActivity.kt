/*
 * Shows a field for a URL and an Open button. Tapping the button starts CommonWebActivity with
 * extras key_action_from set to 1 and key_url set to the trimmed text.
 */
package com.brirerel.jetpack.arch.test

import android.widget.Button
import android.widget.EditText
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.user.web.CommonWebActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import org.jetbrains.anko.internals.AnkoInternals

class TestActivity : BaseKTActivity() {

    override fun getLayoutResId() = R.layout.activity_test

    override fun init() {
    }

    override fun initView() {
        initUrl()
    }

    override fun initData() {
    }

    private fun initUrl() {
        findViewById<Button>(com.brirerel.jetpack.demo.R.id.btnOpen).setOnClickListener {
            // The field is looked up and read inside the click listener. Each tap therefore sends
            // whatever the text is at that moment.
            val etUrl = findViewById<EditText>(com.brirerel.jetpack.demo.R.id.etUrl)
            AnkoInternals.internalStartActivity(
                this@TestActivity, CommonWebActivity::class.java, arrayOf<Pair<String, Any?>>(
                    Pair("key_action_from", 1),
                    Pair("key_url", etUrl.text.toString().trim())
                )
            )
        }
    }
}
