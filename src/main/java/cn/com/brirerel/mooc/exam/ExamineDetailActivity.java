/*
 * Shows one exam's details and starts emulated or official attempts of it. The details are
 * question count, duration, full and pass score, remaining attempts, time window and the user's
 * score. The course and exam beans arrive as serializable intent extras written by newInstance and
 * read back by getData. getData must run before initViews, because button visibility depends on
 * the exam bean's permissions. updateExamInfo merges the exam with its locally stored copy or the
 * server's short exam list and redraws the labels; it runs once at creation with no list and again
 * on each swipe refresh, which onResume triggers. Both start methods check the exam's time state
 * first, then use a cached paper entry to choose between a start prompt and a continue prompt.
 */
package cn.com.brirerel.mooc.exam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.bean.ShortExamineBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.exam_update.ExamineStatus;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.permission.ExamPermission;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.StatusBarUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 考试详情页面
 */
public class ExamineDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, kept so anonymous listeners can pass it to helpers and read resources
     * through it.
     */
    private Context context;
    /**
     * May be null when the caller built the intent without a course; the start methods still
     * launch the exam in that case.
     */
    private CourseBean courseBean;//课程对象
    /**
     * Read from the intent, then replaced by the database copy in updateExamInfo when one exists;
     * every label and launch uses whichever object this field currently holds.
     */
    private ExamineBean examineBean;//考试对象
    private RelativeLayout toolbarLayout;
    private TextView titleText;//考试标题
    private ImageView backImage;
    private ImageView moreImage;
    private TextView questionNumberText;//考试题目数量
    private TextView timeLengthText;//考试时长
    private TextView scoreInfoText;//考试评分信息
    private TextView resitChancesText;//考试剩余机会
    private TextView startTimeText;//考试开始时间
    private TextView endTimeText;//考试结束时间
    private TextView scoreText;//得分
    private RelativeLayout scoreLayout, notLayout;//得分、未考试布局
    private Button emulatedExamButton;//模拟考
    private Button officialExamButton;//正式考
    private LinearLayout rankLayout, recordLayout;//排名、考试记录布局
    /**
     * Each is rebuilt on every button press; their listeners read these fields, so they always act
     * on the dialog most recently created.
     */
    private Dialog startDialog, continueDialog;//提示框
    /**
     * Pulling it down fetches the exam list again through refreshListener.
     */
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Beans are loaded first, then views are looked up using them, and only then are listeners
        // set and labels filled, because updateExamInfo writes into views that initViews assigns.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_exam_detail);
        // Added here and removed in onDestroy, so the registry holds this activity only while it
        // is alive.
        ActivityRegistry.getInstance().addActivity(this);
        getData();
        initViews();
        applyStatusBarPadding();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().removeActivity(this);
        // After teardown the activity is handed to the application's reference watcher, which can
        // then report it if something still holds it.
        HJApplication.getRefWatcher(context).watch(this);
    }

    /**
     * 绑定按钮点击事件并刷新考试信息
     */
    private void applyStatusBarPadding() {
        // Needs initViews to have run first: backImage and both exam buttons stay null until it
        // looks them up.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emulatedExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEmulatedExam();
            }
        });
        officialExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOfficialExam();
            }
        });
        // Fills the labels from the intent's exam and its local database copy only; the server
        // list is merged in later by the refresh.
        updateExamInfo(null);
    }

    /**
     * 开始正式考试
     */
    private void startOfficialExam() {
        // Needs an exam bean. When the course is missing, the else-if branch below repeats these
        // checks and launches, passing a null course to ExamActivity.
        if (courseBean != null && examineBean != null) {
            // State 0 is blocked with a not-started toast, and states 2 and 3 with an ended toast.
            // Any other state, such as 1, falls through to the attempt prompt.
            ExamineStatus status = DateUtil.getExamineStatus(examineBean);
            if (status.state == 0) {//0 未开始
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_notstart_cant_join));
            } else if (status.state == 2 || status.state == 3) {//已结束，不能参加
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_enduce_cant_join));
            } else {
                // The official flow keys its cached paper as "paper_id__1_" plus the exam id, so
                // exam id "E7" reads "paper_id__1_E7". A non-empty value means an official attempt
                // is already under way, so the continue prompt is shown instead.
                String questionIds = CacheManager.getInstance(HJApplication.getAppContext()).getString("paper_id__1_" + examineBean.examineID);
                if (TextUtils.isEmpty(questionIds)) {//开始考试
                    // The warning text is formatted with the remaining attempt count and a literal
                    // 0. Confirming closes the dialog and opens ExamActivity with 2 as its second
                    // argument; the emulated flow passes 1.
                    startDialog = DialogUtil.createDialog(this, null, R.drawable.popup_icon_hint,
                            String.format(getResources().getString(R.string.str_examine_warning), examineBean.examineRemainNum, 0),
                            getString(R.string.str_examine_start), getString(R.string.str_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closed before the next activity starts so the prompt is not
                                    // left over this screen when the user comes back.
                                    if (startDialog.isShowing())
                                        startDialog.dismiss();
                                    Intent intent = ExamActivity.newInstance(ExamineDetailActivity.this, 2,
                                            courseBean, examineBean, null, 20);
                                    ActivityHelper.startActivity(context, intent);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (startDialog.isShowing())
                                        startDialog.dismiss();
                                }
                            },
                            true);
                    startDialog.show();
                } else {//继续考试
                    // Resuming uses the same launch call as a fresh start; the cached entry only
                    // decides which prompt the user sees.
                    continueDialog = DialogUtil.createDialog(this, null, R.drawable.popup_icon_hint, getString(R.string.str_examine_continue_inquire),
                            getString(R.string.str_examine_continue), getString(R.string.str_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (continueDialog.isShowing())
                                        continueDialog.dismiss();
                                    Intent intent = ExamActivity.newInstance(ExamineDetailActivity.this, 2,
                                            courseBean, examineBean, null, 20);
                                    ActivityHelper.startActivity(context, intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    continueDialog.dismiss();
                                }
                            },
                            true);
                    continueDialog.show();
                }
            }
        } else if (examineBean != null) {
            ExamineStatus status = DateUtil.getExamineStatus(examineBean);
            if (status.state == 0) {//0 未开始
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_notstart_cant_join));
            } else if (status.state == 2 || status.state == 3) {//已结束，不能参加
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_enduce_cant_join));
            } else {
                // Same "paper_id__1_" key as in the branch above, so both branches see the same
                // cached official attempt.
                String questionIds = CacheManager.getInstance(HJApplication.getAppContext()).getString("paper_id__1_" + examineBean.examineID);
                if (TextUtils.isEmpty(questionIds)) {//开始考试
                    startDialog = DialogUtil.createDialog(this, null, R.drawable.popup_icon_hint,
                            String.format(getResources().getString(R.string.str_examine_warning), examineBean.examineRemainNum, 0),
                            getString(R.string.str_examine_start), getString(R.string.str_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (startDialog.isShowing())
                                        startDialog.dismiss();
                                    Intent intent = ExamActivity.newInstance(ExamineDetailActivity.this, 2,
                                            courseBean, examineBean, null, 20);
                                    ActivityHelper.startActivity(context, intent);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (startDialog.isShowing())
                                        startDialog.dismiss();
                                }
                            },
                            true);
                    startDialog.show();
                } else {//继续考试
                    continueDialog = DialogUtil.createDialog(this, null, R.drawable.popup_icon_hint, getString(R.string.str_examine_continue_inquire),
                            getString(R.string.str_examine_continue), getString(R.string.str_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (continueDialog.isShowing())
                                        continueDialog.dismiss();
                                    Intent intent = ExamActivity.newInstance(ExamineDetailActivity.this, 2,
                                            courseBean, examineBean, null, 20);
                                    ActivityHelper.startActivity(context, intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    continueDialog.dismiss();
                                }
                            },
                            true);
                    continueDialog.show();
                }
            }
        }
    }

    /**
     * 开始模拟考试
     */
    private void startEmulatedExam() {
        // The emulated flow has the same time-state gate as the official one. A fresh start
        // launches at once with no confirmation; only an existing cached paper asks first.
        if (courseBean != null && examineBean != null) {
            ExamineStatus status = DateUtil.getExamineStatus(examineBean);
            if (status.state == 0) {//0 未开始
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_notstart_cant_join));
            } else if (status.state == 2 || status.state == 3) {//已结束，不能参加
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_enduce_cant_join));
            } else {
                // Emulated papers use the prefix "paper_id__0_", so emulated and official attempts
                // of the same exam are tracked under separate keys.
                String questionIds = CacheManager.getInstance(HJApplication.getAppContext()).getString("paper_id__0_" + examineBean.examineID);
                if (!TextUtils.isEmpty(questionIds)) {//继续考试
                    continueDialog = DialogUtil.createDialog(this, null, R.drawable.popup_icon_hint, getString(R.string.str_examine_continue_inquire),
                            getString(R.string.str_examine_continue), getString(R.string.str_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (continueDialog.isShowing())
                                        continueDialog.dismiss();
                                    // 1 here, against 2 in the official flow, with the same
                                    // course, exam and trailing 20 arguments.
                                    Intent intent = ExamActivity.newInstance(ExamineDetailActivity.this, 1,
                                            courseBean, examineBean, null, 20);
                                    ActivityHelper.startActivity(context, intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    continueDialog.dismiss();
                                }
                            },
                            true);
                    continueDialog.show();
                } else {//开始考试
                    // No dialog on a fresh emulated start; ExamActivity opens directly.
                    Intent intent = ExamActivity.newInstance(this, 1, courseBean,
                            examineBean, null, 20);
                    ActivityHelper.startActivity(context, intent);
                }
            }
        } else if (examineBean != null) {
            // Same checks as above for an exam without a course; ExamActivity receives a null
            // course.
            ExamineStatus status = DateUtil.getExamineStatus(examineBean);
            if (status.state == 0) {//0 未开始
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_notstart_cant_join));
            } else if (status.state == 2 || status.state == 3) {//已结束，不能参加
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_enduce_cant_join));
            } else {
                String questionIds = CacheManager.getInstance(HJApplication.getAppContext()).getString("paper_id__0_" + examineBean.examineID);
                if (!TextUtils.isEmpty(questionIds)) {//继续考试
                    continueDialog = DialogUtil.createDialog(this, null, R.drawable.popup_icon_hint, getString(R.string.str_examine_continue_inquire),
                            getString(R.string.str_examine_continue), getString(R.string.str_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (continueDialog.isShowing())
                                        continueDialog.dismiss();
                                    Intent intent = ExamActivity.newInstance(ExamineDetailActivity.this, 1,
                                            courseBean, examineBean, null, 20);
                                    ActivityHelper.startActivity(context, intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    continueDialog.dismiss();
                                }
                            },
                            true);
                    continueDialog.show();
                } else {//开始考试
                    Intent intent = ExamActivity.newInstance(this, 1, courseBean,
                            examineBean, null, 20);
                    ActivityHelper.startActivity(context, intent);
                }
            }
        }
    }

    /**
     * 更新考试信息
     */
    private void updateExamInfo(List<ShortExamineBean> mShortExamList) {
        // Merging needs an exam id. Without one, the labels are drawn from the bean exactly as it
        // arrived.
        if (examineBean != null && !TextUtils.isEmpty(examineBean.examineID)) {
            ExamineBean mExamine = null;
            // With a course id the row is looked up by course and exam together; otherwise it is
            // looked up by exam id alone.
            if (!TextUtils.isEmpty(examineBean.courseID)) {
                mExamine = CourseDao.queryExamine(this, examineBean.courseID, examineBean.examineID);
            } else {
                mExamine = CourseDao.queryExamineById(this, examineBean.examineID);
            }
            // A local row replaces the bean and the server list is ignored. Only when no row is
            // found are fields copied from the list.
            if (mExamine != null) {
                examineBean = mExamine;
            } else {
                if (mShortExamList != null) {
                    for (ShortExamineBean shortExamine : mShortExamList) {
                        // Ids are compared ignoring case, entries with an empty id are skipped,
                        // and the first match ends the loop. If nothing matches, the bean is left
                        // unchanged.
                        if (!TextUtils.isEmpty(shortExamine.exam_id)
                                && shortExamine.exam_id.equalsIgnoreCase(examineBean.examineID)) {
                            examineBean.examineStatus = shortExamine.exam_state;
                            try {
                                // The score is parsed as a float and truncated, so "87.5" becomes
                                // 87. A string that fails to parse keeps the old score and marks
                                // the exam as not taken; the status and remaining count are still
                                // copied.
                                examineBean.examineScore = (int) Float.parseFloat(shortExamine.exam_score);
                                examineBean.isJoinExamine = true;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                examineBean.isJoinExamine = false;
                            }
                            examineBean.examineRemainNum = shortExamine.exam_remain_num;
                            break;
                        }
                    }
                }
            }
        }
        if (examineBean != null) {
            // A score of 0 is shown as "0" only when isJoinExamine says the exam was taken.
            // Otherwise the not-taken layout replaces the score layout. A non-zero score always
            // shows the score layout.
            if (examineBean.examineScore == 0) {
                if (examineBean.isJoinExamine) {
                    scoreText.setText(String.valueOf(examineBean.examineScore));
                    scoreLayout.setVisibility(View.VISIBLE);
                    notLayout.setVisibility(View.INVISIBLE);
                } else {
                    scoreText.setText("未考试");
                    scoreLayout.setVisibility(View.INVISIBLE);
                    notLayout.setVisibility(View.VISIBLE);
                }
            } else {
                scoreText.setText(String.valueOf(examineBean.examineScore));
                scoreLayout.setVisibility(View.VISIBLE);
                notLayout.setVisibility(View.INVISIBLE);
            }
        }
        if (examineBean != null) {
            titleText.setText(examineBean.examineName);
        }
        // Any exception while filling these labels is printed, and the remaining assignments in
        // the block are skipped, so later labels keep their previous text.
        try {
            // Each call clears the toolbar's more icon and sets the back arrow.
            moreImage.setImageDrawable(null);
            backImage.setImageResource(R.drawable.ic_return);
            if (examineBean != null && !TextUtils.isEmpty(examineBean.examineQuestionNumber)) {
                questionNumberText.setText(examineBean.examineQuestionNumber);
            }
            if (examineBean != null && !TextUtils.isEmpty(examineBean.examineTotalTime)) {
                int examTotalTime = 0;
                try {
                    // The stored total is divided by 60 with integer division, so "5400" shows
                    // "90分钟" and "90" shows "1分钟". A non-numeric value shows "0分钟".
                    examTotalTime = Integer.parseInt(examineBean.examineTotalTime) / 60;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    examTotalTime = 0;
                }
                timeLengthText.setText(examTotalTime + "分钟");
            }
            if (examineBean != null) {
                // Both scores are turned into strings, parsed as floats and truncated, so a pass
                // score of 59.5 shows as 59. If parsing fails, the defaults of 100 for full and 0
                // for pass stay.
                String examExamineFullScore = String.valueOf(examineBean.getExam_score());
                String examExaminePassScore = String.valueOf(examineBean.examinePassScore);
                int full = 100;
                int under = 0;
                try {
                    if (!TextUtils.isEmpty(examExamineFullScore)) {
                        full = (int) Float.parseFloat(examExamineFullScore);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(examExaminePassScore)) {
                        under = (int) Float.parseFloat(examExaminePassScore);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                scoreInfoText.setText("满分" + full + "分，" + under + "分及格");
                // The remaining attempts are shown as the count followed by 次. Start and end times
                // are both formatted through DateUtil.formatDate.
                resitChancesText.setText(examineBean.examineRemainNum + "次");
                String startTime = DateUtil.formatDate(examineBean.getExamineStartTime());
                String endTime = DateUtil.formatDate(examineBean.getExamineEndTime());
                startTimeText.setText(startTime);
                endTimeText.setText(endTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // The toolbar is found first; the title, more and back views are then looked up inside it
        // rather than across the whole layout.
        toolbarLayout = (RelativeLayout) findViewById(R.id.layout_musiclist_toolbar);
        setViewBgColor(toolbarLayout, colorBlue);
        titleText = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);
        moreImage = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_more);
        backImage = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_back);
        questionNumberText = (TextView) findViewById(R.id.tv_number_of_exam_questions);
        timeLengthText = (TextView) findViewById(R.id.tv_exam_time_length);
        scoreInfoText = (TextView) findViewById(R.id.tv_exam_score_info);
        resitChancesText = (TextView) findViewById(R.id.tv_exam_resit_chances);
        startTimeText = (TextView) findViewById(R.id.tv_exam_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_exam_end_time);
        scoreText = (TextView) findViewById(R.id.tv_examine_score);
        scoreLayout = (RelativeLayout) findViewById(R.id.rl_examine_score);
        notLayout = (RelativeLayout) findViewById(R.id.rl_examine_not);
        resitChancesText = (TextView) findViewById(R.id.tv_exam_resit_chances);
        emulatedExamButton = (Button) findViewById(R.id.btn_emulated_exam);
        officialExamButton = (Button) findViewById(R.id.btn_official_exam);
        // Both buttons start hidden. Each is shown only if ExamPermission allows that kind of exam
        // for the current bean, which is why getData must already have run.
        emulatedExamButton.setVisibility(View.INVISIBLE);
        officialExamButton.setVisibility(View.INVISIBLE);
        if (ExamPermission.canEmulatedExam(examineBean)) { //判断模拟考试权限
            emulatedExamButton.setVisibility(View.VISIBLE);
        }
        if (ExamPermission.canOfficialExam(examineBean)) { //判断正式考试权限
            officialExamButton.setVisibility(View.VISIBLE);
        }
        officialExamButton = (Button) findViewById(R.id.btn_official_exam);
        rankLayout = (LinearLayout) findViewById(R.id.ll_examine_rank);
        recordLayout = (LinearLayout) findViewById(R.id.ll_examine_record);
        // Taps on the rank and record rows go to this activity's onClick, which dispatches on the
        // view id.
        rankLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        initRefreshLayout();
    }

    /**
     * 初始化刷新布局
     */
    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // The pull distance that starts a refresh is 100, passed straight to
        // setDistanceToTriggerSync.
        refreshLayout.setDistanceToTriggerSync(100);// 触发刷新的滑动距离
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setEnabled(true);
        // The listener field is assigned at construction, so it already exists when this runs from
        // onCreate.
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
    }

    /**
     * Stops the spinner at once, then requests the user's exam list; the spinner does not wait for
     * the response. A successful list is merged through updateExamInfo.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(false);
            // The list is requested for the current user id that ActivityHelper returns.
            String uid = ActivityHelper.getUserId();
            CourseApi.getExamineList(ExamineDetailActivity.this, uid, new RequestCallback() {
                @Override
                public void onNetError() {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(),
                            context.getResources().getString(R.string.str_net_exception));
                }

                @Override
                public void onSuccess(Object obj) {
                    // The success object is cast to a list of short exam beans without a check, so
                    // the API must deliver exactly that type.
                    List<ShortExamineBean> shortExamines = (List<ShortExamineBean>) obj;
                    updateExamInfo(shortExamines);
                }

                @Override
                public void onFailure(int requestFlag) {//2 需要重新登录
                    // Flag 2 opens the login screen. Any other failure flag, and the exception and
                    // result callbacks, leave the screen unchanged.
                    if (2 == requestFlag) {
                        ActivityHelper.toLogin(ExamineDetailActivity.this);
                    }
                }

                @Override
                public void onException(Exception e) {

                }

                @Override
                public void onResult(Object obj) {
                }
            });
        }
    };

    @Override
    protected void onPause() {
        // The analytics pause is reported before super.onPause; the resume is reported after
        // super.onResume.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (toolbarLayout != null) {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        // Posted to the layout's queue so it runs after the current frame. The spinner is shown
        // and a refresh started on every resume, including the first, so the list is fetched each
        // time the screen returns.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public static Intent newInstance(Context context, CourseBean courseBean, ExamineBean examineBean) {
        // Null beans are simply left out of the intent; getData then reads null for them.
        Intent intent = new Intent(context, ExamineDetailActivity.class);
        if (courseBean != null) {
            intent.putExtra("course_bean", courseBean);
        }
        if (examineBean != null) {
            intent.putExtra("examine_bean", examineBean);
        }
        return intent;
    }

    public void getData() {
        // The keys "course_bean" and "examine_bean" must match newInstance, and both beans travel
        // as Serializable extras.
        courseBean = (CourseBean) getIntent().getSerializableExtra("course_bean");
        examineBean = (ExamineBean) getIntent().getSerializableExtra("examine_bean");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_examine_rank: //考试排名
                Intent rankIntent = ExamRankActivity.newInstance(ExamineDetailActivity.this, examineBean);
                // The rank screen opens only if isIntentAvailable accepts the intent; otherwise a
                // toast says it cannot be opened.
                if (ActivityHelper.isIntentAvailable(ExamineDetailActivity.this, rankIntent, false)) {
                    ActivityHelper.startActivity(context, rankIntent);
                } else {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
                break;
            case R.id.ll_examine_record: //考试记录
                // Same availability check and fallback toast as the rank row, but for the record
                // screen of the current exam bean.
                Intent recordIntent = ExamRecordActivity.newInstance(ExamineDetailActivity.this, examineBean);
                if (ActivityHelper.isIntentAvailable(ExamineDetailActivity.this, recordIntent, false)) {
                    ActivityHelper.startActivity(context, recordIntent);
                } else {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
                break;
            default:
                break;
        }
    }
}
