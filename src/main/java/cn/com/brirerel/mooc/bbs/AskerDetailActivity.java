/*
 * Shows one forum question with its details, its pictures or linked course, and a paged list of
 * answers; the asker can accept an answer and the user can post a new one. onCreate reads the
 * question from the launching intent, builds the views, then starts three separate network loads:
 * the detail, the first page of answers, and the linked course. Answer pages are appended to
 * discussList in network callbacks. A message posted to a weak-reference handler then rebuilds the
 * whole answer adapter. Accepting an answer updates local state and returns RESULT_OK with the
 * list position to the caller. A successful reply from the publish screen reloads the answers from
 * the start.
 */
package cn.com.brirerel.mooc.bbs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.DataModelAdapter2;
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerBean;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerCommentPark;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerDetailBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.DataCallback;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.MissionApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.openlibrary.picker.ucrop.util.DensityUtil;
import cn.com.brirerel.mooc.view.HtmlImageGetter;
import cn.com.brirerel.mooc.view.RTextView;
import cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;

import me.iwf.photopicker.PhotoPreview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/ui/bbs_asker_detail")
public class AskerDetailActivity extends Activity {

    /**
     * Index the caller gave for this question, read from the intent (0 if absent) and sent back in
     * the result after an answer is accepted.
     */
    private int position;
    /**
     * Question passed in by the caller. Its id keys every request, its lesson type id chooses
     * between the picture grid and the course card, and its accept flag hides the reward label.
     */
    private BbsAskerBean asker;

    private TextView titleText;
    private TextView contentText;
    private TextView nameTimeText;

    private RecyclerView picRecyclerView;
    private DataModelAdapter2 picAdapter;
    private RecyclerView commentRecyclerView;
    private DataModelAdapter2 commentAdapter;
    private EndlessScrollListener commentScrollListener;
    private TextView commentHeaderText;

    private LinearLayout publishLayout;
    private RTextView scoreText;

    private Handler handler;
    /**
     * Total answer count reported by the server, not the size of discussList; it feeds the header
     * text and the scroll listener.
     */
    private int totalComments;
    private String userId;
    private String deviceId;

    private RelativeLayout picLayout;
    private RelativeLayout courseLayout;
    private ImageView coursePicView;
    private TextView courseTitleText;
    private TextView courseNumberText;
    private TextView courseTeacherText;

    /**
     * Set only when loadCourse succeeds; openCourse2 does nothing while it is null.
     */
    private CourseBean course;


