/*
 * Collects a course's title, description, categories, cover image and an ordered list of video
 * lessons, then sends them as one QCourseUpload through the view model. A video is added in steps:
 * a naming dialog, a choose-video dialog, a permission request and a picker, a size and format
 * check, a signature request to the view model, then an upload whose completion callback appends
 * the row. The cover image is picked from the camera or gallery and handed to the view model's
 * uploadImage; whatever path imageFilePathLiveData holds is the one shown and submitted. When
 * businessType is 2, the course is fetched by courseId, the form is filled from it, and that id is
 * attached on submit. mTempResourceName and mPosition carry state from a dialog to a later
 * callback, so each must be set before its dialog is confirmed.
 */
package com.brirerel.jetpack.arch.course.upload.create

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.daimajia.swipe.SwipeLayout
import com.brirerel.jetpack.arch.course.navigation.select.CourseCategorySelectActivity
import com.brirerel.jetpack.arch.course.upload.CourseUploadActivity
import com.brirerel.jetpack.base.application.BaseApplication
import com.brirerel.jetpack.base.bean.SimpleIDBean
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.bean.course.QCourseUpload
import com.brirerel.jetpack.base.bean.course.QLessonResource
import com.brirerel.jetpack.base.bean.course.TencentCloudSignatureBean
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.callback.UserInfoEditOnClickCB
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.util.html.URLImageGetter
import com.brirerel.jetpack.base.util.pictureselector.GlideEngine
import com.brirerel.jetpack.base.util.videoupload.TXUGCPublish
import com.brirerel.jetpack.base.util.videoupload.TXUGCPublishTypeDef
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.dialog.ChooseVideoDialog
import com.brirerel.jetpack.base.view.dialog.TakePhotoDialog
import com.brirerel.jetpack.base.view.dialog.UserInfoEditDialog
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.FragmentCourseUploadCreateBinding
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File
import org.jetbrains.anko.internals.AnkoInternals

class CourseUploadCreateFragment : BaseKTVMFragment<CourseUploadCreateViewModel, FragmentCourseUploadCreateBinding>() {

    /**
     * Read from the arguments in init; it is used only in edit mode, both to fetch the course
     * detail and as the id of the submitted course.
     */
    private var courseId: String? = null
    /**
     * Index of the row being renamed; doResourceRename sets it before the rename dialog opens, and
     * the dialog's confirm callback reads it.
     */
    private var mPosition = 0

    /**
     * Any value other than 2 is handled as create mode, because every branch tests only for 2.
     */
    private var businessType: Int = 1// 业务类型： 1 新建 2 编辑

    /**
     * Created on the first ShowWaiting event, so it needs the fragment to be attached to an
     * activity at that time.
     */
    private val dialog by lazy {
        DialogUtil.loadingDialog(requireActivity(), null)
    }

    /**
     * Holds the lesson rows; the order of its data list after any dragging is the order used for
     * orderNum on submit.
     */
    internal val mRvVideoAdapter: RvVideoAdapter by lazy {
        RvVideoAdapter()
    }
    /**
     * Replaced as a whole by setCategorySelectedList, sent to the category picker as the current
     * selection, and mapped to ids on submit.
     */
    private var categorySelectedList: List<CourseCategoryBean> = ArrayList()

    // 临时资源名称
    internal var mTempResourceName: String? = null

