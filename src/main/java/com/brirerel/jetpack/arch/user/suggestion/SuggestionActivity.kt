/*
 * Hosts a feedback form: the user types text, picks a category with radio buttons, optionally
 * attaches one image, and submits it. Tapping the picture opens a dialog whose two options request
 * permissions and then launch the picture selector in camera or gallery mode; the first chosen
 * file goes to the view model for upload. The observers in initObserve redraw the thumbnail when
 * the view model's attachment changes, close the screen once the submit result is true, and show
 * or hide a loading dialog on waiting events. Submit reads the attachment id at tap time, so only
 * an attachment already set by then is sent.
 */
package com.brirerel.jetpack.arch.user.suggestion

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.bean.user.QAddSuggestion
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.util.pictureselector.GlideEngine
import com.brirerel.jetpack.base.view.dialog.TakePhotoDialog
import com.brirerel.jetpack.demo.databinding.ActivitySuggestionBinding
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip
import java.io.File

class SuggestionActivity : BaseKTVMActivity<SuggestionViewModel, ActivitySuggestionBinding>() {

    /**
     * Built on first access, which is the first ShowWaiting event; that one instance is then shown
     * and dismissed for every later wait.
     */
    private val dialog: AlertDialog by lazy { DialogUtil.loadingDialog(this@SuggestionActivity, null) }

    override fun getViewModelClass(): Class<SuggestionViewModel> {
        return SuggestionViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return cn.com.brirerel.tiantian.R.layout.activity_suggestion
    }

    override fun init() {

    }


    /**
     * Each step only registers listeners, so nothing here touches the view model.
     */
    override fun initView() {
        initTitle()
        initContent()
        initPic()
    }

    private fun initPic() {
        mBinding.ivPic.setOnClickListener {
            showDialogTakePhoto()
        }
    }

    private fun initContent() {
        mBinding.etFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit: 37 characters give "37/200", and a null Editable gives
                // "0/200". The counter only displays the length and does not cap the input.
                mBinding.tvNum.text = "${s?.length ?: 0}/200"
            }

        })
    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_suggestion)
        mBinding.tvSubmit.setOnClickListener {
            onSubmit()
        }
    }

    private fun onSubmit() {
        // Drops a tap that comes too soon after the previous one, so one quick double press does
        // not send two suggestions.
        if (Utils.isFastDoubleClick()) return
        KeyboardUtils.hideSoftInput(mBinding.etFeedback)

        // Trimmed so that whitespace-only input counts as empty and is rejected below with a
        // toast.
        val content = mBinding.etFeedback.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.showShort("意见不能为空")
            return
        }

        // Maps the checked radio button to a category code: course 1, examine 2, practice 3. Any
        // other button, or no selection (the id is then -1), gives 4.
        val type = when (mBinding.rg.checkedRadioButtonId) {
            cn.com.brirerel.tiantian.R.id.rbExamine -> 2
            cn.com.brirerel.tiantian.R.id.rbCourse -> 1
            cn.com.brirerel.tiantian.R.id.rbPractice -> 3
            else -> 4
        }

        // Null when the view model holds no attachment, and then the suggestion is sent without a
        // picture.
        val picId = mViewModel.imageFilePathLiveData.value?.id
        mViewModel.addSuggestion(QAddSuggestion(type, content, picId))
    }

    override fun initData() {

    }

    override fun initObserve() {
        // Runs on each new attachment value, and a null value is ignored, leaving the previous
        // thumbnail in place. The server path is turned into a full URL and drawn with 4dp rounded
        // corners, with the default picture shown while loading or on failure.
        mViewModel.imageFilePathLiveData.observe(this, object : Observer<CourseAttachBean?> {
            override fun onChanged(t: CourseAttachBean?) {
                t?.let {
                    Glide.with(this@SuggestionActivity)
                            .load(ApiUrlUtil.getPicUrlComplete(it.filePath))
                            .placeholder(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                            .error(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                            .into(mBinding.ivPic)
                }
            }
        })

        // Only a true result closes the screen; false or null leaves the form and its contents as
        // they are.
        mViewModel.addSuggestionLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (t != null && t) {
                    finish()
                }
            }
        })

        // Only the waiting event has an effect here, where it toggles the shared loading dialog;
        // the other states are ignored.
        mViewModel.uIStateEvent.observe(this, object : Observer<UIStateEvent> {
            override fun onChanged(stateEvent: UIStateEvent?) {
                when (stateEvent) {
                    is UIStateEvent.ShowLoading -> {

                    }
                    is UIStateEvent.ShowSuccess -> {

                    }
                    is UIStateEvent.ShowEmpty -> {

                    }
                    is UIStateEvent.ShowError -> {

                    }
                    is UIStateEvent.ShowWaiting -> {
                        if (stateEvent.showLoading) {
                            DialogUtil.show(this@SuggestionActivity, dialog)
                        } else {
                            DialogUtil.dismiss(this@SuggestionActivity, dialog)
                        }
                    }
                }

            }

        })
    }

    /**
     * Shared by the photo dialog's two options. It dispatches by view id, and a click on any other
     * view does nothing.
     */
    private val takePhotoClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                com.brirerel.tbs.R.id.tv_take_photo -> {
                    takePhoto()
                }
                com.brirerel.tbs.R.id.tv_choose_photo -> {
                    choosePic()
                }
            }
        }

    }

    private fun showDialogTakePhoto() {
        // The keyboard is hidden first so it does not stay open over the dialog.
        KeyboardUtils.hideSoftInput(mBinding.etFeedback)
        TakePhotoDialog.show(this, takePhotoClickListener)
    }

    /**
     * Asks for the camera permissions, and only once they are granted opens the camera for an
     * image, with compression on and a minimum compress size of 100.
     */
    private fun takePhoto() {
        requestPermission(
                AppKTUtils.cameraPermissions, true,
                object : OnRequestPermissionCB {
                    override fun onGranted() {
                        PictureSelector.create(this@SuggestionActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCompress(true)
                                .isAndroidQTransform(false)
                                .minimumCompressSize(100)
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: MutableList<LocalMedia>?) {
                                        result?.let {
                                            // Only the first result is uploaded. An empty list, a
                                            // null result or a cancel leaves the current
                                            // attachment unchanged.
                                            if (it.isNotEmpty()) mViewModel.uploadImage(File(AppKTUtils.getLocalMediaPath(it[0])))
                                        }

                                    }

                                    override fun onCancel() {

                                    }
                                })

                    }
                })
    }

    /**
     * Follows the same flow as takePhoto, but asks for the storage permissions and opens the
     * gallery in single-selection mode.
     */
    private fun choosePic() {
        requestPermission(
                AppKTUtils.storagePermissions, true,
                object : OnRequestPermissionCB {
                    override fun onGranted() {
                        PictureSelector.create(this@SuggestionActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(PictureConfig.SINGLE)
                                .isAndroidQTransform(false)
                                .isCompress(true)
                                .minimumCompressSize(100)
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: MutableList<LocalMedia>?) {
                                        result?.let {
                                            // As with the camera, the local path of the first
                                            // chosen item is wrapped in a File and handed to the
                                            // view model for upload.
                                            if (it.isNotEmpty()) mViewModel.uploadImage(File(AppKTUtils.getLocalMediaPath(it[0])))
                                        }
                                    }

                                    override fun onCancel() {

                                    }
                                })
                    }
                })

    }
}
