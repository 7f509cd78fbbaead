/*
 * Shows the detail screen for one question and its answers. It reads the id from the launching
 * Intent, asks the view model for the detail, and renders each observed AnswerBean into header
 * fields, a course card or a picture grid, and a comment list. Submitting a reply or tapping
 * accept on a comment calls the view model, and a true result on either observed flag calls
 * getAnswerDetail again so the screen reloads. The latest bean is cached so the course tap and the
 * share dialog read the same data that is displayed. Waiting events show or hide one shared
 * loading dialog.
 */
package com.brirerel.jetpack.arch.answer.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.text.Html
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.share.detail.ShareAttachAdapter
import com.brirerel.jetpack.arch.util.share.ShareUtil
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.bean.answer.QAddAnswerComment
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.util.html.URLImageGetter
import com.brirerel.jetpack.base.util.pictureselector.GlideEngine
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.dialog.ShareDialog
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.base.view.itemdecoration.CommonGridItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityAnswerDetailBinding
import com.brirerel.tbs.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 *  <p>
 *  功能描述：问答详情 <br/>
 */
class AnswerDetailActivity : BaseKTVMActivity<AnswerDetailViewModel, ActivityAnswerDetailBinding>() {

    /**
     * Assigned in init() from the Intent extra; reading it before that throws
     * UninitializedPropertyAccessException. It is reused by initData, onSubmit and both reload
     * paths.
     */
    private lateinit var answerId: String
    /**
     * Stays null until the first non-null detail arrives; while null, the course tap and the share
     * button do nothing.
     */
    private var answerBean: AnswerBean? = null
    /**
     * Created on first access, which happens in initRvPic; the same instance later receives
     * setNewData and serves the preview lookups.
     */
    private val mAnswerAttachAdapter: ShareAttachAdapter by lazy {
        ShareAttachAdapter()
    }
    private val mAnswerCommentAdapter: AnswerCommentAdapter by lazy {
        AnswerCommentAdapter()
    }
    /**
     * Lazy and kept for the activity's life, so every show and dismiss from ShowWaiting acts on
     * the same dialog instance.
     */
    private val dialog: AlertDialog by lazy {
        DialogUtil.loadingDialog(this, null)
    }

    companion object {
        const val KEY_ANSWER_ID = "key_answer_id"
    }

    override fun getViewModelClass() = AnswerDetailViewModel::class.java

    override fun getLayoutResId() = cn.com.brirerel.tiantian.R.layout.activity_answer_detail

    override fun init() {
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .transparentStatusBar()//透明状态栏，不写默认透明色
            .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
            .init()
        // A missing extra becomes an empty string rather than null, and that empty id is still
        // passed to getAnswerDetail.
        answerId = intent.getStringExtra(KEY_ANSWER_ID) ?: ""
    }

    /**
     * Only wires views and listeners; no data is shown until initData's request emits through the
     * observers.
     */
    override fun initView() {
        initTitle()
        initContent()
        initBottomBar()
    }

    private fun initBottomBar() {
        mBinding.tvSubmit.setOnClickListener { onSubmit() }
    }

    private fun onSubmit() {
        if (Utils.isFastDoubleClick()) {
            return
        }
        // Trimming first makes a whitespace-only reply count as empty, so it gets the toast and no
        // request is sent.
        val comment = mBinding.etComment.text.toString().trim()
        if (comment.isEmpty()) {
            ToastUtils.showShort("回复不能为空")
            return
        }
        // The input is cleared only when publishCommentLiveData reports true, so a failed publish
        // leaves the typed text for a retry.
        KeyboardUtils.hideSoftInput(mBinding.etComment)
        mViewModel.publishComment(QAddAnswerComment(comment, answerId))
    }

    private fun initContent() {
        // Passes the id under "key_course_id"; the check is for null only, so an empty courseId
        // would still open CourseDetailActivity.
        mBinding.rlCourse.setOnClickListener {
            val courseId = answerBean?.courseId
            if (courseId != null) {
                startActivity<CourseDetailActivity>("key_course_id" to courseId)
            }
        }
        initRvPic()
        initRvComment()
    }

    private fun initRvPic() {
        mBinding.rvPic.apply {
            // Three columns of attached pictures.
            layoutManager = GridLayoutManager(this@AnswerDetailActivity, 3)
            addItemDecoration(CommonGridItemDecoration(this@AnswerDetailActivity))
        }
        // Load-more is switched off because the whole attachment list arrives at once through
        // setNewData.
        mAnswerAttachAdapter.setEnableLoadMore(false)
        mAnswerAttachAdapter.setLoadMoreView(CommonLoadMoreView())
        mAnswerAttachAdapter.bindToRecyclerView(mBinding.rvPic)
        mAnswerAttachAdapter.disableLoadMoreIfNotFullPage()
        // A tap opens the full-screen preview at the tapped index.
        mAnswerAttachAdapter.setOnItemClickListener { _, _, position ->
            previewAttach(
                position
            )
        }
    }

