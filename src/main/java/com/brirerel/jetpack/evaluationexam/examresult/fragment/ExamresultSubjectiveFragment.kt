/*
 * Shows one subjective exam question with its typed answer and answer images, and switches the
 * layout between an ACTION_DO mode and an ACTION_MEMORY mode. init reads the arguments from
 * newInstance, then initView renders the title and calls updateQuestionBasePo. updateView can be
 * called later to swap in another question or mode, which rebuilds the same view state. The
 * QuestionBasePo is shared state: the answer TextWatcher writes customAnswer back into it, and the
 * image grid reads its answerUrl list. Photo taking and gallery picking are capped at nine answer
 * images, and tapping a grid image opens a full-screen preview.
 */
package com.brirerel.jetpack.evaluationexam.examresult.fragment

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
import com.brirerel.jetpack.evaluationexam.examresult.ExamresultPracticeActivity
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

class ExamresultSubjectiveFragment : BaseKTVMFragment<ExamresultFragmentViewModel, EvaluationexamFragmentQuestionSubjectiveBinding>() {

    /**
     * Read from the "action" argument in init; nothing else in this class reads it.
     */
    private var action: String? = null
    /**
     * The question on screen; updateView replaces it only when the question id changes.
     */
    private var questionBasePo: QuestionBasePo? = null
    /**
     * Gates the TextWatcher so only real typing is copied into customAnswer, not text set by the
     * code while the view is rebuilt.
     */
    private var userInputFlag = false
    //内容模式
    private var mode: String? = "ACTION_DO"

    companion object {

        @JvmStatic
        fun newInstance(param1: String? = null, param2: QuestionBasePo? = null,param3: String? = null) =
                ExamresultSubjectiveFragment().apply {
                    arguments = Bundle().apply {
                        putString("action", param1)
                        putSerializable("object", param2)
                        // Stored as a Serializable but read back with getString, which works
                        // because the value is a String; a null param3 leaves mode null after
                        // init.
                        putSerializable("mode", param3)
                    }
                }
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_question_subjective
    }

    override fun initViewModel(): ExamresultFragmentViewModel {
        // Scoped to the hosting activity, so this fragment shares one ExamresultFragmentViewModel
        // instance with anything else using that activity as owner.
        return ViewModelProvider(requireActivity()).get(ExamresultFragmentViewModel::class.java)
    }

    override fun init() {
        // Every value falls back to null when its key is missing; the "ACTION_DO" default of mode
        // is replaced here whenever arguments exist.
        arguments?.let { it ->
            action = it.getString("action")
            questionBasePo = it.getSerializable("object") as QuestionBasePo?
            //ACTION_DO基础模式、ACTION_MEMORY记忆模式
            mode = it.getString("mode")
        }
    }

    override fun lazyLoadData() {}

    override fun initView() {
        mBinding.etAnswer.hint = ""
        // Joins index and name as "index.name", e.g. index 3 and name "Explain X" gives "3.Explain
        // X"; a null question renders as "null.null".
        val questionName = "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
        mBinding.tvQuestionName.text = Html.fromHtml(questionName, QuestionImageGetter(mBinding.tvQuestionName, requireActivity()), null) ?: ""
        //更新主观题的UI
        updateQuestionBasePo()
    }

    fun updateView(questionBasePo:QuestionBasePo?, mode:String?) {
        try {
            this.mode = mode
            // Ids are compared so that refreshing the same question keeps the rendered title and
            // only re-runs the mode-dependent layout below.
            if (this.questionBasePo?.questionId != questionBasePo?.questionId) {
                this.questionBasePo = questionBasePo
                //描述
                val questionName =
                    "${questionBasePo?.questionIndex}.${questionBasePo?.questionName}"
                mBinding.tvQuestionName.text = Html.fromHtml(
                    questionName,
                    QuestionImageGetter(mBinding.tvQuestionName, requireActivity()),
                    null
                ) ?: ""
            }
            //更新主观题的UI
            updateQuestionBasePo()
        } catch (e: Exception) {
        }
    }


    private fun updateQuestionBasePo() {
        //主观题
        userInputFlag = false
        // The watcher is detached before the text is reset, so clearing the box and loading the
        // saved answer do not overwrite customAnswer.
        mBinding.etAnswer.removeTextChangedListener(textWather)
        mBinding.etAnswer.setText("")
        //自定义答案
        if (questionBasePo != null && questionBasePo?.customAnswer != null) {
            mBinding.etAnswer.setText(questionBasePo?.customAnswer)
        }
        //点击事件
        mBinding.ivTag.setOnClickListener {
             (requireActivity() as ExamresultPracticeActivity).mViewModel.tag()
        }

        // Only an explicit true shows the pressed tag icon; false or null show the plain one.
        if (true == questionBasePo?.tag) {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg_down)
        } else {
            mBinding.ivTag.setImageResource(R.drawable.evaluationexam_ic_peg)
        }

