/*
 * Runs the screen for composing a share post with a title, a description and attachments.
 * Attachments are either up to nine images or a single video, never both. Each capture or gallery
 * pick is checked against limits and handed to the view model for upload. The view model's
 * LiveData then puts the uploaded items into the adapter. Publishing reads the adapter's items,
 * joins their ids into the upload request and sends it; a true result closes the screen. The
 * adapter's data list is the shared state, and the file type of its first item decides whether the
 * list is treated as images or as video.
 */
package com.brirerel.jetpack.arch.share.create

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.brirerel.tiantian.R
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.arch.share.history.ShareHistoryActivity
import com.brirerel.jetpack.base.bean.share.QShareUpload
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.FileMimeTypeUtil
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.util.pictureselector.GlideEngine
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.dialog.TakePhotoVideoDialog
import com.brirerel.jetpack.base.view.itemdecoration.CommonGridItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityShareCreateBinding
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import org.jetbrains.anko.startActivity
import java.io.File

class ShareCreateActivity : BaseKTVMActivity<ShareCreateViewModel, ActivityShareCreateBinding>() {
    /**
     * Kept in a field so the confirm and cancel listeners, created before the dialog exists, can
     * dismiss it later; each back action replaces it with a new dialog.
     */
    private var cancelDialog: Dialog? = null

    /**
     * Created on the first ShowWaiting event and reused after that, so show and dismiss always act
     * on the same dialog instance.
     */
    private val dialog: AlertDialog by lazy {
        DialogUtil.loadingDialog(this, null)
    }

    /**
     * The adapter's data is the attachment list that publishing, the picker limits, deletion and
     * preview all read.
     */
    private val mRvAttachAdapter: RvAttachAdapter by lazy {
        RvAttachAdapter()
    }

    override fun getViewModelClass() = ShareCreateViewModel::class.java

    override fun getLayoutResId() = R.layout.activity_share_create

    override fun init() {
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }

    override fun initData() {
    }

    /**
     * Sets up the title bar, the description counter, the attachment grid and the publish button;
     * none of these steps depends on another.
     */
    override fun initView() {
        initTitle()
        initContent()
        initAttach()
        initBottomBar()
    }

    private fun initContent() {
        mBinding.etDes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Shows the current length against 2000, for example 15 typed characters gives
                // "15/2000"; a null editable counts as 0.
                mBinding.tvDesNum.text = "${editable?.length ?: 0}/2000"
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
        // Drops repeated taps so one press cannot send the share twice.
        if (Utils.isFastDoubleClick())
            return
        // Trimming means a title or description made only of spaces counts as empty and is
        // rejected below.
        val title: String = mBinding.etTitle.text.toString().trim()
        val des: String = mBinding.etDes.text.toString().trim()
        if (title.isEmpty()) {
            ToastUtils.showShort("分享主题不能为空")
            return
        }
        if (des.isEmpty()) {
            ToastUtils.showShort("分享内容不能为空")
            return
        }
        KeyboardUtils.hideSoftInput(mBinding.etDes)
        val upload = QShareUpload(title, des)
        // Attachment ids are added only when the list is not empty, so a text-only share leaves
        // both picture and attachFile unset.
        mRvAttachAdapter.data?.let { data ->
            if (data.isNotEmpty()) {
                // The first item's type stands for the whole list, because the picker never mixes
                // kinds: images are appended and a video replaces the list.
                val type = FileMimeTypeUtil.getAttachType(data[0].filePath)
                if (type != "video/mp4") {
                    // Ids are joined with commas, for example items 12, 15 and 20 become
                    // "12,15,20"; every item must have a non-null id, or the !! throws.
                    upload.picture = data.map { bean -> bean.id!! }.joinToString(",")
                } else {
                    upload.attachFile = data.map { bean -> bean.id!! }.joinToString(",")
                }
            }
        }
        // The result comes back through uploadShareLiveData, which finishes the screen on success.
        mViewModel.uploadShare(upload)
    }

    private fun initAttach() {
        mBinding.ivAttachAdd.setOnClickListener {
            showDialogTakePhotoVideo()
        }

        initRvAttach()
    }

    private fun initRvAttach() {
        // Shows attachments in a three-column grid.
        mBinding.rvAttach.layoutManager = GridLayoutManager(this, 3)
        mBinding.rvAttach.addItemDecoration(CommonGridItemDecoration(this))
        mRvAttachAdapter.let {
            // Paging is switched off because the attachment list is local and has at most nine
            // items.
            it.setEnableLoadMore(false);
            it.setLoadMoreView(CommonLoadMoreView());//设置自己的上拉加载样式
            it.bindToRecyclerView(mBinding.rvAttach);
            it.disableLoadMoreIfNotFullPage();
            it.setOnItemClickListener { _, _, position ->
                previewAttach(position)
            }
            // The fast-click guard keeps a double tap from removing two items, since positions
            // shift after the first removal.
            it.setOnItemChildClickListener { _, view, position ->
                if (!Utils.isFastDoubleClick()) {
                    when (view.id) {
                        R.id.ivDelete -> {
                            // Removing an item frees a slot. Removing the only video empties the
                            // list, so all four picker options appear again.
                            mRvAttachAdapter.remove(position)
                        }
                    }
                }
            }
        }
    }

