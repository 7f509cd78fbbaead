/*
 * Shows one course's detail screen: a video player or cover image on top, six tabbed fragments
 * below, and a bottom bar for collecting, downloading, sharing, asking, commenting and buying. The
 * ViewModel's LiveData drive the screen. The loaded CourseDetailBean is cached in
 * courseDetailBean, and a material index from materialSelectedLiveData goes through
 * materialPreview to the player or to the document previewer, unless AppKTUtils.isShowPrice says
 * the course must be bought first. Player event and state callbacks write playback positions into
 * syncMaterialStudyLogUtil and start or stop its syncing, and a finished video moves on to the
 * next playable item. Lifecycle callbacks pause, resume and release the player, and a finished
 * purchase reloads the course.
 */
package com.brirerel.jetpack.arch.course.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.brirerel.jetpack.arch.answer.create.AnswerCreateActivity
import com.brirerel.jetpack.arch.course.detail.attach.CourseAttachFragment
import com.brirerel.jetpack.arch.course.detail.catalog.CourseCatalogFragment
import com.brirerel.jetpack.arch.course.detail.detail.CourseDetailFragment
import com.brirerel.jetpack.arch.course.detail.download.CourseDownloadSelectActivity
import com.brirerel.jetpack.arch.course.detail.evaluate.CourseEvaluateFragment
import com.brirerel.jetpack.arch.course.detail.practice.CoursePracticeFragment
import com.brirerel.jetpack.arch.course.detail.teacher.TeacherStyleFragment
import com.brirerel.jetpack.arch.user.web.CommonWebActivity
import com.brirerel.jetpack.arch.util.rxtimer.SyncMaterialStudyLogUtil
import com.brirerel.jetpack.arch.util.share.ShareUtil
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.bean.course.MaterialBean
import com.brirerel.jetpack.base.bean.course.QAddComment
import com.brirerel.jetpack.base.bean.course.QCourseStudyLog
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.callback.OnSubmitCB
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.view.BottomCommentDialog
import com.brirerel.jetpack.base.view.dialog.ShareDialog
import com.brirerel.jetpack.demo.databinding.ActivityCourseDetailBinding
import com.brirerel.tbs.R
import com.brirerel.tbs.doc.DocInfo
import com.brirerel.tbs.doc.DocPreviewBean
import com.brirerel.tbs.doc.DocPreviewFragment
import com.brirerel.tbs.utils.DocPreviewCB
import com.brirerel.tbs.utils.DocPreviewUtil
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.liteav.demo.play.callback.OnVodPlayEventCallback
import com.tencent.liteav.demo.play.callback.OnVodPlayStateCallback
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import zlc.season.rxdownload4.file

class CourseDetailActivity : BaseKTVMActivity<CourseDetailViewModel, ActivityCourseDetailBinding>(false) {

    companion object {
        /**
         * Request code for the CommonWebActivity purchase page; onActivityResult reloads the
         * course detail when this code comes back with RESULT_OK.
         */
        const val REQUEST_CODE_COURSE_BUY = 101

        /**
         * Intent extra keys read in init; KEY_ACTION_FROM is also reused as the key when launching
         * AnswerCreateActivity.
         */
        const val KEY_ACTION_FROM = "key_action_from"
        const val KEY_COURSE_ID = "key_course_id"
        const val KEY_RESOURCE_ID = "key_resource_id"

        /**
         * Values carried under KEY_ACTION_FROM; init falls back to FROM_COURSE_LIST when the extra
         * is missing and passes the value on unchanged to CourseCatalogFragment.
         */
        const val FROM_COURSE_LIST = 1//课程列表
        const val FROM_COURSE_RECORD_LIST = 2//课程学习记录
        const val FROM_CACHE_LIST = 3//离线资料
    }

