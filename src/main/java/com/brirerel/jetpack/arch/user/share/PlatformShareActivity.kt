/*
 * Screen that lets the user share the app to one of four targets or open the dialer with a phone
 * number. initView wires up the title bar, the four share rows and the call row. Each share row
 * passes its own platform key string and the same lazily built share bean to ShareUtil. When a
 * share comes back with RESULT_OK under ShareUtil's share request code, onActivityResult updates
 * the user score from the score type map.
 */
package com.brirerel.jetpack.arch.user.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.brirerel.jetpack.arch.util.share.ShareUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import com.brirerel.jetpack.base.util.AppKTUtils

class PlatformShareActivity : BaseKTActivity() {

    /**
     * Built on first access, which happens inside a share click listener, so the share data is
     * read when a row is tapped rather than when the screen opens.
     */
    private val shareBean by lazy {
        ShareUtil.getAppShareBean()
    }

    override fun getLayoutResId(): Int {
        return cn.com.brirerel.tiantian.R.layout.activity_platform_share
    }

    override fun init() {

    }

    override fun initData() {
    }

    override fun initView() {
        initTitle()
        initShare()
        initCallPhone()
    }

    private fun initCallPhone() {
        findViewById<LinearLayout>(com.brirerel.jetpack.demo.R.id.llCallPhone).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call, so no call permission is needed here.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"))
            startActivity(intent)
        }
    }

    private fun initShare() {
        // Each row differs only in the platform key string handed to ShareUtil, which is what
        // picks the share target.
        findViewById<RelativeLayout>(com.brirerel.jetpack.demo.R.id.rl_share_wx).setOnClickListener {
            ShareUtil.shareToOther(this, "weixin", shareBean)
        }
        findViewById<RelativeLayout>(com.brirerel.jetpack.demo.R.id.rl_share_circle).setOnClickListener {
            ShareUtil.shareToOther(this, "circle", shareBean)
        }
        findViewById<RelativeLayout>(com.brirerel.jetpack.demo.R.id.rl_share_qq).setOnClickListener {
            ShareUtil.shareToOther(this, "qq", shareBean)
        }
        findViewById<RelativeLayout>(com.brirerel.jetpack.demo.R.id.rl_share_zone).setOnClickListener {
            ShareUtil.shareToOther(this, "zone", shareBean)
        }
    }

    private fun initTitle() {
        val layoutTitle = findViewById<View>(com.brirerel.jetpack.demo.R.id.layoutTitle)
        layoutTitle.findViewById<ImageView>(com.brirerel.jetpack.demo.R.id.ivBack).run {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        layoutTitle.findViewById<TextView>(com.brirerel.jetpack.demo.R.id.tvTitle).text =
            getString(com.brirerel.tbs.R.string.str_platform_share)
        val ivMore = layoutTitle.findViewById<ImageView>(com.brirerel.jetpack.demo.R.id.ivMore)
        ivMore.setImageResource(com.brirerel.tbs.R.drawable.ic_share)
        // The more button is given the share icon but then hidden, so the title bar shows only the
        // back button and the title.
        ivMore.visibility = View.GONE
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for REQUEST_CODE_SHARE updates the score, using the entry under key 3; a
        // missing entry skips the update.
        if (resultCode == Activity.RESULT_OK && requestCode == ShareUtil.REQUEST_CODE_SHARE) {
            val score = AppKTUtils.userScoreTypeMap[3]
            score?.run {
                AppKTUtils.updateUserScore(this)
            }
        }
    }
}
