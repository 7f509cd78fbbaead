/*
 * Lets a user write a question with a title, a description, a score choice and either up to nine
 * uploaded images or a linked course, then publishes it through the view model. Intent extras read
 * in init set the mode and course, which initData then uses to show either the image picker row or
 * the course card. Images picked from the camera or gallery are sent to the view model for upload,
 * and each uploaded result arrives through imageFilePathLiveData and is appended to the attachment
 * adapter. On publish, the adapter's item ids are joined into the request, and a true publish
 * result closes the screen.
 */
package com.brirerel.jetpack.arch.answer.create

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.brirerel.tiantian.R
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.arch.answer.history.AnswerHistoryActivity
import com.brirerel.jetpack.arch.share.create.RvAttachAdapter
import com.brirerel.jetpack.base.bean.answer.QAddAnswer
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.util.pictureselector.GlideEngine
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.dialog.TakePhotoDialog
import com.brirerel.jetpack.base.view.itemdecoration.CommonGridItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityAnswerCreateBinding
import com.brirerel.tbs.R as TbsR
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import java.io.File

class AnswerCreateActivity : BaseKTVMActivity<AnswerCreateViewModel, ActivityAnswerCreateBinding>() {

    /**
     * Intent extra keys and the two mode values; a missing KEY_ACTION_FROM extra falls back to
     * FROM_COMMON.
     */
    companion object {
        const val KEY_ACTION_FROM = "key_action_from"
        const val KEY_COURSE_BEAN = "key_course_bean"
        const val FROM_COMMON = 1
        const val FROM_COURSE = 2
    }

    /**
     * Held so the confirm and cancel callbacks can dismiss the same dialog that doFinish created.
     */
    private var cancelDialog: Dialog? = null
    private var courseDetailBean: CourseDetailBean? = null
    private var actionFrom = FROM_COMMON
    /**
     * Created on first show or dismiss, and driven only by ShowWaiting events in initObserve.
     */
    private val dialog: AlertDialog by lazy {
        DialogUtil.loadingDialog(this, null)
    }

    override fun getViewModelClass(): Class<AnswerCreateViewModel> {
        return AnswerCreateViewModel::class.java
    }

    override fun init() {
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
        // actionFrom and courseDetailBean are read here and later decide both the layout in
        // initData and whether onPublish sets courseId.
        actionFrom = intent.getIntExtra(KEY_ACTION_FROM, FROM_COMMON)
        courseDetailBean = intent.getSerializableExtra(KEY_COURSE_BEAN) as CourseDetailBean?
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_answer_create
    }

    override fun initView() {
        initTitle()
        initContent()
        initAttach()
        initBottomBar()
    }