    /**
     * Assigned in init, with an empty string when the extra is absent, so it is always set before
     * initView, the observers or initData read it.
     */
    lateinit var courseId: String
    private var resourceId: String = ""
    /**
     * Tab order must match fragmentList order: tab i shows titleList[i] and page i shows
     * fragmentList[i]. The adapter takes its count from titleList, so both must hold the same
     * number of entries, six here.
     */
    val titleList = arrayOf("目录", "详情", "评价", "讲师风采", "练习", "附件")
    val fragmentList: MutableList<Fragment> = ArrayList()

    private var actionFrom: Int = FROM_COURSE_LIST
    private var bottomCommentDialog: BottomCommentDialog? = null
    /**
     * Index into courseDetailBean.resourceTree.children of the material being shown.
     * materialPreview sets it, and the player callbacks and autoPlayNextVideo read it to find
     * which item to log or where to continue.
     */
    private var currentPosition: Int = -1//当前播放的资料位置
    /**
     * Built lazily on first use, bound to this activity.
     */
    private val syncMaterialStudyLogUtil: SyncMaterialStudyLogUtil by lazy {
        SyncMaterialStudyLogUtil(this)
    }

    /**
     * Latest value of courseDetailLiveData, assigned in initObserve. Reading it before the first
     * emission throws UninitializedPropertyAccessException, which is why the share, download and
     * question handlers check ::courseDetailBean.isInitialized first.
     */
    lateinit var courseDetailBean: CourseDetailBean

    /**
     * Given to each BottomCommentDialog. A submitted comment goes to the ViewModel, and a true
     * value on addCommentLiveData then dismisses the dialog.
     */
    private val onSubmitCB: OnSubmitCB<QAddComment> = object : OnSubmitCB<QAddComment> {
        override fun onSubmit(comment: QAddComment) {
            mViewModel.addComment(comment)
        }
    }

    override fun getViewModelClass(): Class<CourseDetailViewModel> {
        return CourseDetailViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return cn.com.brirerel.tiantian.R.layout.activity_course_detail
    }

    override fun init() {
        //app在前台不锁屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // A missing course id becomes an empty string rather than null, so every fragment and
        // request below still receives a value.
        actionFrom = intent.getIntExtra(KEY_ACTION_FROM, FROM_COURSE_LIST)
        courseId = intent.getStringExtra(KEY_COURSE_ID) ?: ""
        resourceId = intent.getStringExtra(KEY_RESOURCE_ID) ?: ""

        // Insertion order fixes the tab positions that titleList labels. The fragments are created
        // once here, which is why initViewPager can size its offscreen limit from this list.
        fragmentList.add(CourseCatalogFragment.newInstance(courseId, resourceId, actionFrom))
        fragmentList.add(CourseDetailFragment.newInstance(courseId))
        fragmentList.add(CourseEvaluateFragment.newInstance(courseId))
        fragmentList.add(TeacherStyleFragment.newInstance(courseId))
        fragmentList.add(CoursePracticeFragment.newInstance(courseId))
        fragmentList.add(CourseAttachFragment.newInstance(courseId))
    }

    /**
     * Back press, the back icon and the player's small return button all leave through doFinish.
     */
    override fun onBackPressed() {
        doFinish()
    }

    private fun doFinish() {
        finish()
    }

    /**
     * initHead runs first, so the cover is visible before any video plays; initViewPager relies on
     * init having already filled fragmentList.
     */
    override fun initView() {
        initHead()
        initSuperPlayerView()
        initViewPager()
        initBottomBar()
    }

