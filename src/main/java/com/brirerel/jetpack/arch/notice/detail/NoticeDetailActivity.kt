/*
 * Shows one notice fetched by the id passed in the intent and lets the user open its pictures and
 * attachments. The ViewModel's getNoticeDetail is started from initData, and its result comes back
 * through noticeDetailLiveData. That result fills the title, the date, the HTML body and two lists
 * built from comma-separated path strings. Taps on list items, and downloads started inside the
 * WebView, lead to an image viewer or a document preview. Document previews run only after the
 * storage permission is granted. Loading events on uIStateEvent show or hide one shared loading
 * dialog.
 */
package com.brirerel.jetpack.arch.notice.detail

import android.graphics.Rect
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.share.detail.ShareAttachAdapter
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.html.URLImageGetter
import com.brirerel.jetpack.base.util.pictureselector.GlideEngine
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.base.view.itemdecoration.CommonGridItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityNoticeDetailBinding
import com.brirerel.tbs.doc.DocPreviewBean
import com.brirerel.tbs.utils.DocPreviewUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebSettings
import java.util.UUID

class NoticeDetailActivity :
    BaseKTVMActivity<NoticeDetailViewModel, ActivityNoticeDetailBinding>() {
    companion object {
        const val KEY_NOTICE_ID = "key_notice_id"
    }

    /**
     * Stays null when the intent has no KEY_NOTICE_ID extra, and then initData sends no request.
     */
    private var noticeId: String? = null

    /**
     * Built only on first use, so the same instance is shown and dismissed by the ShowWaiting
     * events.
     */
    private val dialog by lazy {
        DialogUtil.loadingDialog(this, null)
    }

    /**
     * Holds the picture entries; previewPic reads its data list by index, so the order must match
     * the displayed grid.
     */
    private val mPicAttachAdapter by lazy {
        ShareAttachAdapter()
    }

    /**
     * Holds the file entries that previewAttach(Int) reads by adapter position.
     */
    private val mAttachAdapter by lazy {
        NoticeAttachAdapter()
    }

    override fun getViewModelClass(): Class<NoticeDetailViewModel> {
        return NoticeDetailViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_notice_detail
    }

    override fun init() {
        noticeId = intent.getStringExtra(KEY_NOTICE_ID)
    }

    override fun initView() {
        initTitle()
        initWebView()
        initRvPic()
        initRvAttach()
    }

    /**
     * Downloads started from links inside the rendered content are handed to previewAttach(String)
     * as a raw URL.
     */
    private fun initWebView() {
        with(mBinding.webViewContent) {
            // The WebView already scales font sizes with screen density, so the plain value
            // 14 is used.
            settings.defaultFontSize = 14
            settings.textSize = WebSettings.TextSize.NORMAL
            isNestedScrollingEnabled = false
            setDownloadListener(object : DownloadListener {
                override fun onDownloadStart(
                    url: String?,
                    userAgent: String?,
                    contentDisposition: String?,
                    mimetype: String?,
                    contentLength: Long
                ) {
                    previewAttach(url)
                }
            })
        }
    }

    private fun initTitle() {
        with(mBinding.layoutTitle) {
            ivBack.visibility = View.VISIBLE
            ivBack.setOnClickListener {
                finish()
            }
            tvTitle.text = getString(com.brirerel.tbs.R.string.str_notice_detail)
        }
    }

    private fun initRvPic() {
        with(mBinding.rvPic) {
            // Pictures are laid out three per row.
            layoutManager = GridLayoutManager(this@NoticeDetailActivity, 3)
            addItemDecoration(CommonGridItemDecoration(this@NoticeDetailActivity))
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            with(mPicAttachAdapter) {
                // Load-more is switched off because the whole list arrives at once through
                // setNewData.
                setEnableLoadMore(false)
                setLoadMoreView(CommonLoadMoreView())
                bindToRecyclerView(mBinding.rvPic)
                disableLoadMoreIfNotFullPage()
                setOnItemClickListener { _, _, position ->
                    previewPic(position)
                }
            }
        }
    }

    private fun initRvAttach() {
        with(mBinding.rvAttach) {
            layoutManager = LinearLayoutManager(this@NoticeDetailActivity)
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@NoticeDetailActivity,
                    1,
                    1f,
                    Rect(0, 0, 0, 0),
                    "#FFF7F9FC",
                    false
                )
            )
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            with(mAttachAdapter) {
                setEnableLoadMore(false)
                setLoadMoreView(CommonLoadMoreView())
                bindToRecyclerView(mBinding.rvAttach)
                disableLoadMoreIfNotFullPage()
                // The position indexes mAttachAdapter.data, whose stored paths are completed into
                // full URLs only at preview time.
                setOnItemClickListener { _, _, position ->
                    previewAttach(position)
                }
            }
        }
    }

    override fun initObserve() {
        with(mViewModel) {
            noticeDetailLiveData.observe(this@NoticeDetailActivity, Observer {
                // A null detail value is ignored, and the screen keeps whatever it showed before.
                it ?: return@Observer
                with(mBinding) {
                    tvTitle.text = (it.title ?: "")
                    // The body is rendered as HTML into the TextView, and URLImageGetter fetches
                    // any embedded images into tvContent; null content shows an empty string.
                    tvContent.text = it.content?.let {
                        Html.fromHtml(it, URLImageGetter(mBinding.tvContent, this@NoticeDetailActivity), null)
                    } ?: ""
                    // The same HTML is also loaded into the WebView with no base URL; null content
                    // loads an empty page.
                    webViewContent.loadDataWithBaseURL(null, it.content ?: "", "text/html", "utf-8", null)
                    tvDate.text = AppKTUtils.formatDateTime(it.createTime)
                    llPic.run {
                        val picAttr = it.picture
                        // picture is a comma-separated list of paths; a null or empty string hides
                        // the whole picture section.
                        if (picAttr.isNullOrEmpty()) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                            // Empty segments are dropped, so "a.jpg,,b.jpg," yields two entries
                            // and the count reads "（2）".
                            picAttr.split(",").filter {
                                it.isNotEmpty()
                            }.map {
                                CourseAttachBean(filePath = it)
                            }.run {
                                tvPicNum.text = "（${size}）"
                                mPicAttachAdapter.setNewData(this)
                            }
                        }
                    }

                    llAttach.run {
                        val attachFile = it.attachFile
                        if (attachFile.isNullOrEmpty()) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                            // attachFile follows the same rules as picture: a null or empty string
                            // hides the section, and empty segments are skipped before counting.
                            attachFile.split(",").filter {
                                it.isNotEmpty()
                            }.map {
                                CourseAttachBean(filePath = it)
                            }.run {
                                tvAttachNum.text = "（${size}）"
                                mAttachAdapter.setNewData(this)
                            }
                        }
                    }
                }
            })
            // Only ShowWaiting is acted on, and its showLoading flag toggles the shared dialog;
            // every other event type is ignored.
            uIStateEvent.observe(this@NoticeDetailActivity, Observer { uiStateType ->
                when (uiStateType) {
                    is UIStateEvent.ShowWaiting -> uiStateType.let {
                        if (it.showLoading) {
                            DialogUtil.show(this@NoticeDetailActivity, dialog)
                        } else {
                            DialogUtil.dismiss(this@NoticeDetailActivity, dialog)
                        }
                    }
                    else -> {
                    }
                }
            })
        }
    }

    override fun initData() {
        // The response is delivered through noticeDetailLiveData, not returned here.
        noticeId?.run {
            mViewModel.getNoticeDetail(this)
        }
    }

    /**
     * This overload serves WebView downloads, where only a URL is available, so a random UUID
     * becomes the preview title. If the URL is null, nothing happens even after permission is
     * granted.
     */
    private fun previewAttach(url: String?) {
        requestPermission(AppKTUtils.storagePermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                url?.run {
                    val fileName = UUID.randomUUID().toString()
                    val bean = DocPreviewBean()
                    bean.id = null
                    bean.title = fileName
                    bean.path = this
                    DocPreviewUtil.docPreview(bean, this@NoticeDetailActivity, null)
                }
            }
        })
    }

    /**
     * This overload serves taps in the attachment list. The title comes from the stored path
     * through getFormatFileName, and the path is made into a full URL before previewing.
     */
    private fun previewAttach(position: Int) {
        requestPermission(AppKTUtils.storagePermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                with(mAttachAdapter.data[position]) {
                    val bean = DocPreviewBean()
                    bean.id = null
                    bean.title = AppKTUtils.getFormatFileName(filePath)
                    bean.path = ApiUrlUtil.getPicUrlComplete(filePath)
                    DocPreviewUtil.docPreview(bean, this@NoticeDetailActivity, null)
                }
            }
        })
    }

    /**
     * Every picture entry becomes a LocalMedia with a completed URL, and the external preview
     * opens at the tapped position, so the user can swipe through all of them.
     */
    private fun previewPic(position: Int) {
        PictureSelector.create(this)
            .themeStyle(R.style.picture_default_style) // xml设置主题
            .isNotPreviewDownload(true)// 预览图片长按是否可以下载
            .imageEngine(GlideEngine.createGlideEngine())
            .openExternalPreview(position, mPicAttachAdapter.data.map {
                LocalMedia().apply {
                    path = ApiUrlUtil.getPicUrlComplete(it.filePath)
                }
            })
    }
}