        //基础模式
        when (mode) {
            "ACTION_DO" -> {
                // Reached only for the exact string "ACTION_DO"; a null or other mode runs neither
                // branch and leaves the visibility from the previous pass.
                updateQuestionBasePoDo()
            }
            "ACTION_MEMORY" -> {
                updateQuestionBasePoMemory()
            }
        }
    }

    /**
     * 添加数据 控件显隐
     */
    private fun updateQuestionBasePoDo() {
        mBinding.llQuestionAnswer.visibility = View.GONE
        mBinding.llQuestionParse.visibility = View.GONE
        mBinding.llQuestionDetermine.visibility = View.GONE
        mBinding.llQuestionAnswerRight.visibility = View.GONE
        // Marks the question completed, so for a non-null question the checks below show the
        // answer and analysis blocks and lock the input; only a null question reaches the editable
        // branch.
        questionBasePo?.completed = true
        if (questionBasePo?.completed != null) {
            if (questionBasePo?.completed!!) {
                mBinding.llQuestionDetermine.visibility = View.GONE
                mBinding.llQuestionAnswer.visibility = View.VISIBLE
                mBinding.llQuestionParse.visibility = View.VISIBLE

            } else {
                mBinding.llQuestionDetermine.visibility = View.VISIBLE
                mBinding.llQuestionAnswer.visibility = View.GONE
                mBinding.llQuestionParse.visibility = View.GONE
            }
        }

        /**
         * 填写答案
         */
        if (questionBasePo?.completed != null) {
            mBinding.etAnswer.isEnabled = !questionBasePo?.completed!!
        }
        // Editable path: the watcher is attached here, after the saved answer has already been set
        // into the box.
        if (questionBasePo?.completed == null || questionBasePo?.completed == false) {
            mBinding.etAnswer.isEnabled = true
            mBinding.etAnswer.addTextChangedListener(textWather)
            // Posted with zero delay so the flag turns on only after the current main-thread
            // message finishes, keeping any text events from this rebuild out of customAnswer.
            Handler().postDelayed(Runnable {
                userInputFlag = true
            }, 0)

            /**
             * 拍照识别
             */
            mBinding.ivTakeAnswer.setOnClickListener { }
            // Three columns with 10 px spacing; the same grid setup is repeated in each display
            // branch because each pass may change the listeners and delete state.
            mBinding.gvImage.adapter = mAdapter
            mBinding.gvImage.numColumns = 3
            mBinding.gvImage.verticalSpacing = 10
            mBinding.gvImage.horizontalSpacing = 10
            mAdapter.setOnItemChildClickListener(object : ExamImageGridViewAdapter.OnItemChildClickListener {
                override fun onItemChildClick(view: View, position: Int) {
                    // Repeated taps in quick succession are dropped so one tap deletes only one
                    // image.
                    if (!Utils.isFastDoubleClick()) {
                        if (view.id == R.id.iv_delete) {
                            (requireActivity() as MistakeActivity).mViewModel.deleteImage(position)
                        }
                    }
                }
            })
            mAdapter.setOnItemClickListener(object : ExamImageGridViewAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    previewPic(position)
                }
            })
            //添加数据
            mAdapter.isShowDelete(true)
            mAdapter.setNewData(questionBasePo?.answerUrl)
            // Posted so the grid is sized after layout, using the image count, e.g. 4 URLs are
            // passed as 4 to setHorizontalGridView.
            mBinding.gvImage.post {
                questionBasePo?.answerUrl?.size?.let {
                    Brirerel.setHorizontalGridView(requireActivity(), it, mBinding.gvImage)
                }
            }
        } else {
            //显示答案UI
            mBinding.ivTakeAnswer.setOnClickListener { }
            //解析
            mBinding.llQuestionAnswer.visibility = View.VISIBLE
            // Answered path: shows the reference answer, the analysis and the saved custom answer,
            // with empty strings in place of null fields.
            mBinding.tvQuestionAnswerLabel.visibility = View.VISIBLE
            mBinding.tvQuestionParse.text = questionBasePo?.parsing ?: ""
            mBinding.tvQuestionAnswer.text = questionBasePo?.answer ?: ""
            mBinding.tvQuestionCustomAnswerLabel.visibility = View.VISIBLE
            mBinding.tvQuestionCustomAnswer.text = questionBasePo?.customAnswer ?: ""

            //图片
            mBinding.gvImage.adapter = mAdapter
            mBinding.gvImage.numColumns = 3
            mBinding.gvImage.verticalSpacing = 10
            mBinding.gvImage.horizontalSpacing = 10
            // No child-click listener here, so the delete control does nothing in read-only
            // display.
            mAdapter.setOnItemChildClickListener(null)
            mAdapter.setOnItemClickListener(object : ExamImageGridViewAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    previewPic(position)
                }
            })
            //添加数据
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
     * 记忆模式
     */
    private fun updateQuestionBasePoMemory() {
        // The answer block, with its correct-answer row that do mode hides, is shown in memory
        // mode so the correct answer can be read.
        mBinding.llQuestionAnswer.visibility = View.VISIBLE
        // Memory mode also hides the determine block and leaves the watcher detached, so the box
        // cannot change customAnswer.
        mBinding.llQuestionAnswerRight.visibility = View.VISIBLE
        mBinding.llQuestionParse.visibility = View.VISIBLE
        mBinding.llQuestionDetermine.visibility = View.GONE
        //不可输入
        mBinding.etAnswer.isEnabled = false
        //添加解析
        mBinding.tvQuestionParse.text = questionBasePo?.parsing

        //图片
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
        //添加数据
        mAdapter.isShowDelete(false)
        mAdapter.setNewData(questionBasePo?.answerUrl)
        mBinding.gvImage.post {
            questionBasePo?.answerUrl?.size?.let {
                Brirerel.setHorizontalGridView(requireActivity(), it, mBinding.gvImage)
            }
        }
        /**
         * 拍照识别点击事件
         */
        mBinding.ivTakeAnswer.setOnClickListener { }
        mBinding.tvQuestionParse.text = questionBasePo?.parsing
        mBinding.tvQuestionAnswer.text = questionBasePo?.answer
        // INVISIBLE instead of GONE keeps the label's space in the layout while the custom answer
        // text is cleared.
        mBinding.tvQuestionCustomAnswerLabel.visibility = View.INVISIBLE
        mBinding.tvQuestionCustomAnswer.text = ""
    }

    override fun initData() {}

    override fun initObserve() {}

    /**
     * 答案图片的适配器
     */
    private val mAdapter: ExamImageGridViewAdapter by lazy {
        // Created on first use with an empty list, so it needs the fragment to be attached for
        // requireContext.
        ExamImageGridViewAdapter(requireContext(), ArrayList<String>())
    }

    /**
     * 答案输入框的TextWatcher
     */
    private val textWather: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Copies the whole box text on every edit while the flag is on; a null Editable stores
        // null.
        override fun afterTextChanged(s: Editable?) {
            if (userInputFlag) {
                questionBasePo?.customAnswer = s?.toString()
            }
        }
    }

    /**
     * 弹出上传图片选择框
     */
    private fun showDialogTakePhoto() {
        // The keyboard is hidden using the answer box as the view before the dialog opens.
        val view: View = mBinding.etAnswer
        KeyboardUtils.hideSoftInput(view)
        // Nine images is the cap; a null question or null list skips this check and opens the
        // dialog.
        if (questionBasePo != null && questionBasePo?.answerUrl != null && questionBasePo?.answerUrl!!.size >= 9) {
            ToastUtils.showLong("最多可以上传9张图片")
            return
        }
        // Dialog taps come back through takePhotoClickListener, keyed by the tapped view's id.
        TakePhotoDialog.show(requireActivity(), takePhotoClickListener)
    }

    /**
     * 弹框点击事件监听
     */
    private val takePhotoClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.tv_take_photo -> {
                this.takePhoto()
            }
            R.id.tv_choose_photo -> {
                this.choosePhoto()
            }
            // Cancel starts no action here.
            R.id.tv_cancel -> {
            }
        }
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        // The camera opens only after the camera permissions are granted; the capture result comes
        // back under PictureConfig.REQUEST_CAMERA.
        requestPermission(AppKTUtils.cameraPermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@ExamresultSubjectiveFragment)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(PictureConfig.REQUEST_CAMERA)
            }

        })
    }

    /**
     * 选择照片
     */
    private fun choosePhoto() {
        if (questionBasePo != null && questionBasePo?.answerUrl != null && questionBasePo?.answerUrl!!.size >= 9) {
            ToastUtils.showLong("最多可以上传9张图片")
            return
        }
        // Remaining slots, e.g. 4 existing images allow 5 more and a missing list allows 9; the
        // check above keeps this at least 1.
        val maxImage = 9 - if (questionBasePo != null && questionBasePo?.answerUrl != null) questionBasePo?.answerUrl!!.size else 0
        requestPermission(AppKTUtils.storagePermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@ExamresultSubjectiveFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(maxImage)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }

        })
    }

    /**
     * 预览图片
     *
     * @param position 点击的图片位置
     */
    private fun previewPic(position: Int) {
        // Without a list of answer URLs the tap does nothing.
        if (questionBasePo != null && questionBasePo?.answerUrl != null
        ) {
            // Each stored URL is made into a full picture address with ApiUrlUtil before it is
            // wrapped as a LocalMedia path.
            val localMedias =
                questionBasePo?.answerUrl?.map {
                    LocalMedia().apply {
                        path =
                            ApiUrlUtil.getPicUrlComplete(it)
                    }
                }
            // position indexes the same answerUrl order the grid shows, so the preview opens on
            // the tapped image.
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, localMedias)
        }
    }
}