    /**
     * Download, question and evaluate share one gate. If isShowPrice is true for the current
     * course, they set showCourseBuyDialogLiveData to true instead of acting. While no detail has
     * loaded, the LiveData value is null and the click does nothing.
     */
    private fun initBottomBar() {
        mBinding.llCollection.setOnClickListener {
            mViewModel.handleCourseCollection(courseId)
        }

        mBinding.llDownload.setOnClickListener {
            mViewModel.courseDetailLiveData.value?.let {
                if (AppKTUtils.isShowPrice(it.buyLesson, it.price)) {
                    mViewModel.showCourseBuyDialogLiveData.value = true
                } else {
                    // Besides the price gate, the cached bean must exist and carry an id before
                    // the download picker opens.
                    if (::courseDetailBean.isInitialized && null != courseDetailBean.id) {
                        startActivity<CourseDownloadSelectActivity>("key_course_bean" to courseDetailBean)
                        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                    }
                }
            }
        }

        mBinding.llShare.setOnClickListener {
            showShareDialog()
        }

        mBinding.llQuestion.setOnClickListener {
            mViewModel.courseDetailLiveData.value?.let {
                if (AppKTUtils.isShowPrice(it.buyLesson, it.price)) {
                    mViewModel.showCourseBuyDialogLiveData.value = true
                } else {
                    if (::courseDetailBean.isInitialized && null != courseDetailBean.id) {
                        // Sends 2 under the shared KEY_ACTION_FROM key, together with the whole
                        // course bean.
                        startActivity<AnswerCreateActivity>(KEY_ACTION_FROM to 2, "key_course_bean" to courseDetailBean)
                    }
                }
            }
        }

        mBinding.tvEvaluate.setOnClickListener {
            mViewModel.courseDetailLiveData.value?.let {
                if (AppKTUtils.isShowPrice(it.buyLesson, it.price)) {
                    mViewModel.showCourseBuyDialogLiveData.value = true
                } else {
                    // A new dialog is built on every click. The reference is kept so that the
                    // addCommentLiveData observer can dismiss the one currently shown.
                    bottomCommentDialog = BottomCommentDialog(this, R.style.DialogTheme, onSubmitCB, courseId)
                    bottomCommentDialog?.show()
                }
            }
        }

        // The price button skips the confirm dialog and asks for an order at once;
        // registerLessonOrderLiveData then opens the payment page.
        mBinding.tvCoursePrice.setOnClickListener {
            mViewModel.courseDetailLiveData.value?.let {
                mViewModel.getRegisterLessonOrder(it)
            }
        }
    }

    /**
     * Returns without a dialog if the course has not loaded or has secreted == 1. That matches
     * updateData, which hides the share button for such courses.
     */
    private fun showShareDialog() {
        if (!::courseDetailBean.isInitialized) {
            return
        }
        courseDetailBean.let {
            if (null != it.secreted && it.secreted == 1) {
                return
            }
            // Example: teacherIdName "X" and userNum 12 give "讲师: X  \r\n12人次学习"; an empty teacher
            // name gives just "12人次学习", and a null userNum shows 0.
            val teacherName = if (!TextUtils.isEmpty(it.teacherIdName)) "讲师: ${it.teacherIdName}  \r\n" else ""
            val info = "$teacherName${it.userNum ?: 0}人次学习"

            val shareBean =
                    ShareUtil.getShareBean(
                            courseDetailBean.name,
                            info,
                            ApiUrlUtil.getCourseDetailUrl(courseDetailBean.id!!),
                            ApiUrlUtil.getPicUrlComplete(courseDetailBean.picture)
                    )
            // Each share button maps to a channel string passed to ShareUtil.shareToOther; clicks
            // on any other view are ignored.
            ShareDialog.show(this, View.OnClickListener { view ->
                when (view.id) {
                    R.id.rl_share_wx -> {
                        ShareUtil.shareToOther(this, "weixin", shareBean)
                    }
                    R.id.rl_share_circle -> {
                        ShareUtil.shareToOther(this, "circle", shareBean)
                    }
                    R.id.rl_share_qq -> {
                        ShareUtil.shareToOther(this, "qq", shareBean)
                    }
                    R.id.rl_share_zone -> {
                        ShareUtil.shareToOther(this, "zone", shareBean)
                    }
                    else -> {
                    }
                }
            })
        }
    }

    private fun initHead() {
        // Starts with the cover shown and the player hidden; videoPlay swaps them when a video
        // starts.
        togglePlayerVisibility(false);

        mBinding.ivBack.setOnClickListener {
            doFinish()
        }
    }