    /**
     * Shared by the back button, the publish bar and the course title, and dispatches on the
     * clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.tv_course_title) {
                openCourse2();

            } else if (i == R.id.iv_toolbar_back) {
                finish();
            } else if (i == R.id.ll_asker_publish) {
                openPublish();
            }
        }
    };

    private Context context;
    /**
     * All answers loaded so far, in page order; page callbacks append to it and refreshComments
     * clears it.
     */
    private List<BbsAskerCommentPark.Discuss> discussList = new ArrayList<>();
    /**
     * Server flag from the latest answer page, copied into the shared flag on every adapter
     * rebuild.
     */
    private boolean isCurrentUser = false;
    /**
     * A single instance set as the extra of every answer row, so a change made through any one row
     * is seen by all rows.
     */
    private BbsAskerCommentPark.Flag flag = new BbsAskerCommentPark.Flag();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asker_detail);

        // readIntent must run before initViews, because initPicAndCourse reads asker to choose
        // between the picture and course layouts.
        readIntent();
        userId = ActivityHelper.getUserId(HJApplication.getAppContext());
        deviceId = ActivityHelper.getDeviceId();
        // Created here during onCreate on the main thread, so messages posted from network
        // callbacks are handled there; it must exist before the loads below start.
        handler = new WeakActivityHandler(this);

        context = this;
        // Views and the scroll listener must exist before refreshComments, which resets the
        // listener and later fills the adapter.
        initViews();
        loadDetail();
        refreshComments();
        loadCourse();
    }

    private void loadCourse() {
        // Only questions tied to a course carry a lesson type id; for others no course request is
        // made and the course card stays hidden.
        if (!TextUtils.isEmpty(asker.getLessonTypeId())) {
            CourseApi.loadCourse(asker.getLessonTypeId(), new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    course = (CourseBean) o;
                    LogUtils.log("交通云教育_WAKE__", "openCourse(tid)  CourseBean course: " + course);
                    if (course != null) {
                        courseTitleText.setText("课程名称：" + course.getCourseName());
                        // The user count is shown as given, followed by a fixed suffix; the
                        // teacher line keeps its layout text when no teacher is returned.
                        courseNumberText.setText(course.course_user_num + "人次学习");
                        if (!TextUtils.isEmpty(course.course_teacher)) {
                            courseTeacherText.setText("讲师：" + course.course_teacher);
                        }
                    } else {
                        LogUtils.log("交通云教育_WAKE__", "openCourse(tid) 没有找到课程.");
                    }
                }

                @Override
                public void onFail(int i) {
                    // A failure code is only logged; the user sees no message and the course stays
                    // null.
                    LogUtils.log("交通云教育_WAKE__", "openCourse(tid) fail: " + i);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().show(HJApplication.getAppContext()
                            , context.getResources().getString(R.string.str_net_exception));
                }

                @Override
                public void onNetworkError() {
                    ToastUtil.getInstance().show(HJApplication.getAppContext()
                            , context.getResources().getString(R.string.str_net_exception));
                }

                @Override
                public void onProgress(Object o) {

                }
            });
        }
    }

    private void openCourse2() {
        // Clicks on the course title before the course arrives, or after its load failed, are
        // ignored.
        if (course != null) {
            Intent intent = CourseParticularsActivity.newInstance(context, course, null, 99);
            // The target is checked first, so an intent that cannot be started shows a toast
            // instead.
            if (ActivityHelper.canStartActivity(context, intent, false)) {
                ActivityHelper.startActivity(context, intent);
            } else {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void loadDetail() {
        if (asker != null) {
            // The user id is sent with the question id; only a BbsAskerDetailBean result is bound,
            // and any other success object is dropped.
            MissionApi.loadQuestionDetail(HJApplication.getAppContext(), userId, asker.getQuestionId(), new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    if (o instanceof BbsAskerDetailBean) {
                        BbsAskerDetailBean detail = (BbsAskerDetailBean) o;
                        bindDetail(detail);
                    }
                }

                @Override
                public void onFailure(String s) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), s);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().show(HJApplication.getAppContext()
                            , context.getResources().getString(R.string.str_net_exception));
                }
            });
        }
    }

    private void initViews() {

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.layout_bbs_top_view);
        BaseActivity.setViewBgColor(rl, BaseActivity.colorBlue);

        //设置顶部标题
        TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText("问答详情");

        TextView clear = (TextView) findViewById(R.id.tv_toolbar_clear);
        if (clear != null) {
            clear.setText("历史记录");
            // The shared toolbar's clear button is given text but hidden; this screen offers no
            // such action.
            clear.setVisibility(View.GONE);
        }

        ImageView back = (ImageView) findViewById(R.id.iv_toolbar_back);

        if (back != null) {
            back.setImageResource(R.drawable.icon_return_selector);
            back.setOnClickListener(clickListener);
        }

        titleText = (TextView) findViewById(R.id.tv_asker_title);
        contentText = (TextView) findViewById(R.id.tv_asker_content);
        nameTimeText = (TextView) findViewById(R.id.tv_asker_name_time);

        // Creates the picture adapter and course views that bindDetail and loadCourse later fill.
        initPicAndCourse();

        commentHeaderText = (TextView) findViewById(R.id.tv_comment_header);
        initCommentList();

        publishLayout = (LinearLayout) findViewById(R.id.ll_asker_publish);
        publishLayout.setOnClickListener(clickListener);

        scoreText = (RTextView) findViewById(R.id.rtv_score);
    }

    private void refreshComments() {
        // Resetting the listener puts its page counter back to the start, so the load below asks
        // for the first page of 10 answers. Clearing discussList first stops the new page from
        // being appended after the old answers.
        commentScrollListener.reset();
        discussList.clear();

        loadComments(commentScrollListener.currentPage, 10);
    }

    /**
     * Fetches one page of answers and appends it. offset goes to the server as given, so callers
     * convert page numbers to offsets themselves.
     */
    private void loadComments(int offset, int limit) {
        if (asker != null) {
            BbsApi.loadComments(AskerDetailActivity.this, asker.getQuestionId(), offset, limit, deviceId, new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    BbsAskerCommentPark comments = (BbsAskerCommentPark) o;

                    // This local list shadows the field; its items are appended to the field one
                    // at a time.
                    List<BbsAskerCommentPark.Discuss> discussList = comments.getDiscussList();
                    totalComments = comments.getTotalDiscuss();
                    isCurrentUser = comments.isCurrentUser();

                    // Passing the total to the scroll listener lets it tell when every answer has
                    // been loaded.
                    commentScrollListener.setTotalCount(totalComments);
                    for (BbsAskerCommentPark.Discuss d : discussList) {
                        AskerDetailActivity.this.discussList.add(d);
                    }

                    // The adapter is rebuilt by the handler through message 303, not directly in
                    // this callback.
                    handler.obtainMessage(303).sendToTarget();
                }

                @Override
                public void onFailure(String s) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), s);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    // Posting to the view runs the footer change on the view's thread; the footer
                    // shown by onLoadMore is hidden again when the request errors.
                    commentRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            commentAdapter.hideLoadingFooter();
                        }
                    });
                    ToastUtil.getInstance().show(HJApplication.getAppContext()
                            , context.getResources().getString(R.string.str_net_exception));
                }
            });
        }
    }

    private void initCommentList() {
        commentRecyclerView = (RecyclerView) findViewById(R.id.rv_comment);
        // Vertical scrolling is turned off, so the answer list itself never scrolls and lays out
        // its rows in place.
        LinearLayoutManager layout = new LinearLayoutManager(HJApplication.getAppContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(layout);

        commentAdapter = new DataModelAdapter2(AskerDetailActivity.this);
        commentRecyclerView.setAdapter(commentAdapter);

        commentScrollListener = new EndlessScrollListener(layout, AskerDetailActivity.this, commentRecyclerView) {
            @Override
            public void onLoadMore(int offset, int limit) {
                commentRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        commentAdapter.showLoadingFooter();
                    }
                });
                // Converts the page index to an item offset: page 2 with a limit of 10 asks for
                // items starting at 20.
                loadComments(offset * limit, limit);
            }

            @Override
            public void onLoadFinished(final boolean isEnd) {
                commentRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        commentAdapter.hideLoadingFooter();
                        boolean finished = isEnd;
                    }
                });
            }
        };
        commentRecyclerView.addOnScrollListener(commentScrollListener);
        commentAdapter.setOnItemActionListener(new ItemActionListener() {
            // Holds the last confirm dialog so that its "no" button can dismiss it.
            private Dialog dialog;

            @Override
            public void onClick(int id, final int position) {
                // Only the accept button reacts. The dialog's "yes" button calls acceptAnswer, and
                // its "no" button dismisses the dialog kept in the field above.
                if (id == R.id.rtv_accept) {
                    dialog = DialogUtil.showConfirmDialog(AskerDetailActivity.this, "提示", R.drawable.popup_icon_hint, "是否采纳该答案？",
                            "是", "否", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    acceptAnswer(position);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }, true);
                }
            }
        });
    }

    private void acceptAnswer(final int position) {
        // position indexes the adapter rows. refreshCommentAdapter builds one row per discussList
        // entry in the same order, so the same index is also used for discussList below.
        BbsAskerCommentPark.Discuss o = (BbsAskerCommentPark.Discuss) commentAdapter.getData().get(position).object;
        BbsApi.acceptAnswer(AskerDetailActivity.this, asker.getQuestionId(), o.getAnswerId(), userId, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                // Marking the question accepted makes later adapter rebuilds and detail binding
                // treat it as accepted.
                asker.setAccept(true);

                discussList.get(position).setAccept(true);

                BbsAskerCommentPark.Discuss o_new = (BbsAskerCommentPark.Discuss) commentAdapter.getData().get(position).object;
                o_new.setAccept(true);

                // This extra is the shared flag, so setting it marks every row as belonging to an
                // accepted question, not just this one.
                BbsAskerCommentPark.Flag flag = (BbsAskerCommentPark.Flag) commentAdapter.getData().get(position).extra;
                flag.isAccept_bap = true;

                commentAdapter.notifyDataSetChanged();

                // Hides the reward label once an answer is accepted, following the same rule as
                // bindDetail.
                scoreText.setVisibility(View.GONE);

                // The result carries the caller's list position so the caller can update that
                // question; it is delivered when this screen finishes.
                Intent intent = new Intent();
                intent.putExtra("asker_detail_position", AskerDetailActivity.this.position);
                AskerDetailActivity.this.setResult(RESULT_OK, intent);
            }

            @Override
            public void onFailure(String s) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), s);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                ToastUtil.getInstance().show(HJApplication.getAppContext()
                        , context.getResources().getString(R.string.str_net_exception));
            }
        });
    }

    private void initPicAndCourse() {
        picRecyclerView = (RecyclerView) findViewById(R.id.rv_pic);
        picLayout = (RelativeLayout) findViewById(R.id.rl_pic);

        courseLayout = (RelativeLayout) findViewById(R.id.ll_root_course);
        coursePicView = (ImageView) findViewById(R.id.iv_course_pic);
        courseTitleText = (TextView) findViewById(R.id.tv_course_title);
        courseNumberText = (TextView) findViewById(R.id.tv_course_number);
        courseTeacherText = (TextView) findViewById(R.id.tv_course_teacher);

        // A question with a lesson type id shows the course card and hides the picture grid;
        // otherwise the grid shows and the card is hidden.
        if (!TextUtils.isEmpty(asker.getLessonTypeId())) {
            picLayout.setVisibility(View.GONE);
            courseLayout.setVisibility(View.VISIBLE);
        } else {
            picLayout.setVisibility(View.VISIBLE);
            courseLayout.setVisibility(View.GONE);
        }

        // Three fixed columns with scrolling disabled, so every picture lays out in place.
        picRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        picAdapter = new DataModelAdapter2(AskerDetailActivity.this);
        picRecyclerView.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openPicViewer(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        // The course image is the first sorted picture, so a click opens the viewer at index 0 of
        // the same picture list.
        coursePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicViewer(0);
            }
        });

        courseTitleText.setOnClickListener(clickListener);
    }

    private void openPicViewer(int position) {
        List<DataModel> urls = picAdapter.getData();
        // Returns when the adapter has no data or the index is past its end, for example when the
        // course image is clicked before the pictures have loaded.
        if (urls == null || position >= urls.size()) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        // URLs are gathered only when the clicked row is a picture row, and every row is then read
        // as a picture item; otherwise the viewer gets an empty list.
        if (urls.get(position).type == DataModel.TYPE_BBS_SHARE_PIC_LIST) {
            for (int i = 0; i < urls.size(); i++) {
                String url = ((BbsAskerDetailBean.PicList) urls.get(i).object).getPic();
                list.add(url);
            }
        }
        // open picture visual activity
        PhotoPreview.builder()
                .setPhotos(list)
                .setCurrentItem(position)
                .setShowDeleteButton(false)
                .start(this);
    }

    private void bindDetail(BbsAskerDetailBean detail) {
        if (detail == null) return;

        if (!TextUtils.isEmpty(detail.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(detail.getTitle());
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            titleText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(detail.getContent())) {
            // The content is rendered as HTML, and HtmlImageGetter supplies the embedded images
            // for contentText.
            contentText.setText(Html.fromHtml(detail.getContent(), new HtmlImageGetter(contentText, context), null));
        }

        if (!TextUtils.isEmpty(detail.getUserName()) && !TextUtils.isEmpty(detail.getCreateTime())) {
            // Shown only when both the name and the time are present. createTime must be a decimal
            // number string, because Long.parseLong throws a NumberFormatException on anything
            // else.
            nameTimeText.setText(detail.getUserName() + "/" + DateUtil.formatTime(Long.parseLong(detail.getCreateTime())));
        }

        // Uses the accept flag of the question from the intent, not a value from the detail.
        if (asker.isAccept()) {
            scoreText.setVisibility(View.GONE);
        } else {
            scoreText.setVisibility(View.VISIBLE);
            scoreText.setText("悬赏" + detail.getScore() + "积分");
        }

        bindPics(detail);

        // A question about a course may come without pictures; the course image then stays empty.
        if (!TextUtils.isEmpty(asker.getLessonTypeId()) && detail.getPicList() != null && detail.getPicList().size() > 0) {
            // bindPics has already sorted this list by ord, so this is the picture with the
            // smallest ord.
            String iconUrl = detail.getPicList().get(0).getPic();
            Glide.with(coursePicView.getContext()).load(iconUrl).into(coursePicView);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Recomputed on each focus change, once the course card has a measured width.
        adjustCourseImageSize();
    }

    private void adjustCourseImageSize() {
        int totalWidth = courseLayout.getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coursePicView.getLayoutParams();
        // Width and height are both a third of the card width minus 15dp, which gives a square.
        // For example, a 1080px card on a 3x screen gives (1080 - 45) / 3 = 345px.
        params.height = (totalWidth - DensityUtil.dp2px(context, 15.0F)) / 3;
        params.width = (totalWidth - DensityUtil.dp2px(context, 15.0F)) / 3;
        coursePicView.setLayoutParams(params);
    }

    private void bindPics(BbsAskerDetailBean detail) {

        picRecyclerView.setVisibility(View.VISIBLE);

        List<BbsAskerDetailBean.PicList> pics = detail.getPicList();
        if (pics != null && pics.size() > 0) {
            // Sorts the detail's own list in place by ascending ord. Pictures with equal ords keep
            // their incoming order, because Collections.sort is stable.
            Collections.sort(pics, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    BbsAskerDetailBean.PicList t1 = (BbsAskerDetailBean.PicList) o1;
                    BbsAskerDetailBean.PicList t2 = (BbsAskerDetailBean.PicList) o2;
                    if (t1.getOrd() > t2.getOrd()) {
                        return 1;
                    }
                    if (t1.getOrd() < t2.getOrd()) {
                        return -1;
                    }
                    return 0;
                }
            });

            List<DataModel> list = new ArrayList<>();
            if (pics != null && pics.size() > 0) {
                for (BbsAskerDetailBean.PicList pic : pics) {
                    DataModel picItem = new DataModel();
                    picItem.type = DataModel.TYPE_BBS_SHARE_PIC_LIST;
                    picItem.object = pic;

                    list.add(picItem);
                }
            }
            // With no pictures this block is skipped, and the adapter keeps whatever data it
            // already held.
            picAdapter.setData(list);
            picAdapter.notifyDataSetChanged();
        }
    }

    private void refreshCommentAdapter() {
        List<DataModel> list = new ArrayList<>();
        // With an empty discussList the adapter is given an empty list, which clears the rows.
        if (discussList != null && discussList.size() > 0) {
            // The shared flag is refreshed from the latest page and from the question before the
            // rows are built, so all rows see the same values.
            flag.isCurrentUser = isCurrentUser;
            flag.isAccept_bap = asker.isAccept();
            for (BbsAskerCommentPark.Discuss d : discussList) {
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_BBS_ASKER_COMMENT;
                model.object = d;
                model.extra = flag;

                list.add(model);
            }
        }
        commentAdapter.setData(list);
        commentAdapter.notifyDataSetChanged();
        // The header shows the server total, which can be larger than the number of rows loaded so
        // far.
        commentHeaderText.setText("回答（" + totalComments + "）");
    }

    private void openPublish() {
        // ignore repeated clicks
        if (FastClickUtil.isFastClick()) {
            return;
        }
        Intent intent = BbsAskerCommentActivity.newInstance(this, asker);
        if (ActivityHelper.canStartActivity(this, intent, false)) {
            // Request code 300 is the one onActivityResult checks for.
            startActivityForResult(intent, 300);
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        } else {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_cant_start_activity));
        }
    }

    private void readIntent() {
        // asker is null when the extra is missing, and loadDetail and loadComments then send no
        // request.
        asker = (BbsAskerBean) getIntent().getSerializableExtra("asker_detail_info");

        position = getIntent().getIntExtra("asker_detail_position", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the publish screen reloads the answers; any other result
        // is ignored.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), "回答问题成功");

            refreshComments();
            // After the reload starts, the list jumps back to its first row.
            commentRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity alive; a
     * message that arrives after the activity is collected is dropped.
     */
    private static class WeakActivityHandler extends Handler {
        private final WeakReference<AskerDetailActivity> activityRef;

        private WeakActivityHandler(AskerDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AskerDetailActivity activity = activityRef.get();
            if (activity != null) {
                // 303 is the only message handled; it is sent after each page of answers is
                // appended.
                if (msg.what == 303) {
                    activity.refreshCommentAdapter();
                }
            }
        }
    }
}