    /**
     * The ViewModel is scoped to this fragment, so each fragment instance gets its own form state.
     */
    override fun initViewModel(): CourseUploadCreateViewModel {
        return ViewModelProvider(this).get(CourseUploadCreateViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_course_upload_create
    }

    /**
     * With no arguments bundle, the defaults stay in place: a null courseId and create mode. A
     * missing ARG_PARAM2 also gives 1.
     */
    override fun init() {
        arguments?.let {
            courseId = it.getString(ARG_PARAM1)
            businessType = it.getInt(ARG_PARAM2, 1)
        }
    }

    override fun initView() {
        initContent()
        initCoursePic()
        initCategory()
        initVideo()
        initBottomBar()
    }

    /**
     * The counter shows the text length after each change over a fixed 2000, for example 15
     * characters gives "15/2000"; this listener does not limit the input itself.
     */
    private fun initContent() {
        mBinding.etDes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                mBinding.tvDesNum.text = "${p0?.length ?: 0}/2000"
            }
        })
    }

    private fun initBottomBar() {
        mBinding.tvSubmit.setOnClickListener { onSubmit() }
    }

    /**
     * Checks run in a fixed order: title, then categories, then videos. Only the first failure is
     * shown as a toast and nothing is sent.
     */
    private fun onSubmit() {
        if (Utils.isFastDoubleClick()) return

        val titleStr = mBinding.etTitle.text.toString().trim()

        val des = mBinding.etDes.text.toString().trim()
        // Throws if a selected category has a null id.
        val typeList = categorySelectedList.map { SimpleIDBean(it.id!!) }
        // Falls back to a random preset cover only when the LiveData holds null; initCoursePic
        // normally sets one already.
        val pirUrl = mViewModel.imageFilePathLiveData.value ?: ApiUrlUtil.picRandomArr.random()
        val videoList = mRvVideoAdapter.data

        if (titleStr.isEmpty()) {
            ToastUtils.showShort("课程名称不能为空")
            return
        }

        if (typeList.isEmpty()) {
            ToastUtils.showShort("课程分类不能为空")
            return
        }

        if (videoList.isEmpty()) {
            ToastUtils.showShort("请添加视频文件")
            return
        }

        // orderNum is rewritten from the current list position, so drag reordering is kept. For
        // example, three rows where the last is dragged to the top are sent as 0, 1, 2 in their
        // new order. This changes the objects held by the adapter.
        videoList.forEachIndexed { index, qLessonResource ->
            qLessonResource.orderNum = index
        }

        KeyboardUtils.hideSoftInput(mBinding.etDes)

        val qCourseUpload = QCourseUpload(titleStr, typeList, des, videoList, pirUrl)
        // Only edit mode attaches the id; a new course is sent without one.
        if (businessType == 2) {
            qCourseUpload.id = courseId
        }
        mViewModel.uploadCourse(qCourseUpload)
    }

    /**
     * The picker is started from the activity with code 101, so its result goes to the activity's
     * onActivityResult and not to this fragment.
     */
    private fun initCategory() {
        mBinding.llCategoryAdd.setOnClickListener {
            AnkoInternals.internalStartActivityForResult(
                requireActivity(),
                CourseCategorySelectActivity::class.java,
                REQUEST_CATEGORY_SELECT,
                arrayOf("key_category_selected_list" to categorySelectedList)
            )
        }
    }

    /**
     * Names are joined with the default ", " separator, so "A" and "B" show as "A, B". A null name
     * shows as "null".
     */
    fun setCategorySelectedList(list: MutableList<CourseCategoryBean>) {
        this.categorySelectedList = list
        mBinding.tvCategory.text = this.categorySelectedList.map { it.name }.joinToString()
    }

    /**
     * Adding a video starts with the naming dialog in add mode; the picker opens only after a
     * non-empty name is confirmed.
     */
    private fun initVideo() {
        mBinding.llVideoAdd.setOnClickListener {
            showDialogEditResourceName(null, UserInfoEditDialog.TYPE_RESOURCE_NAME_ADD)
        }
        initRvVideo()
    }

    /**
     * Only logs drag events; the reordering itself is done by the drag callback attached to the
     * adapter.
     */
    private val onItemDragListener = object : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            LogUtils.e("onItemDragStart  pos = $pos")
        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            from: Int,
            target: RecyclerView.ViewHolder,
            to: Int
        ) {
            LogUtils.e("onItemDragMoving  from = $from -- to = $to")
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            LogUtils.e("onItemDragEnd  pos = $pos")
        }
    }

    private fun initRvVideo() {
        mBinding.rvVideo.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                CustomDividerItemDecoration(
                    activity,
                    LinearLayoutManager.VERTICAL,
                    1f,
                    Rect(0, 0, 0, 0),
                    "#FFF7F9FC",
                    false
                )
            )
        }

        mRvVideoAdapter.apply {
            // Load more is turned off because the whole lesson list is held locally.
            setEnableLoadMore(false)
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.rvVideo)

            disableLoadMoreIfNotFullPage()
            // Tapping a row opens its uploaded URL in the picker library's external video player;
            // rows with no URL do nothing.
            setOnItemClickListener { adapter, view, position ->
                mRvVideoAdapter.data[position].videoUrl?.let {
                    PictureSelector.create(this@CourseUploadCreateFragment)
                        .externalPictureVideo(it)
                }
            }
            // Double taps are ignored, and the row's swipe menu is closed before the rename or
            // delete action runs.
            setOnItemChildClickListener { adapter, view, position ->
                if (!Utils.isFastDoubleClick()) {
                    val swipeLayout =
                        mRvVideoAdapter.getViewByPosition(position, R.id.swipeLayout) as SwipeLayout?

                    swipeLayout?.close()

                    when (view.id) {
                        R.id.tvRename -> {
                            doResourceRename(position)
                        }
                        R.id.tvDelete -> {
                            doResourceDelete(position)
                        }
                    }
                }
            }
            // The callback is built on this adapter, so drag moves change the adapter's data
            // order. Dragging is started from the ivOrder handle.
            val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(this)
            val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
            itemTouchHelper.attachToRecyclerView(mBinding.rvVideo)

            // 开启拖拽
            enableDragItem(itemTouchHelper, R.id.ivOrder, true)

            // 设置监听器
            setOnItemDragListener(onItemDragListener)
        }
    }

    /**
     * No renumbering is needed after removal, because onSubmit reassigns orderNum from the final
     * positions.
     */
    private fun doResourceDelete(position: Int) {
        mRvVideoAdapter.remove(position)
    }

    /**
     * The dialog opens with the row's current name filled in, and the position is kept for the
     * confirm callback.
     */
    private fun doResourceRename(position: Int) {
        mPosition = position
        showDialogEditResourceName(
            mRvVideoAdapter.data[position].name,
            UserInfoEditDialog.TYPE_RESOURCE_NAME_EDIT
        )
    }

    private fun initCoursePic() {
        // LiveData passes this value to the observer once it is registered, so the random default
        // cover is shown without a user choice.
        mViewModel.imageFilePathLiveData.value = ApiUrlUtil.picRandomArr.random()
        mBinding.ivCourseChangeBg.setOnClickListener { showDialogTakePhoto() }
    }

    /**
     * Uses the shared default picture when the URL is missing or fails to load.
     */
    private fun loadCoursePic(url: Any?) {
        AppKTUtils.loadCoursePic(
            requireContext(),
            mBinding.ivCoursePic,
            url,
            com.brirerel.tbs.R.drawable.ic_default_pic
        )
    }

    override fun initObserve() {
        // Fires only after getCourseDetail, which initData calls only in edit mode.
        mViewModel.courseDetailLiveData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            updateData(it)
        })

        // 封面图片
        mViewModel.imageFilePathLiveData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            // The stored value is a path that getPicUrlComplete turns into a full URL before
            // loading.
            loadCoursePic(ApiUrlUtil.getPicUrlComplete(it))
        })

        // Each new signature starts an upload; the bean also carries the local videoPath that the
        // completion callback reads later.
        mViewModel.tencentCloudSignatureLiveData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            beginUpload(it)
        })

        // After a successful submit, edit mode closes the screen. Create mode clears the form and
        // switches the host to fragment 1, which needs the host to be a CourseUploadActivity.
        mViewModel.uploadCourseLiveData.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                if (businessType == 2) {
                    requireActivity().finish()
                } else {
                    // 清空数据
                    mBinding.etTitle.setText(null)
                    mBinding.etDes.setText(null)
                    mBinding.tvCategory.text = null
                    categorySelectedList = ArrayList()
                    // Gives the next course a new random default cover.
                    mViewModel.imageFilePathLiveData.value = ApiUrlUtil.picRandomArr.random()
                    mRvVideoAdapter.setNewData(null)
                    mBinding.nestedScrollView.fullScroll(View.FOCUS_UP)

                    (requireActivity() as CourseUploadActivity).changeCurrentFragment(1)
                }
            }
        })

        // Only ShowWaiting has an effect here; it shows or hides the shared loading dialog.
        mViewModel.uIStateEvent.observe(viewLifecycleOwner, Observer {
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
                        DialogUtil.show(activity, dialog)
                    } else {
                        DialogUtil.dismiss(activity, dialog)
                    }
                }
            }
        })
    }

    /**
     * Each field is overwritten only when the detail value is non-null and non-empty, so missing
     * values leave the current form contents as they are.
     */
    private fun updateData(courseDetailBean: CourseDetailBean) {
        courseDetailBean.picture?.let {
            if (it.isNotEmpty()) {
                mViewModel.imageFilePathLiveData.value = courseDetailBean.picture
            }
        }
        courseDetailBean.name?.let {
            if (it.isNotEmpty()) {
                mBinding.etTitle.setText(courseDetailBean.name)
            }
        }
        courseDetailBean.decription?.let {
            if (it.isNotEmpty()) {
                // The description is parsed as HTML, and URLImageGetter loads inline images into
                // the same text field.
                mBinding.etDes.setText(
                    if (courseDetailBean.decription != null) Html.fromHtml(
                        courseDetailBean.decription,
                        URLImageGetter(mBinding.etDes, requireActivity()),
                        null
                    ) else ""
                )
            }
        }

        courseDetailBean.arrLessonType?.let {
            if (it.isNotEmpty()) {
                setCategorySelectedList(it.toMutableList())
            }
        }

        // Each child item becomes a lesson row in the tree's order; if children is null, the list
        // is left as it is.
        courseDetailBean.resourceTree?.children?.let { list ->
            mRvVideoAdapter.setNewData(list.map {
                QLessonResource(
                    it.item?.name,
                    it.item?.videoUrl,
                    it.item?.timeLen,
                    it.item?.fileSize,
                    it.item?.orderNum
                )
            })
        }
    }

    override fun initData() {
        // Does nothing in create mode or when no courseId was passed.
        if (businessType == 2) {
            courseId?.let { mViewModel.getCourseDetail(it) }
        }
    }

    /**
     * The type is passed back to the click listener, which uses it to tell adding from renaming.
     */
    private fun showDialogEditResourceName(name: String?, type: Int) {
        UserInfoEditDialog.show(
            requireActivity(),
            userInfoEditDialogClickListener,
            type,
            name
        )
    }

    /**
     * Only the confirm button acts. An empty name is rejected in both modes. Add stores the name
     * and opens the video chooser; edit renames the row at mPosition and redraws it.
     */
    private val userInfoEditDialogClickListener = object : UserInfoEditOnClickCB<String> {
        override fun onClick(v: View, type: Int, t: String?) {
            if (v.id == com.brirerel.tbs.R.id.alert_yes) {
                if (type == UserInfoEditDialog.TYPE_RESOURCE_NAME_ADD) {
                    if (t.isNullOrEmpty()) {
                        ToastUtils.showShort("视频文件名称不能为空")
                    } else {
                        mTempResourceName = t
                        showDialogChooseVideo()
                    }
                } else if (type == UserInfoEditDialog.TYPE_RESOURCE_NAME_EDIT) {
                    if (t.isNullOrEmpty()) {
                        ToastUtils.showShort("视频文件名称不能为空")
                    } else {
                        mRvVideoAdapter.data[mPosition].name = t
                        mRvVideoAdapter.notifyItemChanged(mPosition)
                    }
                }
            }
        }
    }

    private fun showDialogChooseVideo() {
        ChooseVideoDialog.show(requireActivity(), chooseVideoClickListener)
    }

    /**
     * Only the choose option acts; a click on any other view in the dialog is ignored.
     */
    private val chooseVideoClickListener = View.OnClickListener {
        when (it.id) {
            com.brirerel.tbs.R.id.tv_choose_photo -> chooseVideo()
        }

    }

    /**
     * Asks for storage permission, then opens a single-choice gallery filtered to video with
     * camera, compression, cropping and Android Q copying turned off.
     */
    private fun chooseVideo() {
        requestPermission(AppKTUtils.storagePermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@CourseUploadCreateFragment)
                    .openGallery(PictureMimeType.ofVideo())
                    .isCamera(false)
                    .isCompress(false)
                    .isPreviewVideo(false)
                    .isEnableCrop(false)
                    .isAndroidQTransform(false)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        @SuppressLint("CheckResult")
                        override fun onResult(result: MutableList<LocalMedia?>?) {
                            // An empty or cancelled result is ignored; only the first item matters
                            // in single-choice mode.
                            if (result.isNullOrEmpty()) return

                            result[0]?.let {
                                it.realPath?.let { videoPath ->
                                    when {
                                        // Size is checked before format. For example, a 250 MB
                                        // file is 262,144,000 bytes, more than the 209,715,200
                                        // limit, so it is rejected. The extension test ignores
                                        // case, so ".MP4" passes.
                                        MAX_VIDEO_SIZE < FileUtils.getFileLength(videoPath) -> {
                                            ToastUtils.showShort("视频文件过大，请重新选择")
                                        }
                                        !videoPath.endsWith(".mp4", true) -> {
                                            // 如果视频文件不是MP4格式
                                            ToastUtils.showShort("只能上传mp4格式视频文件，请重新选择")
                                        }
                                        else -> {
                                            // The signature comes back through
                                            // tencentCloudSignatureLiveData, whose observer starts
                                            // the upload.
                                            mViewModel.getSignature(videoPath)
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
     * Created on the first upload and then reused, with the listener attached only once.
     */
    private var mVideoPublish: TXUGCPublish? = null
    private val videoPublishListener =
        object : TXUGCPublishTypeDef.ITXVideoPublishListener {
            override fun onPublishProgress(uploadBytes: Long, totalBytes: Long) {

            }

            // The waiting dialog is hidden first in every case. A retCode of 0 adds a row named
            // with mTempResourceName, and its duration and size are read from the local path kept
            // in the signature bean. The orderNum of 0 is replaced at submit.
            override fun onPublishComplete(result: TXUGCPublishTypeDef.TXPublishResult?) {
                mViewModel.uIStateEvent.value = UIStateEvent.ShowWaiting(false)

                result?.let {
                    if (it.retCode == 0) {
                        // 上传成功,添加视频到列表
                        if (mTempResourceName.isNullOrEmpty() || mViewModel.tencentCloudSignatureLiveData.value == null) {
                            ToastUtils.showShort("视频文件添加失败")
                        } else {
                            mRvVideoAdapter.addData(
                                QLessonResource(
                                    mTempResourceName,
                                    result.videoURL,
                                    Utils.getFileDuration(mViewModel.tencentCloudSignatureLiveData.value?.videoPath
                                        ?: ""),
                                    Utils.getSize(File(mViewModel.tencentCloudSignatureLiveData.value?.videoPath
                                        ?: "")),
                                    0
                                )
                            )

                            // Posted so the scroll runs after the new row has been laid out.
                            mBinding.nestedScrollView.post {
                                mBinding.nestedScrollView.fullScroll(View.FOCUS_DOWN)
                            }

                            ToastUtils.showShort("视频文件添加成功")
                        }
                    } else {
                        ToastUtils.showShort("视频文件添加失败")
                    }
                }
            }
        }

    /**
     * Shows waiting only after publishVideo returns; a non-zero return hides it again at once and
     * reports failure, and the listener then gives the final result.
     */
    private fun beginUpload(tencentCloudSignatureBean: TencentCloudSignatureBean) {
        if (mVideoPublish == null) {
            mVideoPublish =
                TXUGCPublish(BaseApplication.getsApplication(), ACacheUtil.getUserId())

            mVideoPublish?.setListener(videoPublishListener)
        }

        if (mVideoPublish != null) {
            val publishParam = TXUGCPublishTypeDef.TXPublishParam()

            // signature 为视频上传的签名
            publishParam.signature = tencentCloudSignatureBean.signature
            // videoPath为视频地址
            publishParam.videoPath = tencentCloudSignatureBean.videoPath
            val publishResult: Int = mVideoPublish!!.publishVideo(publishParam)
            mViewModel.uIStateEvent.value = UIStateEvent.ShowWaiting(true)

            if (publishResult != 0) {
                mViewModel.uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                ToastUtils.showShort("视频文件添加失败")
            }
        }
    }

    /**
     * Hides the keyboard so it does not cover the photo dialog.
     */
    private fun showDialogTakePhoto() {
        KeyboardUtils.hideSoftInput(mBinding.etDes)

        TakePhotoDialog.show(requireActivity(), takePhotoClickListener)
    }

    /**
     * Choose opens the gallery and take opens the camera; other ids are ignored.
     */
    private val takePhotoClickListener = View.OnClickListener {
        when (it.id) {
            com.brirerel.tbs.R.id.tv_choose_photo -> choosePic()
            com.brirerel.tbs.R.id.tv_take_photo -> takePhoto()
        }
    }

    /**
     * Asks for camera permission, then takes one photo without compression and passes its file to
     * uploadImage.
     */
    private fun takePhoto() {
        requestPermission(AppKTUtils.cameraPermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@CourseUploadCreateFragment)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCompress(false)
                    .isAndroidQTransform(false)
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        @SuppressLint("CheckResult")
                        override fun onResult(result: MutableList<LocalMedia?>?) {
                            if (result.isNullOrEmpty()) return

                            result[0]?.let {
                                mViewModel.uploadImage(File(AppKTUtils.getLocalMediaPath(it)))
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            }
        })
    }

    /**
     * Asks for storage permission, then picks one gallery image without compression and passes its
     * file to uploadImage.
     */
    private fun choosePic() {
        requestPermission(AppKTUtils.storagePermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                PictureSelector.create(this@CourseUploadCreateFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isAndroidQTransform(false)
                    .isCompress(false)
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        @SuppressLint("CheckResult")
                        override fun onResult(result: MutableList<LocalMedia?>?) {
                            if (result.isNullOrEmpty()) return

                            result[0]?.let {
                                mViewModel.uploadImage(File(AppKTUtils.getLocalMediaPath(it)))
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            }
        })
    }

    override fun lazyLoadData() {
    }

    companion object {
        /**
         * Request code used when starting the category picker.
         */
        private const val REQUEST_CATEGORY_SELECT = 101

        // 文件大小限制 200mb
        private const val MAX_VIDEO_SIZE = 200 * 1024 * 1024

        /**
         * Bundle keys shared by newInstance and init.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * @param param2 业务类型： 1 新建 2 编辑
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: Int) =
            CourseUploadCreateFragment().apply {
                // Both values are always written. A null param1 leaves courseId null, and initData
                // then fetches nothing even in edit mode.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putInt(ARG_PARAM2, param2)
                }
            }
    }
}
