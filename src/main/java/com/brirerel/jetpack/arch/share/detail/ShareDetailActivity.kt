/*
 * Shows one share post by its id, with its attachments and comments, and lets the user post a new
 * comment. init reads the id from the intent, initView wires the title bar, the picture grid, the
 * comment list and the submit button, and initData asks the view model for the post and its
 * comments. initObserve renders each LiveData result into the views and adapters. After a comment
 * is published it clears the input and fetches the comments again. Tapping an attachment opens
 * either a video player or an image gallery through PictureSelector, and ShowWaiting events show
 * or hide one shared loading dialog.
 */
package com.brirerel.jetpack.arch.share.detail

import android.graphics.Rect
import android.text.Html
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.bean.share.QAddShareComment
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.FileMimeTypeUtil
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.util.html.URLImageGetter
import com.brirerel.jetpack.base.util.pictureselector.GlideEngine
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.base.view.itemdecoration.CommonGridItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityShareDetailBinding
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia

/**
 * @Description:分享详情
 */
class ShareDetailActivity :  BaseKTVMActivity<ShareDetailViewModel, ActivityShareDetailBinding>() {
    companion object {
        /**
         * Intent extra key under which callers pass the share id as a String.
         */
        const val KEY_SHARE_ID = "key_share_id"
    }

    /**
     * Assigned in init and read by onSubmit, the publish observer and initData; being lateinit,
     * any read before init throws.
     */
    private lateinit var shareId: String

    /**
     * Created on first use in initRvPic and then reused by updateData and the preview methods,
     * whose indices refer to its data.
     */
    private val mShareAttachAdapter by lazy { ShareAttachAdapter() }
    private val mShareCommentAdapter by lazy { ShareCommentAdapter() }

    /**
     * 加载进度框
     */
    private val dialog: AlertDialog by lazy {
        // Built once on first use, so every ShowWaiting event shows or dismisses the same dialog
        // instance.
        DialogUtil.loadingDialog(this, null)
    }

    override fun getViewModelClass(): Class<ShareDetailViewModel> =
        ShareDetailViewModel::class.java

    override fun getLayoutResId(): Int =
        R.layout.activity_share_detail

    override fun init() {
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
        // orEmpty turns a missing extra into an empty string instead of null.
        shareId = intent.getStringExtra(KEY_SHARE_ID).orEmpty()
    }

    override fun initView() {
        initTitle()
        initContent()
        initBottomBar()
    }

    private fun initBottomBar() {
        mBinding.tvSubmit.setOnClickListener {
            onSubmit()
        }
    }

    private fun onSubmit() {
        // Ignores taps that come too quickly after the previous one, so a double tap cannot send
        // the same comment twice.
        if (Utils.isFastDoubleClick()) {
            return
        }
        // Trimming makes whitespace-only input count as empty; for example "   " becomes "" and
        // only the toast is shown.
        val contentStr = mBinding.etComment.text.toString().trim()
        if (contentStr.isEmpty()) {
            ToastUtils.showShort("评论不能为空")
            return
        }
        //提交评论
        KeyboardUtils.hideSoftInput(mBinding.etComment)
        // The input is not cleared here; it is cleared only when publishCommentLiveData reports
        // success, so text stays in the field if publishing fails.
        mViewModel.publishComment(QAddShareComment(contentStr, shareId))
    }

    private fun initContent() {
        initRvPic()
        initRvComment()
    }

