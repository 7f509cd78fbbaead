/*
 * Shows one subjective question from the mistake review, lets the user type an answer and attach
 * up to nine photos, and shows the reference answer and parsing. Arguments from newInstance are
 * read in init, then initView renders the title and calls updateQuestionBasePo, which resets the
 * answer box and builds either the do layout or the memory layout from mode. The host pushes later
 * questions or mode changes in through updateView. Typed text, determine, re-do, uploads and
 * deletions all go to the hosting MistakeActivity's mViewModel, so the fragment only works inside
 * a MistakeActivity. userInputFlag gates the text watcher so that text the code sets itself is not
 * sent as the user's answer.
 */
package com.brirerel.jetpack.evaluationexam.mistake.fragment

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
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File
import java.util.ArrayList

class MIstakeSubjectiveFragment : BaseKTVMFragment<MistakeFragmentViewModel, EvaluationexamFragmentQuestionSubjectiveBinding>() {
    private var action: String? = null
    private var questionBasePo: QuestionBasePo? = null
    // 用户是否输入, true 有输入
    private var userInputFlag = false
    /**
     * Starts as "ACTION_DO", but init overwrites it with the "mode" argument; when that argument
     * is null, mode becomes null and updateQuestionBasePo builds neither layout.
     */
    private var mode: String? = "ACTION_DO"

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MIstakeSubjectiveFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null, param3: String? = null) =
            MIstakeSubjectiveFragment().apply {
                // The keys "action", "object" and "mode" must match the ones init reads. mode is
                // stored with putSerializable but read back with getString, which works because a
                // String is Serializable.
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                    putSerializable("mode", param3)
                }
            }
    }

    /**
     * Forwards each finished edit to the host view model as the subjective answer, but only while
     * userInputFlag is true. This keeps the setText calls in updateQuestionBasePo from being
     * reported as input.
     */
    private val textWather = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (userInputFlag) {
                (requireActivity() as MistakeActivity).mViewModel.subjectiveAnswer(s.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Created on first use with an empty list and reused for every question; each layout replaces
     * its data through setNewData.
     */
    private val mAdapter: ExamImageGridViewAdapter by lazy {
        ExamImageGridViewAdapter(requireContext(), arrayListOf())
    }

    /**
     * Handles the buttons of TakePhotoDialog. Cancel has no work here beyond the click itself.
     */
    private val takePhotoClickListener: View.OnClickListener =
        object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.tv_take_photo -> takePhoto()
                    R.id.tv_choose_photo -> choosePhoto()
                    R.id.tv_cancel -> {
                    }
                }
            }
        }

    override fun initData() {
    }

    override fun initObserve() {
    }

    override fun getLayoutResId(): Int = R.layout.evaluationexam_fragment_question_subjective

    /**
     * The view model is scoped to the activity, so this fragment shares the same instance with the
     * activity and with any sibling fragment that asks for it.
     */
    override fun initViewModel(): MistakeFragmentViewModel {
        return ViewModelProvider(requireActivity()).get(MistakeFragmentViewModel::class.java)
    }

    /**
     * A missing "object" key gives a null question, and the views then render null fields.
     */
    override fun init() {
        arguments?.let {
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            mode = it.getString("mode")
        }
    }

    override fun lazyLoadData() {
    }

    override fun initView() {
        mBinding.etAnswer.setHint(R.string.evaluationexam_subjective_hint)
        // For example, questionIndex 3 and questionName "<p>Why?</p>" give "3.<p>Why?</p>".
        // Html.fromHtml parses the markup, and QuestionImageGetter supplies any images into
        // tvQuestionName.
        val content = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
        mBinding.tvQuestionName.text = Html.fromHtml(content, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null)?: ""
        updateQuestionBasePo()
    }

    /**
     * Called by the host to move to another question or mode. Any exception, such as touching
     * mBinding before the view exists, is swallowed and the view is left as it was.
     */
    fun updateView(questionBasePo: QuestionBasePo?, mode: String?) {
        try {
            this.mode = mode
            val questionId: String? = this.questionBasePo?.questionId
            // The title is re-rendered only when the question id changes. Two null ids count as
            // equal here, so the title is kept. The answer area below is refreshed in every case.
            if (!questionId.equals(questionBasePo?.questionId, false)) {
                this.questionBasePo = questionBasePo
                val content = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
                mBinding.tvQuestionName.text = Html.fromHtml(content, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null)?: ""
            }
            updateQuestionBasePo()
        } catch (e: Exception) {
        }
    }

    /**
     * Order matters here: the flag is cleared and the watcher removed before setText, so clearing
     * or restoring the saved answer never reaches the view model. Removing the watcher also keeps
     * updateQuestionBasePoDo from stacking a second watcher on each refresh.
     */
    private fun updateQuestionBasePo() {
        userInputFlag = false
        mBinding.etAnswer.removeTextChangedListener(textWather)
        mBinding.etAnswer.setText("")
        if (questionBasePo?.customAnswer != null) {
            mBinding.etAnswer.setText(questionBasePo?.customAnswer)
        }
        // Asks the host to redo this question, identified by its bank id and question id.
        mBinding.ivTag.setOnClickListener {
            (requireActivity() as MistakeActivity).mViewModel.reDoExercise(questionBasePo?.questionBankId, questionBasePo?.questionId)
        }
        mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_remove)
        // Any mode other than these two strings, including null, leaves only the common reset
        // above.
        when (mode) {
            "ACTION_DO" -> updateQuestionBasePoDo()
            "ACTION_MEMORY" -> updateQuestionBasePoMemory()
        }
    }

    /**
     * Builds the do-mode layout. Both branches below are chosen by questionBasePo.completed.
     */
    private fun updateQuestionBasePoDo() {
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.VISIBLE
        mBinding.llQuestionAnswerRight.visibility = View.GONE

        // This writes true into the question object itself before the checks below, so with a
        // non-null question the answered layout is chosen.
        questionBasePo?.completed = true
        questionBasePo?.completed?.let {
            if (it) {
                mBinding.llQuestionDetermine.visibility = View.GONE
                mBinding.llQuestionAnswer.visibility = View.VISIBLE
                mBinding.llQuestionParse.visibility = View.VISIBLE
            } else {
                mBinding.llQuestionDetermine.visibility = View.VISIBLE
                mBinding.llQuestionAnswer.visibility = View.GONE
                mBinding.llQuestionParse.visibility = View.GONE
            }
        }

        mBinding.tvQuestionDetermine.setOnClickListener {
            (requireActivity() as MistakeActivity).mViewModel.determine("QUESTION_SUBJECTIVE")
        }

        questionBasePo?.completed?.let {
            // A completed question locks the answer box. The branch below re-enables it when
            // completed is null or false.
            mBinding.etAnswer.isEnabled = !it
        }
        if (questionBasePo?.completed == null || questionBasePo?.completed == false) {
            mBinding.etAnswer.isEnabled = true
            mBinding.etAnswer.addTextChangedListener(textWather)
            // 延迟执行允许用户输入操作
            Handler().postDelayed(Runnable { userInputFlag = true }, 0)
            mBinding.ivTakeAnswer.setOnClickListener {
                showDialogTakePhoto()
            }

            // Three columns, with spacing of 10 pixels in both directions.
            mBinding.gvImage.apply {
                adapter = mAdapter
                numColumns = 3
                verticalSpacing = 10
                horizontalSpacing = 10
            }
            // Tapping a delete icon asks the host to remove the image at that position. Taps that
            // Utils.isFastDoubleClick reports as too quick are ignored.
            mAdapter.setOnItemChildClickListener(object : ExamImageGridViewAdapter.OnItemChildClickListener {
                override fun onItemChildClick(view: View, position: Int) {
                    if (Utils.isFastDoubleClick()) return
                    if (view.id == R.id.iv_delete) {
                        (requireActivity() as MistakeActivity).mViewModel.deleteImage(position)
                    }
                }
            })
            mAdapter.setOnItemClickListener(object : ExamImageGridViewAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    previewPic(position)
                }
            })
            mAdapter.isShowDelete(true)
            mAdapter.setNewData(questionBasePo?.answerUrl)
            // post delays the call until the grid has been laid out. It is skipped when answerUrl
            // is null.
            mBinding.gvImage.post {
                questionBasePo?.answerUrl?.size?.let {
                    Brirerel.setHorizontalGridView(requireActivity(), it, mBinding.gvImage)
                }
            }
        } else {
            // An empty listener replaces any earlier photo handler, so the photo button does
            // nothing on a completed question.
            mBinding.ivTakeAnswer.setOnClickListener {
            }

            mBinding.llQuestionAnswer.visibility = View.VISIBLE
            mBinding.tvQuestionAnswerLabel.visibility = View.VISIBLE

            // The answered view shows the parsing, the reference answer and the user's own answer
            // side by side.
            mBinding.tvQuestionParse.text = questionBasePo?.parsing
            mBinding.tvQuestionAnswer.text = questionBasePo?.answer

            mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
            mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer

            mBinding.gvImage.apply {
                adapter = mAdapter
                numColumns = 3
                verticalSpacing = 10
                horizontalSpacing = 10
            }
            // Without a child listener, and with delete icons hidden, the images can only be
            // previewed.
            mAdapter.setOnItemChildClickListener(null)
            mAdapter.setOnItemClickListener(object : ExamImageGridViewAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    previewPic(position)
                }
            })
            mAdapter.isShowDelete(false)
            mAdapter.setNewData(questionBasePo?.answerUrl)
            mBinding.gvImage.post {
                questionBasePo?.answerUrl?.size?.let {
                    Brirerel.setHorizontalGridView(requireActivity(), it, mBinding.gvImage)
                }
            }
        }
    }

    /**
     * Builds a read-only review. Input, photo capture and deletion are all turned off, and only
     * the reference material is shown.
     */
    private fun updateQuestionBasePoMemory() {
        // The answer block, with its correct-answer row that do mode hides, is shown in memory
        // mode so the correct answer can be read.
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionAnswerRight.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE
        mBinding.etAnswer.isEnabled = false
        mBinding.tvQuestionParse.text = questionBasePo?.parsing

        mBinding.gvImage.apply {
            adapter = mAdapter
            numColumns = 3
            verticalSpacing = 10
            horizontalSpacing = 10
        }
        mAdapter.setOnItemChildClickListener(null)
        mAdapter.setOnItemClickListener(object : ExamImageGridViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                previewPic(position)
            }
        })
        mAdapter.isShowDelete(false)
        mAdapter.setNewData(questionBasePo?.answerUrl)
        mBinding.gvImage.post {
            questionBasePo?.answerUrl?.size?.let {
                Brirerel.setHorizontalGridView(requireActivity(), it, mBinding.gvImage)
            }
        }

        mBinding.ivTakeAnswer.setOnClickListener {
        }

        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        // INVISIBLE keeps the label's space in the layout, while the user's answer text is
        // cleared.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }

    private fun showDialogTakePhoto() {
        // Hides the keyboard first so it does not cover the dialog.
        KeyboardUtils.hideSoftInput(mBinding.etAnswer)
        // Elvis binds tighter than >= here, so a null list counts as 0 images. With 9 images
        // attached, the toast "at most 9 images can be uploaded" is shown and no dialog opens.
        if (questionBasePo?.answerUrl?.size ?: 0 >= 9) {
            ToastUtils.showLong("最多可以上传9张图片")
            return
        }
        TakePhotoDialog.show(requireActivity(), takePhotoClickListener)
    }

    private fun takePhoto() {
        // Camera permissions must be granted before the camera opens. Only one compressed photo is
        // taken per capture.
        requestPermission(AppKTUtils.cameraPermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@MIstakeSubjectiveFragment)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isCompress(true)
                    .isAndroidQTransform(false)
                    .minimumCompressSize(1024)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            // A null or empty result is ignored. Each picked item becomes a File
                            // from its local media path, and the whole batch goes to the host view
                            // model for upload.
                            if (result != null && result.isNotEmpty()) {
                                val files = arrayListOf<File>()
                                result.forEach {
                                    files.add(File(AppKTUtils.getLocalMediaPath(it)))
                                }
                                (requireActivity() as MistakeActivity).mViewModel.uploadImage(files)
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            }
        })
    }

    /**
     * The limit is checked again because this path opens the gallery directly.
     */
    private fun choosePhoto() {
        if (questionBasePo?.answerUrl?.size ?: 0 >= 9) {
            ToastUtils.showLong("最多可以上传9张图片")
            return
        }
        // For example, with 4 images already attached the gallery allows 9 - 4 = 5 more picks.
        val capacity = 9 - (questionBasePo?.answerUrl?.size ?: 0)
        // Storage permissions must be granted before the gallery opens.
        requestPermission(AppKTUtils.storagePermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@MIstakeSubjectiveFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(capacity)
                    .isAndroidQTransform(false)
                    .isCompress(true)
                    .minimumCompressSize(1024)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (result != null && result.isNotEmpty()) {
                                val files = arrayListOf<File>()
                                result.forEach {
                                    files.add(File(AppKTUtils.getLocalMediaPath(it)))
                                }
                                (requireActivity() as MistakeActivity).mViewModel.uploadImage(files)
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            }
        })
    }

    /**
     * 预览
     */
    private fun previewPic(position: Int) {
        // Nothing happens when answerUrl is null. Each stored entry is made into a full URL by
        // ApiUrlUtil.getPicUrlComplete, and the preview opens at the tapped position.
        questionBasePo?.answerUrl?.let { previewPics ->
            val selectList = ArrayList<LocalMedia>(previewPics.size)
            previewPics.forEach {
                val media = LocalMedia()
                media.path = ApiUrlUtil.getPicUrlComplete(it)
                selectList.add(media)
            }
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList)
        }
    }
}