    /**
     * 切换视频播放器的可见性
     * true 视频播放器可见，封面不可见
     * false 视频播放器不可见，封面可见
     */
    private fun togglePlayerVisibility(showPlayerView: Boolean) {
        // INVISIBLE rather than GONE keeps each hidden view measured in the layout, and the two
        // views always take opposite states.
        mBinding.superPlayerView.visibility = if (showPlayerView) View.VISIBLE else View.INVISIBLE
        mBinding.rlCoursePic.visibility = if (showPlayerView) View.INVISIBLE else View.VISIBLE
    }

    /**
     * All three callbacks are registered before any playback, so the first progress and state
     * reports already reach the study-log handling.
     */
    private fun initSuperPlayerView() {
        mBinding.superPlayerView.setPlayerViewCallback(superPlayerViewCallback)
        mBinding.superPlayerView.setVodPlayEventCallback(mOnVodPlayEventCallback);
        mBinding.superPlayerView.setVodPlayStateCallback(mOnVodPlayStateCallback);
        initSuperVodGlobalSetting()
    }

    /**
     * 设置播放器全局默认参数，所有的视频都生效
     */
    private fun initSuperVodGlobalSetting() {
        // SuperPlayerGlobalConfig is a process-wide instance, so these settings apply to every
        // player, not only this screen's.
        val instance = SuperPlayerGlobalConfig.getInstance()
        // 关闭悬浮窗播放
        instance.enableFloatWindow = false
        // 设置悬浮窗的初始位置和宽高
        val rect = SuperPlayerGlobalConfig.TXRect()
        rect.x = 0
        rect.y = 0
        // Float window size is still set, although the float window is switched off just above.
        rect.width = 810
        rect.height = 540
        instance.floatViewRect = rect
        // 设置缓存分片的个数
        instance.maxCacheItem = 5
        // 设置硬件加速
        instance.enableHWAcceleration = true
        // 设置视频画面的渲染模式
        instance.renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
        // 设置时移域名
        instance.playShiftDomain = "playtimeshift.live.myqcloud.com"
    }

    /**
     * 手动或自动播放下一个视频
     */
    private fun autoPlayNextVideo() {
        // Scans the children in order and picks the first index after currentPosition with
        // videoFlag 1 and chapterType 0. Example: with currentPosition 2, a document at 3 and a
        // matching video at 4, index 4 is chosen. The choice goes through changeMaterialSelected,
        // so the materialSelectedLiveData observer repeats the buy check before calling
        // materialPreview. If nothing matches, playback simply stays ended. The return leaves
        // autoPlayNextVideo itself, because forEachIndexed is inline.
        courseDetailBean.resourceTree?.children?.forEachIndexed { index, bean ->
            if (index > currentPosition && bean.item?.videoFlag == 1 && bean.item?.chapterType == 0) {
                mViewModel.changeMaterialSelected(index)
                return
            }
        }
    }

    /**
     * Entering full screen hides rlContent and leaving restores it; the float-window callbacks do
     * nothing, matching the disabled float window.
     */
    private val superPlayerViewCallback = object : SuperPlayerView.OnSuperPlayerViewCallback {
        override fun onStartFullScreenPlay() {
            mBinding.rlContent.visibility = View.GONE
        }

        override fun onStopFullScreenPlay() {
            mBinding.rlContent.visibility = View.VISIBLE
        }

        override fun onClickFloatCloseBtn() {
        }

        override fun onClickSmallReturnBtn() {
            doFinish()
        }

        override fun onStartFloatWindowPlay() {
        }
    }