    private fun initRvComment() {
        mBinding.rvComment.apply {
            layoutManager = LinearLayoutManager(this@AnswerDetailActivity)
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@AnswerDetailActivity,
                    DividerItemDecoration.VERTICAL,
                    1.0f,
                    Rect(0, 0, 0, 0),
                    "#FFF7F9FC",
                    false
                )
            )
        }
        mAnswerCommentAdapter.setEnableLoadMore(false)
        mAnswerCommentAdapter.setLoadMoreView(CommonLoadMoreView())
        mAnswerCommentAdapter.bindToRecyclerView(mBinding.rvComment)
        mAnswerCommentAdapter.disableLoadMoreIfNotFullPage()
        mAnswerCommentAdapter.setOnItemClickListener { _, _, _ -> }
        // Only a tap on tvAccept with a non-null item and id sends acceptAnswer; the observer on
        // acceptAnswerLiveData then reloads the detail.
        mAnswerCommentAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAnswerCommentAdapter.data[position]
            if (view.id == cn.com.brirerel.tiantian.R.id.tvAccept && item != null) {
                item.id?.let {
                    mViewModel.acceptAnswer(it)
                }
            }
        }
    }

    private fun initTitle() {
        mBinding.layoutTitle.apply {
            // The back icon closes the screen, and the right-hand icon is repurposed as a share
            // button.
            ivBack.visibility = View.VISIBLE
            ivBack.setOnClickListener {//关闭界面
                finish()
            }
            tvTitle.text = getString(R.string.str_detail)
            ivMore.visibility = View.VISIBLE
            ivMore.setImageResource(R.drawable.ic_share)
            ivMore.setOnClickListener {//更多
                showShareDialog()
            }
        }
    }


    private fun showShareDialog() {
        // Returns before building anything when no detail has loaded yet.
        val answerData = answerBean ?: return
        // The HTML content goes through filterImageTag before being used as share text.
        val content = AppKTUtils.filterImageTag(answerData.content)
        var coverUrl: String? = null
        val courseId = answerData.courseId
        // A course cover wins when courseId is set; otherwise the first attachment's filePath is
        // used, or null. Example: courseId "" with attachments [a, b] gives a.filePath.
        coverUrl = if (courseId.isNullOrEmpty()) {
            val attachPictures = answerData.attachPictureList
            if (!attachPictures.isNullOrEmpty()) attachPictures[0]?.filePath else null
        } else {
            answerData.coursePicture
        }
        // The share link is built from the answer id, and the cover path is completed into a full
        // picture URL.
        val shareBean = ShareUtil.getShareBean(
            answerData.title,
            content,
            ApiUrlUtil.getAnswerDetailUrl(answerData.id!!),
            ApiUrlUtil.getPicUrlComplete(coverUrl)
        )
        // Each of the four share views maps to its own channel string; clicks on any other view id
        // do nothing.
        ShareDialog.show(this) {
            when (it.id) {
                R.id.rl_share_wx -> ShareUtil.shareToOther(this, "weixin", shareBean)
                R.id.rl_share_circle -> ShareUtil.shareToOther(
                    this,
                    "circle",
                    shareBean
                )
                R.id.rl_share_qq -> ShareUtil.shareToOther(this, "qq", shareBean)
                R.id.rl_share_zone -> ShareUtil.shareToOther(
                    this,
                    "zone",
                    shareBean
                )
            }
        }
    }

    override fun initObserve() {
        // The bean is cached before rendering so later clicks use exactly what is on screen; null
        // emissions are ignored.
        mViewModel.answerDetailLiveData.observe(this, Observer {
            if (it != null) {
                answerBean = it
                updateData(it)
            }
        })
        mViewModel.answerCommentListLiveData.observe(this, Observer {
            if (it != null) {
                // The count sits in full-width brackets, so 3 comments shows "（3）"; setNewData
                // replaces the whole list rather than appending.
                mBinding.tvCommentNum.text = "（" + it.size + "）"
                mAnswerCommentAdapter.setNewData(it)
            }
        })
        // Only true clears the input and reloads; false or null change nothing.
        mViewModel.publishCommentLiveData.observe(this, Observer {
            if (it == true) {
                mBinding.etComment.setText(null)
                mViewModel.getAnswerDetail(answerId)
            }
        })
        mViewModel.acceptAnswerLiveData.observe(this, Observer {
            if (it == true) {
                mViewModel.getAnswerDetail(answerId)
            }
        })
        mViewModel.uIStateEvent.observe(this, Observer {
            // Only ShowWaiting has an effect here; the other states are received and left without
            // action.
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
                    if (it.showLoading) {
                        DialogUtil.show(this, dialog)
                    } else {
                        DialogUtil.dismiss(this, dialog)
                    }
                }
            }
        })
    }

    private fun updateData(answerBean: AnswerBean) {
        // A null author name leaves the label empty instead of showing the suffix alone.
        mBinding.tvUserName.text = if (answerBean.createByName != null) {
            answerBean.createByName + "的提问"
        } else {
            ""
        }
        mBinding.tvTime.text = AppKTUtils.formatDateTime(answerBean.createTime)
        mBinding.tvSubject.text = "标题：${answerBean.title ?: ""}"
        // URLImageGetter is tied to tvContent so images inside the HTML can load into that view;
        // null content shows an empty string.
        mBinding.tvContent.text = if (answerBean.content != null) {
            Html.fromHtml(
                answerBean.content,
                URLImageGetter(mBinding.tvContent, this),
                null
            )
        } else {
            ""
        }
        // The avatar path is completed into a full URL, and the default avatar is used both while
        // loading and on failure.
        Glide
            .with(this)
            .load(ApiUrlUtil.getPicUrlComplete(answerBean.userProfile))
            .placeholder(R.drawable.ic_user_pic_default)
            .error(R.drawable.ic_user_pic_default)
            .into(mBinding.ivUserPic)
        // Only hasSolved == 1 counts as accepted; null, 0 or any other value shows the reward,
        // with a null score shown as 0 ("悬赏0积分").
        if (answerBean.hasSolved == null || answerBean.hasSolved != 1) {//悬赏积分
            mBinding.tvScore.run {
                text = "悬赏" + (answerBean.score ?: 0) + "积分"
                setTextColor(resources.getColor(R.color.color_task_doing))
                setBackgroundResource(R.drawable.answer_score_bg)
            }
        } else {//已采纳
            mBinding.tvScore.run {
                text = "已采纳"
                setTextColor(resources.getColor(R.color.color_task_finished))
                setBackgroundResource(R.drawable.answer_solved_bg)
            }
        }
        // The course card takes precedence over pictures. For example, courseId "c1" with two
        // attachments shows the card and hides the grid.
        val courseId = answerBean.courseId
        if (!courseId.isNullOrEmpty()) {//有课程
            mBinding.rlCourse.visibility = View.VISIBLE
            mBinding.rvPic.visibility = View.GONE
            mBinding.tvCourseName.text = answerBean.courseIdName ?: ""
            mBinding.tvNumber.text = "" + (answerBean.courseCount ?: 0) + "人次学习"
            // Corners are rounded by dip(4) with zero margin on all four corners, on top of the
            // default placeholder and error image.
            Glide
                .with(this)
                .load(ApiUrlUtil.getPicUrlComplete(answerBean.coursePicture))
                .placeholder(R.drawable.ic_default_pic)
                .error(R.drawable.ic_default_pic)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCornersTransformation(
                            dip(4),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )
                )
                .into(mBinding.ivCoursePic)
        } else {
            val attachPictureList = answerBean.attachPictureList
            // With no course and no attachments, both the card and the grid are hidden.
            if (!attachPictureList.isNullOrEmpty()) {
                mBinding.rlCourse.visibility = View.GONE
                mBinding.rvPic.visibility = View.VISIBLE
                mAnswerAttachAdapter.setNewData(answerBean.attachPictureList)
            } else {
                mBinding.rlCourse.visibility = View.GONE
                mBinding.rvPic.visibility = View.GONE
            }

        }
    }

    /**
     * Starts the first load; everything on screen is filled in by the observers in initObserve.
     */
    override fun initData() {
        mViewModel.getAnswerDetail(answerId)
    }

    /**
     * Delegates to previewPic with the same index, so the preview opens on the tapped picture.
     */
    private fun previewAttach(position: Int) {
        val item = mAnswerAttachAdapter.data[position]
        previewPic(position)
    }

    private fun previewVideo(url: String?) {
        //预览视频
        PictureSelector.create(this)
            .externalPictureVideo(ApiUrlUtil.getPicUrlComplete(url))
    }

    /**
     * Every attachment is turned into a LocalMedia in adapter order, so the index passed in points
     * at the same picture and the viewer can swipe through all of them.
     */
    private fun previewPic(position: Int) {
        val data = mAnswerAttachAdapter.data
        val selectList = ArrayList<LocalMedia>()
        for (item in data) {
            val media = LocalMedia()
            media.path = ApiUrlUtil.getPicUrlComplete(item.filePath)
            selectList.add(media)
        }
        // Download is turned off in the preview, and images load through the Glide engine.
        PictureSelector.create(this)
            .themeStyle(cn.com.brirerel.tiantian.R.style.picture_default_style) // xml设置主题
            .isNotPreviewDownload(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .openExternalPreview(position, selectList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with REQUEST_CODE_SHARE updates the user score, and only if
        // AppKTUtils.userScoreTypeMap has an entry for key 5.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ShareUtil.REQUEST_CODE_SHARE -> {
                    AppKTUtils.userScoreTypeMap[5]?.let { score ->
                        AppKTUtils.updateUserScore(score)
                    }
                }
            }
        }
    }


}
