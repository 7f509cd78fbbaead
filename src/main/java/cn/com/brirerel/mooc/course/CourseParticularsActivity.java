/*
 * Shows one course and its catalog. onCreate reads the course from the intent, builds two
 * RecyclerViews over shared row lists and asks CourseApi for the course detail; on success the
 * rows are rebuilt on the UI thread. Taps on practice rows, the download area and the comment text
 * pass through ensureCoursePaidOrBuy, which runs a Callback at once or only after the server
 * reports the course bought. Each deferred action is a small Callback class that holds its
 * listener and argument. Practice and comment pages start for a result, and coming back from
 * either (201, 300) reloads the detail.
 */
package cn.com.brirerel.mooc.course;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.audio.framework.MusicBGService;
import cn.com.brirerel.mooc.bean.AudioBGBean;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.CourseDetailBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.download.DownloadDisposeActivity;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.exam.ExamActivity;
import cn.com.brirerel.mooc.exam.ExamineDetailActivity;
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.main_update.labs.ContentAdapter;
import cn.com.brirerel.mooc.main_update.labs.PracticeAdapter;
import cn.com.brirerel.mooc.pdfdreader.PDFViewActivity;
import cn.com.brirerel.mooc.practice.PracticeMoreActivity;
import cn.com.brirerel.mooc.reader_deserted.TableOfContentsActivity;
import cn.com.brirerel.mooc.reader_deserted.util.ContainerHolder;
import cn.com.brirerel.mooc.share.BottomCommentActivity;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.teacher.TeacherDetailActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil;

import com.bumptech.glide.Glide;

import org.readium.sdk.android.Container;
import org.readium.sdk.android.EPub3;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情: the course's header, its catalog (teacher, materials, exams, practices) and its
 * practice list, with download and comment at the bottom. Downloading, commenting, locked
 * practices and the materials need the course bought (course_ifBuy "1"). A video material plays on
 * this page; practices without stored questions are downloaded (CourseDownloadService).
 */
public class CourseParticularsActivity extends BaseActivity {
    /**
     * Intent extra keys shared by newInstance and onCreate; if a key differs, onCreate reads null
     * for the course and finishes at once.
     */
    private static final String EXTRA_COURSE = "course";
    private static final String EXTRA_MATERIAL = "material";
    private static final String EXTRA_ACTION_TYPE = "action_type";
    private static final String EXTRA_SOURCE = "source";

    /**
     * An action deferred until the course is known to be bought.
     */
    public interface Callback {
        /**
         * Runs on the UI thread, either straight from ensureCoursePaidOrBuy when the flag is
         * already "1" or inside its runOnUiThread once the server confirms the purchase.
         */
        void execute2();
    }

    /**
     * Always this activity; the listener classes use it as the Context for intents, toasts and
     * resources.
     */
    Activity hostActivity;
    CourseBean courseBean;
    /** The material the caller came from (study plan, cache), or null. */
    MaterialBean materialBean;
    /** Where the page was opened from (99 course lists, 100 cache, 102 study plan, 103 bought...). */
    int actionType;
    /**
     * Materials of the last loaded detail, passed to the download page as its chapter list; empty
     * until the first successful load and refilled on every reload.
     */
    List<MaterialBean> chapterList = new ArrayList<>();
    /** The catalog list's adapter (a ContentAdapter). */
    RecyclerView.Adapter catalogFragment;
    /** The practice list's adapter (a PracticeAdapter). */
    RecyclerView.Adapter answerFragment;
    ImageView downloadIcon;
    TextView downloadText;
    View bottomLayout;
    VideoView videoView;

    /**
     * These lists are final and only cleared and refilled, so the objects handed to the adapters
     * in initViews stay the ones showCourseDetail fills before it notifies them.
     */
    private final List<DataModel> catalogRows = new ArrayList<>();
    private final List<DataModel> practiceRows = new ArrayList<>();
    private RecyclerView catalogList;
    private RecyclerView practiceList;