    private fun initRvPic() {
        // Attachments are laid out three per row.
        mBinding.rvPic.layoutManager = GridLayoutManager(this, 3)
        mBinding.rvPic.addItemDecoration(
            CommonGridItemDecoration(this)
        )
        with(mShareAttachAdapter) {
            // Load-more is turned off because updateData hands over the whole attachment list at
            // once through setNewData.
            setEnableLoadMore(false)
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.rvPic)
            disableLoadMoreIfNotFullPage()
            // The tapped position goes to previewAttach, which uses it as an index into this
            // adapter's data.
            setOnItemClickListener { adapter, view, position ->
                previewAttach(position)
            }
        }
    }

    private fun initRvComment() {
        mBinding.rvComment.layoutManager = LinearLayoutManager(this)
        mBinding.rvComment.addItemDecoration(
            CustomDividerItemDecoration(
                this,
                RecyclerView.VERTICAL,
                1f,
                Rect(0, 0, 0, 0),
                "#FFF7F9FC",
                false
            )
        )
        with(mShareCommentAdapter) {
            // As with the attachments, the whole comment list arrives at once through setNewData,
            // so paging is disabled.
            setEnableLoadMore(false)
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.rvComment)
            disableLoadMoreIfNotFullPage()
            setOnItemClickListener { adapter, view, position ->

            }
        }
    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.visibility = View.VISIBLE
        mBinding.layoutTitle.ivBack.setOnClickListener {
            finish()
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_detail)
    }

    override fun initObserve() {

        with(mViewModel) {
            shareDetailLiveData.observe(this@ShareDetailActivity) {
                // Null emissions are skipped, so whatever the screen already shows is left
                // unchanged.
                if (it == null) {
                    return@observe
                }
                updateData(it)
            }
            shareCommentListLiveData.observe(this@ShareDetailActivity) {
                if (it == null) {
                    return@observe
                }
                // The count is the size of the loaded list, wrapped in full-width brackets; for
                // example, 3 comments show as "（3）".
                mBinding.tvCommentNum.text = "（${it.size}）"
                mShareCommentAdapter.setNewData(it)
            }
            publishCommentLiveData.observe(this@ShareDetailActivity) { itemId ->
                if (itemId != true) {
                    return@observe
                }
                with(mBinding) {
                    // Clears the typed comment once the server has accepted it, and the comment
                    // list is then fetched again.
                    etComment.setText(null)
                }
                //评论成功，刷新页面评论列表
                mViewModel.getShareComment(shareId)
            }
            uIStateEvent.observe(this@ShareDetailActivity) {
                when (it) {
                    is UIStateEvent.ShowLoading -> {

                    }
                    is UIStateEvent.ShowSuccess -> {

                    }

                    is UIStateEvent.ShowEmpty -> {

                    }
                    is UIStateEvent.ShowError -> {

                    }

                    is UIStateEvent.ShowWaiting -> {
                        // The same lazily built dialog is shown when showLoading is true and
                        // dismissed when it is false.
                        if (it.showLoading) {
                            DialogUtil.show(this@ShareDetailActivity, dialog)
                        } else {
                            DialogUtil.dismiss(this@ShareDetailActivity, dialog)
                        }
                    }

                }
            }
        }
    }

    private fun updateData(shareBean: ShareBean) {
        with(mBinding) {
            // With no creator name the label is blank, so no stray "的分享" suffix is shown.
            tvUserName.text = if (shareBean.createByName != null)
                "${shareBean.createByName}的分享"
            else ""
            tvTime.text = AppKTUtils.formatDateTime(shareBean.createTime)
            tvSubject.text = "主题：${shareBean.name ?: ""}"
            //贴子内容
            tvContent.text =if (shareBean.content != null)
                // Renders the post body as HTML, and URLImageGetter supplies drawables for its img
                // tags so they can display inside tvContent.
                Html.fromHtml(
                    shareBean.content,
                    URLImageGetter(
                        mBinding.tvContent, this@ShareDetailActivity
                    ), null
                )
            else ""
            //创建人头像
            Glide.with(this@ShareDetailActivity).load(ApiUrlUtil.getPicUrlComplete(shareBean.userProfile))
                .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .error(com.brirerel.tbs.R.drawable.ic_user_pic_default).into(ivUserPic)
            //帖子关联图片
            if (!shareBean.attachPictureList.isNullOrEmpty()){
                // Pictures take priority over files: a post with 2 pictures and 1 file shows only
                // the 2 pictures. If both lists are empty, the adapter keeps whatever data it had
                // before.
                mShareAttachAdapter.setNewData(shareBean.attachPictureList)
            }else if (!shareBean.attachFileList.isNullOrEmpty()){
                mShareAttachAdapter.setNewData(shareBean.attachFileList)
            }
        }
    }

    override fun initData() {
        // Both requests use the same shareId, and their results reach the screen only through the
        // observers set up in initObserve.
        mViewModel.getShareDetail(shareId)
        mViewModel.getShareComment(shareId)
    }

    /**
     * 预览附件 分享详情只展示图片/视频
     */
    private fun previewAttach(index: Int) {
        val courseAttachItem = mShareAttachAdapter.data[index] as CourseAttachBean
        // Only the "video/mp4" type opens the video player; every other type is previewed as an
        // image.
        when (FileMimeTypeUtil.getAttachType(courseAttachItem.filePath)) {
            "video/mp4" -> {
                previewVideo(courseAttachItem.filePath)
            }
            else -> {
                // The index is passed on rather than the item, so the gallery opens at the tapped
                // attachment.
                previewPic(index)
            }
        }
    }

    /**
     * 预览视频
     */
    private fun previewVideo(filePath: String?) {
        // The stored path is first completed into a full URL, and the video is then played from
        // that URL.
        PictureSelector.create(this)
            .externalPictureVideo(ApiUrlUtil.getPicUrlComplete(filePath))
    }

    /**
     * 预览图片附件
     */
    private fun previewPic(index: Int) {
        val list= mShareAttachAdapter.data

        // Builds one LocalMedia entry for each attachment in the adapter, so the positions match;
        // tapping the third of 5 items opens the gallery at index 2 with all 5 available to swipe
        // through.
        val pathList:MutableList<LocalMedia> = ArrayList(list.size)
        list.forEach {
            pathList.add( LocalMedia().apply { path = ApiUrlUtil.getPicUrlComplete((it as CourseAttachBean).filePath) })
        }
        // The image engine is given Glide here, and long-press saving is set through
        // isNotPreviewDownload before the external preview opens at index.
        PictureSelector.create(this)
            .themeStyle(R.style.picture_default_style) // xml设置主题
            .isNotPreviewDownload(true)// 预览图片长按保存
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .openExternalPreview(index, pathList)
    }
}