    private val mOnVodPlayEventCallback: OnVodPlayEventCallback = object : OnVodPlayEventCallback {
        override fun onVodPlayEventCallback(player: TXVodPlayer?, event: Int, bundle: Bundle) {
            when (event) {
                TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {//播放进度
                    // Progress is logged only while playState is 1, the playing state, and only
                    // when the current item is a video with an id. Each event replaces the pending
                    // log with the latest position.
                    if (mBinding.superPlayerView.playState == 1) {//播放中
                        val playProgress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS)
                        val playDuration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION)
                        //更新当前播放时间
                        courseDetailBean.resourceTree?.children?.get(currentPosition)?.let { bean ->
                            if (bean.item?.videoFlag == 1) {
                                bean.item?.let {
                                    it.id?.let { resourceId ->
                                        syncMaterialStudyLogUtil.setQCourseStudyLog(QCourseStudyLog(resourceId, 10, playProgress))
                                    }
                                }
                            }
                        }
                    }
                }
                // videoPlay stores a resume point before playback starts. It is applied here once
                // playback begins and then cleared, so later begin events do not seek again.
                TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                    courseDetailBean.resourceTree?.children?.get(currentPosition)?.let {
                        if (it.item?.videoFlag == 1 && null != it.seekToPlayTime) {
                            mBinding.superPlayerView.seekTo(it.seekToPlayTime!!)
                            it.seekToPlayTime = null
                        }
                    }
                }
                TXLiveConstants.PLAY_EVT_PLAY_END -> {//视频播放结束
                    autoPlayNextVideo()
                }
                else -> {
                }
            }
            // Any negative event code, whichever branch ran above, stops study-log syncing.
            if (event < 0) {
                syncMaterialStudyLogUtil.stopSync()
            }
        }
    }

    /**
     * Starts at 2, the paused value in the switch below, so an initial pause report is ignored.
     * Repeated reports of the same state are also dropped, which keeps startSync and stopSync from
     * being called twice in a row.
     */
    private var mPlayState = 2
    private val mOnVodPlayStateCallback: OnVodPlayStateCallback = object : OnVodPlayStateCallback {
        override fun onVodPlayStateCallback(newPlayState: Int) {
            if (mPlayState == newPlayState) {
                return
            }
            mPlayState = newPlayState
            // 1 starts syncing and 2 stops it. 4 first records the item's full timeLen as the
            // final position and then stops; for example, timeLen 600 logs 600 whatever the last
            // progress event said.
            when (newPlayState) {
                1 -> {//开始播放
                    syncMaterialStudyLogUtil.startSync()
                }
                2 -> {//暂停
                    syncMaterialStudyLogUtil.stopSync()
                }
                4 -> {//播放结束
                    courseDetailBean.resourceTree?.children?.get(currentPosition)?.let {
                        if (it.item?.videoFlag == 1) {
                            it.item?.let { item ->
                                item.id?.let { id ->
                                    item.timeLen?.let { timeLen ->
                                        syncMaterialStudyLogUtil.setQCourseStudyLog(QCourseStudyLog(id, 10, timeLen.toInt()))
                                    }
                                }
                            }
                        }
                    }
                    syncMaterialStudyLogUtil.stopSync()
                }
                else -> {
                }
            }
        }
    }

    private fun initViewPager() {
        // With all six pages allowed offscreen, each fragment stays alive once created. The
        // adapter hands back the prebuilt instances instead of creating new ones.
        mBinding.viewPager.offscreenPageLimit = fragmentList.size
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getItemCount(): Int {
                return titleList.size
            }
        }
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            tab.text = titleList[position]
        }.attach()
    }

    override fun initObserve() {
        // Each detail load, including reloads after purchase or sync, refreshes the cache and then
        // the cover and share button.
        mViewModel.courseDetailLiveData.observe(this, Observer {
            it?.let {
                courseDetailBean = it
                //课程基本信息
                updateData(it)
            }
        })
        mViewModel.colLessonLiveData.observe(this, Observer {
            it?.let {
                if (it) {
                    mBinding.ivCollection.setImageResource(R.drawable.icon_collect_lightup)
                } else {
                    mBinding.ivCollection.setImageResource(R.drawable.icon_collect_normal)
                }
            }
        })
        // A selected material index plays only when no price needs to be shown. Otherwise the buy
        // dialog is raised and currentPosition stays unchanged. After a preview starts, the user
        // course is recorded.
        mViewModel.materialSelectedLiveData.observe(this, Observer {
            it?.let {
                mViewModel.courseDetailLiveData.value?.let { courseDetailBean ->
                    if (AppKTUtils.isShowPrice(courseDetailBean.buyLesson, courseDetailBean.price)) {
                        mViewModel.showCourseBuyDialogLiveData.value = true
                    } else {
                        //播放文件
                        materialPreview(it)
                        mViewModel.addUserCourse(courseId)//添加用户课程
                    }
                }
            }
        })
        mViewModel.addCommentLiveData.observe(this, Observer {
            it?.let {
                if (it) {
                    bottomCommentDialog?.dismiss()
                }
            }
        })
        mViewModel.addUserCourseLiveData.observe(this, Observer {
            it?.let {
                // Reads courseDetailBean directly, so this observer relies on the detail having
                // loaded. Example: with a price to show, the evaluate button is hidden and the
                // price button reads the formatted price followed by " 购买".
                if (AppKTUtils.isShowPrice(courseDetailBean.buyLesson, courseDetailBean.price)) {
                    mBinding.tvEvaluate.visibility = View.GONE
                    mBinding.tvCoursePrice.visibility = View.VISIBLE
                    mBinding.tvCoursePrice.text = "${AppKTUtils.formatPrice(courseDetailBean.price)} 购买"
                } else {
                    mBinding.tvEvaluate.visibility = View.VISIBLE
                    mBinding.tvCoursePrice.visibility = View.GONE
                }
                // A null flag counts the same as true here, so only an explicit false skips the
                // second addUserCourse call with 2.
                if (courseDetailBean.isChangeMaterialSelected != false) {
                    mViewModel.addUserCourse(courseId, 2)//添加用户课程，播放课程资料时调用
                }
            }
        })

        mViewModel.showCourseBuyDialogLiveData.observe(this, Observer {
            it?.let {
                if (it) {
                    // Buy requests an order for the currently loaded course, and Cancel does
                    // nothing.
                    DialogUtil.showAlert(this,
                            "提示",
                            R.drawable.popup_icon_hint,
                            "本课程为付费课程，请先购买！",
                            "购买",
                            "取消",
                            View.OnClickListener {
                                mViewModel.courseDetailLiveData.value?.let {
                                    mViewModel.getRegisterLessonOrder(it)
                                }
                            },
                            View.OnClickListener { },
                            false)
                }
            }
        })

        mViewModel.registerLessonOrderLiveData.observe(this, Observer {
            // Only an order carrying an id opens the purchase page. The result comes back to
            // onActivityResult under REQUEST_CODE_COURSE_BUY.
            it.id?.let { orderId ->
                startActivityForResult<CommonWebActivity>(
                        REQUEST_CODE_COURSE_BUY,
                        "key_action_from" to 1,
                        "key_url" to ApiUrlUtil.getCourseBuyUrl(orderId)
                )
            }
        })

        mViewModel.syncCourseStudyLogLiveData.observe(this, Observer {
            it?.let {
                if (it) {
                    // Once a study-log sync reports success, the detail is fetched again, passing
                    // false as the second argument, unlike initData.
                    mViewModel.getCourseDetail(courseId, false)
                }
            }
        })


        mViewModel.docPreviewLiveData.observe(this, Observer {
            it?.let {
                // Only items with a filePath are previewed. The title comes from
                // AppKTUtils.getFormatFileName and the path is the completed URL.
                it.filePath?.let { url ->
                    val picUrl = AppKTUtils.getFormatFileName(it.name)
                    val pictUrl = ApiUrlUtil.getPicUrlComplete(url)
                    val docPreviewBean = DocPreviewBean()
                    docPreviewBean.id = it.id
                    docPreviewBean.title = picUrl
                    docPreviewBean.path = pictUrl
                    DocPreviewUtil.docPreview(docPreviewBean, this, object : DocPreviewCB {
                        override fun docPreview(info: DocInfo?) {
                            // The callback shows the inline attachment panel. Its title falls back
                            // to str_doc_preview when info is null or has an empty title, and the
                            // delete icon only hides the panel.
                            mBinding.llAttach.visibility = View.VISIBLE
                            mBinding.tvAttachTitle.text = if (info != null && info.title?.isNotEmpty() == true) {
                                info.title
                            } else {
                                getString(cn.com.brirerel.tiantian.R.string.str_doc_preview)
                            }
                            mBinding.ivAttachDelete.setOnClickListener {
                                mBinding.llAttach.visibility = View.GONE
                            }
                            // replace rather than add keeps a single DocPreviewFragment in
                            // flAttach when another document is previewed.
                            supportFragmentManager.beginTransaction()
                                    .replace(
                                            cn.com.brirerel.tiantian.R.id.flAttach,
                                            DocPreviewFragment.newInstance(info)
                                    )
                                    .commit()
                        }
                    })
                }
            }
        })
    }

    /**
     * Records the position before dispatching, so the player callbacks act on this item. A null
     * videoFlag does nothing; 1 plays video, 10 goes to audioPlay, and any other value opens the
     * document preview.
     */
    fun materialPreview(position: Int) {
        currentPosition = position
        courseDetailBean.resourceTree?.children?.get(position)?.let {
            it.item?.videoFlag?.let { videoFlag ->
                when (videoFlag) {
                    1 -> {//视频
                        videoPlay(it)//播放视频
                    }
                    10 -> {//音频
                        audioPlay(it)//播放音频
                    }
                    else -> {
                        docPreview(it)//播放文档
                    }
                }
            }
        }
    }

    /**
     * Play URL order: an existing downloaded file wins, a relative URL is completed through
     * ApiUrlUtil, and a URL starting with http is used as given.
     */
    private fun videoPlay(materialBean: MaterialBean) {
        materialBean.item?.videoUrl?.let {
            var playUrl = it
            //显示播放器
            togglePlayerVisibility(true)

            val model = SuperPlayerModel()
            if (null != materialBean.taskEntity && FileUtils.isFileExists(materialBean.taskEntity?.task?.file())) {//任务存在，文件存在
                playUrl = materialBean.taskEntity?.task?.file()?.path!!
            } else if (!playUrl.startsWith("http") && !playUrl.startsWith("https")) {
                playUrl = ApiUrlUtil.getPicUrlComplete(it)
            }
            model.url = playUrl
            model.title = materialBean.item?.name ?: ""

            mBinding.superPlayerView.playWithModel(model)

            // playTime is a string and is dropped if it does not parse. It is kept only when 1 ≤
            // playTime < timeLen. Example: "120" with timeLen 600 seeks to 120 once playback
            // begins, while "0" or "600" plays from the start.
            materialBean.item?.playTime?.toIntOrNull()?.let { playTime ->
                materialBean.item?.timeLen?.let { timeLen ->
                    //总时长要不为空且总时长要大于用户最后播放的时长
                    if (playTime in 1 until timeLen.toInt()) {
                        materialBean.seekToPlayTime = playTime
                    }
                }
            }
        }
    }

    private fun audioPlay(materialBean: MaterialBean) {
        //播放音频
    }

    private fun docPreview(materialBean: MaterialBean) {
        // The player is released and the cover shown before any document opens, and the preview
        // itself waits for storage permission to be granted.
        stopPlayerView()
        togglePlayerVisibility(false)
        requestPermission(AppKTUtils.storagePermissions, true, object : OnRequestPermissionCB {
            override fun onGranted() {
                docPreviewImp(materialBean)
            }
        })
    }

    private fun docPreviewImp(materialBean: MaterialBean) {
        // Uses htmlurl and prefers an existing downloaded file over the remote URL. Passing a null
        // callback leaves the preview to DocPreviewUtil. Syncing then starts with a log at
        // position 0, and it is stopped when REQUEST_CODE_DOC_PREVIEW returns in onActivityResult.
        materialBean.item?.htmlurl?.let { url ->
            val title = materialBean.item?.name ?: ""
            var pictUrl = ApiUrlUtil.getPicUrlComplete(url)
            val docPreviewBean = DocPreviewBean()
            docPreviewBean.id = materialBean.item?.id
            docPreviewBean.title = title
            if (null != materialBean.taskEntity && FileUtils.isFileExists(materialBean.taskEntity?.task?.file())) {//任务存在，文件存在
                pictUrl = materialBean.taskEntity?.task?.file()?.path!!
            }
            docPreviewBean.path = pictUrl

            DocPreviewUtil.docPreview(
                docPreviewBean, this, null
            )
            materialBean.item?.id?.let {
                syncMaterialStudyLogUtil.startSync()//开始记录文档播放时长定时发送到后台
                syncMaterialStudyLogUtil.setQCourseStudyLog(QCourseStudyLog(it, 10, 0))
            }
        }
    }

    private fun updateData(courseDetailBean: CourseDetailBean) {
        // Placeholder and error image are the same default picture, so a missing cover never
        // leaves the view empty.
        Glide.with(this)
            .load(ApiUrlUtil.getPicUrlComplete(courseDetailBean.picture))
            .placeholder(R.drawable.ic_default_pic)
            .error(R.drawable.ic_default_pic)
            .into(mBinding.ivCoursePic)

        //隐私课程不显示分享按钮
        mBinding.llShare.visibility = if (null != courseDetailBean.secreted && run { courseDetailBean.secreted == 1 }) View.GONE else View.VISIBLE
    }

    override fun initData() {
        // First load; later loads come from purchase, study-log sync and the observers above.
        mViewModel.getCourseDetail(courseId)
    }

    /**
     * Skips the first resume, which is part of the initial start. On later resumes, a playing
     * player is resumed, and play mode 3, the float window mode per the comment below, is switched
     * back to mode 1.
     */
    private var isFirstResume: Boolean = true
    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
        } else {
            //播放中且为悬浮窗模式时切回窗口模式
            if (mBinding.superPlayerView.playState == 1) {
                mBinding.superPlayerView.onResume()
                if (mBinding.superPlayerView.playMode == 3) {
                    mBinding.superPlayerView.requestPlayMode(1)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // In play mode 3 the player keeps running while the activity is paused.
        if (mBinding.superPlayerView.playMode != 3) {
            mBinding.superPlayerView.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancelSync rather than stopSync, because the activity is going away. The player is
        // released and, outside mode 3, also reset.
        syncMaterialStudyLogUtil.cancelSync()
        mBinding.superPlayerView.release()
        if (mBinding.superPlayerView.playMode != 3) {
            mBinding.superPlayerView.resetPlayer()
        }
    }

    /**
     * Same player teardown as onDestroy, but the study-log util stays usable for the document that
     * follows.
     */
    private fun stopPlayerView() {
        mBinding.superPlayerView.release()
        if (mBinding.superPlayerView.playMode != 3) {
            mBinding.superPlayerView.resetPlayer()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results act: a returning document preview stops syncing, a finished
        // purchase reloads the course, and a finished share updates the user score with the entry
        // under key 4 when the map has one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DocPreviewUtil.REQUEST_CODE_DOC_PREVIEW) {
                syncMaterialStudyLogUtil.stopSync()//同步学习时长
            } else if (requestCode == REQUEST_CODE_COURSE_BUY) {//课程购买完成
                mViewModel.getCourseDetail(courseId)
            } else if (requestCode == ShareUtil.REQUEST_CODE_SHARE) {
                if (null != AppKTUtils.userScoreTypeMap[4]) {
                    AppKTUtils.updateUserScore(AppKTUtils.userScoreTypeMap[4]!!)
                }
            }
        }
    }
}