    /**
     * course must be non-null or the page closes right away; material may be null.
     */
    public static Intent newInstance(Context context, CourseBean course, MaterialBean material, int actionType) {
        Intent intent = new Intent(context, CourseParticularsActivity.class);
        intent.putExtra(EXTRA_COURSE, course);
        intent.putExtra(EXTRA_MATERIAL, material);
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        return intent;
    }

    /**
     * The four-argument form plus a source value under EXTRA_SOURCE.
     */
    public static Intent newInstance(Context context, CourseBean course, MaterialBean material, int actionType, int source) {
        Intent intent = newInstance(context, course, material, actionType);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_particulars);
        hostActivity = this;
        courseBean = (CourseBean) getIntent().getSerializableExtra(EXTRA_COURSE);
        materialBean = (MaterialBean) getIntent().getSerializableExtra(EXTRA_MATERIAL);
        // When the extra is missing, actionType falls back to 99, the course-list case in the
        // field's comment.
        actionType = getIntent().getIntExtra(EXTRA_ACTION_TYPE, 99);
        // With no course there is nothing to show or request, so the page finishes before
        // initViews reads courseBean's fields.
        if (courseBean == null) {
            finish();
            return;
        }
        // initViews must come first, because the detail callback calls notifyDataSetChanged on the
        // adapters that initViews creates.
        initViews();
        loadCourseDetail();
    }

    private void initViews() {
        View topLayout = findViewById(R.id.rl_course_detail_top);
        setViewBgColor(topLayout, colorBlue);
        ImageView backView = (ImageView) findViewById(R.id.iv_course_detail_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.tv_course_detail_title);
        titleText.setText(courseBean.courseName);
        TextView summaryText = (TextView) findViewById(R.id.tv_course_detail_summary);
        summaryText.setText(courseBean.courseSummary);
        videoView = (VideoView) findViewById(R.id.vv_course_detail);
        ImageView pictureView = (ImageView) findViewById(R.id.iv_course_detail_picture);
        // The picture loads only when a URL is present; with a null or empty one the ImageView
        // keeps its layout's content.
        if (!TextUtils.isEmpty(courseBean.coursePricture)) {
            Glide.with(this).load(courseBean.coursePricture).into(pictureView);
        }

        catalogList = (RecyclerView) findViewById(R.id.rv_course_catalog);
        catalogList.setLayoutManager(new LinearLayoutManager(this));
        // Catalog taps go to MaterialClickListener first, which handles material rows itself and
        // passes every other row to CatalogClickListener.
        catalogFragment = new ContentAdapter(this, catalogRows, new MaterialClickListener(this, new CatalogClickListener(this)));
        catalogList.setAdapter(catalogFragment);
        practiceList = (RecyclerView) findViewById(R.id.rv_course_practice);
        practiceList.setLayoutManager(new LinearLayoutManager(this));
        answerFragment = new PracticeAdapter(this, practiceRows, new PracticeClickListener(this));
        practiceList.setAdapter(answerFragment);

        // Tab 0 shows the catalog, tab 1 the practices.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_course_detail);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.str_course_catalog));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.str_course_practice));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Exactly one list is visible at a time: position 0 shows the catalog and position
                // 1 shows the practices.
                catalogList.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                practiceList.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is selected when it is added, before the listener exists, so the listener
        // never runs for it; hiding the practice list here matches that starting state.
        practiceList.setVisibility(View.GONE);

        bottomLayout = findViewById(R.id.ll_course_detail_bottom);
        View downloadLayout = findViewById(R.id.ll_course_detail_download);
        downloadIcon = (ImageView) findViewById(R.id.iv_course_detail_download);
        downloadText = (TextView) findViewById(R.id.tv_course_detail_download);
        // A touch listener rather than a click listener, so the pressed look can show on
        // ACTION_DOWN; the action itself runs on ACTION_UP.
        downloadLayout.setOnTouchListener(new DownloadTouchListener(this));
        TextView commentText = (TextView) findViewById(R.id.tv_course_detail_comment);
        commentText.setOnClickListener(new CommentClickListener(this));
    }

    /**
     * Loads the materials, exams and practices of the course and rebuilds both lists.
     */
    private void loadCourseDetail() {
        // Each callback may arrive off the UI thread, so success and every failure path switch
        // back with runOnUiThread before touching views or toasts.
        CourseApi.getCourseDetail(HJApplication.getAppContext(), courseBean, new RequestCallback() {
            @Override
            public void onSuccess(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCourseDetail((CourseDetailBean) data);
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                // Failure paths only show a toast; the lists keep their earlier rows, which on the
                // first load means an empty practice list and an empty catalog.
                showNetError();
            }

            @Override
            public void onException(Exception e) {
                showNetError();
            }

            @Override
            public void onNetworkError() {
                showNetError();
            }
        });
    }

    private void showNetError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_net_exception));
            }
        });
    }

    private void showCourseDetail(CourseDetailBean detail) {
        // The reply can arrive after the user has left the page; the rows and adapters are then
        // left unchanged.
        if (isFinishing()) {
            return;
        }
        chapterList.clear();
        catalogRows.clear();
        practiceRows.clear();
        // The teacher row always comes first, even with a null detail, so a catalog that has been
        // loaded is never empty.
        catalogRows.add(row(DataModel.TYPE_DETAIL_TEACHER, courseBean));
        // Catalog order is teacher, materials, exams, practices; a null detail or a null sublist
        // simply adds nothing to its part.
        if (detail != null && detail.mblists != null) {
            chapterList.addAll(detail.mblists);
            for (MaterialBean material : detail.mblists) {
                catalogRows.add(row(DataModel.TYPE_COURSE_DETAIL_MATERIAL, material));
            }
        }
        if (detail != null && detail.eblists != null) {
            for (ExamineBean examine : detail.eblists) {
                catalogRows.add(row(DataModel.TYPE_PRACTICE_EXAMINE_KNOT, examine));
            }
        }
        if (detail != null && detail.pblists != null) {
            // An index loop so the last practice can be marked: with three practices, only i = 2
            // passes true as the final argument.
            for (int i = 0; i < detail.pblists.size(); i++) {
                PracticeBean practice = detail.pblists.get(i);
                catalogRows.add(row(DataModel.TYPE_PRACTICE_PRACTICE_KNOT, practice));
                // The same PracticeBean backs two separate rows, one in the catalog and one in the
                // practice list.
                practiceRows.add(row(DataModel.TYPE_PRACTICE_PRACTICE_KNOT, practice));
                // As in the practice centre, a practice without stored questions is downloaded.
                if (ExamDbManager.getInstance("").getQuestionsByPractice(courseBean, practice).isEmpty()) {
                    PracticeMoreActivity.startCourseDownloadService(HJApplication.getAppContext(), "practive_bean", practice,
                            courseBean, i == detail.pblists.size() - 1);
                }
            }
        }
        // Both adapters are notified only after every row is in place.
        catalogFragment.notifyDataSetChanged();
        answerFragment.notifyDataSetChanged();
    }

    /**
     * Listeners branch on type and cast object to match it (material rows hold a MaterialBean,
     * exam rows an ExamineBean, practice rows a PracticeBean, the teacher row a CourseBean), so
     * the two must always agree.
     */
    private static DataModel row(int type, Object object) {
        DataModel model = new DataModel();
        model.type = type;
        model.object = object;
        return model;
    }

    /**
     * Runs the action when the course is bought. Otherwise the server is asked for the course's
     * current state first, since it may have been bought elsewhere; a course still not bought
     * stays closed, as the app has no purchase flow of its own.
     */
    void ensureCoursePaidOrBuy(final CourseBean course, final Callback callback) {
        // The flag is compared without regard to case; a null course or a missing flag falls
        // through to the server check, with a null id when the course is null.
        if (course != null && "1".equalsIgnoreCase(course.course_ifBuy)) {
            callback.execute2();
            return;
        }
        // The deferred callback runs only in onSuccess with a bought course; the three failure
        // paths show the network toast and drop the action.
        CourseApi.getCourse(course == null ? null : course.courseID, new RequestCallback() {
            @Override
            public void onSuccess(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CourseBean current = (CourseBean) data;
                        if (current != null && "1".equalsIgnoreCase(current.course_ifBuy)) {
                            // The confirmed flag is copied into the caller's course, so the next
                            // tap passes the quick check above without another request.
                            course.course_ifBuy = current.course_ifBuy;
                            callback.execute2();
                        } else {
                            showNotBought();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                showNetError();
            }

            @Override
            public void onException(Exception e) {
                showNetError();
            }

            @Override
            public void onNetworkError() {
                showNetError();
            }
        });
    }

    private void showNotBought() {
        // A dialog must not be shown on a finishing activity, so a late reply is ignored.
        if (isFinishing()) {
            return;
        }
        // One confirm button with no listener; it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.str_course_not_bought)
                .setPositiveButton(R.string.str_sure, null)
                .show();
    }

    /**
     * Opens a material of the catalog as its type says, once the course is bought: a video plays on
     * this page, an audio in the background through MusicBGService, a downloaded PDF in
     * PDFViewActivity and a downloaded EPUB at its table of contents.
     */
    void openMaterial(final MaterialBean material) {
        ensureCoursePaidOrBuy(courseBean, new Callback() {
            @Override
            public void execute2() {
                // Only audio, video, PDF and EPUB materials are handled; a material of any other
                // type does nothing once the check passes.
                if (material.materialType == BaseBean.MaterialType.AUDIO) {
                    playAudio(material);
                } else if (material.materialType == BaseBean.MaterialType.MEDIA) {
                    videoView.setVisibility(View.VISIBLE);
                    // The material URL is routed through the app's video cache proxy, and the view
                    // is made visible before playback starts.
                    videoView.setVideoURI(Uri.parse(HJApplication.getVideoCacheProxy(hostActivity).getProxyUrl(material.materialUrl)));
                    videoView.start();
                } else if (material.materialType == BaseBean.MaterialType.PDF || material.materialType == BaseBean.MaterialType.EPUB) {
                    openDocument(material);
                }
            }
        });
    }

    private void playAudio(MaterialBean material) {
        // The service gets a one-item list built from the course and the material, so only this
        // material is queued.
        AudioBGBean audio = new AudioBGBean();
        audio.courseId = courseBean.courseID;
        audio.courseName = courseBean.courseName;
        audio.materialId = material.materialID;
        audio.name = material.materialName;
        audio.url = material.materialUrl;
        audio.video_audio_url = material.video_audio_url;
        audio.material_size = material.material_size;
        ArrayList<AudioBGBean> musics = new ArrayList<>();
        musics.add(audio);
        // the material studied, with its course, until the service plays it
        SyncManager.start(material);
        Intent service = new Intent(hostActivity, MusicBGService.class);
        service.putParcelableArrayListExtra("MusicBGService.musics", musics);
        // The list and the 0 value go under the service's own extra keys, which it must read under
        // these exact names.
        service.putExtra("MusicBGService.mIntent", 0);
        startService(service);
    }

    /** A PDF or EPUB opens from the file its download (DownloadDisposeActivity) saved. */
    private void openDocument(MaterialBean material) {
        Container book = null;
        // Only a finished download opens; any other status leaves book null and falls through to
        // the "material does not exist" toast.
        if (DownLoadService.getDownloadManager(this).getDownloadStatus(this, material) == DownloadManager.STATUS_FINISHED) {
            if (material.materialType == BaseBean.MaterialType.PDF) {
                ActivityHelper.startActivity(this, PDFViewActivity.newInstance(this, material,
                        DownloadManager.getMaterialPath(courseBean.courseID, material.materialID)));
                // The PDF branch returns here and never reaches the EPUB path below.
                return;
            }
            // The EPUB path is built from the course URL and the material's download URL with the
            // ".epub" suffix.
            book = EPub3.openBook(DownloadManager.getEpubPath(courseBean.courseUrl, material.materialDownloadUrl, ".epub"));
        }
        // Covers both a download that has not finished and an openBook call that yields no
        // container.
        if (book == null) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_material_not_exist));
            return;
        }
        // The container is registered under its native pointer before the table-of-contents page
        // opens.
        ContainerHolder.getInstance().put(book.getNativePtr(), book);
        ActivityHelper.startActivity(this, TableOfContentsActivity.newIntance(this, book.getDefaultPackage().getTitle(), book, material));
    }

    /**
     * Opens the detail page of an exam of this course.
     */
    void openExamineDetail(ExamineBean examine) {
        Intent intent = ExamineDetailActivity.newInstance(hostActivity, courseBean, examine);
        // The page starts only when canStartActivity allows it; otherwise a toast says it cannot
        // be opened.
        if (ActivityHelper.canStartActivity(hostActivity, intent, false)) {
            ActivityHelper.startActivity(hostActivity, intent);
        } else {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_cant_start_activity));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201: back from a practice, 300: back from the comment page; both may change the lists.
        if (requestCode == 201 || requestCode == 300) {
            loadCourseDetail();
        }
    }

    /**
     * Taps on the catalog's material rows open the material; the other rows go on to the catalog's
     * own listener.
     */
    static class MaterialClickListener implements ItemClickListener {
        final CourseParticularsActivity activity;
        final ItemClickListener catalog;

        MaterialClickListener(CourseParticularsActivity activity, ItemClickListener catalog) {
            this.activity = activity;
            this.catalog = catalog;
        }

        @Override
        public void onItemClick(View view, int position) {
            DataModel model = activity.catalogRows.get(position);
            // Non-material rows are forwarded without a fast-click check here, because
            // CatalogClickListener runs its own; material rows are filtered here.
            if (model.type != DataModel.TYPE_COURSE_DETAIL_MATERIAL) {
                catalog.onItemClick(view, position);
            } else if (!FastClickUtil.isFastClick()) {
                activity.openMaterial((MaterialBean) model.object);
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
            // Long-clicks are always forwarded, whatever the row type.
            catalog.onItemLongClick(view, position);
        }
    }

    class CatalogClickListener implements ItemClickListener {
        final CourseParticularsActivity activity;

        CatalogClickListener(CourseParticularsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View view, int position) {
            if (!FastClickUtil.isFastClick()) {
                // The row comes from the adapter's data at the tapped position; material rows
                // never get here, since MaterialClickListener opens those itself.
                if (this.activity.catalogFragment != null && this.activity.catalogFragment instanceof ContentAdapter) {
                    ContentAdapter adapter = (ContentAdapter) this.activity.catalogFragment;
                    DataModel model = adapter.getData().get(position);
                    // A teacher-row tap opens the teacher page for the course that the row holds.
                    if (model.type == DataModel.TYPE_DETAIL_TEACHER) {
                        CourseBean course = (CourseBean) model.object;
                        LogUtils.log("交通云教育_课程详情页__", "导师详情页面跳转 ::; " + course.toString());
                        Intent intent = TeacherDetailActivity.newInstance(this.activity.hostActivity, course);
                        if (ActivityHelper.canStartActivity(this.activity.hostActivity, intent, false)) {
                            ActivityHelper.startActivity(this.activity.hostActivity, intent);
                        } else {
                            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), this.activity.hostActivity.getString(R.string.str_cant_start_activity));
                        }
                    } else if (model.type == DataModel.TYPE_PRACTICE_EXAMINE_KNOT) {
                        ExamineBean examine = (ExamineBean) model.object;
                        this.activity.openExamineDetail(examine);
                    } else if (model.type == DataModel.TYPE_PRACTICE_PRACTICE_KNOT) {
                        PracticeBean practice = (PracticeBean) model.object;
                        // Practices that canStartPractice allows open at once; the rest wait for
                        // the buy check and then open through CatalogPracticeCallback.
                        if (ActivityHelper.canStartPractice(this.activity.courseBean, practice, this.activity.actionType)) {
                            this.openExam(practice);
                        } else {
                            this.activity.ensureCoursePaidOrBuy(this.activity.courseBean, new CatalogPracticeCallback(this, practice));
                        }
                    }

                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        final void openExam(PracticeBean practice) {
            try {
                // Started with request code 201, so coming back from the practice reloads the
                // course detail.
                Intent intent = ExamActivity.newInstance(this.activity.hostActivity, 0, this.activity.courseBean, null, practice, 20);
                if (ActivityHelper.canStartActivity(this.activity.hostActivity, intent, false)) {
                    this.activity.startActivityForResult(intent, 201);
                } else {
                    ToastUtil.getInstance().showToast(this.activity.hostActivity, this.activity.hostActivity.getString(R.string.str_cant_start_activity));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the listener and the practice, so openExam can run after the asynchronous buy check
     * finishes.
     */
    class CatalogPracticeCallback implements CourseParticularsActivity.Callback {
        final CatalogClickListener listener;
        final PracticeBean practice;

        CatalogPracticeCallback(CatalogClickListener listener, PracticeBean bean) {
            this.listener = listener;
            this.practice = bean;
        }

        @Override
        public void execute2() {
            this.listener.openExam(this.practice);
        }

    }

    class DownloadTouchListener implements View.OnTouchListener {
        final CourseParticularsActivity activity;

        DownloadTouchListener(CourseParticularsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A press only shows the pressed icon and blue text.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.activity.downloadIcon.setImageResource(R.drawable.icon_download_press);
                this.activity.downloadText.setTextColor(this.activity.getResources().getColor(R.color.colorBlue));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // On release the icon and text go back to their normal look before the purchase
                // check runs.
                this.activity.downloadIcon.setImageResource(R.drawable.icon_download);
                this.activity.downloadText.setTextColor(this.activity.hostActivity.getResources().getColor(R.color.colorTabTextGrey));
                // A null or empty flag becomes "0", so the comparison below always has a string to
                // call on.
                String ifBuy = this.activity.courseBean.course_ifBuy;
                if (TextUtils.isEmpty(ifBuy)) {
                    ifBuy = "0";
                }

                // "1" means the course has already been bought
                if (ifBuy.equalsIgnoreCase("1")) {
                    // Already bought, so the download page opens without a server request.
                    this.openDownloadPage();
                } else {
                    this.activity.ensureCoursePaidOrBuy(this.activity.courseBean, new DownloadCallback(this));
                }
            }

            // Returning true consumes every touch event, so this listener alone decides what the
            // download area does.
            return true;
        }

        final void openDownloadPage() {
            int[] location = new int[2];
            // The bottom bar's on-screen y is passed to the download page; a bar whose top is at
            // 1700 px passes 1700.
            this.activity.bottomLayout.getLocationOnScreen(location);
            int y = location[1];
            // chapterList holds the materials of the last load and is empty if no load has
            // finished yet.
            Intent intent = DownloadDisposeActivity.newInstance(this.activity.hostActivity, y, this.activity.courseBean, (ArrayList) this.activity.chapterList);
            if (ActivityHelper.canStartActivity(this.activity.hostActivity, intent, false)) {
                ActivityHelper.startActivity(this.activity.hostActivity, intent);
                // Slide-in and slide-out animations replace the default transition.
                this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            } else {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), this.activity.hostActivity.getString(R.string.str_cant_start_activity));
            }

        }
    }

    /**
     * Holds the touch listener so the download page can open after the asynchronous buy check.
     */
    class DownloadCallback implements CourseParticularsActivity.Callback {
        final DownloadTouchListener listener;

        DownloadCallback(DownloadTouchListener listener) {
            this.listener = listener;
        }

        @Override
        public void execute2() {
            this.listener.openDownloadPage();
        }

    }

    class CommentClickListener implements View.OnClickListener {
        final CourseParticularsActivity activity;

        CommentClickListener(CourseParticularsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The flag handling is the same as for download: empty means "0", and only "1" skips
            // the server check.
            String ifBuy = this.activity.courseBean.course_ifBuy;
            if (TextUtils.isEmpty(ifBuy)) {
                ifBuy = "0";
            }

            // "1" means the course has already been bought
            if (ifBuy.equalsIgnoreCase("1")) {
                this.openCommentPage();
            } else {
                this.activity.ensureCoursePaidOrBuy(this.activity.courseBean, new CommentCallback(this));
            }
        }

        final void openCommentPage() {
            Intent intent = BottomCommentActivity.newInstance(this.activity.hostActivity, this.activity.courseBean);
            if (ActivityHelper.canStartActivity(this.activity.hostActivity, intent, false)) {
                // Started with request code 300, so coming back from commenting reloads the course
                // detail.
                this.activity.startActivityForResult(intent, 300);
                this.activity.hostActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            } else {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), this.activity.hostActivity.getString(R.string.str_cant_start_activity));
            }

        }
    }

    /**
     * Holds the click listener so the comment page can open after the buy check succeeds.
     */
    class CommentCallback implements CourseParticularsActivity.Callback {
        final CommentClickListener listener;

        CommentCallback(CommentClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void execute2() {
            this.listener.openCommentPage();
        }

    }

    /**
     * Handles the practice tab; its practice branch matches CatalogClickListener's, with its own
     * fast-click filter.
     */
    class PracticeClickListener implements ItemClickListener {
        final CourseParticularsActivity activity;

        PracticeClickListener(CourseParticularsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View view, int position) {
            if (!FastClickUtil.isFastClick()) {
                if (this.activity.answerFragment != null && this.activity.answerFragment instanceof PracticeAdapter) {
                    PracticeAdapter adapter = (PracticeAdapter) this.activity.answerFragment;
                    DataModel model = adapter.getData().get(position);
                    // Rows of any other type are ignored; this list is only filled with practice
                    // rows.
                    if (model.type == DataModel.TYPE_PRACTICE_PRACTICE_KNOT) {
                        PracticeBean practice = (PracticeBean) model.object;
                        if (ActivityHelper.canStartPractice(this.activity.courseBean, practice, this.activity.actionType)) {
                            this.openExam(practice);
                        } else {
                            this.activity.ensureCoursePaidOrBuy(this.activity.courseBean, new PracticeCallback(this, practice));
                        }
                    }

                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        final void openExam(PracticeBean practice) {
            try {
                // Started with request code 201, as in the catalog, so finishing the practice
                // reloads both lists.
                Intent intent = ExamActivity.newInstance(this.activity.hostActivity, 0, this.activity.courseBean, null, practice, 20);
                if (ActivityHelper.canStartActivity(this.activity.hostActivity, intent, false)) {
                    this.activity.startActivityForResult(intent, 201);
                } else {
                    ToastUtil.getInstance().showToast(this.activity.hostActivity, this.activity.hostActivity.getString(R.string.str_cant_start_activity));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the practice-tab listener and the practice, so openExam runs once the buy check
     * succeeds.
     */
    class PracticeCallback implements CourseParticularsActivity.Callback {
        final PracticeClickListener listener;
        final PracticeBean practice;

        PracticeCallback(PracticeClickListener listener, PracticeBean bean) {
            this.listener = listener;
            this.practice = bean;
        }

        @Override
        public void execute2() {
            this.listener.openExam(this.practice);
        }

    }
}
