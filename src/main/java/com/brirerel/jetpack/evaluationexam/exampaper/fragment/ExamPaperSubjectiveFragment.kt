/*
 * Shows one subjective exam question: the title is rendered as HTML with inline images, and the
 * user can type an answer and attach up to 9 images from the camera or the gallery. Arguments go
 * through init into questionBasePo, and then initView and updateView bind that question through
 * updateQuestionBasePo. Each user edit, tag click, image upload and image delete goes to the view
 * model of ExamPaperActivity. The typed answer is also submitted when the soft keyboard hides, or
 * in onPause if the keyboard is still showing.
 */
package com.brirerel.jetpack.evaluationexam.exampaper.fragment

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.exam.QuestionBasePo
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.util.pictureselector.GlideEngine
import com.brirerel.jetpack.base.view.dialog.TakePhotoDialog
import com.brirerel.jetpack.common.Brirerel
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.adapter.ExamImageGridViewAdapter
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSubjectiveBinding
import com.brirerel.jetpack.evaluationexam.exampaper.ExamPaperActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

class ExamPaperSubjectiveFragment : BaseKTVMFragment<ExamPaperFragmentViewModel, EvaluationexamFragmentQuestionSubjectiveBinding>() {

    /**
     * Read from the "action" argument in init.
     */
    private var action: String? = null

    /**
     * The question being shown; updateView replaces it when a different questionId arrives.
     */
    private var questionBasePo: QuestionBasePo? = null //主观题

    /**
     * Gates textWather: it stays false while the answer field is set from code, so restoring
     * customAnswer is not reported as a user edit.
     */
    private var userInputFlag = false


