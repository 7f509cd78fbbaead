/*
 * Shows one subjective practice question. The user can type an answer and attach up to nine
 * images, and in memory mode the screen shows the reference answer and parsing instead. The
 * question, action and mode arrive as arguments through newInstance and are read in init, and
 * KnowledgePracticeActivity later pushes replacements through updateView. Both paths end in
 * updateQuestionBasePo, which resets the answer box and then lays out the screen for do or memory
 * mode. Typed text, collecting, confirming, image upload and deletion are all passed to the
 * activity's mViewModel, while userInputFlag and textWather keep text the code sets itself from
 * being sent as an answer.
 */
package com.brirerel.jetpack.evaluationexam.knowledge.fragment

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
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
import com.brirerel.jetpack.evaluationexam.adapter.ExamImageGridViewAdapter
import com.brirerel.jetpack.evaluationexam.adapter.QuestionImageGetter
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentQuestionSubjectiveBinding
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgePracticeActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

/**
 * A simple [Fragment] subclass.
 * Use the [PracticeSubjectiveFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PracticeSubjectiveFragment :
    BaseKTVMFragment<PracticeFragmentViewModel, EvaluationexamFragmentQuestionSubjectiveBinding>() {

    private var action: String? = null
    /**
     * The current question. updateView replaces it only when the question id changes, and every
     * layout, preview and image-limit step reads it.
     */
    private var questionBasePo: QuestionBasePo? = null
    /**
     * Gate for textWather. It is false while the code fills the answer box itself, and becomes
     * true one main-thread message after the watcher is attached again in do mode, so only later
     * edits reach subjectiveAnswer.
     */
    private var userInputFlag = false

    //做题模式或背题模式
    private var mode: String? = "ACTION_DO"


    override fun getLayoutResId(): Int
        = com.brirerel.jetpack.evaluationexam.R.layout.evaluationexam_fragment_question_subjective

    /**
     * Scoped to the activity, so every fragment of that activity asking for
     * PracticeFragmentViewModel gets the same instance; the actions below call the activity's own
     * mViewModel instead.
     */
    override fun initViewModel(): PracticeFragmentViewModel {
        return ViewModelProvider(requireActivity()).get(PracticeFragmentViewModel::class.java)
    }

    override fun init() {
        // Reads the keys written by newInstance. If no mode was passed, mode becomes null, and
        // updateQuestionBasePo then lays out neither do nor memory mode.
        arguments?.run {
            action = getString("action")
            questionBasePo = getSerializable("object") as QuestionBasePo?
            mode = getString("mode")
        }
    }

    override fun initView() {
        mBinding.etAnswer.setHint(com.brirerel.jetpack.evaluationexam.R.string.evaluationexam_subjective_hint)

        // The title is the index, a dot and the name: index 3 with name "<p>Why</p>" gives
        // "3.<p>Why</p>". Html.fromHtml renders it, with QuestionImageGetter loading any embedded
        // images for tvQuestionName.
        val questionName =
            questionBasePo?.questionIndex.toString() + "." + questionBasePo?.questionName
        mBinding.tvQuestionName.text = Html.fromHtml(
            questionName,
            QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null
        ) ?: ""

        updateQuestionBasePo()
    }

    /**
     * The title is rebuilt only when the ids differ, compared case-sensitively, with two null ids
     * counting as equal. The answer area is always rebuilt, so a new completed flag, answer or
     * image list on the same question still shows. Any exception inside is caught, and the method
     * returns normally.
     */
    fun updateView(questionBasePo: QuestionBasePo?, mode: String) {
        try {
            this@PracticeSubjectiveFragment.mode = mode

            //如果id不相同，才更新题目
            if (!this.questionBasePo?.questionId.equals(questionBasePo?.questionId, false)) {
                this.questionBasePo = questionBasePo
                val questionName =
                    questionBasePo?.questionIndex.toString() + "." + questionBasePo?.questionName
                mBinding.tvQuestionName.text = Html.fromHtml(
                    questionName,
                    QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null
                ) ?: ""
            }
            updateQuestionBasePo()
        } catch (e: Exception) {
        }
    }

    /**
     * The watcher is removed and the flag cleared before setText. This way, clearing the box and
     * restoring the saved customAnswer do not send that text back to subjectiveAnswer. The saved
     * text is restored only when customAnswer is non-null.
     */
    private fun updateQuestionBasePo() {
        userInputFlag = false
        mBinding.etAnswer.removeTextChangedListener(textWather)
        mBinding.etAnswer.setText("")
        questionBasePo?.run {
            customAnswer?.run { mBinding.etAnswer.setText(this@PracticeSubjectiveFragment.questionBasePo?.customAnswer) }
        }

        //收藏题目
        mBinding.ivTag.setOnClickListener {
            (requireActivity() as KnowledgePracticeActivity).mViewModel.collect()
        }
        // Only a tag of true shows the collected icon; false and null both show the uncollected
        // one.
        mBinding.ivTag.setImageResource(if (questionBasePo?.tag == true) com.brirerel.jetpack.evaluationexam.R.drawable.evaluationexam_ic_collected else com.brirerel.jetpack.evaluationexam.R.drawable.evaluationexam_ic_uncollect)

        // Any mode other than these two strings, including null, leaves the visibilities and
        // listeners from the previous layout in place.
        when (this@PracticeSubjectiveFragment.mode) {
            "ACTION_MEMORY" -> {
                updateQuestionBasePoMemory()
            }
            "ACTION_DO" -> {
                updateQuestionBasePoDo()
            }
        }
    }

    /**
     * Do mode, driven by completed. True shows the answer, parsing, the user's own answer and a
     * read-only image grid. False or null shows only the confirm block, keeps the box editable and
     * enables photo capture and image deletion.
     */
    private fun updateQuestionBasePoDo() {
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.VISIBLE
        mBinding.llQuestionAnswerRight.visibility = View.GONE

        // A null completed keeps the defaults just set, the same as not completed.
        if (questionBasePo?.completed != null) {
            if (questionBasePo?.completed!!) {//完成
                mBinding.llQuestionDetermine.visibility = View.GONE
                mBinding.llQuestionAnswer.visibility = View.VISIBLE
                mBinding.llQuestionParse.visibility = View.VISIBLE
            } else {//未完成
                mBinding.llQuestionDetermine.visibility = View.VISIBLE
                mBinding.llQuestionAnswer.visibility = View.GONE
                mBinding.llQuestionParse.visibility = View.GONE
            }
        }
        //确定
        mBinding.tvQuestionDetermine.setOnClickListener {
            var mViewModel = (requireActivity() as KnowledgePracticeActivity).mViewModel
            // The question type is passed to the activity's view model; this fragment's layout
            // changes only when updateView is called again.
            mViewModel.determine("QUESTION_SUBJECTIVE")
        }

        //如果已经完成
        if (questionBasePo?.completed != null) {
            // Locks the box once completed; the not-completed branch below sets it enabled again
            // in any case.
            mBinding.etAnswer.isEnabled = !questionBasePo?.completed!!
        }

        //已经完成了
        if (questionBasePo?.completed == true) {
            // Replaces any earlier photo listener with one that does nothing, so a completed
            // answer gets no new images.
            mBinding.ivTakeAnswer.setOnClickListener {
            }
            mBinding.llQuestionAnswer.visibility = View.VISIBLE
            mBinding.tvQuestionAnswerLabel.visibility = View.VISIBLE
            mBinding.tvQuestionParse.text = questionBasePo?.parsing
            mBinding.tvQuestionAnswer.text = questionBasePo?.answer

            mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
            mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer
            mBinding.gvImage.adapter = mAdapter
            mBinding.gvImage.numColumns = 3
            mBinding.gvImage.verticalSpacing = 10
            mBinding.gvImage.horizontalSpacing = 10
            // This is the same shared adapter as in the other layouts. Its child-click listener is
            // cleared and its delete icons hidden, so images can only be previewed.
            mAdapter.setOnItemChildClickListener(null)
            mAdapter.setOnItemClickListener(object : ExamImageGridViewAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    previewPic(position)
                }
            })
            mAdapter.isShowDelete(false)
            mAdapter.setNewData(questionBasePo?.answerUrl ?: null)
            // Posted, so the grid sizing runs later on the UI thread, after the data set above. It
            // receives the number of image URLs and is skipped when answerUrl is null.
            mBinding.gvImage.post {
                questionBasePo?.answerUrl?.run {
                    val pic_col_num = this.size  //图片列数
                    Brirerel.setHorizontalGridView(requireActivity(), pic_col_num, mBinding.gvImage)
                }
            }
        } else {
            mBinding.etAnswer.isEnabled = true
            //重新设置一下
            mBinding.etAnswer.addTextChangedListener(textWather)
            // Posted with zero delay, so the flag turns true only after the current main-thread
            // work has finished; text changes delivered before then are ignored.
            Handler().postDelayed({
                userInputFlag = true
            }, 0)

            // The nine-image limit is checked in showDialogTakePhoto before the dialog opens.
            mBinding.ivTakeAnswer.setOnClickListener {
                //拍照或从相册选择图片上传
                showDialogTakePhoto()
            }

            mBinding.gvImage.adapter = mAdapter
            mBinding.gvImage.numColumns = 3
            mBinding.gvImage.verticalSpacing = 10
            mBinding.gvImage.horizontalSpacing = 10
            mAdapter.setOnItemChildClickListener(object :
                ExamImageGridViewAdapter.OnItemChildClickListener {
                override fun onItemChildClick(view: View, position: Int) {
                    //重复点击间隔太短
                    if (Utils.isFastDoubleClick()) {
                        return
                    }
                    when (view.id) {
                        com.brirerel.jetpack.evaluationexam.R.id.iv_delete -> {
                            var mViewModel = (requireActivity() as KnowledgePracticeActivity).mViewModel
                            // Only the view model is told. The grid keeps its data until this
                            // layout runs again with a refreshed answerUrl.
                            mViewModel.deleteImage(position)
                        }
                    }
                }
            })
            // The position is used as an index into answerUrl, the same list the adapter is filled
            // from below.
            mAdapter.setOnItemClickListener(object : ExamImageGridViewAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    previewPic(position)
                }
            })
            mAdapter.isShowDelete(true)
            mAdapter.setNewData(questionBasePo?.answerUrl ?: null)
            mBinding.gvImage.post {
                questionBasePo?.answerUrl?.run {
                    val pic_col_num = this.size  //图片列数
                    Brirerel.setHorizontalGridView(requireActivity(), pic_col_num, mBinding.gvImage)
                }
            }
        }

    }


    /**
     * Memory mode ignores completed. The box is disabled, the reference answer and parsing are
     * shown, and the user's own answer row is hidden and emptied.
     */
    private fun updateQuestionBasePoMemory() {
        // The answer block, with its correct-answer row that do mode hides, is shown in memory
        // mode so the correct answer can be read.
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        mBinding.llQuestionAnswerRight.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE
        // Disabled but not cleared, so a saved customAnswer restored by updateQuestionBasePo stays
        // readable in the box.
        mBinding.etAnswer.isEnabled = false
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        mBinding.gvImage.adapter = mAdapter
        mBinding.gvImage.numColumns = 3
        mBinding.gvImage.verticalSpacing = 10
        mBinding.gvImage.horizontalSpacing = 10
        mAdapter.setOnItemChildClickListener(null)
        mAdapter.setOnItemClickListener(object : ExamImageGridViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                previewPic(position)
            }
        })
        mAdapter.isShowDelete(false)
        mAdapter.setNewData(questionBasePo?.answerUrl ?: null)
        mBinding.gvImage.post {
            questionBasePo?.answerUrl?.run {
                val pic_col_num = this.size  //图片列数
                Brirerel.setHorizontalGridView(requireActivity(), pic_col_num, mBinding.gvImage)
            }
        }

        // Replaces any do-mode photo listener, so tapping the camera icon does nothing here.
        mBinding.ivTakeAnswer.setOnClickListener {

        }
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer ?: null
        // INVISIBLE rather than GONE, so the label keeps its space in the layout.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }


    /**
     * It is added only in the not-completed do branch, and always after updateQuestionBasePo has
     * removed it, so it is never attached twice. Each change sends the whole current text: typing
     * "ab" sends "a", then "ab".
     */
    private val textWather = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (userInputFlag) {
                (requireActivity() as KnowledgePracticeActivity).mViewModel.subjectiveAnswer(s.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun lazyLoadData() {

    }

    /**
     * 拍照/相机
     */
    private fun showDialogTakePhoto() {
        KeyboardUtils.hideSoftInput(mBinding.etAnswer)

        // Counts the free slots out of nine, and a null list counts as zero. Seven URLs leave 2;
        // nine or more show the limit toast and stop.
        val imageSize = 9 - (questionBasePo?.answerUrl?.size ?: 0)
        if (imageSize <= 0) {
            ToastUtils.showLong("最多可以上传9张图片")
            return
        }
        TakePhotoDialog.show(requireActivity(), takePhotoClickListener)
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        // The camera opens only once the camera permissions are granted. The image limit was
        // already checked before the dialog.
        requestPermission(AppKTUtils.cameraPermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@PracticeSubjectiveFragment)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(1)
                    .isCompress(true) // 是否压缩
                    .isAndroidQTransform(false) //是否将相机拍摄的照片复制到自定义目录，Android Q不开启
                    .minimumCompressSize(1024) // 小于多少kb的图片不压缩
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            // Each result becomes a File from its local media path, and the whole
                            // list goes to uploadImage. A null or empty result, like a cancel,
                            // uploads nothing.
                            if (!result.isNullOrEmpty()) {
                                val list = result.map {
                                    File(AppKTUtils.getLocalMediaPath(it))
                                }
                                (requireActivity() as KnowledgePracticeActivity).mViewModel.uploadImage(
                                    list
                                )
                            }
                        }

                        override fun onCancel() {

                        }
                    })
            }
        })
    }

    /**
     * 从相册中选择
     */
    private fun choosePhoto() {
        val imageSize = 9 - (questionBasePo?.answerUrl?.size ?: 0)
        if (imageSize <= 0) {
            ToastUtils.showLong("最多可以上传9张图片")
            return
        }
        // Caps the gallery selection: seven existing URLs allow at most two more picks, so the
        // total stays at nine.
        val size = 9 - (questionBasePo?.answerUrl?.size ?: 0)

        requestPermission(AppKTUtils.storagePermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@PracticeSubjectiveFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(size)
                    .isAndroidQTransform(false) //是否将相机拍摄的照片复制到自定义目录，Android Q不开启
                    .isCompress(true) // 是否压缩
                    .minimumCompressSize(1024) // 小于多少kb的图片不压缩
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (!result.isNullOrEmpty()) {
                                val list = result.map { File(AppKTUtils.getLocalMediaPath(it)) }
                                (requireActivity() as KnowledgePracticeActivity).mViewModel.uploadImage(
                                    list
                                )
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            }
        })
    }

    /**
     * Created on first use with requireContext, so it needs an attached fragment. The one instance
     * serves both modes, and each layout resets its listeners and delete icons.
     */
    private val mAdapter: ExamImageGridViewAdapter by lazy {
        ExamImageGridViewAdapter(
            requireContext(),
            mutableListOf()
        )
    }

    /**
     * Expands each stored URL with ApiUrlUtil.getPicUrlComplete and opens the external preview at
     * the tapped index; nothing happens when answerUrl is null.
     */
    private fun previewPic(position: Int) {
        questionBasePo?.answerUrl?.run {
            val picList = this.map {
                LocalMedia().apply {
                    path = ApiUrlUtil.getPicUrlComplete(it)
                }
            }
            PictureSelector.create(this@PracticeSubjectiveFragment)
                .themeStyle(com.brirerel.jetpack.evaluationexam.R.style.picture_default_style)
                .isNotPreviewDownload(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, picList)
        }
    }

    /**
     * Handles TakePhotoDialog taps by view id. Cancel and unknown ids do nothing in this listener.
     */
    private val takePhotoClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                com.brirerel.jetpack.evaluationexam.R.id.tv_take_photo -> takePhoto() //拍照
                com.brirerel.jetpack.evaluationexam.R.id.tv_choose_photo -> choosePhoto() //从相册中选择
                com.brirerel.jetpack.evaluationexam.R.id.tv_cancel -> {
                }
                else -> {
                }
            }
        }
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment PracticeSubjectiveFragment.
         */
        @JvmStatic
        fun newInstance(
            param1: String? = null,
            param2: QuestionBasePo? = null,
            param3: String? = null
        ) =
            PracticeSubjectiveFragment().apply {
                // The keys match those read in init. Mode is put with putSerializable, but its
                // value is a String, so getString still reads it.
                arguments = Bundle().apply {
                    putString("action", param1)
                    putSerializable("object", param2)
                    putSerializable("mode", param3)
                }
            }
    }
}