    private fun initTitle() {
        // The back arrow goes through the same confirm dialog as the system back key.
        mBinding.layoutTitle.ivBack.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                doFinish()
            }
        }

        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_share_new)
        mBinding.layoutTitle.tvMore.run {
            text = getString(com.brirerel.tbs.R.string.str_share_history)
            this.setTextColor(resources.getColor(com.brirerel.tbs.R.color.tab_line))
            visibility = View.VISIBLE
            setOnClickListener {
                startActivity<ShareHistoryActivity>()
            }
        }
    }

    /**
     * Back never finishes directly; the user must confirm discarding the draft.
     */
    override fun onBackPressed() {
        doFinish()
    }

    private fun doFinish() {
        cancelDialog = DialogUtil.showAlert(this,
            "提示",
            com.brirerel.tbs.R.drawable.popup_icon_hint,
            "是否放弃创建？",
            "确定",
            "取消",
            View.OnClickListener {
                cancelDialog?.dismiss()
                finish()
            },
            View.OnClickListener {
                cancelDialog?.dismiss()
            }, true
        )
    }

    override fun initObserve() {
        mViewModel.run {
            // Uploaded images are added to the existing list, so repeated picks build up toward
            // the nine-image limit.
            imageFilePathLiveData.observe(this@ShareCreateActivity, Observer {
                it?.let {
                    mRvAttachAdapter.addData(it)
                }
            })
            videoFilePathLiveData.observe(this@ShareCreateActivity, Observer {
                it?.let {
                    // An uploaded video replaces the whole list, so the list holds at most one
                    // video and no images.
                    mRvAttachAdapter.setNewData(mutableListOf(it))
                }
            })
            uploadShareLiveData.observe(this@ShareCreateActivity, Observer {
                // Only a true result closes the screen; false or null keep the draft open so the
                // user can retry.
                if (it != null && it) {
                    finish()
                }
            })
            uIStateEvent.observe(this@ShareCreateActivity, Observer {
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
                        // Only the waiting state affects this screen, by showing or hiding the
                        // shared loading dialog; the other states are ignored.
                        if (it.showLoading) {
                            DialogUtil.show(this@ShareCreateActivity, dialog)
                        } else {
                            DialogUtil.dismiss(this@ShareCreateActivity, dialog)
                        }
                    }
                }
            })
        }

    }

    /**
     * 弹出拍照,录像,选择图片,选择视频选择框
     */
    private fun showDialogTakePhotoVideo() {
        // Hides the keyboard so it does not cover the dialog.
        KeyboardUtils.hideSoftInput(mBinding.etDes)
        val data = mRvAttachAdapter.data
        // What the list already holds decides which dialog actions are offered, so images and
        // video never end up mixed.
        if (data != null && data.isNotEmpty()) {
            val type = FileMimeTypeUtil.getAttachType(data[0].filePath)
            if (type != "video/mp4") {
                // Example: with 9 images the user sees a toast and no dialog opens.
                if (mRvAttachAdapter.data.size >= 9) {
                    ToastUtils.showLong("最多可以选择9张图片")
                    return
                }
                // Only the photo actions get labels; the video slots receive null.
                TakePhotoVideoDialog.show(this, takePhotoVideoClickListener,
                    "拍照",
                    "选择图片",
                    null,
                    null,
                    "取消")
            } else {
                // The list is not empty here, so an existing video always blocks adding more and
                // shows the one-video toast.
                if (mRvAttachAdapter.data.size >= 1) {
                    ToastUtils.showLong("最多可以选择1个视频")
                    return
                }
                TakePhotoVideoDialog.show(this, takePhotoVideoClickListener,
                    null,
                    null,
                    "录像",
                    "选择视频",
                    "取消")
            }
        } else {
            // An empty list offers all four actions, so the first pick decides the kind.
            TakePhotoVideoDialog.show(this, takePhotoVideoClickListener,
                "拍照",
                "选择图片",
                "录像",
                "选择视频",
                "取消")
        }
    }

    /**
     * Maps the dialog's action ids to the four pickers; any other id does nothing.
     */
    private val takePhotoVideoClickListener = View.OnClickListener { v ->
        when (v.id) {
            com.brirerel.tbs.R.id.tv_take_photo -> {//拍照
                takePhoto()
            }
            com.brirerel.tbs.R.id.tv_choose_photo -> {//选择图片
                choosePhoto()
            }
            com.brirerel.tbs.R.id.tv_take_video -> {//录像
                takeVideo()
            }
            com.brirerel.tbs.R.id.tv_choose_video -> {//选择视频
                chooseVideo()
            }
            else -> {
            }
        }
    }

    private fun takePhoto() {
        // Capture starts only after camera permissions are granted, inside onGranted.
        requestPermission(AppKTUtils.cameraPermissions,
            true,
            object : OnRequestPermissionCB {
                override fun onGranted() {
                    PictureSelector.create(this@ShareCreateActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCompress(true)
                        .isAndroidQTransform(false)
                        .minimumCompressSize(100)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            // Each captured file is resolved to a local path, wrapped in a File
                            // and uploaded. It reaches the grid later through
                            // imageFilePathLiveData, not directly from here.
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                result?.let { data ->
                                    if (data.isNotEmpty()) {
                                        val list = data.map { localMedia ->
                                            File(AppKTUtils.getLocalMediaPath(localMedia))
                                        }
                                        mViewModel.uploadImage(list)
                                    }
                                }
                            }

                            // Cancelling leaves the attachment list unchanged.
                            override fun onCancel() {
                            }
                        })

                }
            })
    }

    private fun choosePhoto() {
        // The limit is checked again here before the gallery opens, so that a full list never
        // reaches the picker.
        if (mRvAttachAdapter.data.size >= 9) {
            ToastUtils.showLong("最多可以选择9张图片")
            return
        }
        // The picker is capped at the number of free slots, for example 6 existing images allow 3
        // more.
        val maxSelectNum = 9 - mRvAttachAdapter.data.size
        requestPermission(AppKTUtils.storagePermissions,
            true,
            object : OnRequestPermissionCB {
                override fun onGranted() {
                    PictureSelector.create(this@ShareCreateActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(maxSelectNum)
                        .isAndroidQTransform(false)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                result?.let { data ->
                                    if (data.isNotEmpty()) {
                                        val list = data.map { localMedia ->
                                            File(AppKTUtils.getLocalMediaPath(localMedia))
                                        }
                                        mViewModel.uploadImage(list)

                                    }
                                }
                            }

                            override fun onCancel() {
                            }
                        })

                }
            })
    }

    private fun takeVideo() {
        // Video capture uses the same camera-permission gate as photos. The crop, compress and
        // preview options are all off, so the raw recording is uploaded.
        requestPermission(AppKTUtils.cameraPermissions,
            true,
            object : OnRequestPermissionCB {
                override fun onGranted() {
                    PictureSelector.create(this@ShareCreateActivity)
                        .openCamera(PictureMimeType.ofVideo())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCompress(false)
                        .isPreviewVideo(false)
                        .isEnableCrop(false)
                        .isAndroidQTransform(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                result?.let { list ->
                                    if (list.isNotEmpty()) {
                                        // A null realPath skips the item without any message.
                                        list[0].realPath?.let {
                                            // The limit is 200 MB, which is 209,715,200 bytes. A
                                            // 250 MB recording is rejected with a toast and is not
                                            // uploaded.
                                            if (FileUtils.getFileLength(it)
                                                > 1024 * 1024 * 200
                                            ) {
                                                ToastUtils.showLong("视频不应大于200MB，请重新选择")
                                            } else {
                                                // The uploaded video reaches the grid through
                                                // videoFilePathLiveData, which replaces the whole
                                                // list.
                                                mViewModel.uploadVideo(File(it))
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                }
            })
    }

    private fun chooseVideo() {
        // Uses the same size check and upload path as takeVideo, but picks from the gallery after
        // storage permissions are granted.
        requestPermission(AppKTUtils.storagePermissions,
            true,
            object : OnRequestPermissionCB {
                override fun onGranted() {
                    PictureSelector.create(this@ShareCreateActivity)
                        .openGallery(PictureMimeType.ofVideo())
                        .isCamera(false) // 隐藏默认显示的拍照按钮
                        .isCompress(false)
                        .isPreviewVideo(false)
                        .isEnableCrop(false)
                        .isAndroidQTransform(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                result?.let { list ->
                                    if (list.isNotEmpty()) {
                                        list[0].realPath?.let {
                                            if (FileUtils.getFileLength(it)
                                                > 1024 * 1024 * 200
                                            ) {
                                                ToastUtils.showLong("视频不应大于200MB，请重新选择")
                                            } else {
                                                mViewModel.uploadVideo(File(it))
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                }
            })
    }

    /**
     * The type of the tapped item chooses between the image viewer and the video player.
     */
    private fun previewAttach(position: Int) {
        val bean = mRvAttachAdapter.data[position]
        val type = FileMimeTypeUtil.getAttachType(bean.filePath)
        if (type != "video/mp4") {
            previewPic(position)
        } else {
            previewVideo(bean.filePath)
        }
    }

    private fun previewVideo(filePath: String?) {
        // Builds a full URL from the stored path and hands it to the library's external video
        // player.
        ApiUrlUtil.getPicUrlComplete(filePath).let { url ->
            PictureSelector
                .create(this)
                .externalPictureVideo(
                    url
                )
        }
    }

    /**
     * All items are mapped and the tapped position is passed along, so the viewer opens on the
     * tapped image and can swipe through the rest.
     */
    private fun previewPic(position: Int) {
        val data = mRvAttachAdapter.data
        val list = data.map { bean ->
            val media = LocalMedia()
            // Each preview item points at the full remote URL built from the stored path, not at a
            // local file.
            media.path = ApiUrlUtil.getPicUrlComplete(bean.filePath)
            media
        }
        PictureSelector.create(this)
            .themeStyle(R.style.picture_default_style)
            .isNotPreviewDownload(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .openExternalPreview(position, list)
    }
}