    private fun initContent() {
        mBinding.etDes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the current length over 2000, for example 15 characters gives "15/2000"; a
                // null Editable counts as 0.
                mBinding.tvDesNum.text = "${s?.length ?: 0}/2000"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun initBottomBar() {
        mBinding.tvPublish.setOnClickListener {
            onPublish()
        }
    }

    private fun onPublish() {
        // Ignores rapid repeat taps so one publish is not sent twice.
        if (Utils.isFastDoubleClick()) {
            return
        }
        val title = mBinding.etTitle.text.toString().trim()
        val content = mBinding.etDes.text.toString().trim()
        // The title is checked before the content, so when both are blank only the title message
        // appears; both values are trimmed, so whitespace-only input counts as empty.
        if (title.isEmpty()) {
            ToastUtils.showShort("提问标题不能为空")
            return
        }
        if (content.isEmpty()) {
            ToastUtils.showShort("问题内容不能为空")
            return
        }
        // Hides the keyboard before the request starts, so it does not stay over the waiting
        // dialog.
        KeyboardUtils.hideSoftInput(mBinding.etDes)
        val qAddAnswer = QAddAnswer(title, content)
        // Maps the checked radio button to a score; when no button or an unknown button is
        // checked, the score falls back to 10.
        qAddAnswer.score = when (mBinding.rgScore.checkedRadioButtonId) {
            R.id.rbScore50 -> 50
            R.id.rbScore100 -> 100
            R.id.rbScore10 -> 10
            else -> 10
        }
        val attachList = mRvAttachAdapter.data
        // pictureUrl is set only when attachments exist; the ids are joined with commas, for
        // example ids "a" and "b" become "a,b".
        if (attachList.isNotEmpty()) {
            val truePathList = attachList.map {
                it.id!!
            }
            qAddAnswer.pictureUrl = truePathList.joinToString(",")
        }
        // courseId is attached only in course mode and only when a course bean was passed in the
        // intent.
        if (actionFrom == FROM_COURSE) {
            courseDetailBean?.let {
                qAddAnswer.courseId = it.id
            }
        }
        // The outcome comes back through publishAnswerLiveData, observed in initObserve.
        mViewModel.publishAnswer(qAddAnswer)
    }

    private fun initAttach() {
        mBinding.ivAttachAdd.setOnClickListener {
            showDialogTakePhoto()
        }
        initRvAttach()
    }

    /**
     * 附件列表适配器
     */
    private val mRvAttachAdapter by lazy {
        // Holds the uploaded images; its data size enforces the nine-image cap, and its items
        // supply ids for publishing and filePath values for preview.
        RvAttachAdapter()
    }

    private fun initRvAttach() {
        val rvAttach = mBinding.rvAttach
        // Three columns per row, so nine images fill three rows.
        rvAttach.layoutManager = GridLayoutManager(this, 3)
        rvAttach.addItemDecoration(CommonGridItemDecoration(this))
        // Load-more is turned off because the list only grows through local uploads, not paging.
        mRvAttachAdapter.setEnableLoadMore(false)
        mRvAttachAdapter.setLoadMoreView(CommonLoadMoreView())
        mRvAttachAdapter.bindToRecyclerView(mBinding.rvAttach)
        mRvAttachAdapter.disableLoadMoreIfNotFullPage()
        mRvAttachAdapter.setOnItemClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, _: View, position: Int ->
            previewPic(position)
        }
        mRvAttachAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
            if (Utils.isFastDoubleClick()) {
                return@setOnItemChildClickListener
            }
            // Only the delete icon inside an item removes it, and that frees one slot under the
            // nine-image cap.
            if (view.id == R.id.ivDelete) {
                mRvAttachAdapter.remove(position)
            }
        }
    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.visibility = View.VISIBLE
        mBinding.layoutTitle.ivBack.setOnClickListener {
            doFinish()
        }
        mBinding.layoutTitle.tvTitle.text = getString(TbsR.string.str_answer_new)
        // The top-right action opens AnswerHistoryActivity without leaving this screen.
        mBinding.layoutTitle.tvMore.apply {
            text = getString(TbsR.string.str_share_history)
            this.setTextColor(this.resources.getColor(TbsR.color.tab_line))
            this.visibility = View.VISIBLE
            this.setOnClickListener {
                startActivity<AnswerHistoryActivity>()
            }
        }

    }

    /**
     * Back is routed through the same confirmation as the title back button, so leaving always
     * asks first.
     */
    override fun onBackPressed() {
        doFinish()
    }

    private fun doFinish() {
        // The confirm callback dismisses the dialog and finishes the activity, and the cancel
        // callback only dismisses it. Both go through the stored cancelDialog reference.
        cancelDialog = DialogUtil.showAlert(this, "提示", TbsR.drawable.popup_icon_hint,
            "是否放弃创建？", "确定", "取消", { _: View ->
                cancelDialog?.let {
                    it.dismiss()
                }
                finish()
            }, { _: View ->
                cancelDialog?.let {
                    it.dismiss()
                }
            }, true)
    }

    override fun initObserve() {
        // Each upload result is appended in order, so the grid shows images in the order they
        // finish uploading.
        mViewModel.imageFilePathLiveData.observe(this, Observer {
            it?.let {
                mRvAttachAdapter.addData(it)
            }
        })
        // Only a true result closes the screen; false or null leaves the form as it is, so the
        // user can retry.
        mViewModel.publishAnswerLiveData.observe(this, Observer {
            it?.let {
                if (it) {
                    finish()
                }
            }
        })
        mViewModel.uIStateEvent.observe(this, Observer {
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
                    // ShowWaiting is the only state that acts, showing or hiding the shared
                    // loading dialog.
                    if (it.showLoading) {
                        DialogUtil.show(this, dialog)
                    } else {
                        DialogUtil.dismiss(this, dialog)
                    }
                }
            }
        })
    }

    override fun initData() {
        // In course mode the image controls are hidden and the course card is filled in; if no
        // bean was passed, nothing here runs and the layout keeps its defaults.
        if (actionFrom == FROM_COURSE) {

            courseDetailBean?.let {
                mBinding.tvAttachAddTag.text = "课程"
                mBinding.ivAttachAdd.visibility = View.GONE
                mBinding.rvAttach.visibility = View.GONE
                mBinding.rlCourse.visibility = View.VISIBLE
                mBinding.tvCourseName.text = it.name ?: ""
                // A missing user count is shown as 0.
                mBinding.tvNumber.text = "${it.userNum ?: 0}人次学习"
                Glide.with(this)
                    .load(ApiUrlUtil.getPicUrlComplete(it.picture))
                    .placeholder(TbsR.drawable.ic_default_pic)
                    .error(TbsR.drawable.ic_default_pic)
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
            }

        } else {
            // Common mode shows the image controls and hides the course card.
            mBinding.tvAttachAddTag.text = "添加图片"
            mBinding.ivAttachAdd.visibility = View.VISIBLE
            mBinding.rvAttach.visibility = View.VISIBLE
            mBinding.rlCourse.visibility = View.GONE
        }
    }


    private fun showDialogTakePhoto() {
        KeyboardUtils.hideSoftInput(mBinding.etDes)
        // Blocks the picker dialog once nine images are attached, before any permission request.
        if (mRvAttachAdapter.data.size >= 9) {
            ToastUtils.showLong("最多可以选择9张图片")
            return
        }
        TakePhotoDialog.show(this, takePhotoClickListener)
    }

    /**
     * clickListener
     */
    private val takePhotoClickListener =
        View.OnClickListener { v ->
            when (v.id) {
                TbsR.id.tv_take_photo -> {
                    takePhoto()
                }
                TbsR.id.tv_choose_photo -> {
                    choosePhoto()
                }
                else -> {

                }
            }

        }

    private fun takePhoto() {
        // The camera only opens after camera permission is granted; if it is not granted, no
        // picker is shown.
        requestPermission(
            AppKTUtils.cameraPermissions,
            true,
            object : OnRequestPermissionCB {
                override fun onGranted() {
                    PictureSelector.create(this@AnswerCreateActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCompress(true)
                        .isAndroidQTransform(false)
                        .minimumCompressSize(100)// The image will be ignored when it is less than 100kb
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                // Cancelled or empty results skip the upload; otherwise each
                                // LocalMedia is turned into a File from its resolved local path,
                                // and the whole list is uploaded.
                                if (!result.isNullOrEmpty()) {
                                    val fileList = result.map {
                                        File(AppKTUtils.getLocalMediaPath(it))
                                    }.toMutableList()
                                    mViewModel.uploadImage(fileList)
                                }
                            }

                            override fun onCancel() {
                            }

                        })
                }

            })
    }

    private fun choosePhoto() {
        // The size is checked again because this method computes the remaining slots itself.
        if (mRvAttachAdapter.data.size >= 9) {
            ToastUtils.showLong("最多可以选择9张图片")
            return
        }
        // Remaining capacity for this pick, for example 6 attached images allow at most 3 more.
        val imageCount = 9 - mRvAttachAdapter.data.size

        requestPermission(
            AppKTUtils.storagePermissions,
            true,
            object : OnRequestPermissionCB {
                override fun onGranted() {
                    PictureSelector.create(this@AnswerCreateActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(imageCount)
                        .isAndroidQTransform(false)
                        .isCompress(true)
                        .minimumCompressSize(100)// The image will be ignored when it is less than 100kb
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                // Same conversion as the camera path: a non-empty result becomes a
                                // list of Files and is passed to uploadImage.
                                if (!result.isNullOrEmpty()) {
                                    val fileList = result.map {
                                        File(AppKTUtils.getLocalMediaPath(it))
                                    }.toMutableList()
                                    mViewModel.uploadImage(fileList)
                                }
                            }

                            override fun onCancel() {

                            }

                        })
                }

            })
    }

    /**
     * 预览图片
     */
    private fun previewPic(position: Int) {
        // Builds a parallel LocalMedia list so that position in the adapter matches the index in
        // the preview.
        val fileList = mRvAttachAdapter.data
        val imageList = ArrayList<LocalMedia>()
        for (picture in fileList) {
            val localMedia = LocalMedia()
            // filePath is expanded to a full URL, so the preview loads the uploaded copy rather
            // than the local file.
            localMedia.path = ApiUrlUtil.getPicUrlComplete(picture.filePath)
            imageList.add(localMedia)
        }
        PictureSelector.create(this)
            .themeStyle(R.style.picture_default_style)
            .isNotPreviewDownload(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .openExternalPreview(position, imageList)
    }
}