    /**
     * Lazy, so requireContext is only called once the fragment is attached; the same adapter is
     * refilled by setNewData on every rebind.
     */
    private val mAdapter: ExamImageGridViewAdapter by lazy {
        ExamImageGridViewAdapter(requireContext(), ArrayList())
    }
    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_subjective
    }

    override fun initViewModel(): ExamPaperFragmentViewModel {
        // Scoped to the activity, so other fragments using the same activity and class get the
        // same instance.
        return ViewModelProvider(requireActivity()).get(ExamPaperFragmentViewModel::class.java)
    }

    override fun initData() {

    }

    /**
     * Reads the keys written by newInstance; a missing "object" argument leaves questionBasePo
     * null through the nullable cast.
     */
    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
        }
    }

    override fun initView() {
        mBinding.etAnswer.setHint(R.string.evaluationexam_subjective_hint)
        // Builds "index.name", for example "3.<p>Explain…</p>", and QuestionImageGetter loads any
        // img tags into tvQuestionName.
        mBinding.tvQuestionName.text = Html.fromHtml("${questionBasePo?.questionIndex}.${questionBasePo?.questionName}",
                QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null) ?: ""
        updateQuestionBasePo()
    }

    override fun initObserve() {

    }

    override fun onResume() {
        super.onResume()
        // Registered on resume and removed in onPause, so only the resumed fragment submits; a
        // height of zero or less means the keyboard closed, and the trimmed answer is then
        // submitted with the question id.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity()) { height ->
            // 软键盘显示或隐藏的高度
            if (height <= 0) {
                // 键盘隐藏时执行的操作
                (requireActivity() as ExamPaperActivity).mViewModel.submitSubjectiveAnswer(mBinding.etAnswer.text.toString().trim(), questionBasePo?.questionId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard listener is removed at the end of this method, so an answer still being
        // typed is submitted here directly.
        if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
            KeyboardUtils.hideSoftInput(requireActivity())
            // 离开页面时软键盘仍显示,主动提交当前答案
            (requireActivity() as ExamPaperActivity).mViewModel.submitSubjectiveAnswer(mBinding.etAnswer.text.toString().trim(), questionBasePo?.questionId)

        }
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
    }

    /**
     * Called to show another question or refresh the same one: the title is re-rendered only when
     * questionId changes, but the answer, tag and images are always rebound.
     */
    fun updateView(questionBasePo: QuestionBasePo?) {
        try {
            if (this.questionBasePo?.questionId != questionBasePo?.questionId) {
                this.questionBasePo = questionBasePo
                mBinding.tvQuestionName.text = Html.fromHtml("${questionBasePo?.questionIndex}.${questionBasePo?.questionName}",
                        QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null) ?: ""
            }
            updateQuestionBasePo()
        } catch (e:Exception){

        }
    }

    private fun updateQuestionBasePo() {
        // The order matters: the flag is cleared and the watcher removed before setText, then the
        // watcher is re-added, so neither clearing nor restoring the text calls subjectiveAnswer.
        userInputFlag = false
        mBinding.etAnswer.removeTextChangedListener(textWather)
        mBinding.etAnswer.setText("")
        if (questionBasePo?.customAnswer != null) {
            mBinding.etAnswer.setText(questionBasePo?.customAnswer)
        }
        // The view model handles tagging; the icon only reflects questionBasePo.tag at the next
        // rebind.
        mBinding.ivTag.setOnClickListener(View.OnClickListener {
            (requireActivity() as ExamPaperActivity).mViewModel.tag()
        })
        if (questionBasePo?.tag == true) {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
        } else {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        }
        mBinding.etAnswer.addTextChangedListener(textWather)

        // 初始文本设置完成后再开启输入监听
        Handler().postDelayed(Runnable { userInputFlag = true }, 0)

        mBinding.ivTakeAnswer.setOnClickListener(View.OnClickListener {
            showDialogTakePhoto()
        })

        mBinding.gvImage.adapter = mAdapter
        mBinding.gvImage.numColumns = 3
        mBinding.gvImage.verticalSpacing = 10
        mBinding.gvImage.horizontalSpacing = 10

        mAdapter.setOnItemChildClickListener(object : ExamImageGridViewAdapter.OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                // Ignores rapid repeat taps and reacts only to the delete icon, passing the
                // adapter position to deleteImage.
                if (!Utils.isFastDoubleClick() && view.id == R.id.iv_delete) {
                    (requireActivity() as ExamPaperActivity).mViewModel.deleteImage(position)
                }
            }
        })

        mAdapter.setOnItemClickListener(object : ExamImageGridViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                previewPic(position)
            }
        })
        mAdapter.isShowDelete(true)
        // Delete buttons are shown, and the grid lists the current answerUrl entries.
        mAdapter.setNewData(questionBasePo?.answerUrl)

        //刷新页面部分ui
        mBinding.gvImage.post(Runnable {
            if (questionBasePo?.answerUrl != null) {
                Brirerel.setHorizontalGridView(requireActivity(), questionBasePo!!.answerUrl!!.size, mBinding.gvImage)
            }
        })
    }

    /**
     * Handles the photo dialog buttons; cancel needs no action here.
     */
    private val takePhotoClickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.tv_take_photo -> takePhoto()
            R.id.tv_choose_photo -> choosePhoto()
            R.id.tv_cancel -> {
            }
        }

    }

    private fun showDialogTakePhoto() {
        KeyboardUtils.hideSoftInput(mBinding.etAnswer)
        questionBasePo?.let {
            // Blocks the dialog once 9 images are attached.
            if (it.answerUrl != null && it.answerUrl!!.size >= 9) {
                ToastUtils.showLong("最多可以上传9张图片")
                return
            }
        }
        TakePhotoDialog.show(requireActivity(), takePhotoClickListener)
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        // The camera opens only after the camera permissions are granted; it captures one image
        // and compresses it, with minimumCompressSize set to 1024.
        requestPermission(AppKTUtils.cameraPermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@ExamPaperSubjectiveFragment)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(1)
                        .isCompress(true)
                        .isAndroidQTransform(false)
                        .minimumCompressSize(1024)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: List<LocalMedia>?) {
                                if (result != null && result.isNotEmpty()) {
                                    // Each LocalMedia is turned into a File through
                                    // getLocalMediaPath, and all of them go to uploadImage in one
                                    // call; a null or empty result uploads nothing.
                                    val loadPictures: MutableList<File> = result.map { file ->
                                        File(AppKTUtils.getLocalMediaPath(file))
                                    }.toMutableList()

                                    (requireActivity() as ExamPaperActivity).mViewModel.uploadImage(loadPictures)
                                }
                            }

                            override fun onCancel() {
                            }
                        })
            }
        })
    }

    /**
     * 图片选择器
     */
    private fun choosePhoto() {
        questionBasePo?.let {
            if (it.answerUrl != null && it.answerUrl!!.size >= 9) {
                ToastUtils.showLong("最多可以上传9张图片")
                return
            }
        }
        // The remaining slots, for example 6 attached gives 3, and no list gives 9.
        val maxSelectNum: Int = 9 - (questionBasePo?.answerUrl?.size ?: 0)
        requestPermission(AppKTUtils.storagePermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@ExamPaperSubjectiveFragment)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(maxSelectNum)
                        .isAndroidQTransform(false)
                        .isCompress(true)
                        .minimumCompressSize(1024)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: List<LocalMedia>?) {
                                if (result != null && result.isNotEmpty()) {
                                    val loadPictures: MutableList<File> = result.map { file ->
                                        File(AppKTUtils.getLocalMediaPath(file))
                                    }.toMutableList()

                                    (requireActivity() as ExamPaperActivity).mViewModel.uploadImage(loadPictures)
                                }
                            }

                            override fun onCancel() {
                            }
                        })
            }
        })
    }

    /**
     * Wraps each stored URL as a LocalMedia with a full path from getPicUrlComplete, and preview
     * opens at the tapped position.
     */
    private fun previewPic(position: Int) {
        if (questionBasePo?.answerUrl != null) {
            val list: MutableList<LocalMedia> = questionBasePo!!.answerUrl!!.map {
                LocalMedia().apply { path = ApiUrlUtil.getPicUrlComplete(it) }
            }.toMutableList()
            PictureSelector.create(this@ExamPaperSubjectiveFragment)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(false)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, list)
        }
    }

    /**
     * When userInputFlag is true, each edit sends the trimmed text, so "  a " is sent as "a".
     */
    private val textWather = object : TextWatcher { //主观题输入框
        override fun afterTextChanged(s: Editable?) {
            if (userInputFlag) {
                (requireActivity() as ExamPaperActivity).mViewModel.subjectiveAnswer(s.toString().trim())
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    override fun lazyLoadData() {
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ExamPaperSubjectiveFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null) =
                ExamPaperSubjectiveFragment().apply {
                    // Stores param1 under "action" and param2 under "object", the keys that init
                    // reads back.
                    arguments = Bundle().apply {
                        putString("action", param1)
                        putSerializable("object", param2)
                    }
                }
    }
}
